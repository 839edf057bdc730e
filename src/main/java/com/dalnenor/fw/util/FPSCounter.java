/*
 * Counts calls to logFrame and logs the count once at least a second has passed, then starts a new
 * second.
 */
package com.dalnenor.fw.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * 1秒ごとにフレーム数をログに出す。
 */
public class FPSCounter {
	long startTime = SystemClock.uptimeMillis();
	int frames;

	public void logFrame() {
		frames++;
		if (SystemClock.uptimeMillis() - startTime >= 1000) {
			Log.d("FPSCounter", "fps: " + frames);
			frames = 0;
			startTime = SystemClock.uptimeMillis();
		}
	}
}
