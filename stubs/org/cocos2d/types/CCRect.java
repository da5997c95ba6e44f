// Stand-in for the 2D engine's rectangle type (the engine is not to be had here).
package org.cocos2d.types;

public class CCRect {
	private final float x, y, width, height;

	public CCRect(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static boolean intersectsRect(CCRect a, CCRect b) {
		return a.x < b.x + b.width && b.x < a.x + a.width && a.y < b.y + b.height && b.y < a.y + a.height;
	}

	public boolean contains(float px, float py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}
}
