/*
 * One sound in a shared SoundPool; play starts it once, at normal rate, the same volume on both
 * sides and priority 0.
 */
package com.dalnenor.fw.io.audio;

import android.media.SoundPool;

/**
 * SoundPool による効果音。
 */
public class Sound {
	final SoundPool soundPool;
	final int soundId;

	public Sound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
