// Stand-in for the 2D engine's menu (the engine is not to be had here): while visible it takes a
// touch that begins and ends on one of its items and then activates that item.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Node;

public class Menu extends Layer {
	private MenuItem selected;

	public static Menu menu(MenuItem... items) {
		Menu menu = new Menu();
		menu.isTouchEnabled_ = true;
		for (MenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	/** The item under the touch; screen y grows downward, so it is flipped with the view's height. */
	private MenuItem itemAt(MotionEvent event) {
		float viewHeight = Director.sharedDirector().getActivity().getWindow().getDecorView().getHeight();
		float tx = event.getX() - x, ty = viewHeight - event.getY() - y;
		for (Node child : children)
			if (child.getBoundingBox().contains(tx, ty))
				return (MenuItem) child;
		return null;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		selected = visible ? itemAt(event) : null;
		return selected != null;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return selected != null;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		MenuItem item = selected;
		selected = null;
		if (item == null)
			return false;
		if (itemAt(event) == item)
			item.activate();
		return true;
	}
}
