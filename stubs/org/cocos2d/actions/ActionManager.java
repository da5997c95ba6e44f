// Stand-in for the 2D engine's action manager (the engine is not to be had here).
package org.cocos2d.actions;

public class ActionManager {
	private static final ActionManager shared = new ActionManager();

	public static ActionManager sharedManager() {
		return shared;
	}

	/** The game starts no actions, so there are none to remove. */
	public void removeAllActions() {
	}
}
