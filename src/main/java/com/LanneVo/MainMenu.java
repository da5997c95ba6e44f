/*
 * Builds the mode-selection menu layer. The constructor copies the screen size and scale factors
 * from global. init_load then creates the audio players, layered background sprites, five mode
 * icons, the play button, a mode-description sprite and four cheat toggles. showSelectedMode
 * adjusts that scene to match global.gnModeNum, and every mode icon sets that number from 1 to 5
 * and calls it again. The back and play buttons pause the menu theme and switch scenes through a
 * transition that newScene builds by reflection. onExit detaches the menus and sprite and empties
 * the texture cache.
 */
package com.LanneVo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

import java.io.IOException;
import java.io.InputStream;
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
import org.cocos2d.transitions.TransitionScene;

public class MainMenu extends Layer 
{
	/**
	 * item_play is replaced each time showSelectedMode handles a mode from 1 to 5, so other code
	 * must read this field rather than keep its own reference.
	 */
	MenuItem item_classic,item_time,item_expert,item_zen,item_cheat,item_play;
    /**
     * Cheat toggles; each tap calls one action method that flips a matching global flag.
     */
    MenuItem item_invincible,item_minisubs,item_bears,item_uber;
    /**
     * modeMenu holds the back button and mode icons, playMenu holds only item_play and is rebuilt
     * with it, and cheatMenu holds the cheat toggles, which are shown only in mode 5.
     */
    Menu modeMenu,playMenu,cheatMenu;
    /**
     * Description sprite for modes 1 to 4; its texture is swapped and the sprite itself is never
     * recreated.
     */
    Sprite spMode;
    
    /**
     * Positions below are fractions of windowW and windowH, and scales are multiples of scaleX and
     * scaleY. For an 800 by 480 window, Pirate.getScaledCoordinate gives 800/480 ≈ 1.667 and
     * 480/320 = 1.5.
     */
    float scaleX = 0.0f;
    float scaleY = 0.0f;
    float windowW = 0.0f;
    float windowH = 0.0f;
    
	/**
	 * Caches the layout values first because init_load and showSelectedMode both read them.
	 * play_background_music runs last so the theme player made in init_load exists.
	 */
	public MainMenu() throws IOException 
	{
		scaleX = global.scaled_width;
		scaleY = global.scaled_height;
		windowW = global.window_width;
		windowH = global.window_height;
		
        System.gc();
		
		// init_load must run before showSelectedMode, which reads item_* fields, playMenu, spMode
		// and cheatMenu and would throw NullPointerException if they were unset.
		init_load();
		showSelectedMode();
		
		play_background_music();
	}
	
	/**
	 * Decodes an asset and returns the w by h region starting at (startx, starty). The region must
	 * lie inside the decoded bitmap or createBitmap throws.
	 */
	private Bitmap CropImage( String filetexture, int startx, int starty, int w, int h ) throws IOException
	{
		InputStream istr;
		Bitmap bitmap;
		
		// Opens the file from the activity's assets and closes the stream once decoding is done,
		// before cropping.
		istr = Director.sharedDirector().getActivity().getAssets().open(filetexture);			
    	bitmap = BitmapFactory.decodeStream(istr);
    	istr.close();
    	return Bitmap.createBitmap(bitmap, startx, starty, w, h);
	}
	
