/*
 * Object with a centre position, a hit rectangle and drawing size, zoom, alpha and angle in
 * degrees.
 */
package com.dalnenor.fw.obj;

import com.dalnenor.fw.math.Rectangle;
import com.dalnenor.fw.math.Vector2;

/**
 * 位置と当たり矩形を持つ物体。out* は描画の大きさ。
 */
public class StaticObject {
	public final Vector2 position;
	public final Rectangle bounds;
	/** 描画サイズ(初期値は当たり矩形と同じ) */
	public float outWidth, outHeight;
	/** 描画倍率 */
	public float outZoom = 1;
	/** 透明度 */
	public float a = 1;
	/** 回転(度) */
	public float angle;

	public StaticObject(float x, float y, float width, float height) {
		this.position = new Vector2(x, y);
		// bounds is centred on position: x 4 and width 1 give a lower-left x of 3.5. Nothing in
		// this class keeps the two aligned afterwards.
		this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
		this.outWidth = width;
		this.outHeight = height;
	}
}
