/*
 * Tests scoring, misses and the end of a game by planting whales and harpoons straight into a
 * PlayView's lists and letting its timer run. The helpers build a whale of a chosen kind at a
 * chosen x in base units, and they count the misses that one move_whale call adds after the
 * counter is zeroed.
 */
package com.LanneVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.cocos2d.menus.Menu;
import org.cocos2d.types.CCPoint;
import org.junit.Test;

public class PlayRulesTest extends GameTest {
	/** A game of the given mode, just past its intro. */
	PlayView playing(int mode) {
		PlayView view = play(mode);
		tick(2.7);
		return view;
	}

	static PlayView.Whale whale(PlayView view, int kind, float x, boolean bombed) throws IOException {
		PlayView.Whale whale = view.new Whale();
		whale.init_whale();
		whale.nKind = kind;
		whale.bfTwist = bombed;
		// x is given in base units and scaled to the screen, while y stays at 240 unscaled.
		whale.whale_sprite.setPosition(x * global.scaled_width, 240);
		return whale;
	}

	/** The misses that one move of such a whale costs. */
	static int misses(PlayView view, int kind, float x, boolean bombed) throws IOException {
		view.mnMissNum = 0;
		whale(view, kind, x, bombed).move_whale();
		return view.mnMissNum;
	}

	@Test
	public void oneTwoAndThreeWhalesInOneThrowScoreTwoSixAndNine() throws IOException {
		PlayView view = playing(1);
		// The array is indexed by whale count. One bombed whale hit by a single harpoon scores 2,
		// two score 6 and three score 9, so a throw's score grows faster than its count.
		int[] score = { 0, 2, 6, 9 };
		for (int n = 1; n <= 3; n++) {
			view.mnScoreNum = 0;
			view.whale_obj.clear();
			view.harpoon_obj.clear();
			for (int i = 0; i < n; i++)
				view.whale_obj.add(whale(view, 0, 240, true));
			PlayView.Harpoon harpoon = view.new Harpoon();
			harpoon.init_harpoon();
			harpoon.setParam(CCPoint.make(300, 240), CCPoint.make(340, 240));
			view.harpoon_obj.add(harpoon);
			// The harpoon travels along y 240, the height of the planted whales, and 0.1 s is
			// expected to be enough for it to strike them all.
			tick(0.1);
			assertEquals(score[n], view.mnScoreNum);
		}
	}

	@Test
	public void aHarpoonThroughABombedBearLeavesNoDeadImage() throws IOException {
		PlayView view = playing(1);
		view.whale_obj.add(whale(view, 3, 240, true));
		touch(300, 240, 340, 240);
		tick(0.1);
		assertEquals(2, view.mnScoreNum);
		assertTrue(view.dead_sprite.isEmpty());
	}

	@Test
	public void whalesLeavingAndBombedBearsCostMissesUnlessZenOrMinisubs() throws IOException {
		PlayView view = playing(1);
		assertEquals(1, misses(view, 0, 575, false));
		assertEquals(1, misses(view, 1, 575, false));
		assertEquals(1, misses(view, 4, 575, false));
		assertEquals("a bear leaving costs nothing", 0, misses(view, 3, 575, false));
		assertEquals(0, misses(view, 0, 100, false));
		assertEquals(1, misses(view, 3, 100, true));
		// A bombed kind 2 costs three misses, while a bombed bear, kind 3, costs one.
		assertEquals(3, misses(view, 2, 100, true));
		global.gfMinisubs = true;
		assertEquals(0, misses(view, 0, 575, false));
		global.gfMinisubs = false;
		global.gnModeNum = 4;
		assertEquals(0, misses(view, 0, 575, false));
		assertEquals(0, misses(view, 3, 100, true));
	}

	@Test
	public void introTakesTwentySixTicksAndTheThirdMissEndsTheGame() {
		PlayView view = play(1);
		// After 2.5 s the game still shows the intro, state 0, and 0.1 s more reaches state 1, so
		// the intro ends between 2.5 and 2.6 s.
		tick(2.5);
		assertEquals(0, view.mnGameState);
		tick(0.1);
		assertEquals(1, view.mnGameState);
		view.mnMissNum = 2;
		tick(0.1);
		assertEquals(1, view.mnGameState);
		view.mnMissNum = 3;
		tick(0.1);
		assertEquals(3, view.mnGameState);
		assertTrue(PlayViewTest.last(view) instanceof Menu);
		float x = view.spBackground1.getPositionX();
		tick(1);
		assertEquals("the game timer has stopped", x, view.spBackground1.getPositionX(), 0);
	}

	@Test
	public void twoWhalesLeavingInOneTickAtTwoMissesEndTheGame() throws IOException {
		PlayView view = playing(1);
		view.mnMissNum = 2;
		view.whale_obj.add(whale(view, 1, 575, false));
		view.whale_obj.add(whale(view, 1, 100, false));
		view.whale_obj.add(whale(view, 1, 575, false));
		tick(0.2);
		// Both whales at x 575 leave in the same span and each adds a miss, so the count passes 3
		// and reaches 4, and the game still ends.
		assertEquals(4, view.mnMissNum);
		assertEquals(3, view.mnGameState);
	}

	@Test
	public void aHarpoonLeavesOncePastTheEdgeAndFaded() {
		PlayView view = playing(1);
		touch(300, 300, 400, 300);
		tick(1);
		assertEquals(1, view.harpoon_obj.size());
		tick(0.5);
		assertTrue(view.harpoon_obj.isEmpty());
	}
}