	/**
	 * Adds children in draw order: sprites added later at the default z draw over earlier ones,
	 * and the three menus are added at z 1 so they draw above every sprite.
	 */
	public void init_load() throws IOException 
	{  		
	    //
	  	// Load the Wav file here.
	  	//
	    if(global.background_wav== null)
	        global.background_wav = MediaPlayer.create(Director.sharedDirector().getActivity().getApplicationContext(), R.raw.piratemenutheme);
	    
	    // Each player is created only while global holds null, so reopening this menu reuses them.
	    // After Pirate.stop_wav or onStart sets them to null, they are created again here.
	    if(global.harpoonwhoosh_wav== null)
	        global.harpoonwhoosh_wav = MediaPlayer.create(Director.sharedDirector().getActivity().getApplicationContext(), R.raw.harpoonwhoosh);
	    
	    if(global.explosion_wav== null)
	        global.explosion_wav = MediaPlayer.create(Director.sharedDirector().getActivity().getApplicationContext(), R.raw.explosion);
	    
		//
  		// Load the background image
  		//		
   		Sprite background = Sprite.sprite("gfx/daybackbackground.png");		
   		background.setScaleX(scaleX);
   		background.setScaleY(scaleY);
        background.setPosition(windowW / 2.0f, windowH - background.getHeight()/2.0f);
   		addChild(background);
   		

   		// Keeps only the 480 by 320 top-left region, the base size the scale factors are measured
   		// against, so scaled it fills the window; for example 480 × 1.667 ≈ 800.
   		background = Sprite.sprite(CropImage("gfx/background.png", 0, 0, 480, 320));
   		background.setScaleX(scaleX); 
   		background.setScaleY(scaleY);
   		background.setPosition(windowW / 2.0f, windowH / 2.0f);
   		addChild(background);
   		
   		background = Sprite.sprite("gfx/wavetop.png");		
   		background.setScaleX(scaleX);
   		background.setScaleY(scaleY);
   		background.setPosition(windowW / 2.0f, windowH*0.52f);
   		addChild(background);
 
   		background = Sprite.sprite("gfx/loadingbackiphone.png");
   		background.setScaleX(scaleX); 
   		background.setScaleY(scaleY);
   		// Centred on the bottom edge, so only its upper half is on screen.
   		background.setPosition(windowW / 2.0f, 0.0f);
   		addChild(background);
   		
   		background = Sprite.sprite("gfx/watergradient.png");
   		background.setScaleX(scaleX); 
   		background.setScaleY(scaleY);
   		background.setPosition(windowW / 2.0f, background.getHeight()/2.0f);
   		addChild(background);
   		
   		background = Sprite.sprite("gfx/pausebackground.png");
   		background.setScaleX(scaleX); 
   		background.setScaleY(scaleY);
   		background.setPosition(windowW / 2.0f, windowH / 2.0f);
   		addChild(background);
   		
   		background = Sprite.sprite("gfx/newgamebackground.png");		
   		background.setScaleX(scaleX*0.85f);
   		background.setScaleY(scaleY*0.85f);
   		background.setPosition(windowW * 0.25f, windowH * 0.55f);
   		addChild(background);
   		
   		background = Sprite.sprite("gfx/selectmodebanner.png");
   		background.setScaleX(scaleX*0.6f); 
   		background.setScaleY(scaleY*0.7f);
   		background.setPosition(windowW * 0.23f, windowH * 0.13f);
   		addChild(background);
   		
   		// The last argument names the public method called on tap. Renaming actionBack without
   		// changing this string leaves the button without an action.
   		MenuItem item_back = MenuItemImage.item( "gfx/newgamebackbutton.png", "gfx/newgamebackbutton.png", this, "actionBack");
   		item_back.setScaleX(scaleX*0.9f); 
   		item_back.setScaleY(scaleY*0.9f);
   		item_back.setPosition( windowW * 0.132f, windowH * 0.775f);
   		
   		// Drawn under the play button at the same position and 0.85 scale.
   		background = Sprite.sprite("gfx/resume.png");
   		background.setScaleX(scaleX*0.85f); 
   		background.setScaleY(scaleY*0.85f);
   		background.setPosition( windowW * 0.25f, windowH * 0.5f);
   		addChild(background);
   		
   		// Replaced in every branch of showSelectedMode. Any change to its scale or position here
   		// must also be made there.
   		item_play = MenuItemImage.item( "gfx/playbuttonclassic.png", "gfx/resume.png", this, "actionPlay");
   		item_play.setScaleX(scaleX*0.85f); 
   		item_play.setScaleY(scaleY*0.85f);
   		item_play.setPosition( windowW * 0.25f, windowH * 0.5f);
   		
		// Icons share one row at 0.12 of the height, spaced 0.095 of the width apart from 0.525 to
		// 0.905. showSelectedMode shrinks the selected one to 0.95 of this scale.
		item_classic = MenuItemImage.item( "gfx/regularicon.png", "gfx/regularicon.png", this, "actionClassic"); 		
		item_classic.setScaleX(scaleX);
		item_classic.setScaleY(scaleY);
		item_classic.setPosition( windowW * 0.525f, windowH * 0.12f);
		
		item_time = MenuItemImage.item( "gfx/timedicon.png", "gfx/timedicon.png", this, "actionTime");;
		item_time.setScaleX(scaleX);
		item_time.setScaleY(scaleY);
		item_time.setPosition( windowW * 0.62f, windowH * 0.12f);
		
		item_expert = MenuItemImage.item( "gfx/experticon.png", "gfx/experticon.png", this, "actionExpert");
		item_expert.setScaleX(scaleX);
		item_expert.setScaleY(scaleY);
		item_expert.setPosition( windowW * 0.715f, windowH * 0.12f);
		
		item_zen = MenuItemImage.item( "gfx/zenicon.png", "gfx/zenicon.png", this, "actionZen");
		item_zen.setScaleX(scaleX);
		item_zen.setScaleY(scaleY);
		item_zen.setPosition( windowW * 0.81f, windowH * 0.12f);
		
		item_cheat = MenuItemImage.item( "gfx/cheaticon.png", "gfx/cheaticon.png", this, "actionCheat");
		item_cheat.setScaleX(scaleX);
		item_cheat.setScaleY(scaleY);
		item_cheat.setPosition( windowW * 0.905f, windowH * 0.12f);
		
        // Menus sit at 0,0 so the item positions set above act as window coordinates.
        modeMenu = Menu.menu(item_back,item_classic,item_time,item_expert,item_zen,item_cheat);		
        modeMenu.setPosition( 0 , 0 );
		addChild(modeMenu, 1);
		
		playMenu = Menu.menu(item_play);	
		playMenu.setPosition( 0 , 0 );
		addChild(playMenu, 1);
		
		// Starts with mode 1's image; showSelectedMode swaps the texture for modes 2 to 4.
		spMode = Sprite.sprite("gfx/regularmode.png");		
		spMode.setScaleX(scaleX);
		spMode.setScaleY(scaleY);
		spMode.setPosition( windowW * 0.72f, windowH * 0.5f);
		addChild(spMode);
		// Hidden until showSelectedMode shows it for modes 1 to 4.
		spMode.setVisible(false);
		
		MenuItem on = MenuItemImage.item( "gfx/on.png", "gfx/on.png");
        MenuItem off = MenuItemImage.item( "gfx/off.png", "gfx/off.png");
        // The first item passed is the one shown at first, so the order follows the current flag.
        // Each tap shows the other item and flips the flag, keeping both in step.
        if ( global.gfInvincible == true )
        	item_invincible = MenuItemToggle.item(this, "actionInvincible", on, off );
        else
        	item_invincible = MenuItemToggle.item(this, "actionInvincible", off, on );
		item_invincible.setScaleX(scaleX);
		item_invincible.setScaleY(scaleY);
		// Toggles are stacked at 0.1 window-height steps, from 0.675 down to 0.375, on the right
		// side.
		item_invincible.setPosition(windowW*0.85f, 0.675f*windowH );
		
        if ( global.gfMinisubs == true )
        	item_minisubs = MenuItemToggle.item(this, "actionMinisubs", on, off );
        else
        	item_minisubs = MenuItemToggle.item(this, "actionMinisubs", off, on );
		item_minisubs.setScaleX(scaleX);
		item_minisubs.setScaleY(scaleY);
		item_minisubs.setPosition(windowW*0.85f, 0.575f*windowH );
		
        if ( global.gfBears == true )
        	item_bears = MenuItemToggle.item(this, "actionBears", on, off );
        else
        	item_bears = MenuItemToggle.item(this, "actionBears", off, on );
		item_bears.setScaleX(scaleX);
		item_bears.setScaleY(scaleY);
		item_bears.setPosition(windowW*0.85f, 0.475f*windowH );
		
        if ( global.gfUber == true )
        	item_uber = MenuItemToggle.item(this, "actionUber", on, off );
        else
        	item_uber = MenuItemToggle.item(this, "actionUber", off, on );
		item_uber.setScaleX(scaleX);
		item_uber.setScaleY(scaleY);
		item_uber.setPosition(windowW*0.85f, 0.375f*windowH );
		
        // Starts visible. showSelectedMode hides it unless the mode is 5; if global.gnModeNum is
        // outside 1 to 5, no branch runs and it stays visible.
        cheatMenu = Menu.menu(item_invincible,item_minisubs,item_bears,item_uber);
        cheatMenu.setPosition( 0 , 0 );
		addChild(cheatMenu, 1);
	}
	
