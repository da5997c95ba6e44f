package com.LanneVo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.cocos2d.events.TouchDispatcher;
import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItem;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;
import org.cocos2d.transitions.TransitionScene;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCRect;

/**
 * Game layer: runs the intro, play and game-over states on one scheduled timer and owns every
 * sprite it adds.
 */
public class PlayView extends Layer
{
	
	float scaleX=0.0f;                           // scale of texture image
	float scaleY=0.0f;                           // scale of texturum image
	
	float windowW=0.0f;                          // window width
	float windowH=0.0f;                          // window height
	
	int mnGameSpeed=0;                           // game speed
	int mnWaveNum=0;                             // wave number
	int mnScoreNum=0;                            // score number
	int mnGameState=0;                           // flag of game state 
	int mnPreprocessState=0;                     // preocess state
	int mnTapNum=0;                              // tap number
	int mnMissNum=0;                             // miss number
	int mnExplodeNum=0;                          // explode number
	int mnWhaleStart=0;                          // tick counter for adding whales
	
	int mnTouchCount=0;
	float mrTime=0;
		
	boolean mfTouchFlag=false;                   // flag of touch
	boolean mfGameOverTouchFlag=false;
	CCPoint mnTouchPnt=new CCPoint();            // touch point
	CCPoint mnTouchMoveStartPnt=new CCPoint();   // touch move start point
	CCPoint mnTouchMoveEndPnt=new CCPoint();     // touch move end point
	
	Sprite spPlusOne = null;
	Sprite spDouble = null;
	Sprite spLightning = null;
	
	Label laScoreNum;
	Label laHighScoreNum;
	Label laTime;
	Sprite spX;
	Sprite spTap;
	Sprite spExplode;
	Sprite spNuke;
	Sprite spSwipe;
	Sprite spWave;
	Sprite spBackground1;
	Sprite spBackground2;
	Sprite spHarpoon;
	Sprite spHarpoonLine;
	
	public ArrayList<Texture2D> waveTexture=new ArrayList<Texture2D>();
	public ArrayList<Texture2D> tapTexture=new ArrayList<Texture2D>();
	public ArrayList<Texture2D> explodeTexture=new ArrayList<Texture2D>();
	public ArrayList<Texture2D> nukeTexture=new ArrayList<Texture2D>();
	public ArrayList<Texture2D> swipeTexture=new ArrayList<Texture2D>();
	
	public ArrayList<Texture2D> splashdownTexture=new ArrayList<Texture2D>();
	public ArrayList<Texture2D> splashupTexture=new ArrayList<Texture2D>();
	public ArrayList<Texture2D> bluewhaletwistTexture=new ArrayList<Texture2D>();
	public ArrayList<Texture2D> killerwhaletwistTexture=new ArrayList<Texture2D>();
	public ArrayList<Texture2D> killerwhaleanimationTexture=new ArrayList<Texture2D>();
	public ArrayList<Texture2D> polarTexture=new ArrayList<Texture2D>();
	public ArrayList<Texture2D> spermwhaletwistTexture=new ArrayList<Texture2D>();
	Texture2D xTexture;
	Texture2D xxTexture;
	Texture2D xxxTexture;
	Texture2D harpoonTexture;
	
	public ArrayList<Explode> explode_obj=new ArrayList<Explode>();
	public ArrayList<Splash> splash_obj=new ArrayList<Splash>();
	public ArrayList<Whale> whale_obj=new ArrayList<Whale>();
	public ArrayList<Harpoon> harpoon_obj=new ArrayList<Harpoon>();
	public ArrayList<Sprite> dead_sprite=new ArrayList<Sprite>();
	
	/**
	 * Scale and window size must be read before init_load(), because every sprite it creates is
	 * placed and scaled with them.
	 */
	public PlayView() throws IOException
	{
		
		// input the scaling infomation
		scaleX=global.scaled_width;
		scaleY=global.scaled_height;
		// put the window size
		windowW=global.window_width;
		windowH=global.window_height;
		
		// free the used memory
		System.gc();
		
		this.isTouchEnabled_ = true;
	
		// Mode 3 doubles mnGameSpeed, so harpoons move 80 units per tick instead of 40 (see
		// Harpoon.setParam).
		if(global.gnModeNum==3)mnGameSpeed=2;
		else mnGameSpeed=1;
		// load texture in user interface
		init_load();
		
		// timer interval depends on the invincible setting
		if(global.gfInvincible)this.schedule("timer_process",global.grTimeStep);
		else this.schedule("timer_process",global.grTimeStep*2);
		
		
	}
	
	// timer callback for the game process
	public void timer_process(float dt) throws IOException
	{
		// Background and wave keep moving in every state, including the intro and game over.
		this.moving_background();
		this.moving_wave();
		this.change_label();
		this.game_process();
	}
	
	// game process function
	public void game_process() throws IOException
	{
		// mnGameState: 0 intro tutorial, 1 playing, 2 just ended, 3 waiting for a touch to leave.
		if(mnGameState==0)
		{
			 // preprocess() moves the state to 1 once its last step has run.
			 this.preprocess();
		}
		else if(mnGameState==1)
		{
			// play game music
			this.play_background_music();
			// Music is started before game_play() on every tick; play_background_music() starts it
			// only when it is not already playing.
			this.game_play();
		}
		else if (mnGameState == 2){
			
			// unshedule from game process callback
			this.unschedule("timer_process");

			// display ending result
			game_over();
			
			// play game music
			this.play_background_music();
			
		}
		else if (mnGameState == 3 && mfGameOverTouchFlag){
			
			// unschedule from game process callback
			this.unschedule("timer_process");
			
			if(global.playbackground_wav!=null)global.playbackground_wav.pause();
			
			// go to main menu state
	    	Scene scene = Scene.node();
	    	scene.addChild(new MainMenu(), 0);
	    	Director.sharedDirector().replaceScene(newScene(1,scene));
		}
	}	

	/**
	 * Sets state 3 first so a touch leads to the menu instead of back into play.
	 */
	public void game_over(){
		
		mnGameState=3;
		Sprite spGameOver;
		
		// In mode 2, reaching 60 seconds of mrTime shows the times-up image; otherwise the game
		// ended on misses and shows a button that calls goMenuState.
		if(global.gnModeNum==2 && mrTime>=60){
		
			// game over image
			spGameOver=Sprite.sprite("gfx/timesup.png");
			spGameOver.setScaleX(scaleX);
			spGameOver.setScaleY(scaleY);
			spGameOver.setPosition(windowW/2,windowH/2);
			
			// add sprite on gameover layer
			addChild(spGameOver,4);
			
		}
		else if(global.gnModeNum==2 && mrTime<60){
			
			// game over image
			MenuItemImage gameOverBt = MenuItemImage.item( "gfx/gameover.png", "gfx/gameover.png", this, "goMenuState" );
			gameOverBt.setScaleX(scaleX);
			gameOverBt.setScaleY(scaleY);
			gameOverBt.setPosition(windowW/2,windowH/2);

			// make menu for game over
			Menu gameoverMenu = Menu.menu(gameOverBt);
			// The menu sits at 0,0 so the item position is in layer coordinates.
			gameoverMenu.setPosition(0, 0);
			
			// add menu in game over state
			addChild(gameoverMenu,4);
			
		}
		else{

			// game over image
			MenuItemImage gameOverBt = MenuItemImage.item( "gfx/gameover.png", "gfx/gameover.png", this, "goMenuState" );
			gameOverBt.setScaleX(scaleX);
			gameOverBt.setScaleY(scaleY);
			gameOverBt.setPosition(windowW/2,windowH/2);

			// make menu for game over
			Menu gameoverMenu = Menu.menu(gameOverBt);
			gameoverMenu.setPosition(0, 0);
			
			// add menu in game over state
			addChild(gameoverMenu,4);
			
		}
		
        
	}
	
