// Stand-in for the 2D engine's scene transition (the engine is not to be had here): nothing is
// drawn, so it hands its scene to the Director at once.
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class TransitionScene extends Scene {
	/**
	 * The duration is ignored here, while the engine's transition animates over that many seconds.
	 */
	public TransitionScene(float duration, Scene scene) {
		inScene = scene;
	}
}
