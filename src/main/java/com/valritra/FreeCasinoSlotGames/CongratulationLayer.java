/*
 * Shows a cocos2d layer with a scaled background and two buttons. "Back to game" moves to the next
 * theme, clamped at the last one, and starts a new GameLayer scene. "Back to lobby" opens the
 * title scene. Both switch scenes with a 0.5 second fade. On exit the layer clears the game-end
 * flag and releases its textures.
 */
package com.valritra.FreeCasinoSlotGames;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class CongratulationLayer extends CCLayer
{
	@Override
	public void onEnter()
	{
		super.onEnter();
		
		// add background
		CCSprite spr = CCSprite.sprite("congratulation_bg.png");
		addChild(spr);
		// Global scale factors stretch the art to the device screen; the buttons below get the
		// same factors so they stay in proportion.
		spr.setScaleX(Global.scaleX);
		spr.setScaleY(Global.scaleY);
		spr.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.SCREEN_HEIGHT / 2.0f);
		
		// add back to game button
		CCMenuItemImage btnBackToGame = CCMenuItemImage.item("btnBackToGame.png", "btnBackToGame.png", this, "onBackToGame");
		btnBackToGame.setScaleX(Global.scaleX);
		btnBackToGame.setScaleY(Global.scaleY);
		// iDevPixelX/Y map layout coordinates to device pixels, keeping the button positions
		// aligned with the scaled background.
		btnBackToGame.setPosition(Global.iDevPixelX(150.0f), Global.iDevPixelY(41.0f));

		// add back to lobby button
		CCMenuItemImage btnBackToLobby = CCMenuItemImage.item("btnBackToLobby.png", "btnBackToLobby.png", this, "onBackToLobby");
		btnBackToLobby.setScaleX(Global.scaleX);
		btnBackToLobby.setScaleY(Global.scaleY);
		btnBackToLobby.setPosition(Global.iDevPixelX(330.0f), Global.iDevPixelY(41.0f));
		
		CCMenu menu = CCMenu.menu(btnBackToGame, btnBackToLobby);
		addChild(menu);
		// Setting the menu at the origin makes each item's position act as a plain layer
		// coordinate.
		menu.setPosition(CGPoint.zero());
	}
	
	public void onBackToGame(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		// Increment, then clamp: if THEME_COUNT were 5 and theme 4 were selected, the value
		// becomes 5 and is pulled back to 4, so the last theme replays.
		Global.g_nSelectedTheme++;
		if(Global.g_nSelectedTheme >= Global.THEME_COUNT)
			Global.g_nSelectedTheme = Global.THEME_COUNT - 1;
		
		CCScene scene = CCScene.node();
		scene.addChild(new GameLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
	}
	
	public void onBackToLobby(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		CCScene scene = CCScene.node();
		scene.addChild(new TitleLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
	}

	@Override
	public void onExit()
	{
		// Runs when either button replaces the scene, so the game-end flag is cleared on both
		// paths.
		Global.g_bGameEnd = false;
		removeAllChildren(true);
		// Children are removed first so their textures count as unused and can be purged from the
		// cache.
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		
		super.onExit();
	}
}
