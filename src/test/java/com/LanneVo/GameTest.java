package com.LanneVo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.cocos2d.menus.MenuItem;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Node;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Launches Pirate on an 800x480 landscape screen and drives it as a player does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class GameTest {
	/**
	 * Robolectric's media player fails in setDataSource unless it has media info for that source,
	 * so an empty MediaInfo lets every sound load.
	 */
	ActivityController<Pirate> controller;

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		// These globals are static and outlive each test, so every test first resets them to the
		// same settings.
		global.g_nSound = global.g_nSong = 1;
		global.mfSound = global.mfSong = true;
		global.gnModeNum = 1;
		global.gnHighScore = 0;
		global.gfInvincible = global.gfMinisubs = global.gfUber = false;
		global.gfBears = true;
		global.gnObjAddStep = 10;
		controller = Robolectric.buildActivity(Pirate.class).setup();
	}

	@SuppressWarnings("unchecked")
	static <T> T layer() {
		// The running scene's first child, cast without a check: a wrong T fails with
		// ClassCastException where the caller assigns it.
		return (T) Director.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** A touch going down at (x, y) and up at (toX, toY), in layer coordinates (y grows upward). */
	void touch(float x, float y, float toX, float toY) {
		View view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Touch y grows downward, so layer y is flipped. Down and up share one timestamp, and no
		// move comes between them.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, global.window_height - y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, global.window_height - toY, 0));
	}

	void tap(Node node) {
		touch(node.getPositionX(), node.getPositionY(), node.getPositionX(), node.getPositionY());
	}

	/** From the loading screen through the main menu into a game of the given mode (1 to 4). */
	PlayView play(int mode) {
		tap(((LoadingView) layer()).m_btnPlay);
		MainMenu menu = layer();
		// Mode 1 picks item_classic and 4 picks item_zen; any other mode throws
		// ArrayIndexOutOfBoundsException.
		tap(new MenuItem[] { menu.item_classic, menu.item_time, menu.item_expert, menu.item_zen }[mode - 1]);
		tap(menu.item_play);
		return layer();
	}

	static void tick(double seconds) {
		// This runs the main-looper tasks due in that time, which fire the Node timers. 0.1 gives
		// 100 ms; the cast truncates, so 0.0005 gives 0.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}
}
