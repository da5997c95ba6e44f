// Stand-in for the 2D engine's image menu item (the engine is not to be had here): nothing is drawn,
// so only the normal image's size is kept.
package org.cocos2d.menus;

import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;

public class MenuItemImage extends MenuItem {
	public static MenuItemImage item(String normal, String selected) {
		return item(normal, selected, null, null);
	}

	public static MenuItemImage item(String normal, String selected, Object target, String selector) {
		MenuItemImage item = new MenuItemImage();
		Texture2D texture = TextureManager.sharedTextureManager().addImage(normal);
		item.width = texture.width;
		item.height = texture.height;
		item.target = target;
		item.selector = selector;
		return item;
	}
}
