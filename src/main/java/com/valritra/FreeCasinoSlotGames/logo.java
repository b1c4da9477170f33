/*
 * Splash layer that shows a scaled logo for three seconds and then fades to a scene holding a
 * TitleLayer. Its constructor fills Global's screen size and scale factors from the director's
 * window size. Later layers position and scale everything with these values, so the splash must be
 * built before them.
 */
package com.valritra.FreeCasinoSlotGames;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;

public class logo extends CCLayer {
	public static CCScene scene(){
		CCScene pScene = CCScene.node();
		
		logo layer = new logo();
		pScene.addChild(layer);
		return pScene;
	}
	public logo()
	{
		Global.SCREEN_WIDTH = CCDirector.sharedDirector().winSize().width;
		Global.SCREEN_HEIGHT = CCDirector.sharedDirector().winSize().height;
		// Each scale is the window size divided by the base size; for example a 960 wide window
		// over a 480 base gives scaleX 2.
		Global.scaleY = Global.SCREEN_HEIGHT / Global.BASE_HEIGHT;
		Global.scaleX = Global.SCREEN_WIDTH / Global.BASE_WIDTH;
		Global.convertX = Global.scaleX * Global.IPHONE_X;
		Global.convertY = Global.scaleY * Global.IPHONE_Y;
	}
	
	public void onEnter()
	{
		super.onEnter();
		CCSprite sprite = CCSprite.sprite("logo.png");
		sprite.setPosition(Global.SCREEN_WIDTH/2, Global.SCREEN_HEIGHT/2);
		addChild(sprite);
		sprite.setScaleX(Global.scaleX);
		sprite.setScaleY(Global.scaleY);
		
		schedule("logoTimer", 3.0f);
	}
	public void logoTimer(float delta)
	{
		// Unscheduling at once makes the timer fire a single time, so the scene is replaced only
		// once.
		unschedule("logoTimer");
		
		CCScene pScene = CCScene.node();
		pScene.addChild(new TitleLayer(), -1);
		
        CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, pScene));
	}
	public void onExit()
	{
		// Removes the logo sprite and then frees its texture, which is no longer referenced.
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}

}
