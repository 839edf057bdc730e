/*
 * Android entry activity for the game. It starts on the main menu, loads or reloads assets
 * whenever the GL surface is created, and saves settings and pauses music on pause.
 * firstTimeCreate chooses between a full load and a reload. isPlayingOnPause carries the music
 * state across a pause, so music restarts only if it was playing. signInAction remembers which
 * view to open once sign-in succeeds and returns to None after either outcome.
 */
package com.dalnenor.pj010.main;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.abs.AbstractActivity;
import com.dalnenor.fw.abs.AbstractScreen;
import com.dalnenor.pj010.assets.Assets;
import com.dalnenor.pj010.assets.AstAudio;
import com.dalnenor.pj010.screen.MainMenuScreen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MainActivity extends AbstractActivity {
	public SignInAction signInAction = SignInAction.None;

	public enum SignInAction {
		None, Leaderboards, Achievements
	}

	boolean firstTimeCreate = true;
	boolean isPlayingOnPause = false;

	@Override
	protected AbstractScreen getStartScreen() {
		return new MainMenuScreen();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		// Recreating the surface needs assets reloaded. If reload throws a NullPointerException,
		// the code falls back to the full load below.
		if (!firstTimeCreate) {
			try {
				Assets.reload();
				if (isPlayingOnPause) {
					AstAudio.playMusic();
				}
			} catch (NullPointerException e) {
				firstTimeCreate = true;
			}
		}

		if (firstTimeCreate) {
			Settings.load(getFileIO());
			Assets.load();
			firstTimeCreate = false;

			// After a full load, pending achievements and scores are sent and the reminder alarm
			// is set again.
			Settings.submitAchievements();
			Settings.retrySubmitScore();
			Notification.setNotification();
		}
		getCurrentScreen().resume();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The write-storage permission is requested only when Info.isScreenShot is set, using
		// request code 0.
		if (Info.isScreenShot) {
			try {
				if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							0);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode != 0) {
			return;
		}
		// If the permission is granted, a relaunch is scheduled 100 ms ahead and the process
		// exits, so the app restarts with the permission in effect. If it is refused, the app
		// simply exits.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// リスタート
			PendingIntent intent = PendingIntent.getActivity(
					this,
					1,
					new Intent(this, MainActivity.class),
					Intent.FLAG_ACTIVITY_NEW_TASK);
			AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			manager.set(AlarmManager.RTC,
					System.currentTimeMillis() + 100,
					intent);
			System.exit(0);
		} else {
			// アプリ終了
			System.exit(0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Assets are released only when the activity is finishing; otherwise onSurfaceCreated
		// reloads them.
		if (isFinishing())
			Assets.dispose();

		if (AstAudio.music != null) {
			// The playing state is read before pauseMusic, which would otherwise report it as
			// stopped.
			isPlayingOnPause = AstAudio.music.isPlaying();
		} else {
			isPlayingOnPause = false;
		}
		AstAudio.pauseMusic();
		Settings.save(getFileIO());
	}

	@Override
	public void onSignInSucceeded() {
		super.onSignInSucceeded();
		Settings.submitAchievements();
		Settings.retrySubmitScore();
		switch (signInAction) {
		case Achievements:
			Info.showAchievements();
			break;
		case Leaderboards:
			Info.showLeaderboards();
			break;
		default:
			break;
		}
		signInAction = SignInAction.None;
	}

	@Override
	public void onSignInFailed() {
		super.onSignInFailed();
		signInAction = SignInAction.None;
	}

	public boolean isFirstTimeCreate() {
		return firstTimeCreate;
	}
}
