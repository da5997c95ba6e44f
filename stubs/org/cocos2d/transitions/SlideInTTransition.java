// Stand-in for one of the 2D engine's transitions (the engine is not to be had here).
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class SlideInTTransition extends TransitionScene {
	public SlideInTTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
