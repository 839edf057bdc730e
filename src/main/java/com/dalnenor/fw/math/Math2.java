/*
 * Float helpers for angles in degrees and a sine wave.
 */
package com.dalnenor.fw.math;

/**
 * 計算の補助。角度は度で扱う。
 */
public class Math2 {
	/** base + amplitude * sin(2π (t - offset) / period) */
	public static float getAlpha(float offset, float period, float amplitude, float base, float t) {
		// Ranges over base ± amplitude; offset 0, period 1, amplitude 0.5, base 0.5 at t 0.25
		// gives 1.
		return base + amplitude * (float) Math.sin(2 * Math.PI * (t - offset) / period);
	}

	/** ベクトルの向き(度) */
	public static float getDegrees(Vector2 v) {
		// atan2 gives −180 to 180; (0, 1) gives 90.
		return (float) Math.toDegrees(Math.atan2(v.y, v.x));
	}

	/** 向き(度)の単位ベクトル */
	public static Vector2 getCircleVector(float angle) {
		double rad = Math.toRadians(angle);
		return new Vector2((float) Math.cos(rad), (float) Math.sin(rad));
	}
}
