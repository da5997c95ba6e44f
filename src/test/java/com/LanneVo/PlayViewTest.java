/*
 * Plays whole games through real touches and timer steps. These cover a classic game from bombing
 * and harpooning a whale to losing, and timed mode ending by the clock or by misses. They also
 * cover expert's lightning and fast harpoons, zen without misses, the cheat flags and the pause
 * button. The helpers wait for the next whale and fetch the layer's last child, where the end
 * screen lands.
 */
package com.LanneVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.menus.Menu;
import org.cocos2d.nodes.Node;
import org.cocos2d.nodes.Sprite;
import org.junit.Test;

public class PlayViewTest extends GameTest {
	/** Ticks until the next whale appears and returns it. */
	static PlayView.Whale nextWhale(PlayView view) {
		int count = view.whale_obj.size();
		// The wait is capped at 20 steps, or 2 s. If no whale appears, the last existing whale is
		// returned, and an empty list throws.
		for (int i = 0; i < 20 && view.whale_obj.size() <= count; i++)
			tick(0.1);
		return view.whale_obj.get(view.whale_obj.size() - 1);
	}

	static Node last(PlayView view) {
		return view.getChildren().get(view.getChildren().size() - 1);
	}

	@Test
	public void classicGameBombsHarpoonsScoresAndEndsOnTheThirdMiss() {
		global.gfBears = false;
		PlayView view = play(1);
		tick(2.7);
		assertEquals(1, view.mnGameState);
		assertTrue(global.playbackground_wav.isPlaying());

		// With bears off, the first whale appears between 3.5 and 3.6 s after the start.
		tick(0.8);
		assertTrue(view.whale_obj.isEmpty());
		tick(0.1);
		PlayView.Whale whale = view.whale_obj.get(0);
		tick(0.5);
		float x = whale.whale_sprite.getPositionX();
		// A tap on the whale bombs it: the whale twists and drops to height 160 in base units, and
		// one explosion and one splash appear.
		touch(x, whale.whale_sprite.getPositionY(), x, whale.whale_sprite.getPositionY());
		assertTrue(whale.bfTwist);
		assertEquals(160 * global.scaled_height, whale.whale_sprite.getPositionY(), 0.01);
		assertEquals(1, view.explode_obj.size());
		assertNotNull(view.explode_obj.get(0).nuke_sprite);
		assertEquals(1, view.splash_obj.size());
		assertTrue(global.explosion_wav.isPlaying());

		float y = whale.whale_sprite.getPositionY();
		touch(x - 30, y, x + 30, y);
		PlayView.Harpoon harpoon = view.harpoon_obj.get(0);
		assertEquals(x - 30, harpoon.startPnt.x, 0.01);
		assertEquals(x + 30, harpoon.endPnt.x, 0.01);
		tick(0.1);
		assertFalse(whale.bfShow);
		assertEquals(1, view.dead_sprite.size());
		// One bombed whale scores 2, as in PlayRulesTest, and the score and high-score labels
		// catch up on the next step.
		assertEquals(2, view.mnScoreNum);
		tick(0.1);
		assertEquals("2", view.laScoreNum.getString());
		assertEquals("2", view.laHighScoreNum.getString());

		for (int i = 0; i < 100 && view.mnGameState != 3; i++)
			tick(0.1);
		assertTrue(view.mnMissNum >= 3);
		assertEquals(3, view.mnGameState);
		assertTrue(last(view) instanceof Menu);
		touch(global.window_width / 2, global.window_height / 2, global.window_width / 2, global.window_height / 2);
		assertTrue(layer() instanceof MainMenu);
	}

	@Test
	public void timedModeCountsDownToTimesUp() {
		// With minisubs on, leaving whales cost no misses, so only the clock can end the game.
		global.gfMinisubs = true;
		PlayView view = play(2);
		assertEquals("60", view.laTime.getString());
		// After 11 s the label reads 58. After 300 s in all it reads 0, and the game ends with a
		// sprite on top instead of the menu.
		tick(11);
		assertEquals("58", view.laTime.getString());
		tick(289);
		assertEquals("0", view.laTime.getString());
		assertEquals(3, view.mnGameState);
		assertTrue(last(view) instanceof Sprite);
		touch(global.window_width / 2, global.window_height / 2, global.window_width / 2, global.window_height / 2);
		assertTrue(layer() instanceof MainMenu);
	}

	@Test
	public void timedModeEndsEarlierOnThreeMisses() {
		global.gfBears = false;
		PlayView view = play(2);
		for (int i = 0; i < 150 && view.mnGameState != 3; i++)
			tick(0.1);
		assertEquals(3, view.mnGameState);
		assertTrue(view.mrTime < 60);
		assertTrue(last(view) instanceof Menu);
	}

	@Test
	public void expertHasLightningThatMovesWithEachWhaleAndFastHarpoons() {
		PlayView view = play(3);
		tick(2.7);
		float x = view.spLightning.getPositionX(), y = view.spLightning.getPositionY();
		nextWhale(view);
		assertNotEquals(y, view.spLightning.getPositionY(), 0.01);
		touch(100, 300, 200, 300);
		assertEquals(80, view.harpoon_obj.get(0).nStep);
	}

	@Test
	public void zenCountsNoMisses() {
		PlayView view = play(4);
		tick(10);
		assertEquals(0, view.mnMissNum);
		assertEquals(1, view.mnGameState);
	}

	@Test
	public void cheatsChangeTheGame() {
		global.gfInvincible = global.gfMinisubs = global.gfUber = true;
		global.gfBears = false;
		PlayView view = play(1);
		// A span of 1.35 s, half of the 2.7 s used elsewhere, already finishes the intro.
		tick(1.35);
		assertEquals("invincible ticks twice as often", 1, view.mnGameState);
		for (int i = 0; i < 30; i++) {
			// With bears off and the cheats on, thirty whales in a row must include no kind 2 or
			// 3.
			int kind = nextWhale(view).nKind;
			assertTrue(kind != 2 && kind != 3);
		}
		assertEquals(0, view.mnMissNum);
		touch(400, 100, 400, 100);
		assertNotNull(view.explode_obj.get(0).nuke_left_sprite);
		assertNotNull(view.explode_obj.get(0).nuke_right_sprite);
	}

	@Test
	public void pauseStopsTheGameAndGoesToMainMenu() {
		PlayView view = play(1);
		tick(2.8);
		assertTrue(global.playbackground_wav.isPlaying());
		// The pause button sits at 360, 288 in base units, scaled to the screen like the whales.
		touch(360 * global.scaled_width, 288 * global.scaled_height, 360 * global.scaled_width, 288 * global.scaled_height);
		assertTrue(layer() instanceof MainMenu);
		assertFalse(global.playbackground_wav.isPlaying());
		float x = view.spBackground1.getPositionX();
		tick(1);
		assertEquals(x, view.spBackground1.getPositionX(), 0);
	}
}