	/**
	 * Each branch resets all five icon scales so only the chosen icon is at 0.95. It then removes
	 * playMenu and builds a fresh item_play and playMenu with that mode's button image. Modes 1 to
	 * 4 set spMode's texture and hide the cheat toggles; mode 5 does the reverse. Any other value
	 * changes nothing.
	 */
	public void showSelectedMode()
	{		
		switch(global.gnModeNum)
		{
			case 1:
			{
				item_classic.setScaleX(scaleX*0.95f);
				item_classic.setScaleY(scaleY*0.95f);
				item_time.setScaleX(scaleX);
				item_time.setScaleY(scaleY);
				item_expert.setScaleX(scaleX);
				item_expert.setScaleY(scaleY);
				item_zen.setScaleX(scaleX);
				item_zen.setScaleY(scaleY);
				item_cheat.setScaleX(scaleX);
				item_cheat.setScaleY(scaleY);
				
				// Cleanup is true, so the old menu's actions and scheduled callbacks stop along
				// with it.
				removeChild(playMenu, true);
				
				item_play = MenuItemImage.item( "gfx/playbuttonclassic.png", "gfx/resume.png", this, "actionPlay");
		   		item_play.setScaleX(scaleX*0.85f); 
		   		item_play.setScaleY(scaleY*0.85f);
		   		item_play.setPosition( windowW * 0.25f, windowH * 0.5f);
		   		playMenu = Menu.menu(item_play);	
				playMenu.setPosition( 0 , 0 );
				addChild(playMenu, 1);
				
				// addImage returns the cached texture if this file was loaded before; otherwise it
				// loads it.
				spMode.setTexture(TextureManager.sharedTextureManager().addImage("gfx/regularmode.png"));
				spMode.setVisible(true);
				cheatMenu.setVisible(false);
			}
			
			break;
			
			case 2:
			{
				item_classic.setScaleX(scaleX);
				item_classic.setScaleY(scaleY);
				item_time.setScaleX(scaleX*0.95f);
				item_time.setScaleY(scaleY*0.95f);
				item_expert.setScaleX(scaleX);
				item_expert.setScaleY(scaleY);
				item_zen.setScaleX(scaleX);
				item_zen.setScaleY(scaleY);
				item_cheat.setScaleX(scaleX);
				item_cheat.setScaleY(scaleY);
				
				removeChild(playMenu, true);
				
				item_play = MenuItemImage.item( "gfx/playbuttontimed.png", "gfx/resume.png", this, "actionPlay");
		   		item_play.setScaleX(scaleX*0.85f); 
		   		item_play.setScaleY(scaleY*0.85f);
		   		item_play.setPosition( windowW * 0.25f, windowH * 0.5f);
		   		playMenu = Menu.menu(item_play);	
				playMenu.setPosition( 0 , 0 );
				addChild(playMenu, 1);
				
				spMode.setTexture(TextureManager.sharedTextureManager().addImage("gfx/timemode.png"));
				spMode.setVisible(true);
				cheatMenu.setVisible(false);
			}
			
			break;
			
			case 3:
			{
				item_classic.setScaleX(scaleX);
				item_classic.setScaleY(scaleY);
				item_time.setScaleX(scaleX);
				item_time.setScaleY(scaleY);
				item_expert.setScaleX(scaleX*0.95f);
				item_expert.setScaleY(scaleY*0.95f);
				item_zen.setScaleX(scaleX);
				item_zen.setScaleY(scaleY);
				item_cheat.setScaleX(scaleX);
				item_cheat.setScaleY(scaleY);
				
				removeChild(playMenu, true);
				
				item_play = MenuItemImage.item( "gfx/playbuttonexpert.png", "gfx/resume.png", this, "actionPlay");
		   		item_play.setScaleX(scaleX*0.85f); 
		   		item_play.setScaleY(scaleY*0.85f);
		   		item_play.setPosition( windowW * 0.25f, windowH * 0.5f);
		   		playMenu = Menu.menu(item_play);	
				playMenu.setPosition( 0 , 0 );
				addChild(playMenu, 1);
				
				spMode.setTexture(TextureManager.sharedTextureManager().addImage("gfx/expertmode.png"));
				spMode.setVisible(true);
				cheatMenu.setVisible(false);
			}
			
			break;
			
			case 4:
			{
				item_classic.setScaleX(scaleX);
				item_classic.setScaleY(scaleY);
				item_time.setScaleX(scaleX);
				item_time.setScaleY(scaleY);
				item_expert.setScaleX(scaleX);
				item_expert.setScaleY(scaleY);
				item_zen.setScaleX(scaleX*0.95f);
				item_zen.setScaleY(scaleY*0.95f);
				item_cheat.setScaleX(scaleX);
				item_cheat.setScaleY(scaleY);
				
				removeChild(playMenu, true);
				
				item_play = MenuItemImage.item( "gfx/playbuttonzen.png", "gfx/resume.png", this, "actionPlay");
		   		item_play.setScaleX(scaleX*0.85f); 
		   		item_play.setScaleY(scaleY*0.85f);
		   		item_play.setPosition( windowW * 0.25f, windowH * 0.5f);
		   		playMenu = Menu.menu(item_play);	
				playMenu.setPosition( 0 , 0 );
				addChild(playMenu, 1);
				
				spMode.setTexture(TextureManager.sharedTextureManager().addImage("gfx/zenmode.png"));
				spMode.setVisible(true);
				cheatMenu.setVisible(false);
			}
			
			break;
			
			case 5:
			{
				item_classic.setScaleX(scaleX);
				item_classic.setScaleY(scaleY);
				item_time.setScaleX(scaleX);
				item_time.setScaleY(scaleY);
				item_expert.setScaleX(scaleX);
				item_expert.setScaleY(scaleY);
				item_zen.setScaleX(scaleX);
				item_zen.setScaleY(scaleY);
				item_cheat.setScaleX(scaleX*0.95f);
				item_cheat.setScaleY(scaleY*0.95f);
				
				removeChild(playMenu, true);
				
				item_play = MenuItemImage.item( "gfx/playbuttoncheat.png", "gfx/resume.png", this, "actionPlay");
		   		item_play.setScaleX(scaleX*0.85f); 
		   		item_play.setScaleY(scaleY*0.85f);
		   		item_play.setPosition( windowW * 0.25f, windowH * 0.5f);
		   		playMenu = Menu.menu(item_play);	
				playMenu.setPosition( 0 , 0 );
				addChild(playMenu, 1);
				
				// Mode 5 hides the description sprite and shows the cheat toggles instead.
				spMode.setVisible(false);
				cheatMenu.setVisible(true);
			}
			
			break;
		}
	}	

