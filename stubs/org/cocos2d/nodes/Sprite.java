// Stand-in for the 2D engine's sprite (the engine is not to be had here): it draws nothing and keeps
// its texture's size and its opacity.
package org.cocos2d.nodes;

import android.graphics.Bitmap;

import org.cocos2d.opengl.Texture2D;

public class Sprite extends Node {
	private int opacity = 255;

	public static Sprite sprite(String path) {
		return sprite(TextureManager.sharedTextureManager().addImage(path));
	}

	public static Sprite sprite(Bitmap bitmap) {
		return sprite(new Texture2D(bitmap));
	}

	public static Sprite sprite(Texture2D texture) {
		Sprite s = new Sprite();
		s.setTexture(texture);
		return s;
	}

	public void setTexture(Texture2D texture) {
		width = texture.width;
		height = texture.height;
	}

	/** The unscaled content height. */
	public float getHeight() {
		return height;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}
}
