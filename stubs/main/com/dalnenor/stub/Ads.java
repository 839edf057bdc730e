// Stands in for the ad network: interstitial ads and the banner.
// It only counts what was asked; nothing is displayed.
package com.dalnenor.stub;

public class Ads {
    public int loads;
    public int calls;
    public int shown;
    public boolean bannerVisible;

    // An interstitial is loaded and not yet shown.
    private boolean loaded;

    public void loadInterstitial() {
        loads++;
        loaded = true;
    }

    /** Shows on every n-th call once one is loaded; a shown one needs a new load. */
    public void showInterstitial(int n) {
        calls++;
        if (n > 0 && calls % n == 0 && loaded) {
            shown++;
            loaded = false;
        }
    }

    public void setBannerVisible(boolean visible) {
        bannerVisible = visible;
    }
}
