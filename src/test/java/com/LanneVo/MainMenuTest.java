/*
 * Checks the main menu, which one tap on the first screen's play button reaches. Mode icons set
 * the shared mode number and swap in a new play item. The cheat icon exposes toggles that flip
 * shared flags. Back returns to the first screen and pauses the theme, and play starts a game.
 */
package com.LanneVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.cocos2d.menus.MenuItem;
import org.cocos2d.nodes.Node;
import org.junit.Test;

public class MainMenuTest extends GameTest {
	MainMenu menu() {
		tap(((LoadingView) layer()).m_btnPlay);
		return layer();
	}

	@Test
	public void modeIconsPickTheModeAndCheatShowsItsToggles() {
		MainMenu menu = menu();
		MenuItem[] icons = { menu.item_classic, menu.item_time, menu.item_expert, menu.item_zen, menu.item_cheat };
		// Counting down from 5 visits cheat first, so its toggles are set before the later modes
		// hide them. Each pick must replace the play item and put the new one into playMenu.
		for (int mode = 5; mode >= 1; mode--) {
			MenuItem play = menu.item_play;
			tap(icons[mode - 1]);
			assertEquals(mode, global.gnModeNum);
			assertNotSame(play, menu.item_play);
			assertTrue(menu.playMenu.getChildren().contains(menu.item_play));
			if (mode == 5) {
				Node shown = menu.item_invincible.getChildren().get(0);
				tap(menu.item_invincible);
				tap(menu.item_minisubs);
				tap(menu.item_bears);
				tap(menu.item_uber);
				assertTrue(global.gfInvincible);
				assertTrue(global.gfMinisubs);
				assertFalse(global.gfBears);
				assertTrue(global.gfUber);
				assertNotSame(shown, menu.item_invincible.getChildren().get(0));
			}
		}
		// Hidden outside cheat mode, the toggles take no touch.
		tap(menu.item_invincible);
		assertTrue(global.gfInvincible);
	}

	@Test
	public void backReturnsToLoadingView() {
		// The first child of modeMenu is expected to act as the back item.
		tap(menu().modeMenu.getChildren().get(0));
		assertTrue(layer() instanceof LoadingView);
		assertFalse(global.background_wav.isPlaying());
	}

	@Test
	public void playStartsTheChosenModeAndPausesTheTheme() {
		MainMenu menu = menu();
		tap(menu.item_expert);
		tap(menu.item_play);
		PlayView view = layer();
		assertEquals(3, global.gnModeNum);
		assertEquals(2, view.mnGameSpeed);
		assertFalse(global.background_wav.isPlaying());
	}
}
