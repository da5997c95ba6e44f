/*
 * Drives the first screen after GameTest's launch, which turned sound and music on. Timers advance
 * by idling the main looper, and taps go through the real view, so the assertions read the
 * screen's fields and the shared global sound state.
 */
package com.LanneVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2d.menus.MenuItem;
import org.cocos2d.nodes.Node;
import org.junit.Test;

public class LoadingViewTest extends GameTest {
	@Test
	public void animatesTogglesSoundAndMusicAndPlaysIntoMainMenu() {
		LoadingView view = layer();
		tick(0.1);
		assertEquals(5, view.mnShwingNum);
		assertEquals(5f, view.angle, 0);
		// The first 0.1 s gives frame 5 and angle 5, so each step is 0.02 s. After 0.34 s in all
		// there are 17 steps, so the angle is 17 and the frame wraps from 16 back to 1.
		tick(0.24);
		assertEquals("frames cycle 1..16", 1, view.mnShwingNum);
		assertEquals(17f, view.angle, 0);

		Node soundOn = view.m_btnSound.getChildren().get(0);
		tap(view.m_btnSound);
		assertEquals(0, global.g_nSound);
		assertFalse(global.mfSound);
		// A toggle shows one image as its only child, so a different child proves that the picture
		// changed.
		assertNotSame(soundOn, view.m_btnSound.getChildren().get(0));
		tap(view.m_btnSound);
		assertEquals(1, global.g_nSound);
		assertTrue(global.mfSound);
		assertSame(soundOn, view.m_btnSound.getChildren().get(0));

		Node songOn = view.m_btnSong.getChildren().get(0);
		tap(view.m_btnSong);
		assertEquals(0, global.g_nSong);
		assertFalse(global.mfSong);
		assertNotSame(songOn, view.m_btnSong.getChildren().get(0));
		tap(view.m_btnSong);
		assertEquals(1, global.g_nSong);
		assertTrue(global.mfSong);

		tap(view.m_btnPlay);
		assertTrue(global.combo_wav.isPlaying());
		assertTrue(layer() instanceof MainMenu);
		assertTrue(global.background_wav.isPlaying());
	}

	@Test
	public void menuThemeStaysSilentWithMusicOff() {
		LoadingView view = layer();
		tap(view.m_btnSong);
		tap(view.m_btnPlay);
		assertTrue(layer() instanceof MainMenu);
		assertFalse(global.background_wav.isPlaying());
	}
}
