/*
 * Builds music and sound effects from asset files. newMusic hands the asset's descriptor to a
 * MediaPlayer-backed Music, and newSound loads the asset into one SoundPool that every Sound made
 * here shares. A failed open is rethrown unchecked with the file name.
 */
package com.dalnenor.fw.io.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * アセットから音楽(MediaPlayer)と効果音(SoundPool)を作る。
 */
public class Audio {
	final AssetManager assets;
	final SoundPool soundPool;

	public Audio(Activity activity) {
		assets = activity.getAssets();
		// At most 20 effects play at once, counted over all Sound objects from this Audio.
		soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	public Music newMusic(String fileName) {
		try (AssetFileDescriptor assetDescriptor = assets.openFd(fileName)) {
			return new Music(assetDescriptor);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
	}

	public Sound newSound(String fileName) {
		try (AssetFileDescriptor assetDescriptor = assets.openFd(fileName)) {
			// The id that load returns is what the new Sound plays by.
			return new Sound(soundPool, soundPool.load(assetDescriptor, 0));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
