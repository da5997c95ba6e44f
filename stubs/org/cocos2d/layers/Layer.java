// Stand-in for the 2D engine's layer (the engine is not to be had here): a touch-enabled layer joins
// the TouchDispatcher while it runs.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.events.TouchDispatcher;
import org.cocos2d.nodes.Node;

public class Layer extends Node {
	protected boolean isTouchEnabled_;
	protected boolean isAccelerometerEnabled_;

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	/** Nothing turns the accelerometer on, so there is nothing to leave. */
	public void unregisterWithAccelerometer() {
	}

	@Override
	public void onEnter() {
		if (isTouchEnabled_)
			TouchDispatcher.sharedDispatcher().addDelegate(this);
		super.onEnter();
	}

	@Override
	public void onExit() {
		if (isTouchEnabled_)
			TouchDispatcher.sharedDispatcher().removeDelegate(this);
		super.onExit();
	}
}
