// Stand-in for the 2D engine's toggle menu item (the engine is not to be had here): it shows one of
// its items, as its only child, and steps to the next each time it is activated.
package org.cocos2d.menus;

public class MenuItemToggle extends MenuItem {
	private MenuItem[] items;
	private int index;

	public static MenuItemToggle item(Object target, String selector, MenuItem... items) {
		MenuItemToggle toggle = new MenuItemToggle();
		toggle.target = target;
		toggle.selector = selector;
		toggle.items = items;
		toggle.show(0);
		return toggle;
	}

	private void show(int i) {
		removeChild(items[index], true);
		index = i;
		addChild(items[i]);
		sizeLike(items[i]);
	}

	@Override
	void activate() {
		show((index + 1) % items.length);
		super.activate();
	}
}