	/**
	 * Called by name through the game-over button, so the method name must stay "goMenuState".
	 */
	public void goMenuState(){
		
		if(global.playbackground_wav!=null)global.playbackground_wav.pause();
		
		// go to main menu state
    	Scene scene = Scene.node();
		try {
			scene.addChild( new MainMenu(), 0 );
		} catch (IOException e) {
			e.printStackTrace();
		}
    	Director.sharedDirector().replaceScene(newScene(1,scene));
		
	}
	
	/**
	 * One play tick: advance the effects, maybe spawn a whale, resolve harpoon hits, then move the
	 * whales.
	 */
	public void game_play() throws IOException{
		
		// advance explosions, splashes, harpoons and dead whales
		explode();
		splash();
		harpoon();
		dead();
		
		// add whale
		mnWhaleStart++;
		// A new whale appears every gnObjAddStep ticks; the counter restarts at 0 each time.
		if(mnWhaleStart==global.gnObjAddStep)
		{
			
			// reset whale number to start
			mnWhaleStart=0;
			Whale whaleTmp=new Whale();
			whaleTmp.init_whale();
			whale_obj.add(whaleTmp);
			
			// case of night mode, lightning will be moved
			if(global.gnModeNum==3){
				// Lightning lands at x 0..479 and y 180..299 in 480x320 base units before scaling.
				int nRndY=(int)(Math.random()*120);
				int nRndX=(int)(Math.random()*480);
				spLightning.setPosition(nRndX*scaleX,(nRndY+180)*scaleY);
			}
		}
		
		// collision calculation for harpoon and whales
		for(int j=0;j<harpoon_obj.size();j++){
			
			// delete last single harpoon
			int nScore=0;
			// The bonus image from the previous hit is removed before the next harpoon is checked.
			if(spPlusOne!=null)removeChild(spPlusOne, true);
			// delete last double harpoon
			if(spDouble!=null)removeChild(spDouble, true);
			for(int i=0;i<whale_obj.size();i++){

				// determine collision on harpoon
				// in case of both bounding boxes of harpoon and whale
				if(whale_obj.get(i).bfShow==true && whale_obj.get(i).bfTwist==true && CCRect.intersectsRect(whale_obj.get(i).whale_sprite.getBoundingBox(), harpoon_obj.get(j).harpoon_sprite.getBoundingBox())){
					// make death image of whale by harpoon
					dead_set(whale_obj.get(i).nKind,harpoon_obj.get(j).startPnt,harpoon_obj.get(j).endPnt);
					// result of whale collision with harpoon
					whale_obj.get(i).bfShow=false;
					// remove image of whale
					removeChild(whale_obj.get(i).whale_sprite, true);
					if(global.mfSound && global.grenadeexplosion_wav!=null)global.grenadeexplosion_wav.start();

					mnScoreNum++;
					nScore++;
				}
			}
				
			// Each hit already added 1, so one hit gives 2 in total, two hits give 2+4=6 and three
			// hits give 3+6=9.
			if(nScore==1){
				// add score one
				mnScoreNum++;
				// make image of single harpoon 
				spPlusOne=Sprite.sprite("gfx/singleharpoon.png");
				spPlusOne.setScaleX(scaleX);
				spPlusOne.setScaleY(scaleY);
				spPlusOne.setPosition(windowW/2, windowH/2);

				// give image for window
				addChild(spPlusOne,3);
			}
			else if(nScore==2){
				// add score four
				mnScoreNum=mnScoreNum+4;
				// make image of double harpoon 
				spDouble=Sprite.sprite("gfx/doubleharpoon.png");
				spDouble.setScaleX(scaleX);
				spDouble.setScaleY(scaleY);
				spDouble.setPosition(windowW/2, windowH/2);

				// give image for window
				addChild(spDouble,3);
			}
			else if(nScore!=0){
				mnScoreNum=mnScoreNum+nScore*2;
			}
		}

		// whale moving
		for(int i=0;i<whale_obj.size();i++)
		{
			// move_whale() can clear bfShow, and the whale is then dropped from the list in the
			// same tick.
			whale_obj.get(i).move_whale();
			if(whale_obj.get(i).bfShow==false){
				
				whale_obj.remove(i--);
				
			}
		}			
	}

	/**
	 * Touch coordinates come in screen space with y growing downward; play code converts them with
	 * windowH - y.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		CCPoint point = new CCPoint();
		point.x=event.getX();
		point.y=event.getY();

		// During play, touch-down records the start of a possible swipe and nothing else.
		if(mnGameState== 1){
			mfTouchFlag=true;
			this.mnTouchMoveStartPnt=CCPoint.make(point.x, this.windowH-point.y);
			mnTouchCount=0;
		}
		else if(mnGameState == 3){
			    	// Any touch on the end screen lets game_process() go back to the menu; the timer
			    	// is stopped by then, so it is run here.
			    	mfGameOverTouchFlag = true;
			    	try {
			    		game_process();
			    	} catch (IOException e) {
			    		e.printStackTrace();
			    	}
		}
		
        return true;
	}
	
	/**
	 * A short touch below the water line is a bomb tap; any other release during play throws a
	 * harpoon from the start point to here.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		
		CCPoint point = new CCPoint();
		point.x=event.getX();
		point.y=event.getY();
		
		// end point of touch move
		CCPoint xEndPt=CCPoint.make(point.x, this.windowH-point.y);
		
		// Cleared first so that outside play neither branch below can run.
		mfTouchFlag=false;

		if(mnGameState== 1){
			// determine whether the touch is a tap
			mfTouchFlag=this.IsTap(this.mnTouchMoveStartPnt,xEndPt);
		}
		
		// in case of touch
		if(mfTouchFlag==true && (this.windowH-point.y) < (160*this.scaleY) && mnGameState== 1)
		{
			mfTouchFlag=false;
			// touch point of the explosion
			mnTouchPnt=CCPoint.make(point.x,point.y);
			// create explosion and splash
			Explode exp=new Explode();
			exp.bfExplode=true;
			exp.init_explode(this.mnTouchPnt);
			explode_obj.add(exp);
			Splash splash=new Splash();
			splash.init_splash(this.mnTouchPnt);
			splash_obj.add(splash);
			// play explosion sound
			if(global.mfSound && global.explosion_wav!=null)global.explosion_wav.start();
			for(int i=0;i<whale_obj.size();i++)
			{
				// A bombed whale is pulled up to the water line and starts its twist, which makes
				// it a harpoon target.
				if (whale_obj.get(i).whale_sprite.getBoundingBox().contains(this.mnTouchPnt.x, this.windowH-this.mnTouchPnt.y) == true)
				{
					// twist of motion from when there is a collision on all whales
					whale_obj.get(i).whale_sprite.setPosition(whale_obj.get(i).whale_sprite.getPositionX(),160*this.scaleY);
					whale_obj.get(i).bfTwist=true;
				}
			}
			// Returning here keeps a tap from also throwing a harpoon.
			return true;
		}
		
		if(mfTouchFlag == false && mnGameState== 1){
			mnTouchMoveEndPnt=CCPoint.make(point.x,this.windowH-point.y);
			// create harpoon
			Harpoon harpoon=new Harpoon();
			harpoon.init_harpoon();
			harpoon.setParam(this.mnTouchMoveStartPnt, this.mnTouchMoveEndPnt);
			// add class harpoon
			harpoon_obj.add(harpoon);
			if(global.mfSound && global.harpoonwhoosh_wav!=null)global.harpoonwhoosh_wav.start();
		}

		return true;
	}
	
	@Override
	public boolean ccTouchesMoved( MotionEvent event )
	{
		return true;
	}

	
	/**
	 * Returns true for a tap: with scaleX 1, a move of 12 by 16 is exactly 20 units and still
	 * counts as a tap.
	 */
	private boolean IsTap(CCPoint xStartPoint,CCPoint xEndPoint)
	{
		
		// true when the touch stayed close to its start (a tap), false for a swipe
		boolean fIsTap;
		
		float rDistance=(xStartPoint.x-xEndPoint.x)*(xStartPoint.x-xEndPoint.x)+(xStartPoint.y-xEndPoint.y)*(xStartPoint.y-xEndPoint.y);
		rDistance=(float)Math.sqrt(rDistance);
		if(rDistance>20*this.scaleX)
		{
			fIsTap=false;
		}
		else 
		{
			fIsTap=true;
		}
		
		return fIsTap;
		
	}
	
