// Stand-in for the 2D engine's touch dispatcher (the engine is not to be had here): each touch goes
// to the touch-enabled layers, menus first, until one takes it.
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;

public class TouchDispatcher {
	private static final TouchDispatcher shared = new TouchDispatcher();
	private final List<Layer> delegates = new ArrayList<Layer>();

	public static TouchDispatcher sharedDispatcher() {
		return shared;
	}

	public void addDelegate(Layer layer) {
		if (!delegates.contains(layer))
			delegates.add(layer instanceof Menu ? 0 : delegates.size(), layer);
	}

	public void removeDelegate(Layer layer) {
		delegates.remove(layer);
	}

	public void dispatch(MotionEvent event) {
		for (Layer layer : new ArrayList<Layer>(delegates)) {
			boolean taken;
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN: taken = layer.ccTouchesBegan(event); break;
				case MotionEvent.ACTION_MOVE: taken = layer.ccTouchesMoved(event); break;
				case MotionEvent.ACTION_UP: taken = layer.ccTouchesEnded(event); break;
				default: return;
			}
			if (taken)
				return;
		}
	}
}
