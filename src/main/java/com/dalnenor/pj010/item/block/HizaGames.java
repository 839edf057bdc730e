/*
 * Moves an object toward target along a curved, damped path. init launches it away from target
 * with a random angle and speed and sets a 0.5 s timer. Each frame, update accelerates it toward
 * target, limits its speed by the distance left, and snaps it exactly onto target once it is
 * close, slow and the timer has run out.
 */
package com.dalnenor.pj010.item.block;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.math.Rectangle;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.obj.DynamicObject;
import com.dalnenor.fw.util.OverlapTester;

public class HizaGames extends DynamicObject {
	public final Rectangle arrivalBounds;
	public float size;
	public float stateTime;
	public Vector2 target;


	public HizaGames(float x, float y, float width, float height) {
		// The bounds are twice the given height; outHeight keeps the height as passed in.
		super(x, y, width, height * 2);
		outHeight = height;
		target = new Vector2(x, y);
		// A 0.05 square that update re-centers on position each frame, used to test for arrival.
		arrivalBounds = new Rectangle(x - width / 2, y - height / 2, 0.05f, 0.05f);
	}

	public void init() {
		stateTime = 0.5f;
		float degrees = Math2.getDegrees(position.cpy().sub(target));
		// The launch direction points away from target, rotated by a random −70 to 70 degrees,
		// with a speed of 4 to 9.
		degrees += (-70 + Info.rand.nextInt(141));
		velocity.set(Math2.getCircleVector(degrees)).mul(4 + Info.rand.nextInt(6));
	}

	// 目標までの距離に掛ける減速係数
	private static final float DIST_RATE = 1.2f;

	public void update(float deltaTime) {
		stateTime = (stateTime - deltaTime < 0) ? 0 : (stateTime - deltaTime);

		float degrees = Math2.getDegrees(target.cpy().sub(position));
		float rate = 0;
		accel.set(Math2.getCircleVector(degrees)).mul(20f);
		if (!(position.x == target.x && position.y == target.y)) {
			velocity.x += accel.x * deltaTime;
			velocity.y += accel.y * deltaTime;
		}

		float bunbo = (velocity.len());
		// The speed may shrink by at most 4% per frame. For example, with distance 2, stateTime 0
		// and speed 5, the ratio is (2.4 + 0.5) / 5 = 0.58, which is raised to 0.96. While
		// stateTime is still large, the 8 × stateTime term keeps the ratio at 1.
		float bunshi = DIST_RATE * position.dist(target) + 0.5f + 8 * stateTime;
		rate = (1 > bunshi / bunbo) ? (bunshi / bunbo) : 1;
		rate = 0.96f > rate ? 0.96f : rate;
		if (1f > rate) {
			velocity.mul(rate);
		}

		position.add(velocity.x * deltaTime, velocity.y * deltaTime);
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
		arrivalBounds.lowerLeft.set(position).sub(arrivalBounds.width / 2, arrivalBounds.height / 2);
		if (OverlapTester.pointInRectangle(arrivalBounds, target)
				&& stateTime == 0
				&& velocity.x < 0.0005f
				&& velocity.y < 0.0005f) {
			position.y = target.y;
			position.x = target.x;
			velocity.x = 0;
			velocity.y = 0;
		}

	}


}