	/**
	 * Each dead whale sprite loses 80 opacity per tick; starting at 255 it goes 175, 95, and is
	 * removed on the next tick.
	 */
	public void dead()
	{
		
		// processing from death effect of whale
		for(int i=0;i<dead_sprite.size();i++)
		{
			if(dead_sprite.get(i).getOpacity()<=150)
			{
				// delete visible killed whale
				removeChild(dead_sprite.get(i), true);
				dead_sprite.remove(i--);
			}
			else dead_sprite.get(i).setOpacity(dead_sprite.get(i).getOpacity()-80);
		}
		
	}

	/**
	 * Places a dead-whale image where the harpoon path crosses the top line (310) or the water
	 * line (160), and adds a small explosion there.
	 */
	public void dead_set(int nKind, CCPoint start, CCPoint end)
	{
		
		Sprite tmp_sprite=null;
		// nRnd is always 0 or 1.
		int nRnd=((int)(Math.random()*10))%2;
		
		// loading image
		switch(nKind)
		{
			case 0:
				if(nRnd==0)tmp_sprite=Sprite.sprite("gfx/bluedeadtail.png");
				else if(nRnd==1)tmp_sprite=Sprite.sprite("gfx/bluedeadmiddle.png");
				else if(nRnd==2)tmp_sprite=Sprite.sprite("gfx/bluedeadhead.png");
				break;
				
			case 1:
				if(nRnd==0)tmp_sprite=Sprite.sprite("gfx/killerdeadtail.png");
				else if(nRnd==1)tmp_sprite=Sprite.sprite("gfx/killerdeadmiddle.png");
				else if(nRnd==2)tmp_sprite=Sprite.sprite("gfx/killerdeadhead.png");
				break;
			
				case 4:
					if(nRnd==0)tmp_sprite=Sprite.sprite("gfx/mobydeadtail.png");
					else if(nRnd==1)tmp_sprite=Sprite.sprite("gfx/mobydeadmiddle.png");
					else if(nRnd==2)tmp_sprite=Sprite.sprite("gfx/mobydeadhead.png");
					break;
		}
		// Kinds 2 and 3 have no dead image, so a harpoon through a bombed one places nothing.
		if(tmp_sprite==null)return;
		
		// planning death position of whale
		if(start.y<end.y)
		{
			float PosX=end.x+(310*this.scaleY-end.y)*(start.x-end.x)/(start.y-end.y);
			tmp_sprite.setPosition(PosX,310*this.scaleY);
			
			// case of direction in right side
			if(start.x<end.x){
				tmp_sprite.setRotation(30);
			}
			// case of direction in left side
			else if(start.x>end.x){
				tmp_sprite.setRotation(-30);
			}
			
		}
		else if(start.y>end.y)
		{
			float PosX=end.x+(160*this.scaleY-end.y)*(start.x-end.x)/(start.y-end.y);
			tmp_sprite.setPosition(PosX,160*this.scaleY);
			
			// case of direction in right side
			if(start.x<end.x){
				tmp_sprite.setRotation(150);
			}
			// case of direction in left side
			else if(start.x>end.x){
				tmp_sprite.setRotation(210);
			}
			else{
				tmp_sprite.setRotation(180);
			}

		}
		
		// add explode affect for special effect
		Explode exp=new Explode();
		exp.bfExplode=false;
		// init_explode flips y back, so the screen-space y is passed here.
		exp.init_explode(CCPoint.make(tmp_sprite.getPositionX(), this.windowH-tmp_sprite.getPositionY()));
		explode_obj.add(exp);
		
		tmp_sprite.setScaleX(scaleX);
		tmp_sprite.setScaleY(scaleY);
		addChild(tmp_sprite,2);
		dead_sprite.add(tmp_sprite);
		
	}
	
	/**
	 * Harpoons, explosions and splashes each remove themselves from the layer and then set a flag;
	 * these loops drop the finished ones from their lists.
	 */
	public void harpoon()
	{
		
		// processing harpoon inside screen
		for(int i=0;i<harpoon_obj.size();i++)
		{
			if(harpoon_obj.get(i).bfShow)harpoon_obj.get(i).moveHarpoon();
			else harpoon_obj.remove(i--);
		}
		
	}
	
	public void explode()
	{
		
		// processing explode inside screen
		for(int i=0;i<explode_obj.size();i++)
		{
			if(explode_obj.get(i).bfShow)explode_obj.get(i).next_explode();
				else explode_obj.remove(i--);
		}
		
	}
	
	public void splash()
	{
		
		// processing splash inside screen
		for(int i=0;i<splash_obj.size();i++)
		{
			if(splash_obj.get(i).bfShow)splash_obj.get(i).next_splash();
			else splash_obj.remove(i--);
		}
		
	}
	
	/**
	 * Intro in four steps: tap animation, swipe animation, a demo harpoon crossing the screen,
	 * then loading and the switch to play.
	 */
	public void preprocess() throws IOException{
		
		// neccessary condition to start game
		switch(mnPreprocessState){
		case 0:
			// tab to bomb
			mnTapNum++;
			// The tap, explosion and swipe sheets have 9 frames (3x3); the nuke sheet has only 8,
			// hence the check against 8.
			if(mnTapNum>=9){
				mnPreprocessState=1;
				mnTapNum=0;
				for(int i=0;i<tapTexture.size();i++)tapTexture.remove(i);
				tapTexture.clear();
				// remove information image
				removeChild(spTap,true);
				removeChild(spExplode,true);
				removeChild(spNuke,true);
			}
			else if(mnTapNum<9){
				spTap.setTexture(tapTexture.get(mnTapNum));
				spExplode.setTexture(explodeTexture.get(mnTapNum));
				if(mnTapNum<8)spNuke.setTexture(nukeTexture.get(mnTapNum));
				// sound using
				if(global.mfSound && global.explosion_wav!=null)if(mnTapNum==1)global.explosion_wav.start();
			}
			break;
		case 1:
			// swipe touch
			if(mnTapNum==0){
				spSwipe.setVisible(true);
				mnTapNum++;
			}
			else if(mnTapNum<9){
				spSwipe.setTexture(swipeTexture.get(mnTapNum));
				mnTapNum++;
			}
			else if(mnTapNum>=9){
				for(int i=0;i<swipeTexture.size();i++)swipeTexture.remove(i);
				swipeTexture.clear();
                
				// remove image
				removeChild(spSwipe,true);
				mnTapNum=0;
				mnPreprocessState=2;
				
				// starting swipe effect
				spHarpoon=Sprite.sprite("gfx/harpoon.png");
				spHarpoon.setScaleX(scaleX);
				spHarpoon.setScaleY(scaleY);
				spHarpoon.setPosition(-50*scaleX, 260*scaleY);
				addChild(spHarpoon,3);
  
				spHarpoonLine=Sprite.sprite("gfx/harpoonline.png");
				spHarpoonLine.setScaleX(scaleX);
				spHarpoonLine.setScaleY(scaleY);
				spHarpoonLine.setPosition(240*scaleX, 260*scaleY);
				addChild(spHarpoonLine,2);
				
				// playing swipe sound
				if(global.mfSound && global.harpoonwhoosh_wav!=null)global.harpoonwhoosh_wav.start();
			}
			break;
		case 2:
			// moving swipe image position
			spHarpoon.setPosition(spHarpoon.getPositionX()+100*scaleX,spHarpoon.getPositionY());
			spHarpoonLine.setOpacity(spHarpoonLine.getOpacity()-30);
			
			// when harpoon moves out to certain postion, delete whole graphic functions
			if(spHarpoon.getPositionX()>=530*scaleX){
				spHarpoon.setVisible(false);
				spHarpoonLine.setVisible(false);
				removeChild(spHarpoon, true);
				removeChild(spHarpoonLine, true);
				
				mnPreprocessState=3;
			}
			break;
		case 3:
			// initialize supplied game object
			init_forPlay();
			mnPreprocessState=0;
			
			// end of preprocessing
			mnGameState=1;
			break;
		}
	}

