// Stand-in for the 2D engine's menu item (the engine is not to be had here): activating it calls
// the target's no-argument method of the selector's name.
package org.cocos2d.menus;

import org.cocos2d.nodes.Node;

public class MenuItem extends Node {
	Object target;
	String selector;

	void activate() {
		if (target != null)
			call(target, selector, new Class<?>[0]);
	}

	/** Takes the size of another item, whose content this item shows. */
	void sizeLike(MenuItem item) {
		width = item.width;
		height = item.height;
	}
}
