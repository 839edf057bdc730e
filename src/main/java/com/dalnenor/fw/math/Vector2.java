/*
 * Mutable 2D float vector. set, add, sub and mul change this vector and return it for chaining, so
 * a caller who must keep the original takes cpy first.
 */
package com.dalnenor.fw.math;

/**
 * 2次元ベクトル。
 */
public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 cpy() {
		return new Vector2(x, y);
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 other) {
		return set(other.x, other.y);
	}

	public Vector2 add(float x, float y) {
		this.x += x;
		this.y += y;
		return this;
	}

	public Vector2 sub(float x, float y) {
		this.x -= x;
		this.y -= y;
		return this;
	}

	public Vector2 sub(Vector2 other) {
		return sub(other.x, other.y);
	}

	public Vector2 mul(float scalar) {
		x *= scalar;
		y *= scalar;
		return this;
	}

	public float len() {
		// Uses float components; (3, 4) gives 5.
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * dist leaves both vectors unchanged; (0, 0) to (3, 4) is 5.
	 */
	public float dist(Vector2 other) {
		float distX = x - other.x;
		float distY = y - other.y;
		return (float) Math.sqrt(distX * distX + distY * distY);
	}
}