	/**
	 * Updates score labels, keeps the high score, and decides when a game ends.
	 */
	public void change_label(){
		
		// change values for each label
		// resetting and maximum score changing
		if(mnScoreNum>global.gnHighScore)global.gnHighScore=mnScoreNum;

		String str;
		str = String.format("%d",mnScoreNum);
	    laScoreNum.setString(str);
	    str = String.format("%d",global.gnHighScore);
		laHighScoreNum.setString(str);
		
		// decision of game state for some mode
		// for mode 2, make time countdown and miss number
		if(global.gnModeNum==2){
			
			// Each tick adds 0.02, so the 60 second count needs 3000 ticks whatever the real tick
			// length is.
			mrTime=mrTime+0.02f;
			int nTmp=60-(int)mrTime;
			if(nTmp<=0){
				nTmp=0;
				mnGameState=2;
			}
			str = String.format("%d",nTmp);
			laTime.setString(str);
			// In mode 2, three misses (or more, when whales leave in one tick) also end the game
			// before time runs out.
			if(mnMissNum>=3)mnGameState=2;
		}
		else{
			// for other modes, show the marker for the miss number
			switch(Math.min(mnMissNum,3)){
				case 1:spX.setTexture(xTexture);break;
				case 2:spX.setTexture(xxTexture);break;
				// Three misses, or more when whales leave in one tick, show the third marker and end
				// the game.
				case 3:spX.setTexture(xxxTexture);mnGameState=2;break;
			}
		}
		
	}

	/**
	 * Two copies of the strip side by side scroll left by grBgStep each tick.
	 */
	public void moving_background(){
		  // scroll background along with game time
		spBackground1.setPosition(spBackground1.getPositionX()-global.grBgStep*scaleX,spBackground1.getPositionY());
		spBackground2.setPosition(spBackground2.getPositionX()-global.grBgStep*scaleX,spBackground2.getPositionY());
		
		// background setting for background movement
		if(spBackground1.getPositionX()<=-(windowW/2)){
			spBackground1.setPosition(windowW/2,spBackground1.getPositionY());
			spBackground2.setPosition(windowW*3/2,spBackground2.getPositionY());			
		}
	}
	
	public void moving_wave(){
		
		// wave moving for wave image
		mnWaveNum++;
		// The wave sheet has 10 frames (5 rows by 2 columns), used in a loop.
		if(mnWaveNum>=10)mnWaveNum=0;
		
		spWave.setTexture(waveTexture.get(mnWaveNum));
		
	}
	
	/**
	 * Called by name through the pause button; it leaves for the main menu rather than pausing in
	 * place.
	 */
	public void actionPause() throws IOException{
		
        // unshedule from game process callback
		unschedule("timer_process");
		
		if(global.playbackground_wav!=null)global.playbackground_wav.pause();
		
		// go to main menu state
    	Scene scene = Scene.node();
    	scene.addChild( new MainMenu(), 0 );
    	Director.sharedDirector().replaceScene(newScene(1,scene));

	}
	
	/**
	 * One swimming animal: kind 0, 1 and 4 swim straight and can be bombed and harpooned; kinds 2
	 * and 3 bob along and cost a miss when bombed.
	 */
	public class Whale
	{
		
		Sprite whale_sprite;     // sprite of whale
		int nIndex;              // number of whale
		int nKind;               // kind of whale
		int nAdd;                // addition value of whale
		int nDownUp;             // possition of whale ( up, down)
		float rAngle;            // angle of whale
		boolean bfShow;          // flag of visible of whale
		boolean bfTwist;         // flag of twist of whale
		
		public void init_whale() throws IOException
		{
			
			nAdd=1;

			// nKind is always 0 to 4.
			nKind=(int)((Math.random()*100))%5;
			if (nKind == 5)
				nKind=4;
			
			// case of bears disabled in preference setting
			if(global.gfBears==false){
				if(nKind==2)nKind=0;
				else if(nKind==3)nKind=4;
			}
			
			switch(nKind)
			{
				case 0:
					// loading blue whale in sprite
					whale_sprite=Sprite.sprite(CropImage("gfx/bluewhale.png",0,0,100,24));
					whale_sprite.setScaleX(scaleX*2.5f);
					whale_sprite.setScaleY(scaleY*2.5f);
					break;
					
				case 1:
					whale_sprite=Sprite.sprite(CropImage("gfx/killerwhale.png",0,0,100,26));
					whale_sprite.setScaleX(scaleX*2.5f);
					whale_sprite.setScaleY(scaleY*2.5f);
					break;
					
				case 2:
					whale_sprite=Sprite.sprite(CropImage("gfx/killerwhaleanimation.png",0,0,75,45));
					whale_sprite.setScaleX(scaleX*1.0f);
					whale_sprite.setScaleY(scaleY*1.0f);
					break;
					
				case 3:
					whale_sprite=Sprite.sprite(CropImage("gfx/polar.png",0,0,75,37));
					whale_sprite.setScaleX(scaleX*1.0f);
					whale_sprite.setScaleY(scaleY*1.0f);
					break;
				
					case 4:
						whale_sprite=Sprite.sprite(CropImage("gfx/spermwhale.png",0,0,176,47));
						whale_sprite.setScaleX(scaleX*1.0f);
						whale_sprite.setScaleY(scaleY*1.0f);
					break;
			}
			
			int nRnd=(int)(Math.random()*120);
			// Whales enter from x = -100 at a random height 20..139.
			whale_sprite.setPosition(-100*scaleX,(nRnd+20)*scaleY);
			addChild(whale_sprite,1);
			nIndex=0;
			rAngle=0.0f;
			bfShow=true;
			bfTwist=false;
			nDownUp=1;
			
		}
		