	/**
	 * Pauses the menu theme and shows LoadingView.
	 */
	public void actionBack() 
	{
		// Plays the tap sound only when sound is on and Pirate has created combo_wav.
		if(global.mfSound==true && global.combo_wav!=null) global.combo_wav.start();
		
		if(global.background_wav!=null && global.background_wav.isPlaying()) global.background_wav.pause();
		
		Scene sLoadScene = Scene.node();
		LoadingView lView = new LoadingView();
		sLoadScene.addChild(lView,0);
		// newScene wraps the new scene in a one-second transition. Replacing the scene runs this
		// layer's onExit, which frees its menus and textures.
		Director.sharedDirector().replaceScene(newScene(1.0f, sLoadScene));
	}
	
	/**
	 * Same path as actionBack, except the new scene holds a PlayView, whose constructor may throw
	 * IOException.
	 */
	public void actionPlay() throws IOException 
	{
		if(global.mfSound==true && global.combo_wav!=null) global.combo_wav.start();
		
		if(global.background_wav!=null && global.background_wav.isPlaying()) global.background_wav.pause();
		
		Scene sLoadScene = Scene.node();
		PlayView tView = new PlayView();
		sLoadScene.addChild(tView,0);
		Director.sharedDirector().replaceScene(newScene(1.0f, sLoadScene));
	}
	
