/*
 * Checks the activity's lifecycle as the controller from GameTest drives it. The launch must show
 * the first screen at full size. Pausing must release every shared player and hold the timers, and
 * a restart must build a fresh first screen. A pause and resume without a stop must keep play
 * going, and a boot broadcast must ask for a notification.
 */
package com.LanneVo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PirateTest extends GameTest {
	@Test
	public void launchStartsOnLoadingViewFullScreen() {
		Pirate pirate = controller.get();
		assertTrue(((android.view.ViewGroup) pirate.findViewById(android.R.id.content)).getChildAt(0) instanceof CCGLSurfaceView);
		assertEquals(800f, global.window_width, 0);
		assertEquals(480f, global.window_height, 0);
		// The scaled sizes are the window over a 480 by 320 base: 800/480 is about 1.667, and
		// 480/320 is 1.5.
		assertEquals(800f / 480, global.scaled_width, 1e-6);
		assertEquals(480f / 320, global.scaled_height, 1e-6);
		assertEquals(1, ShadowLog.getLogsForTag("AndroidSDKProvider").size());
		assertEquals(2, ShadowLog.getLogsForTag("AdController").size());
		assertNotNull(global.combo_wav);
		assertTrue(layer() instanceof LoadingView);
	}

	@Test
	public void pauseReleasesSoundsAndHoldsTimersAndRestartBeginsAgain() {
		LoadingView first = layer();
		tap(first.m_btnPlay);
		MediaPlayer click = global.combo_wav, theme = global.background_wav;
		MainMenu menu = layer();
		controller.pause();
		assertNull(global.combo_wav);
		assertNull(global.background_wav);
		assertNull(global.harpoonwhoosh_wav);
		assertNull(global.explosion_wav);
		// The old players were released, not just dropped, because the shadow reports them in the
		// END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(click).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(theme).getState());

		controller.stop().restart().resume();
		assertNotNull(global.combo_wav);
		assertNotSame(click, global.combo_wav);
		LoadingView again = layer();
		assertNotSame(first, again);
		// The restart starts fresh timers, so 0.1 s again gives frame 5.
		tick(0.1);
		assertEquals(5, again.mnShwingNum);

		controller.pause();
		tick(0.1);
		assertEquals("timers are held while paused", 5, again.mnShwingNum);
		controller.stop().destroy();
		assertNull(global.combo_wav);
	}

	@Test
	public void pauseAndResumeWithoutStopGoesOnSilently() {
		controller.pause().resume();
		tap(((LoadingView) layer()).m_btnPlay);
		assertTrue(layer() instanceof MainMenu);
		tap(((MainMenu) layer()).item_play);
		PlayView view = layer();
		// By 2.7 s the intro is over. The pause then releases the game music, and a resume without
		// a stop does not bring it back, yet taps still bomb and drags still throw.
		tick(2.7);
		controller.pause().resume();
		tick(0.3);
		assertEquals(1, view.mnGameState);
		assertNull(global.playbackground_wav);
		touch(400, 100, 400, 100);
		assertEquals(1, view.explode_obj.size());
		touch(300, 300, 400, 300);
		assertEquals(1, view.harpoon_obj.size());
	}

	@Test
	public void bootCompletedLoadsANotification() {
		ShadowLog.clear();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(getMainLooper()).idle();
		assertEquals("loadNotification YOUR_LEADBOLT_SECTION_ID", ShadowLog.getLogsForTag("AdController").get(0).msg);
	}
}
