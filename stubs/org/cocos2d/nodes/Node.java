// Stand-in for the 2D engine's base node (the engine is not to be had here): it draws nothing, but
// keeps the node tree, position, scale and size, and runs timers on Android's main looper while the
// node is on the running scene.
package org.cocos2d.nodes;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.types.CCRect;

public class Node {
	protected final List<Node> children = new ArrayList<Node>();
	protected float x, y, scaleX = 1, scaleY = 1, width, height;
	protected boolean visible = true;
	private boolean running;
	private final Map<String, Timer> timers = new HashMap<String, Timer>();

	public void addChild(Node child) {
		addChild(child, 0);
	}

	/** Nothing is drawn, so z only matters to a renderer and is not kept. */
	public void addChild(Node child, int z) {
		children.add(child);
		if (running)
			child.onEnter();
	}

	/** A null node, or one that is not a child, is ignored. */
	public void removeChild(Node child, boolean cleanup) {
		// cleanup is ignored in this stub, so a removed child keeps its timers and restarts them
		// if added back; in cocos2d, cleanup unschedules them.
		if (children.remove(child) && child.running)
			child.onExit();
	}

	/** For tests. */
	public List<Node> getChildren() {
		return children;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	/** Nothing is drawn, and bounding boxes are not rotated, so the rotation is not kept. */
	public void setRotation(float degrees) {
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	/** The scaled content, centred on the position, in the parent's coordinates. */
	public CCRect getBoundingBox() {
		float w = width * Math.abs(scaleX), h = height * Math.abs(scaleY);
		return new CCRect(x - w / 2, y - h / 2, w, h);
	}

	/** Calls this node's public method name(float dt) every interval seconds while it runs. */
	public void schedule(String name, float interval) {
		unschedule(name);
		Timer t = new Timer(name, interval);
		timers.put(name, t);
		if (running)
			t.start();
	}

	public void unschedule(String name) {
		Timer t = timers.remove(name);
		if (t != null)
			t.stop();
	}

	public void onEnter() {
		running = true;
		for (Node child : new ArrayList<Node>(children))
			child.onEnter();
		for (Timer t : timers.values())
			t.start();
	}

	public void onExit() {
		running = false;
		for (Node child : new ArrayList<Node>(children))
			child.onExit();
		for (Timer t : timers.values())
			t.stop();
	}

	/** Calls target's public method by name; what it throws comes out unchecked. */
	protected static void call(Object target, String name, Class<?>[] types, Object... args) {
		try {
			target.getClass().getMethod(name, types).invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private class Timer implements Runnable {
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final String name;
		private final float interval;
		private boolean on;

		Timer(String name, float interval) {
			this.name = name;
			this.interval = interval;
		}

		void start() {
			if (!on) {
				on = true;
				handler.postDelayed(this, (long) (interval * 1000));
			}
		}

		void stop() {
			on = false;
			handler.removeCallbacks(this);
		}

		/**
		 * dt is always the interval in this stub; cocos2d passes the time actually elapsed.
		 */
		@Override
		public void run() {
			// While the Director is paused the timer keeps its place but calls nothing.
			if (!Director.sharedDirector().paused)
				call(Node.this, name, new Class<?>[] { float.class }, interval);
			if (on)
				handler.postDelayed(this, (long) (interval * 1000));
		}
	}
}