		/**
		 * Moves the whale one tick; a twisted whale rises 10 units per tick to 280, falls back to
		 * 150 and then swims on unchanged.
		 */
		public void move_whale() throws IOException
		{
			
			// moving whale according to whale state
			nIndex++;
			switch(nKind)
			{
				case 0:
					if(bfTwist==false)whale_sprite.setPosition(whale_sprite.getPositionX()+global.gnWhaleSpeed*scaleX,whale_sprite.getPositionY());
					else if(bfTwist==true)
					{
						whale_sprite.setScaleX(scaleX*1.2f);
						whale_sprite.setScaleY(scaleY*1.2f);
						whale_sprite.setRotation(10);
						
						// nIndex walks the twist frames; past the end it restarts at 0 and that
						// tick draws no frame.
						if(nIndex>=bluewhaletwistTexture.size())nIndex=0;
						else
						{
							whale_sprite.setTexture(bluewhaletwistTexture.get(nIndex));
							whale_sprite.setPosition(whale_sprite.getPositionX(),whale_sprite.getPositionY()+nDownUp*10*scaleY);
							whale_sprite.setScaleX(scaleX*2.0f);
							whale_sprite.setScaleY(scaleY*2.0f);
							if(whale_sprite.getPositionY()>=280*scaleY)nDownUp=-1;
							else if(nDownUp==-1)if(whale_sprite.getPositionY()<=150*scaleY)
							{
								// Back at 150 after the twist, the plain image and scale are
								// restored and the whale can be bombed again.
								whale_sprite.setTexture(new Texture2D(CropImage("gfx/bluewhale.png",0,0,100,24)));
								whale_sprite.setScaleX(scaleX*2.5f);
								whale_sprite.setScaleY(scaleY*2.5f);
								whale_sprite.setRotation(0);
								bfTwist=false;
								nDownUp=1;
							}
						}
					}
					break;
					
				case 1:
					nIndex=0;
					if(bfTwist==false)whale_sprite.setPosition(whale_sprite.getPositionX()+global.gnWhaleSpeed*2*scaleX,whale_sprite.getPositionY());
					else if(bfTwist==true)
					{
						whale_sprite.setScaleX(scaleX*2.0f);
						whale_sprite.setScaleY(scaleY*2.0f);
						whale_sprite.setRotation(10);

						if(nIndex>=killerwhaletwistTexture.size())nIndex=0;
						else
						{
							whale_sprite.setTexture(killerwhaletwistTexture.get(nIndex));
							whale_sprite.setPosition(whale_sprite.getPositionX(),whale_sprite.getPositionY()+nDownUp*10*scaleY);
							if(whale_sprite.getPositionY()>=280*scaleY)nDownUp=-1;
							else if(nDownUp==-1)if(whale_sprite.getPositionY()<=150*scaleY)
							{
								whale_sprite.setTexture(new Texture2D(CropImage("gfx/killerwhale.png",0,0,100,26)));
								whale_sprite.setScaleX(scaleX*2.5f);
								whale_sprite.setScaleY(scaleY*2.5f);
								whale_sprite.setRotation(0);
								bfTwist=false;
								nDownUp=1;
							}
						}
					}
					break;
					
				case 2:
					nIndex=0;
					if(nIndex>=killerwhaleanimationTexture.size())nIndex=0;
					else
					{
						whale_sprite.setTexture(killerwhaleanimationTexture.get(nIndex));
						// The vertical step follows 20*sin(rAngle) and changes sign between
						// heights 30 and 150.
						whale_sprite.setPosition(whale_sprite.getPositionX()+global.gnPolarSpeed*scaleX,whale_sprite.getPositionY()+nAdd*(float)(20*Math.sin(rAngle)));
						if(whale_sprite.getPositionY()>=150*scaleY)nAdd=-1;
						else if(whale_sprite.getPositionY()<=30*scaleY)nAdd=1;
					}
					if(bfTwist==true)
					{
						bfShow=false;
						// Bombing this kind sets three misses, which ends the game on the next
						// label update.
						mnMissNum=3;
						if(global.mfSound && global.impact_wav!=null)global.impact_wav.start();
					}
					break;
					
				case 3:
					
					nIndex=0;
					if(nIndex>=polarTexture.size())nIndex=0;
					else
					{
						whale_sprite.setTexture(polarTexture.get(nIndex));
						whale_sprite.setPosition(whale_sprite.getPositionX()+global.gnPolarSpeed*scaleX,whale_sprite.getPositionY()+nAdd*(float)(20*Math.sin(rAngle)));

						if(whale_sprite.getPositionY()>=150*scaleY)nAdd=-1;
						else if(whale_sprite.getPositionY()<=30*scaleY)nAdd=1;
					}
					if(bfTwist==true)
					{
						bfShow=false;
						// Mode 4 does not count this miss.
						if(global.gnModeNum!=4)mnMissNum++;
						if(global.mfSound && global.impact_wav!=null)global.impact_wav.start();
					}
					break;
				
					case 4:
					 
						nIndex=0;
						if(bfTwist==false)whale_sprite.setPosition(whale_sprite.getPositionX()+global.gnWhaleSpeed*1.5f*scaleX,whale_sprite.getPositionY());
						else if(bfTwist==true)
						{
							whale_sprite.setScaleX(scaleX*1.2f);
							whale_sprite.setScaleY(scaleY*1.2f);
							whale_sprite.setRotation(10);
							
							if(nIndex>=spermwhaletwistTexture.size())nIndex=0;
							else
							{
								whale_sprite.setTexture(spermwhaletwistTexture.get(nIndex));
								whale_sprite.setPosition(whale_sprite.getPositionX(),whale_sprite.getPositionY()+nDownUp*10*scaleY);
								whale_sprite.setScaleX(scaleX*2.0f);
								whale_sprite.setScaleY(scaleY*2.0f);
								if(whale_sprite.getPositionY()>=280*scaleY)nDownUp=-1;
								else if(nDownUp==-1)if(whale_sprite.getPositionY()<=150*scaleY)
								{
									whale_sprite.setTexture(new Texture2D(CropImage("gfx/spermwhale.png",0,0,176,47)));
									whale_sprite.setScaleX(scaleX*1.0f);
									whale_sprite.setScaleY(scaleY*1.0f);
									whale_sprite.setRotation(0);
									
									nDownUp=1;
									bfTwist=false;
								}
							}
						}
						break;
				}
			  
			// whale has left the screen
			if(whale_sprite.getPositionX()>=580*scaleX)
			{
				if((nKind==0 || nKind==1 || nKind==4) && global.gfMinisubs==false && global.gnModeNum!=4)mnMissNum=mnMissNum+1;
				bfShow=false;
			}

			// rAngle keeps growing by 0.01 per tick and drives the bobbing of kinds 2 and 3.
			rAngle=rAngle+0.01f;
			if(bfShow==false)remove_whale();
			
		}
		
		public void remove_whale()
		{
			
			removeChild(whale_sprite,true);
			
		}
		
	}

	/**
	 * A thrown harpoon flying along the line from the touch start through the touch end.
	 */
	public class Harpoon
	{
		
		Sprite harpoon_sprite;    // sprite of harpoon
		Sprite harpoonline_sprite;// sprite of harpoon line
		CCPoint startPnt;         // start position of harpoon
		CCPoint endPnt;           // end position of harpoon
		CCPoint Pnt;              // current position of harpoon
		int nStep;                // step of harpoon
		boolean bfShow;           // flag of visible of harpoon
		float rAngle;             // angle of harpoon
		
		/**
		 * Requires harpoonTexture, which init_forPlay() loads; the sprites stay hidden until the
		 * first move.
		 */
		public void init_harpoon()
		{
			
			// initialize to harpoon
			rAngle=0;
			startPnt=CCPoint.make(0, 0);
			endPnt=CCPoint.make(0, 0);
			Pnt=CCPoint.make(0,0);
			bfShow=true;
			nStep=0;
			
			// input the scaling infomation in harpoon set up
			harpoon_sprite=Sprite.sprite(harpoonTexture);
			harpoon_sprite.setScaleX(scaleX);
			harpoon_sprite.setScaleY(scaleY);
			harpoon_sprite.setPosition(Pnt.x*scaleX,Pnt.y*scaleY);
			harpoon_sprite.setVisible(false);
			addChild(harpoon_sprite,2);
			
			// input the scaling infomation of line to attach harpoon
			harpoonline_sprite=Sprite.sprite("gfx/harpoonline.png");
			harpoonline_sprite.setScaleX(scaleX);
			harpoonline_sprite.setScaleY(scaleY);
			harpoonline_sprite.setPosition(Pnt.x*scaleX,Pnt.y*scaleY);
			harpoonline_sprite.setVisible(false);
			addChild(harpoonline_sprite,2);
			
		}
	
