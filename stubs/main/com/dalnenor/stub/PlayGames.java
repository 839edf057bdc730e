// Stands in for Google Play Games: sign-in, leaderboards and achievements.
// It keeps what the game sent and records what it was asked to show; nothing is displayed.
package com.dalnenor.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PlayGames {
    /** Set to make the next sign-ins fail. */
    public boolean refuseSignIn;

    /** Best (lowest) score per leaderboard: the game sends times. */
    public final Map<String, Long> scores = new TreeMap<>();

    /** Highest progress per achievement. */
    public final Map<String, Integer> achievements = new TreeMap<>();

    /** What the game asked to show, in order. */
    public final List<String> shown = new ArrayList<>();

    private boolean signedIn;

    public boolean isSignedIn() {
        return signedIn;
    }

    public void signIn(Runnable onSuccess, Runnable onFailure) {
        if (refuseSignIn) {
            onFailure.run();
            return;
        }
        signedIn = true;
        onSuccess.run();
    }

    public boolean submitScore(String leaderboardId, long score) {
        if (!signedIn) return false;
        scores.merge(leaderboardId, score, Math::min);
        return true;
    }

    public boolean setSteps(String achievementId, int steps) {
        if (!signedIn) return false;
        achievements.merge(achievementId, steps, Math::max);
        return true;
    }

    public boolean showLeaderboards() {
        if (!signedIn) return false;
        shown.add("leaderboards");
        return true;
    }

    public boolean showAchievements() {
        if (!signedIn) return false;
        shown.add("achievements");
        return true;
    }
}