	/**
	 * The five mode handlers differ only in the number stored (1 to 5), which showSelectedMode
	 * then reads.
	 */
	public void actionClassic() 
	{
		if(global.mfSound==true && global.combo_wav!=null) global.combo_wav.start();
		
		global.gnModeNum = 1;
		showSelectedMode();
	}
	
	public void actionTime() 
	{
		if(global.mfSound==true && global.combo_wav!=null) global.combo_wav.start();
		
		global.gnModeNum = 2;
		showSelectedMode();
	}
	
	public void actionExpert() 
	{
		if(global.mfSound==true && global.combo_wav!=null) global.combo_wav.start();
		
		global.gnModeNum = 3;
		showSelectedMode();
	}
	
	public void actionZen() 
	{
		if(global.mfSound==true && global.combo_wav!=null) global.combo_wav.start();
		
		global.gnModeNum = 4;
		showSelectedMode();
	}
	
	public void actionCheat() 
	{
		if(global.mfSound==true && global.combo_wav!=null) global.combo_wav.start();
		
		global.gnModeNum = 5;
		showSelectedMode();
	}
	
	/**
	 * The four toggle handlers each flip their own flag. The toggle item changes its own image on
	 * tap, so each tap keeps image and flag in step.
	 */
	public void actionInvincible() 
	{
		if ( global.gfInvincible == true )
			global.gfInvincible = false;
		else
			global.gfInvincible = true;
	}
	
