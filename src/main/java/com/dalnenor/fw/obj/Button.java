/*
 * A StaticObject with a pressed flag: setTouch(boolean) sets it with no timeout, setTouch() sets
 * it for TOUCH_TIME, and update counts that time down each frame.
 */
package com.dalnenor.fw.obj;

/**
 * ボタン。押下中は isTouch が true。
 */
public class Button extends StaticObject {
	/** タップ後に押下表示を続ける時間(秒) */
	static final float TOUCH_TIME = 0.15f;

	public boolean isTouch;
	float touchTime;

	public Button(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public void setTouch(boolean isTouch) {
		this.isTouch = isTouch;
		touchTime = 0;
	}

	/** タップされた: 短い間だけ押下表示 */
	public void setTouch() {
		isTouch = true;
		touchTime = TOUCH_TIME;
	}

	public void update(float deltaTime) {
		if (touchTime > 0) {
			// With 0.15 s left and 0.1 s frames, 0.05 remains after one frame and the flag clears
			// on the second.
			touchTime -= deltaTime;
			if (touchTime <= 0)
				isTouch = false;
		}
	}
}