		/**
		 * nStep is the step per tick along x, or along y for a vertical throw, and rAngle is the
		 * sprite rotation in degrees.
		 */
		public void setParam(CCPoint start,CCPoint end)
		{
			
			startPnt.x=start.x;
			startPnt.y=start.y;
			endPnt.x=end.x;
			endPnt.y=end.y;
			
			// direction and angle of movement
			if(startPnt.x>endPnt.x)
			{
				nStep=mnGameSpeed*-40;
				if(startPnt.y==endPnt.y)rAngle=180;
				else if(startPnt.y>endPnt.y)rAngle=180-(float)((Math.atan((startPnt.y-endPnt.y)/(startPnt.x-endPnt.x))/Math.PI)*180);
				else if(startPnt.y<endPnt.y)rAngle=180-(float)((Math.atan((startPnt.y-endPnt.y)/(startPnt.x-endPnt.x))/Math.PI)*180);
			}
			else if(startPnt.x<endPnt.x)
			{
				nStep=mnGameSpeed*40;
				if(startPnt.y==endPnt.y)rAngle=0;
				else if(startPnt.y>endPnt.y)rAngle=-(float)((Math.atan((startPnt.y-endPnt.y)/(startPnt.x-endPnt.x))/Math.PI)*180);
				else if(startPnt.y<endPnt.y)rAngle=-(float)((Math.atan((startPnt.y-endPnt.y)/(startPnt.x-endPnt.x))/Math.PI)*180);
			}
			else if(startPnt.y>endPnt.y)
			{
				nStep=mnGameSpeed*-40;
				rAngle=90;
			}
			else
			{
				nStep=mnGameSpeed*40;
				rAngle=-90;
			}
			Pnt.x=startPnt.x;
			Pnt.y=startPnt.y;
			
		}
		
		public void moveHarpoon()
		{
			
			// moving position of harpoon
			if(startPnt.x!=endPnt.x)
			{
				
				Pnt.x=Pnt.x+nStep;
				// y follows the straight line through start and end at the new x.
				Pnt.y=startPnt.y+(endPnt.y-startPnt.y)*(Pnt.x-startPnt.x)/(endPnt.x-startPnt.x);
				
				if(startPnt.x>endPnt.x)
				{
					// A harpoon leaves once it is past the screen edge and its line has faded to
					// 0.
					if(Pnt.x<=0)
					{
						if(harpoonline_sprite.getOpacity()<=0)
						{
							nStep=0;
							bfShow=false;
						}
					}
				}
				else if(startPnt.x<endPnt.x)
				{
					if(Pnt.x>=480*scaleX)
					{
						if(harpoonline_sprite.getOpacity()<=0)
						{
							nStep=0;
							bfShow=false;
						}
					}
				}
			}
			else
			{
				Pnt.x=startPnt.x;
				Pnt.y=Pnt.y+nStep;
				
				if(startPnt.y>endPnt.y)
				{
					if(Pnt.y<=0)
					{
						if(harpoonline_sprite.getOpacity()<=0)
						{
							nStep=0;
							bfShow=false;
						}
					}
				}
				else if(startPnt.y<endPnt.y)
				{
					if(Pnt.y>=320*scaleY)
					{
						if(harpoonline_sprite.getOpacity()<=0)
						{
							nStep=0;
							bfShow=false;
						}
					}
				}
			}
			
			if(bfShow==false)free_harpoon();
			else
			{
				harpoon_sprite.setPosition(Pnt.x,Pnt.y);
				harpoon_sprite.setRotation(rAngle);
				harpoon_sprite.setVisible(true);
				
				harpoonline_sprite.setPosition(Pnt.x,Pnt.y);
				harpoonline_sprite.setRotation(rAngle);
				
				// The line fades by 50 each tick.
				harpoonline_sprite.setOpacity(harpoonline_sprite.getOpacity()-50);
				harpoonline_sprite.setVisible(true);
			}
		}
		
		public void free_harpoon()
		{
			
			// remove harpoon sprites
			removeChild(harpoon_sprite,true);
			removeChild(harpoonline_sprite,true);
			
		}
		
	}

	/**
	 * Water splash shown where a bomb tap lands: 24 lower frames and 16 upper frames.
	 */
	public class Splash
	{

		Sprite splash_up_sprite;   // sprite of splash up part
		Sprite splash_down_sprite; // sprite of splash down part
		int nNumber;               // number of splash
		boolean bfShow;            // flag of visible of splash
		
		public void init_splash(CCPoint pnt)
		{
			
			// splash_up sprite make initialize, after touching, the sprite is visible
			splash_up_sprite=Sprite.sprite(splashupTexture.get(0));
			splash_up_sprite.setPosition(pnt.x, 200*scaleY);
			splash_up_sprite.setScaleX(scaleX);
			splash_up_sprite.setScaleY(scaleY);
			splash_up_sprite.setOpacity(150);
			addChild(splash_up_sprite,2);
			
			// splash_down sprite make initialize, after touching, the sprite is visible
			splash_down_sprite=Sprite.sprite(splashdownTexture.get(0));
			splash_down_sprite.setPosition(pnt.x, 150*scaleY);
			splash_down_sprite.setScaleX(scaleX);
			splash_down_sprite.setScaleY(scaleY);
			splash_down_sprite.setOpacity(150);
			addChild(splash_down_sprite,2);
			
			nNumber=0;
			bfShow=true;
			
		}
		
		public void next_splash()
		{
			
			// splash changing
			nNumber++;
			// The splash ends when the lower frames run out; the upper part is removed earlier,
			// once its 16 frames are done.
			if(nNumber==splashdownTexture.size())remove_splash();
			else
			{
				splash_down_sprite.setTexture(splashdownTexture.get(nNumber));
				if(nNumber<splashupTexture.size())splash_up_sprite.setTexture(splashupTexture.get(nNumber));
				else if(nNumber==splashupTexture.size())removeChild(splash_up_sprite,true);
			}
			
		}
		
		public void remove_splash()
		{
			
			removeChild(splash_down_sprite,true);
			bfShow=false;
			
		}
		
	}

	/**
	 * Explosion animation; with bfExplode it also shows a nuke cloud, and with gfUber two smaller
	 * clouds 40 units to either side.
	 */
	public class Explode
	{
		
		Sprite explode_sprite; // sprite of explode
		Sprite nuke_sprite;    // sprite of nuke
		Sprite nuke_left_sprite;// sprite of left nuke
		Sprite nuke_right_sprite;// sprite of right nuke
		int nNumber;           // number of explode 
		boolean bfShow;        // flag of visible of explode
		boolean bfExplode;     // flag of nuke cloud
		
		public void init_explode(CCPoint pnt)
		{
			
			// explode_sprite in middle is visible after touching
			explode_sprite=Sprite.sprite(explodeTexture.get(0));
			// pnt has screen-space y, so it is flipped here.
			explode_sprite.setPosition(pnt.x, windowH-pnt.y);
			explode_sprite.setScaleX(scaleX);
			explode_sprite.setScaleY(scaleY);
			explode_sprite.setOpacity(100);
			addChild(explode_sprite,1);

			// nuke sprite middle is visible after touching
			if(bfExplode==true)
			{
				nuke_sprite=Sprite.sprite(nukeTexture.get(0));
				nuke_sprite.setPosition(pnt.x, 190*scaleY);
				nuke_sprite.setScaleX(scaleX);
				nuke_sprite.setScaleY(scaleY);
				addChild(nuke_sprite,1);
				if(global.gfUber==true)
				{
					// nuke sprite left is visible after touching
					nuke_left_sprite=Sprite.sprite(nukeTexture.get(0));
					nuke_left_sprite.setPosition(pnt.x-40*scaleX, 190*scaleY);
					nuke_left_sprite.setScaleX(scaleX*0.7f);
					nuke_left_sprite.setScaleY(scaleY*0.7f);
					addChild(nuke_left_sprite,1);
					// nuke_sprite right is visible after touching
					nuke_right_sprite=Sprite.sprite(nukeTexture.get(0));
					nuke_right_sprite.setPosition(pnt.x+40*scaleX, 190*scaleY);
					nuke_right_sprite.setScaleX(scaleX*0.7f);
					nuke_right_sprite.setScaleY(scaleY*0.7f);
					addChild(nuke_right_sprite,1);
				}
			}
			nNumber=0;
			bfShow=true;
			
		}
		
