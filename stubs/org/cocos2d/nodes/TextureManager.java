// Stand-in for the 2D engine's texture cache (the engine is not to be had here): images are decoded
// from the activity's assets and kept by path.
package org.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.Texture2D;

public class TextureManager {
	private static final TextureManager shared = new TextureManager();
	private final Map<String, Texture2D> textures = new HashMap<String, Texture2D>();

	public static TextureManager sharedTextureManager() {
		return shared;
	}

	public Texture2D addImage(String path) {
		Texture2D texture = textures.get(path);
		if (texture == null) {
			try (InputStream in = Director.sharedDirector().getActivity().getAssets().open(path)) {
				texture = new Texture2D(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			textures.put(path, texture);
		}
		return texture;
	}

	public Texture2D addImage(Bitmap bitmap) {
		return new Texture2D(bitmap);
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
