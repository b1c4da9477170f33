/*
 * Shows a settings panel over the current scene with two on/off toggles, one for sound effects and
 * one for the volume set through setSoundVolume, plus a back button. onEnter builds the dimming
 * mask, the panel and the menu, and reads each toggle's starting state from shared preferences,
 * treating a missing value as on. The menuEffect and menuBGM callbacks are named as selector
 * strings in onEnter. They write the new state back under the same keys and set the engine volume
 * to 1 or 0. menuBack detaches the layer, which runs onExit to drop its children and unused
 * textures.
 */
package com.valritra.FreeCasinoSlotGames;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class OptionsLayer extends CCLayer {
	
	@Override
	public void onEnter()
	{
		super.onEnter();
		
		// The mask is added first so it is drawn beneath the panel, and it is scaled to cover the
		// whole screen.
		CCSprite sprite = CCSprite.sprite("mask.png");
		addChild(sprite);
		sprite.setScaleX(Global.scaleX);
		sprite.setScaleY(Global.scaleY);
		sprite.setPosition(Global.SCREEN_WIDTH/2, Global.SCREEN_HEIGHT/2);
		
		CCSprite sprbg = CCSprite.sprite("option_bg.png");
		addChild(sprbg);
		sprbg.setPosition(Global.SCREEN_WIDTH/2, Global.SCREEN_HEIGHT/2);
		sprbg.setScaleX(Global.scaleX);
		sprbg.setScaleY(Global.scaleY);
		
		// Index 0 is the off image and index 1 is the on image. The selector string must match the
		// public callback's name exactly, since the callback is looked up by that name.
		CCMenuItemToggle item1 = CCMenuItemToggle.item(this, "menuEffect", CCMenuItemImage.item("btnOff.png", "btnOff.png"), CCMenuItemImage.item("btnOn.png", "btnOn.png"));
		// A missing preference counts as true, so on a fresh install both toggles start at index
		// 1.
		if (Global.getSharedPrefers(Global.EFFECT_KEY, true))
			item1.setSelectedIndex(1);
		else
			item1.setSelectedIndex(0);
		item1.setScaleX(Global.scaleX);
		item1.setScaleY(Global.scaleY);
		item1.setPosition(Global.iDevPixelX(312), Global.iDevPixelY(215));
		
		CCMenuItemToggle item2 = CCMenuItemToggle.item(this, "menuBGM", CCMenuItemImage.item("btnOff.png", "btnOff.png"), CCMenuItemImage.item("btnOn.png", "btnOn.png"));
		if (Global.getSharedPrefers(Global.BGM_KEY, true))
			item2.setSelectedIndex(1);
		else
			item2.setSelectedIndex(0);
		item2.setScaleX(Global.scaleX);
		item2.setScaleY(Global.scaleY);
		item2.setPosition(Global.iDevPixelX(312), Global.iDevPixelY(158));
		
		CCMenuItemImage btnBack = CCMenuItemImage.item("btnBack.png", "btnBack.png", this, "menuBack");
		btnBack.setScaleX(Global.scaleX);
		btnBack.setScaleY(Global.scaleY);
		btnBack.setPosition(Global.SCREEN_WIDTH/2 + Global.iDevPixelX(40), Global.iDevPixelY(110));
		
		// Setting the menu position to zero makes the item positions above act as layer
		// coordinates rather than offsets from the menu's own position.
		CCMenu menu = CCMenu.menu(item1, item2, btnBack);
		menu.setPosition(CGPoint.zero());
		addChild(menu);
	}
	
	public void menuBGM(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// When the callback runs, the toggle has already switched, so selectedIndex holds the new
		// state. Index 1 saves true and sets the volume to 1f, and index 0 saves false and sets it
		// to 0f.
		if (((CCMenuItemToggle)sender).selectedIndex() == 1)
		{
			Global.saveSharedPrefers(Global.BGM_KEY, true);
			SoundEngine.sharedEngine().setSoundVolume(1f);
		}
		else
		{
			Global.saveSharedPrefers(Global.BGM_KEY, false);
			SoundEngine.sharedEngine().setSoundVolume(0f);
		}
	}
	
	public void menuEffect(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		if (((CCMenuItemToggle)sender).selectedIndex() == 1)
		{
			Global.saveSharedPrefers(Global.EFFECT_KEY, true);
			SoundEngine.sharedEngine().setEffectsVolume(1f);
		}
		else
		{
			Global.saveSharedPrefers(Global.EFFECT_KEY, false);
			SoundEngine.sharedEngine().setEffectsVolume(0f);
		}
	}
	
	public void menuBack(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// Detaching the layer from its parent runs onExit below.
		this.removeFromParentAndCleanup(true);
	}
	
	@Override
	public void onExit()
	{
		super.onExit();
		
		// Children are released before removeUnusedTextures is called, so the textures of the
		// panel and buttons count as unused and can be freed.
		this.removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
	}
}
