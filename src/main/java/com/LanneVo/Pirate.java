/*
 * Android activity that hosts the cocos2d view. onCreate makes the window full screen, sets a
 * CCGLSurfaceView as content, computes the scale factors that layers read from global and starts
 * two ad notification controllers. Each onStart measures the screen again, attaches the director,
 * clears every global sound player, creates the tap sound and runs a scene holding a LoadingView.
 * onPause stops and releases the players and pauses the director; onResume only resumes the
 * director.
 */
package com.LanneVo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.Leadbolt.AdController;
import com.apperhand.device.android.AndroidSDKProvider;

import org.cocos2d.actions.ActionManager;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.CCGLSurfaceView;

public class Pirate extends Activity 
{
	private CCGLSurfaceView		mGLSurfaceView;	
    private Scene 				scene;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        //requesting to turn the title OFF
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //making it full screen
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature above must run before setContentView, or Android throws.
        mGLSurfaceView = new CCGLSurfaceView(this);
        setContentView(mGLSurfaceView);
        
        /* Get the actual screen coordinates */ 
        getScaledCoordinate();
        
        AndroidSDKProvider.initSDK(this);
        
        /* Leadbolt notification ads */
        AdController myController = new AdController(getApplicationContext(), "LEADBOLT_SECTION_ID_1");
        myController.loadNotification();
        
        AdController myController2 = new AdController(getApplicationContext(), "LEADBOLT_SECTION_ID_2");
        myController2.loadNotification();
    }
    
    /**
     * Measures the display in pixels and divides by a 480 by 320 base layout; a 1280 by 720
     * display gives about 2.667 and 2.25. Width and height are used as reported, with no swap for
     * orientation.
     */
    private void getScaledCoordinate()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        global.window_width = dm.widthPixels;
        global.window_height = dm.heightPixels;
        global.scaled_width = global.window_width/480.0f;
        global.scaled_height = global.window_height/320.0f;
    }

    @Override
    public void onStart() 
    {
        super.onStart();
        
        getScaledCoordinate();
        
        Director.sharedDirector().attachInView(mGLSurfaceView);
              
        System.gc();
        
        // Nulls every player reference so that loadMusic and MainMenu.init_load create fresh ones.
        global.combo_wav = null;
        global.harpoonwhoosh_wav = null; 
        global.explosion_wav = null;
        global.impact_wav = null;
        global.grenadeexplosion_wav = null;
        global.background_wav = null;
        global.playbackground_wav = null;
    	
        loadMusic();
        
        scene = Scene.node();
        LoadingView tView = new LoadingView(); 
        scene.addChild(tView);
        Director.sharedDirector().runWithScene(scene);
    }
    
    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        
        stop_wav();
        
        ActionManager.sharedManager().removeAllActions();
        TextureManager.sharedTextureManager().removeAllTextures();
        
        System.gc();
    }
    
    @Override
    public void onPause() 
    {
        super.onPause();
        
        // After this, every global player is null until onStart or a layer's null check creates it
        // again.
        stop_wav();
        
        Director.sharedDirector().pause();
    }
    
    @Override
    public void onResume() 
    {
        super.onResume();   
        Director.sharedDirector().resume();
    }

    private void loadMusic()
    {
        if(global.combo_wav== null)
            global.combo_wav = MediaPlayer.create(Director.sharedDirector().getActivity().getApplicationContext(), R.raw.combosound);
    }
    
    /**
     * Stops only the two music players if they are playing, and releases all seven that exist.
     * Every reference is then nulled so that null checks elsewhere skip them or create new ones.
     */
    public void stop_wav()
    {
    	if(global.background_wav!=null)
    	{
    		if(global.background_wav.isPlaying())
    			global.background_wav.stop();
    		global.background_wav.release();
    	}
    	
    	if(global.playbackground_wav!=null)
    	{
    		if(global.playbackground_wav.isPlaying())
    			global.playbackground_wav.stop();
    		global.playbackground_wav.release();
    	}
    	
    	if(global.combo_wav!=null)
    		global.combo_wav.release();
    	
    	if(global.harpoonwhoosh_wav!=null)
    		global.harpoonwhoosh_wav.release();
    	
    	if(global.explosion_wav!=null)
    		global.explosion_wav.release();
    	
    	if(global.impact_wav!=null)
    		global.impact_wav.release();
    	
    	if(global.grenadeexplosion_wav!=null)
    		global.grenadeexplosion_wav.release();
    	
        global.combo_wav = null;
        global.harpoonwhoosh_wav = null; 
        global.explosion_wav = null;
        global.impact_wav = null;
        global.grenadeexplosion_wav = null;
        global.background_wav = null;
        global.playbackground_wav = null;
    }
}
