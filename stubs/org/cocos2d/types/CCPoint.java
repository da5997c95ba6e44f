// Stand-in for the 2D engine's point type (the engine is not to be had here).
package org.cocos2d.types;

public class CCPoint {
	public float x, y;

	public static CCPoint make(float x, float y) {
		CCPoint p = new CCPoint();
		p.x = x;
		p.y = y;
		return p;
	}
}