		public void next_explode()
		{
			
			// texture change of explode
			nNumber++;
			// 9 explosion frames; the nuke clouds use only their first 8.
			if(nNumber==explodeTexture.size())remove_explode();
			else
			{
				explode_sprite.setTexture(explodeTexture.get(nNumber));
			}
			if(bfExplode==true)if(nNumber<nukeTexture.size())
			{
				nuke_sprite.setTexture(nukeTexture.get(nNumber));
				if(global.gfUber==true)
				{
					nuke_left_sprite.setTexture(nukeTexture.get(nNumber));
					nuke_right_sprite.setTexture(nukeTexture.get(nNumber));
				}
			}
			
		}
		
		public void remove_explode()
		{
			
			removeChild(explode_sprite,true);
			if(bfExplode==true)
			{
				removeChild(nuke_sprite,true);
				if(global.gfUber==true)
				{
					removeChild(nuke_left_sprite,true);
					removeChild(nuke_right_sprite,true);
				}
			}
			bfShow=false;
			
		}
		
	}

	/**
	 * Cuts a width x height region at left, top from an asset image, in source pixels.
	 */
	private Bitmap CropImage(String str,int left,int top,int width,int height ) throws IOException{
		
		// decode the image from the assets directory
		InputStream istr=Director.sharedDirector().getActivity().getAssets().open(str);
		Bitmap bmp = BitmapFactory.decodeStream(istr);
		istr.close();

		// return the cropped region
		return Bitmap.createBitmap(bmp, left,top,width,height);

	}
	
	public void play_background_music(){
		
		// play background song for the game music
		if(global.mfSound && global.mfSong && global.playbackground_wav!=null && !global.playbackground_wav.isPlaying()){
			global.playbackground_wav.start();
		}
		
	}

	public void init_forPlay() throws IOException
	{
		
		// load textures and sounds needed during play
		for(int n=0;n<4;n++)for(int m=0;m<4;m++)bluewhaletwistTexture.add(new Texture2D(CropImage("gfx/bluewhaletwist.png",m*100,n*40,100,40)));
		killerwhaleanimationTexture.add(new Texture2D(CropImage("gfx/killerwhaleanimation.png",0,0,75,45)));
		killerwhaletwistTexture.add(new Texture2D(CropImage("gfx/killerwhaletwist.png",0,0,75,40)));
		polarTexture.add(new Texture2D(CropImage("gfx/polar.png",0,0,75,37)));
		spermwhaletwistTexture.add(new Texture2D(CropImage("gfx/spermwhaletwist.png",0,0,75,27)));
		
		for(int n=0;n<4;n++)for(int m=0;m<6;m++)splashdownTexture.add(new Texture2D(CropImage("gfx/splashdown.png",m*50,n*49,50,49)));
		// Upper splash frames start 7 pixels in from the left of each 49-pixel cell.
		for(int n=0;n<2;n++)for(int m=0;m<8;m++)splashupTexture.add(new Texture2D(CropImage("gfx/splashup.png",m*49+7,n*90,49,90)));
		
		if(global.gnModeNum==3){
			spLightning=Sprite.sprite("gfx/lightning.png");
			spLightning.setScaleX(scaleX);
			spLightning.setScaleY(scaleY);
			spLightning.setPosition(windowW/2,windowH/2);
			addChild(spLightning,1);
		}

		// Sound players are created once and then reused by later layers.
		if(global.playbackground_wav==null){
			global.playbackground_wav = MediaPlayer.create(Director.sharedDirector().getActivity().getApplicationContext(), R.raw.piratethemesong);
		}
		if(global.impact_wav==null){
			global.impact_wav = MediaPlayer.create(Director.sharedDirector().getActivity().getApplicationContext(), R.raw.impact);
		}
		if(global.grenadeexplosion_wav==null){
			global.grenadeexplosion_wav = MediaPlayer.create(Director.sharedDirector().getActivity().getApplicationContext(), R.raw.grenadeexplosion);
		}
		
		harpoonTexture=TextureManager.sharedTextureManager().addImage(CropImage("gfx/harpoon.png",5,2,90,8));

	}
	
