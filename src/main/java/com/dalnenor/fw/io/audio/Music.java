/*
 * Wraps one MediaPlayer that is prepared in the constructor and then driven by play, pause, stop
 * and release. onCompletion marks the player unprepared, and play prepares it again before start;
 * both touch isPrepared under this object's lock.
 */
package com.dalnenor.fw.io.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * MediaPlayer による音楽。
 */
public class Music implements MediaPlayer.OnCompletionListener {
	final MediaPlayer mediaPlayer;
	boolean isPrepared = false;

	public Music(AssetFileDescriptor assetDescriptor) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
					assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			mediaPlayer.prepare();
			isPrepared = true;
			mediaPlayer.setOnCompletionListener(this);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music", e);
		}
	}

	public void play() {
		// A playing track is left alone, so play never restarts it from the beginning.
		if (mediaPlayer.isPlaying())
			return;
		try {
			// Preparing again is needed because playback that reached its end has to be prepared
			// before it can start again.
			synchronized (this) {
				// 再生が終わった後はもう一度準備する
				if (!isPrepared)
					mediaPlayer.prepare();
				isPrepared = true;
				mediaPlayer.start();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public void setLooping(boolean isLooping) {
		mediaPlayer.setLooping(isLooping);
	}

	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void dispose() {
		// After release this player cannot be used again.
		if (mediaPlayer.isPlaying())
			mediaPlayer.stop();
		mediaPlayer.release();
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		synchronized (this) {
			isPrepared = false;
		}
	}
}
