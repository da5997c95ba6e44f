/*
 * Holds the game's shared static state in one place: screen sizes, sound and music switches, mode
 * and option flags, speed and timing settings, the media players, and a list of scene transition
 * classes. Every field is static, so any class can read or change it directly without an instance.
 */
package com.LanneVo;

import android.media.MediaPlayer;

import org.cocos2d.transitions.FadeTransition;
import org.cocos2d.transitions.JumpZoomTransition;
import org.cocos2d.transitions.MoveInBTransition;
import org.cocos2d.transitions.MoveInLTransition;
import org.cocos2d.transitions.MoveInRTransition;
import org.cocos2d.transitions.MoveInTTransition;
import org.cocos2d.transitions.RotoZoomTransition;
import org.cocos2d.transitions.ShrinkGrowTransition;
import org.cocos2d.transitions.SlideInBTransition;
import org.cocos2d.transitions.SlideInLTransition;
import org.cocos2d.transitions.SlideInRTransition;
import org.cocos2d.transitions.SlideInTTransition;

public class global
{
	public static float scaled_width=0,scaled_height=0,window_width=0,window_height=0;//how much the avaliable width and height is
	/**
	 * Sound and song each have an int switch and a boolean switch, and all four start on.
	 */
	public static int g_nSound=1;
	public static int g_nSong=1;
	public static boolean mfSound=true; 
	public static boolean mfSong=true;
	/**
	 * Mode starts at 1 and the high score at 0, with only the bears option on by default.
	 */
	public static int gnModeNum = 1;
	public static int gnHighScore = 0;
	public static boolean gfInvincible = false;
	public static boolean gfMinisubs = false;
	public static boolean gfBears = true;
	public static boolean gfUber = false;
	public static float  grTimeStep = 0.05f;	// time step on the clock
	public static float  grBgStep = 4.0f;		// bg scroll speed
	public static int    gnObjAddStep = 10;		// decreases obj time
	public static int    gnWhaleSpeed = 20;
	public static int    gnPolarSpeed = 15;
	/**
	 * These players stay null until assigned, so calling them earlier throws a
	 * NullPointerException.
	 */
	public static MediaPlayer background_wav;
	public static MediaPlayer playbackground_wav;
	public static MediaPlayer impact_wav;
	public static MediaPlayer grenadeexplosion_wav;
	public static MediaPlayer combo_wav;
	public static MediaPlayer explosion_wav;
	public static MediaPlayer harpoonwhoosh_wav;
	
	/**
	 * Holds the twelve transition types as Class objects rather than instances, so valid indexes
	 * run from 0 to 11.
	 */
	static Class<?>[] transitions = {
		JumpZoomTransition.class,
		FadeTransition.class,
		ShrinkGrowTransition.class,
		RotoZoomTransition.class,
		MoveInLTransition.class,
		MoveInRTransition.class,
		MoveInTTransition.class,
		MoveInBTransition.class,
		SlideInLTransition.class,
		SlideInRTransition.class,
		SlideInTTransition.class,
		SlideInBTransition.class,
};
	


}
