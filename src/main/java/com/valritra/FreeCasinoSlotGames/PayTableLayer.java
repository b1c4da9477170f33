/*
 * Shows a paged rules screen. onEnter loads two rule images but does not add them as children, and
 * draw renders only the image chosen by m_nIndex on each frame. The prev and next buttons move
 * that index within 0 to RULE_COUNT-1. The back button detaches the layer, which runs onExit to
 * free its children and unused textures.
 */
package com.valritra.FreeCasinoSlotGames;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class PayTableLayer extends CCLayer {
	/**
	 * Sets the array size, the file numbering from game_rule1.png onward, and the upper clamp used
	 * in onNext.
	 */
	final int RULE_COUNT = 2;
	CCSprite[] m_sprRule = new CCSprite[RULE_COUNT];
	/**
	 * Holds the page that draw shows; it stays within 0..RULE_COUNT-1.
	 */
	int m_nIndex;
	@Override
	public void onEnter()
	{
		super.onEnter();
		
		for (int i = 0; i < RULE_COUNT; i++)
		{
			// Using i+1 numbers the files from 1, so i=0 loads game_rule1.png and i=1 loads
			// game_rule2.png.
			m_sprRule[i] = CCSprite.sprite(String.format("game_rule%d.png", i+1));
			m_sprRule[i].setScaleX(Global.scaleX);
			m_sprRule[i].setScaleY(Global.scaleY);
		}
		CCMenuItemImage btnBack = CCMenuItemImage.item("btnBackToGame1.png", "btnBackToGame1.png", this, "onBack");
		btnBack.setScaleX(Global.scaleX);
		btnBack.setScaleY(Global.scaleY);
		btnBack.setPosition(Global.SCREEN_WIDTH/2, Global.iDevPixelY(69));
		
		CCMenuItemImage btnNext = CCMenuItemImage.item("btnNext.png", "btnNext.png", this, "onNext");
		btnNext.setScaleX(Global.scaleX);
		btnNext.setScaleY(Global.scaleY);
		btnNext.setPosition(Global.SCREEN_WIDTH/2+Global.iDevPixelX(80), Global.iDevPixelY(69));
		
		CCMenuItemImage btnPrev = CCMenuItemImage.item("btnPrev.png", "btnPrev.png", this, "onPrev");
		btnPrev.setScaleX(Global.scaleX);
		btnPrev.setScaleY(Global.scaleY);
		btnPrev.setPosition(Global.SCREEN_WIDTH/2-Global.iDevPixelX(80), Global.iDevPixelY(69));

		CCMenu menu = CCMenu.menu(btnBack, btnNext, btnPrev);
		this.addChild(menu);

		menu.setPosition(CGPoint.zero());
		// The index is reset on each entry, so the layer always opens on the first page.
		m_nIndex = 0;
	}

	public void onNext(Object sender)
	{
		m_nIndex++;
		// The index is clamped rather than wrapped. With two pages, pressing next on index 1
		// leaves it at 1.
		if (m_nIndex > RULE_COUNT - 1)
			m_nIndex = RULE_COUNT - 1;
	}
	
	public void onPrev(Object sender)
	{
		m_nIndex--;
		if (m_nIndex < 0)
			m_nIndex = 0;
	}
	
	public void onBack(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		this.removeFromParentAndCleanup(true);
	}
	
	@Override
	public void draw(GL10 gl)
	{
		// The index is read on every frame, so a button press appears on the next frame. The
		// sprite is visited directly because it is not a child of the layer. The menu child is
		// visited after draw, so it stays on top.
		CCSprite spr = m_sprRule[m_nIndex];
		spr.setPosition(Global.SCREEN_WIDTH/2,  Global.SCREEN_HEIGHT/2);
		spr.visit(gl);
	}
	
	@Override
	public void onExit()
	{
		// Children are released first so that removeUnusedTextures can free the button textures.
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		
		super.onExit();
	}
}
