// Stand-in for the 2D engine's director (the engine is not to be had here): it runs one scene at a
// time and holds the timers while paused. Nothing is drawn, so a transition hands over its scene at
// once.
package org.cocos2d.nodes;

import android.app.Activity;

import org.cocos2d.opengl.CCGLSurfaceView;

public class Director {
	private static final Director shared = new Director();
	private Activity activity;
	private Scene runningScene;
	boolean paused;

	public static Director sharedDirector() {
		return shared;
	}

	public void attachInView(CCGLSurfaceView view) {
		activity = (Activity) view.getContext();
	}

	public Activity getActivity() {
		return activity;
	}

	public void runWithScene(Scene scene) {
		replaceScene(scene);
	}

	public void replaceScene(Scene scene) {
		if (runningScene != null)
			runningScene.onExit();
		runningScene = scene.inScene;
		runningScene.onEnter();
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/** For tests. */
	public Scene getRunningScene() {
		return runningScene;
	}
}
