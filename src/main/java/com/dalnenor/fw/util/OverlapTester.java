package com.dalnenor.fw.util;

import com.dalnenor.fw.math.Rectangle;
import com.dalnenor.fw.math.Vector2;

/**
 * 当たり判定。
 */
public class OverlapTester {
	public static boolean pointInRectangle(Rectangle r, Vector2 p) {
		// Edges count as inside: a rectangle at x 0 of width 2 contains every x from 0 to 2.
		return r.lowerLeft.x <= p.x && r.lowerLeft.x + r.width >= p.x
				&& r.lowerLeft.y <= p.y && r.lowerLeft.y + r.height >= p.y;
	}
}