	public void actionMinisubs() 
	{
		if ( global.gfMinisubs == true )
			global.gfMinisubs = false;
		else
			global.gfMinisubs = true;
	}
	
	public void actionBears() 
	{
		if ( global.gfBears == true )
			global.gfBears = false;
		else					
			global.gfBears = true;
	}
		
	public void actionUber() 
	{
		if ( global.gfUber == true )
			global.gfUber = false;
		else					
			global.gfUber = true;
	}
		
	/**
	 * Starts the theme only when both the sound and music flags are set and it is not already
	 * playing, so a repeat call while it plays does nothing.
	 */
	public void play_background_music()
	{
		if(global.mfSound==true && global.mfSong==true)
		{
			if ((global.background_wav != null) && (!global.background_wav.isPlaying()))
	        {
	        	global.background_wav.start();
				global.background_wav.setLooping(true);
	        }
		}
	}
	
    /**
     * Uses reflection to find global.transitions[1]'s public constructor that takes a float and
     * exactly s's runtime class, and calls it with t and s. Any exception from the lookup or the
     * call is caught, and null is returned.
     */
    static TransitionScene newScene(float t, Scene s) 
    {
    	TransitionScene ret = null;
    	try 
    	{
    		Class< ? > c = global.transitions[1];	
    		Class cArg[] = new Class[2];
    		cArg[0] = Float.TYPE;
    		cArg[1] = s.getClass();
    		Constructor<?> constructor = c.getConstructor(cArg);
    		ret = (TransitionScene) constructor.newInstance(t, s);
    	}
    	catch (Exception e) 
    	{}
    	return ret;
    }
    
    /**
     * Removes the three menus and spMode with cleanup, then empties the shared texture cache, so
     * the next scene reloads every texture it uses.
     */
    public void free_layer()
    {
    	removeChild(spMode, true);
    	removeChild(playMenu, true);
    	removeChild(modeMenu, true);
    	removeChild(cheatMenu, true);
		TextureManager.sharedTextureManager().removeAllTextures();
    }
    
    /**
     * Unregisters touch and accelerometer input if they were enabled, runs the base exit, then
     * frees the layer's children and textures.
     */
    @Override
    public void onExit()
    {
    	System.gc();
    	
    	if( isTouchEnabled_ )
    		TouchDispatcher.sharedDispatcher().removeDelegate( this );
    	
    	if(isAccelerometerEnabled_ )
    		unregisterWithAccelerometer();
    	
    	super.onExit();
    	
    	free_layer();
    }
}
