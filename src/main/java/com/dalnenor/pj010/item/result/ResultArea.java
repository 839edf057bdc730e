/*
 * Scrolls a result list vertically by dragging, with an inertial fling. touchDown latches one
 * pointer and stops any motion. touchDragged moves resultAreaY by the finger's y change and feeds
 * a smoothed velocity. touchUp hands that velocity to velocity.y, and update decays it every
 * frame. init must run first, because it creates wTouchPoint and sets the height that bounds
 * resultAreaY.
 */
package com.dalnenor.pj010.item.result;

import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.obj.DynamicObject;

public class ResultArea extends DynamicObject {
	public float resultAreaHeight;
	public float resultAreaY;
	public boolean wTouch;
	public int pointer;
	public Vector2 wTouchPoint;
	public float averageVelocity;
	public float averageDeltaTime;


	public ResultArea(float x, float y, float width, float height) {
		super(x, y, width, height);
	}


	public void init(float resultAreaHeight) {
		this.resultAreaHeight = resultAreaHeight;
		resultAreaY = 0;
		wTouch = false;
		pointer = 0;
		wTouchPoint = new Vector2();
		averageVelocity = 0;
		averageDeltaTime = 0;
	}


	public void touchDown(Vector2 worldPoint, int pointer) {
		wTouch = true;
		this.pointer = pointer;
		wTouchPoint.set(worldPoint.x, worldPoint.y);
		velocity.set(0, 0);
		initAverageVelocity();
	}

	public void touchDragged(Vector2 worldPoint, int pointerDragged, float deltaTime) {
		// Moves from any other pointer are ignored, so a second finger cannot take over the
		// scroll.
		if (wTouch && pointer == pointerDragged) {
			resultAreaY += (worldPoint.y - wTouchPoint.y);
			if (resultAreaY < 0) {
				resultAreaY = 0;
			} else if (resultAreaY > resultAreaHeight - bounds.height) {
				resultAreaY = resultAreaHeight - bounds.height;
			}
			addAverageVelocity(deltaTime, wTouchPoint.y, worldPoint.y);
			wTouchPoint.set(worldPoint.x, worldPoint.y);
		}
	}

	public void touchUp(Vector2 worldPoint, int pointer) {
		if (wTouch && this.pointer == pointer) {
			wTouch = false;
			velocity.y = averageVelocity;
		}
	}

	public void initAverageVelocity() {
		averageVelocity = 0;
		averageDeltaTime = 0;
	}
	public void addAverageVelocity(float deltaTime, float beforeY, float afterY) {
		float v = (afterY - beforeY) / deltaTime;
		// When the direction reverses, the average starts over, so the fling follows the latest
		// direction.
		if (averageVelocity * v < 0) {
			initAverageVelocity();
		}
		// Exponential average that weights the new sample by one fifth: an old value of 10 and a
		// new one of 20 give 12.
		averageVelocity = (averageVelocity * 4 + v) / 5;
		averageDeltaTime = (averageDeltaTime * 4 + deltaTime) /5;

	}
	public void update(float deltaTime) {
		// Each frame removes 0.98 × deltaTime of the velocity, about 1.6% per frame at 60 frames
		// per second.
		velocity.y -= velocity.y * 0.98f * deltaTime;
		resultAreaY += velocity.y * deltaTime;
		if (resultAreaY < 0) {
			resultAreaY = 0;
		} else if (resultAreaY > (resultAreaHeight - bounds.height)) {
					resultAreaY = resultAreaHeight - bounds.height;
		}
	}
}
