// Stand-in for the 2D engine's GL view (the engine is not to be had here): a plain View that draws
// nothing and hands its touches to the TouchDispatcher.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.events.TouchDispatcher;

/**
 * The engine's view is a GLSurfaceView; this one is a plain View.
 */
public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		TouchDispatcher.sharedDispatcher().dispatch(event);
		return true;
	}
}