	/**
	 * Builds the scene and the intro animations; called from the constructor before the timer is
	 * scheduled.
	 */
	public void init_load() throws IOException
	{
		
		// loading necessary object for this layer

		for(int i=0;i<tapTexture.size();i++)tapTexture.remove(i);
		tapTexture.clear();
		for(int i=0;i<swipeTexture.size();i++)swipeTexture.remove(i);
		swipeTexture.clear();
		
		for(int i=0;i<waveTexture.size();i++)waveTexture.remove(i);
		waveTexture.clear();
		for(int i=0;i<explodeTexture.size();i++)explodeTexture.remove(i);
		explodeTexture.clear();
		for(int i=0;i<nukeTexture.size();i++)nukeTexture.remove(i);
		nukeTexture.clear();
		
		for(int i=0;i<explode_obj.size();i++)explode_obj.remove(i);
		explode_obj.clear();
		for(int i=0;i<splash_obj.size();i++)splash_obj.remove(i);
		splash_obj.clear();
		
		Sprite tmp;
		
		// load background image in sprite
		if(global.gnModeNum==2){
			tmp=Sprite.sprite("gfx/redbackbackground.png");
		}
		else if(global.gnModeNum==3){
			tmp=Sprite.sprite("gfx/nightbackbackground.png");
		}
		else{
			tmp=Sprite.sprite("gfx/daybackbackground.png");
		}
		tmp.setScaleX(scaleX);
		tmp.setScaleY(scaleY);
		// The sky image is aligned to the top edge of the window.
		tmp.setPosition(windowW/2,windowH-(tmp.getHeight()/2*scaleY));
		this.addChild(tmp);
		
		// start of individual title setting for this layer
		tmp=Sprite.sprite(CropImage("gfx/background.png",0,147,480,173));
		tmp.setScaleX(scaleX);
		tmp.setScaleY(scaleY);
		tmp.setPosition(windowW/2,86.5f*scaleY); 
		this.addChild(tmp);

		// start of background image setting
		spBackground1=Sprite.sprite(CropImage("gfx/background.png",0,0,480,147));
		spBackground1.setScaleX(scaleX);
		spBackground1.setScaleY(scaleY);
		spBackground1.setPosition(windowW/2, 246.5f*scaleY);
		addChild(spBackground1); 

		spBackground2=Sprite.sprite(CropImage("gfx/background.png",0,0,480,147));
		spBackground2.setScaleX(scaleX);
		spBackground2.setScaleY(scaleY);
		// The second strip starts one window width to the right of the first.
		spBackground2.setPosition(windowW/2+windowW, 246.5f*scaleY); 
		addChild(spBackground2);

		tmp=Sprite.sprite("gfx/iceberg.png");
		tmp.setScaleX(scaleX);
		tmp.setScaleY(scaleY);
		tmp.setPosition(windowW/2, windowH/2-(30*scaleY));
		this.addChild(tmp,1);

		for(int n=0;n<5;n++)for(int m=0;m<2;m++)waveTexture.add(new Texture2D(CropImage("gfx/wave.png",m*240,n*26,240,26)));
		mnWaveNum=0;
		spWave=Sprite.sprite(waveTexture.get(0));
		spWave.setScaleX(scaleX*2);
		spWave.setScaleY(scaleY);
		spWave.setPosition(windowW/2,160*scaleY);
		addChild(spWave,2);

		tmp=Sprite.sprite("gfx/watergradient.png");
		tmp.setScaleX(scaleX);
		tmp.setScaleY(scaleY);
		tmp.setPosition(windowW/2, 80.5f*scaleY);
		addChild(tmp,1);

		tmp=Sprite.sprite("gfx/scoreicon.png");
		tmp.setScaleX(scaleX);
		tmp.setScaleY(scaleY);
		tmp.setPosition(32*scaleX, 288*scaleY);
		addChild(tmp,3);
		

		String strScore = String.format("%d",0);
		laScoreNum =Label.label(strScore,"Marker Felt",20*scaleX);
		laScoreNum.setPosition(75*scaleX, 300*scaleY);
		addChild(laScoreNum,3);
		
		strScore = String.format("%d",global.gnHighScore);
		laHighScoreNum =Label.label(strScore,"Marker Felt",20*scaleX);
		laHighScoreNum.setPosition(75*scaleX, 270*scaleY);
		addChild(laHighScoreNum,3);
		
		// label setting for time
		if(global.gnModeNum==2){

			// In mode 2 the label starts at 60 because mrTime is still 0.
			int nTmp=60-(int)mrTime;
			strScore = String.format("%d",nTmp);
			laTime =Label.label(strScore,"Marker Felt",20*scaleX);
			laTime.setPosition(400*scaleX, 288*scaleY);
			addChild(laTime,3);
		}
		else{
			spX=Sprite.sprite("gfx/0x.png");
			spX.setScaleX(scaleX*0.6f);
			spX.setScaleY(scaleY*0.6f);
			spX.setPosition(430*scaleX, 288*scaleY);
			addChild(spX,3);

			xTexture=TextureManager.sharedTextureManager().addImage("gfx/1x.png");
			xxTexture=TextureManager.sharedTextureManager().addImage("gfx/2x.png");
			xxxTexture=TextureManager.sharedTextureManager().addImage("gfx/3x.png");
		}
		
		// start of pause button setting
		MenuItem item_pause = MenuItemImage.item("gfx/pause.png", "gfx/pause.png", this, "actionPause" );
		item_pause.setScaleX(scaleX);
		item_pause.setScaleY(scaleY);
		item_pause.setPosition(360*scaleX, 288*scaleY); 
		Menu menu_pause = Menu.menu(item_pause);
		menu_pause.setPosition(0,0);
		addChild( menu_pause,3);
		// start of tap setting

		for(int n=0;n<3;n++)for(int m=0;m<3;m++)tapTexture.add(new Texture2D(CropImage("gfx/tap.png",m*100,n*100,100,100)));
		mnTapNum=0;
		spTap=Sprite.sprite(tapTexture.get(0));
		spTap.setScaleX(scaleX);
		spTap.setScaleY(scaleY);
		spTap.setPosition(windowW/2,60*scaleY);
		addChild(spTap,3);

		for(int n=0;n<3;n++)for(int m=0;m<3;m++)explodeTexture.add(new Texture2D(CropImage("gfx/missileexplode.png",m*150,n*150,150,150)));
		mnTapNum=0;
		spExplode=Sprite.sprite(explodeTexture.get(0));
		spExplode.setScaleX(scaleX*0.7f);
		spExplode.setScaleY(scaleY*0.7f);
		spExplode.setPosition(windowW/2,60*scaleY);
		addChild(spExplode,1);

		for(int n=0;n<2;n++)for(int m=0;m<4;m++)nukeTexture.add(new Texture2D(CropImage("gfx/nuke.png",m*100,n*110,100,110)));
		spNuke=Sprite.sprite(nukeTexture.get(0));
		spNuke.setScaleX(scaleX);
		spNuke.setScaleY(scaleY);
		spNuke.setPosition(windowW/2,180*scaleY);
		addChild(spNuke,2);

		for(int n=0;n<3;n++)for(int m=0;m<3;m++)swipeTexture.add(new Texture2D(CropImage("gfx/swipe.png",m*100,n*50,100,50)));
		spSwipe=Sprite.sprite(swipeTexture.get(0));
		spSwipe.setScaleX(scaleX);
		spSwipe.setScaleY(scaleY);
		spSwipe.setPosition(windowW/2,260*scaleY);
		addChild(spSwipe,2);
		spSwipe.setVisible(false);
		
	}
	
	/**
	 * Builds the transition from global.transitions[1] through its (float, scene class)
	 * constructor; returns null if any step throws.
	 */
	static TransitionScene newScene( float d, Scene s )
	{
		TransitionScene scene = null;
		try {
			
			Class<?> c = global.transitions[1];
			Class[] partypes = new Class[] { float.class, s.getClass() };
			Constructor<?> ctor = c.getConstructor( partypes );

			Object[] arglist = new Object[] { d, s };
			scene = (TransitionScene) ctor.newInstance( arglist );
			
		} catch (Exception e) {
		}
		
		return scene;
	}
	
	/**
	 * Resets counters and lists so a later game starts from state 0 with empty state.
	 */
	public void free_layer(){
		
		// free called variables
		mfGameOverTouchFlag = false;
		mnWaveNum=0;
		mnScoreNum=0;
		mnGameState=0;
		mnMissNum=0;
		mnWhaleStart=0;
		mnPreprocessState=0;
		mnTapNum=0;
		mnExplodeNum=0;
		mnGameSpeed=0;
		
		for(int i=0;i<waveTexture.size();i++)waveTexture.remove(i);
		waveTexture.clear();
		for(int i=0;i<explodeTexture.size();i++)explodeTexture.remove(i);
		explodeTexture.clear();
		for(int i=0;i<nukeTexture.size();i++)nukeTexture.remove(i);
		nukeTexture.clear();
		
		for(int i=0;i<explode_obj.size();i++)explode_obj.remove(i);
		explode_obj.clear();
		for(int i=0;i<splash_obj.size();i++)splash_obj.remove(i);
		splash_obj.clear();
		for(int i=0;i<whale_obj.size();i++)whale_obj.remove(i);
		whale_obj.clear();
		for(int i=0;i<harpoon_obj.size();i++)harpoon_obj.remove(i);
		harpoon_obj.clear();
		for(int i=0;i<dead_sprite.size();i++)dead_sprite.remove(i);
		dead_sprite.clear();
		
		for(int i=0;i<bluewhaletwistTexture.size();i++)bluewhaletwistTexture.remove(i);
		bluewhaletwistTexture.clear();
		for(int i=0;i<killerwhaletwistTexture.size();i++)killerwhaletwistTexture.remove(i);
		killerwhaletwistTexture.clear();
		for(int i=0;i<killerwhaleanimationTexture.size();i++)killerwhaleanimationTexture.remove(i);
		killerwhaleanimationTexture.clear();
		for(int i=0;i<polarTexture.size();i++)polarTexture.remove(i);
		polarTexture.clear();
		for(int i=0;i<spermwhaletwistTexture.size();i++)spermwhaletwistTexture.remove(i);
		spermwhaletwistTexture.clear();
		for(int i=0;i<splashdownTexture.size();i++)splashdownTexture.remove(i);
		splashdownTexture.clear();
		for(int i=0;i<splashupTexture.size();i++)splashupTexture.remove(i);
		splashupTexture.clear();

		removeChild(spLightning,true);
		
		removeChild(spBackground1,true);
		removeChild(spBackground2,true);
		removeChild(spWave,true);
		
		removeChild(spX,true);
		removeChild(laScoreNum,true);
		removeChild(laHighScoreNum,true);
		removeChild(laTime,true);
		removeChild(spExplode,true);
		removeChild(spNuke,true);
		removeChild(spHarpoon,true);
		removeChild(spHarpoonLine,true);
		
	}

	/**
	 * free_layer() runs before the touch delegate is removed and before the base class exits.
	 */
	@Override
	public void onExit() {
		
		// call garbage collector
		System.gc();

		// remove used variables and leave
		this.free_layer();
		
		if( isTouchEnabled_ )
			TouchDispatcher.sharedDispatcher().removeDelegate(this);
		if( isAccelerometerEnabled_ )
			unregisterWithAccelerometer();
		
		super.onExit();
	}

}
