/*
 * Static shared state for the game: AbstractActivity.onCreate fills activity, glGraphics,
 * resources, handler, lang, ad and games, so every member except rand and the two flags needs
 * onCreate to have run first. The Play Games methods hand their calls and results straight through
 * to games, and sign-in outcomes come back through the activity's callbacks.
 */
package com.dalnenor.fw;

import android.content.res.Resources;
import android.os.Handler;
import android.widget.Toast;

import com.dalnenor.fw.abs.AbstractActivity;
import com.dalnenor.fw.gl.render.GLGraphics;
import com.dalnenor.stub.Ads;
import com.dalnenor.stub.PlayGames;

import java.util.Random;

/**
 * 共通情報。AbstractActivity.onCreate が設定する。
 * Static holder read directly by the screens; rand exists before any activity does.
 */
public class Info {
	public static AbstractActivity activity;
	public static GLGraphics glGraphics;
	public static Resources resources;
	public static Handler handler;
	public static final Random rand = new Random();
	/** 言語コード */
	public static String lang;
	/** 広告 */
	public static Ads ad;
	/** Play Games */
	public static PlayGames games;

	public static boolean isDebugMode = false;
	public static boolean isScreenShot = false;

	/**
	 * Posts the toast to handler, which runs on the main looper, so this can be called from the GL
	 * render thread; the toast is placed at gravity with no offset.
	 */
	public static void showToast(final String text, final int duration, final int gravity) {
		handler.post(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(activity, text, duration);
				toast.setGravity(gravity, 0, 0);
				toast.show();
			}
		});
	}

	/** サインイン。結果は activity.onSignInSucceeded / onSignInFailed に届く */
	public static void startSignInIntent() {
		// Both callbacks read Info.activity when they run, not when sign-in starts.
		games.signIn(new Runnable() {
			public void run() {
				activity.onSignInSucceeded();
			}
		}, new Runnable() {
			public void run() {
				activity.onSignInFailed();
			}
		});
	}

	/** サインインしていなければ false */
	public static boolean showLeaderboards() {
		return games.showLeaderboards();
	}

	public static boolean showAchievements() {
		return games.showAchievements();
	}

	public static boolean submitScore(String leaderboardId, int score) {
		return games.submitScore(leaderboardId, score);
	}

	/** steps は進捗の合計 */
	public static boolean submitAchievement(String achievementId, int steps) {
		return games.setSteps(achievementId, steps);
	}
}
