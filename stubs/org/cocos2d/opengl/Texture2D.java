// Stand-in for the 2D engine's texture (the engine is not to be had here): nothing is uploaded to
// GL, only the image's size is kept.
package org.cocos2d.opengl;

import android.graphics.Bitmap;

public class Texture2D {
	public final float width, height;

	public Texture2D(Bitmap bitmap) {
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
}
