/*
 * Shows a loading screen with two stacked background images, a spinning sprite, a frame-cycled
 * animation, a play button and two sound toggles. The constructor copies scale and window size
 * from global, builds the sprites and the menu, and schedules timer_process every 0.02 seconds to
 * animate. The toggle callbacks flip flags in global that other code reads. actionPlay stops the
 * timer and swaps in a MainMenu scene through a transition chosen reflectively. onExit stops the
 * timer, removes the animated children and clears every texture from the shared texture manager.
 */
package com.LanneVo;

import java.io.IOException;
import java.lang.reflect.Constructor;

import org.cocos2d.events.TouchDispatcher;
import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItem;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.menus.MenuItemToggle;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;
import org.cocos2d.transitions.TransitionScene;

public class LoadingView extends Layer {
	/**
	 * Copied once in the constructor; every sprite and button size and position is derived from
	 * these four values.
	 */
	float scaleX = 0.0f;
    float scaleY = 0.0f;
    float windowW = 0.0f;
    float windowH = 0.0f;
    
	Sprite m_spHaesal;
	Sprite m_shwing;
	
	MenuItem m_btnPlay;
	MenuItem m_btnSound;
	MenuItem m_btnSong;
	Menu menu;
	
	float angle = 0.0f;
	/**
	 * Frame counter for m_shwing; it is incremented before use, so the frames loaded are shwing1
	 * to shwing16.
	 */
	int mnShwingNum = 0;
	
	public LoadingView() {
		super();
		scaleX = global.scaled_width;
		scaleY = global.scaled_height;
		windowW = global.window_width;
		windowH = global.window_height;
	    System.gc();
	    createBackground();
	    createButtons();
	    schedule("timer_process", 0.02f);
	}
	
	/**
	 * Trace: the counter goes 0 to 1 and loads shwing1; when it reaches 16 it loads shwing16 and
	 * then resets to 0, so the next tick loads shwing1 again. The spinner turns one degree per
	 * tick, about 50 degrees per second at the scheduled 0.02 s, and wraps to 0 at 360.
	 */
	public void timer_process(float dt) {
		mnShwingNum++;
		Texture2D tex = TextureManager.sharedTextureManager().addImage("gfx/shwing"+mnShwingNum+".png");
		if(mnShwingNum >= 16) mnShwingNum = 0;
		m_shwing.setTexture(tex);
		
		m_spHaesal.setRotation(angle);
	    angle += 1.0f;
		if(angle>= 360.0f) angle = 0.0f;
	}
	
	public void createBackground() {
		Sprite m_spLoadingBack1 = Sprite.sprite("gfx/loadingbackiphone.png");
		m_spLoadingBack1.setScaleX(scaleX);
		m_spLoadingBack1.setScaleY(scaleY);
		m_spLoadingBack1.setPosition(windowW / 2, windowH / 2);
		addChild(m_spLoadingBack1);
		
		m_spLoadingBack1 = Sprite.sprite("gfx/loadingfrontiphone.png");
		m_spLoadingBack1.setScaleX(scaleX);
		m_spLoadingBack1.setScaleY(scaleY);
		m_spLoadingBack1.setPosition(windowW / 2, windowH / 2);
		addChild(m_spLoadingBack1);
		
		m_spHaesal = Sprite.sprite("gfx/loadingspiniphone.png");
		m_spHaesal.setScaleX(scaleX);
		m_spHaesal.setScaleY(scaleY);
		m_spHaesal.setPosition(windowW / 2, windowH * 0.4f);
		addChild(m_spHaesal);
		
		m_shwing = Sprite.sprite("gfx/shwing1.png");
		m_shwing.setScaleX(scaleX);
		m_shwing.setScaleY(scaleY * 0.95f);
		m_shwing.setPosition(windowW / 5, windowH * 0.35f);
		addChild(m_shwing, 1);
	}
	
