/*
 * Shows an in-game store overlay: a full-screen mask sprite behind a menu of seven image buttons.
 * Six buttons each play a click and ask the shared billing manager to buy one fixed product, and
 * the seventh removes the layer. Every child is scaled by Global.scaleX and Global.scaleY, and
 * vertical positions go through Global.iDevPixelY. Children are built in onEnter and torn down in
 * onExit, so the layer rebuilds its contents each time it is added to a scene.
 */
package com.valritra.FreeCasinoSlotGames;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class StoreLayer extends CCLayer {
	public StoreLayer()
	{
	}
	public void onEnter()
	{
		super.onEnter();
		// The mask is scaled with the same factors as the buttons and centred, so it covers the
		// screen behind the menu.
		CCSprite sprMask = CCSprite.sprite("mask.png");
		sprMask.setScaleX(Global.scaleX);
		sprMask.setScaleY(Global.scaleY);
		addChild(sprMask);
		sprMask.setPosition(Global.SCREEN_WIDTH/2, Global.SCREEN_HEIGHT/2);
		
		// The callback is named by a string that cocos2d looks up at runtime, so renaming a
		// handler method without changing this string stops the button from working. The same
		// image is used for the normal and selected states.
		CCMenuItemImage btnBuy900000 = CCMenuItemImage.item("btnBuy900000.png", "btnBuy900000.png", this, "onBuy900000");
		btnBuy900000.setScaleX(Global.scaleX);
		btnBuy900000.setScaleY(Global.scaleY);
		// The buy buttons sit 27 units apart, from 249 down to 114, and the back button sits 40
		// units lower at 74.
		btnBuy900000.setPosition(Global.SCREEN_WIDTH/2, Global.iDevPixelY(249));
		
		CCMenuItemImage btnBuy300000 = CCMenuItemImage.item("btnBuy300000.png", "btnBuy300000.png", this, "onBuy300000");
		btnBuy300000.setScaleX(Global.scaleX);
		btnBuy300000.setScaleY(Global.scaleY);
		btnBuy300000.setPosition(Global.SCREEN_WIDTH/2, Global.iDevPixelY(222));
		
		CCMenuItemImage btnBuy90000 = CCMenuItemImage.item("btnBuy90000.png", "btnBuy90000.png", this, "onBuy90000");
		btnBuy90000.setScaleX(Global.scaleX);
		btnBuy90000.setScaleY(Global.scaleY);
		btnBuy90000.setPosition(Global.SCREEN_WIDTH/2, Global.iDevPixelY(195));
		
		CCMenuItemImage btnBuy24000 = CCMenuItemImage.item("btnBuy24000.png", "btnBuy24000.png", this, "onBuy24000");
		btnBuy24000.setScaleX(Global.scaleX);
		btnBuy24000.setScaleY(Global.scaleY);
		btnBuy24000.setPosition(Global.SCREEN_WIDTH/2, Global.iDevPixelY(168));
		
		CCMenuItemImage btnBuy10000 = CCMenuItemImage.item("btnBuy10000.png", "btnBuy10000.png", this, "onBuy10000");
		btnBuy10000.setScaleX(Global.scaleX);
		btnBuy10000.setScaleY(Global.scaleY);
		btnBuy10000.setPosition(Global.SCREEN_WIDTH/2, Global.iDevPixelY(141));
		
		CCMenuItemImage btnBuy3000 = CCMenuItemImage.item("btnBuy3000.png", "btnBuy3000.png", this, "onBuy3000");
		btnBuy3000.setScaleX(Global.scaleX);
		btnBuy3000.setScaleY(Global.scaleY);
		btnBuy3000.setPosition(Global.SCREEN_WIDTH/2, Global.iDevPixelY(114));
		
		CCMenuItemImage btnBack = CCMenuItemImage.item("btnBack.png", "btnBack.png", this, "onBack");
		btnBack.setScaleX(Global.scaleX);
		btnBack.setScaleY(Global.scaleY);
		btnBack.setPosition(Global.SCREEN_WIDTH/2, Global.iDevPixelY(74));
		
		// Item order here does not affect layout, since each item has its own position. Putting
		// the menu at zero makes those positions relative to the layer.
		CCMenu menu = CCMenu.menu(btnBack, btnBuy10000, btnBuy24000, btnBuy3000, btnBuy300000, btnBuy90000, btnBuy900000);
		addChild(menu);
		menu.setPosition(CGPoint.zero());
	}

	/**
	 * The purchase outcome is handled inside mBillingMgr, not in this layer.
	 */
	public void onBuy900000(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		Global.mBillingMgr.Purchase(Global.IAP_BUY900000);
	}
	public void onBuy300000(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		Global.mBillingMgr.Purchase(Global.IAP_BUY300000);
	}
	public void onBuy90000(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		Global.mBillingMgr.Purchase(Global.IAP_BUY90000);
	}
	public void onBuy24000(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		Global.mBillingMgr.Purchase(Global.IAP_BUY24000);
	}
	public void onBuy10000(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		Global.mBillingMgr.Purchase(Global.IAP_BUY10000);
	}
	public void onBuy3000(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		Global.mBillingMgr.Purchase(Global.IAP_BUY3000);
	}
	public void onBack(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// Removing the layer with cleanup triggers onExit, which frees its children.
		removeFromParentAndCleanup(true);
	}

	public void onExit()
	{
		removeAllChildren(true);
		// This runs after the children are removed, so the store images are no longer in use and
		// can be freed.
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
}
