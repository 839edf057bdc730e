/*
 * Base of a game screen: the activity calls update and present each frame, and pause, resume and
 * dispose around surface changes and switches; setFadeout hands the switch to Info.activity.
 */
package com.dalnenor.fw.abs;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;

/**
 * 画面の基底クラス。
 */
public abstract class AbstractScreen {
	protected Camera2D guiCam;
	protected SpriteBatcher batcher;

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();

	/** true: バナー広告を表示する */
	protected abstract boolean isOutBannerAd();

	/** 暗転してから next に切り替える */
	public void setFadeout(AbstractScreen next) {
		Info.activity.setFadeout(next);
	}
}