	public void createButtons() {
		m_btnPlay = MenuItemImage.item("gfx/playbutton.png", "gfx/playbutton.png", this, "actionPlay");
		m_btnPlay.setScaleX(scaleX * 0.4f);
		m_btnPlay.setScaleY(scaleY * 0.4f);
        m_btnPlay.setPosition(windowW / 5, windowH * 0.35f);
		
		MenuItem sound_on = MenuItemImage.item("gfx/sound.png", "gfx/sound.png");
		MenuItem sound_off = MenuItemImage.item("gfx/soundmute.png", "gfx/soundmute.png");
		// The first item given to the toggle is the one shown, so the button opens in the state
		// held by g_nSound; any value other than 1 shows the muted image.
		if(global.g_nSound == 1) {
			m_btnSound = MenuItemToggle.item(this, "actionSound", sound_on, sound_off);
		} else {
			m_btnSound = MenuItemToggle.item(this, "actionSound", sound_off, sound_on);
		}
		m_btnSound.setScaleX(scaleX);
		m_btnSound.setScaleY(scaleY);
		m_btnSound.setPosition(windowW / 8, windowH * 0.2f);
		
		MenuItem song_on = MenuItemImage.item("gfx/song.png", "gfx/song.png");
		MenuItem song_off = MenuItemImage.item("gfx/songmute.png", "gfx/songmute.png");
		if(global.g_nSong == 1) {
			m_btnSong = MenuItemToggle.item(this, "actionSong", song_on, song_off);
		} else {
			m_btnSong = MenuItemToggle.item(this, "actionSong", song_off, song_on);
		}
		m_btnSong.setScaleX(scaleX);
		m_btnSong.setScaleY(scaleY);
		m_btnSong.setPosition(windowW / 8, windowH * 0.07f);
        menu = Menu.menu(m_btnPlay, m_btnSound, m_btnSong);
		menu.setPosition(0, 0);
		addChild(menu);
	}
	
	/**
	 * Flips g_nSound between 0 and 1 and keeps mfSound in step with it; any value other than 0 is
	 * treated as on and becomes 0.
	 */
	public void actionSound() {
		if(global.g_nSound == 0) {
			global.g_nSound = 1;
			global.mfSound = true;
		} else {
			global.g_nSound = 0;
			global.mfSound = false;
		}
	}
	
	public void actionSong() {
		if(global.g_nSong == 0) {
			global.g_nSong = 1;
			global.mfSong = true;
		} else {
			global.g_nSong = 0;
			global.mfSong = false;
		}
	}
	
	public void actionPlay() throws IOException {
		if(global.mfSound && global.combo_wav!=null) global.combo_wav.start();
		// The timer is stopped before the scene is replaced, so it no longer updates m_shwing or
		// m_spHaesal.
		unschedule("timer_process");
		Scene scene = Scene.node();
		Layer mainMenu = new MainMenu();
	    scene.addChild(mainMenu, 0);
		Director.sharedDirector().replaceScene(newScene(1.0f, scene));
	}
	
	/** Builds the transition reflectively; returns null if that fails. */
	static TransitionScene newScene(float d, Scene s) {
	    TransitionScene trans = null;
	   
	    try {
	        Class<?> c = global.transitions[1];
	        // getConstructor needs an exact match, so the class in transitions[1] must declare a
	        // constructor taking a float and the runtime class of s.
	        Class<?>[] partypes = new Class[]{Float.TYPE, s.getClass()};
	        Constructor<?> ctor = c.getConstructor(partypes);
	        Object[] arglist = new Object[] {d, s};
	        trans = (TransitionScene) ctor.newInstance(arglist);
	    } catch (Exception ex) {
	    }
	    
	    return trans;
	}
	
	public void free_layer() {
		removeChild(m_spHaesal, true);
		removeChild(m_shwing, true);
		removeChild(menu, true);
		TextureManager.sharedTextureManager().removeAllTextures();
		
		// Resets the counters so that a later schedule starts again at frame 1 and an angle of
		// zero.
		mnShwingNum = 0;
		angle = 0.0f;
	}
	
	@Override
	public void onExit() {
		System.gc();
		unschedule("timer_process");
		free_layer();
		if( isTouchEnabled_ )
			TouchDispatcher.sharedDispatcher().removeDelegate(this);
		if( isAccelerometerEnabled_)
			unregisterWithAccelerometer();
		super.onExit();
	}	
}
