package com.LanneVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PirateTest extends GameTest {
	@Test
	public void launchStartsOnLoadingViewFullScreen() {
		Pirate pirate = controller.get();
		assertTrue(((android.view.ViewGroup) pirate.findViewById(android.R.id.content)).getChildAt(0) instanceof CCGLSurfaceView);
		assertEquals(800f, global.window_width, 0);
		assertEquals(480f, global.window_height, 0);
		assertEquals(800f / 480, global.scaled_width, 1e-6);
		assertEquals(480f / 320, global.scaled_height, 1e-6);
		assertEquals(1, ShadowLog.getLogsForTag("AndroidSDKProvider").size());
		assertEquals(2, ShadowLog.getLogsForTag("AdController").size());
		assertNotNull(global.combo_wav);
		assertTrue(layer() instanceof LoadingView);
	}
}
