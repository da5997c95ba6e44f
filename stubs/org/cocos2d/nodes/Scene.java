// Stand-in for the 2D engine's scene (the engine is not to be had here).
package org.cocos2d.nodes;

public class Scene extends Node {
	/** The scene the Director runs: a plain scene is its own, a transition hands on its inner one. */
	protected Scene inScene = this;

	public static Scene node() {
		return new Scene();
	}
}
