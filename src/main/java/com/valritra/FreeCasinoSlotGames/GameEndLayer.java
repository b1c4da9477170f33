/*
 * Shows the end-of-game result panel with the player's level, maximum bet and bonus. It then
 * updates the shared Global state and saves it. Reaching the target coin amount doubles the bonus,
 * unlocks one more theme and marks the level as passed. onClose reads that mark: a passed level
 * shows CongratulationLayer on the same parent, and otherwise the game fades back to the title
 * scene.
 */
package com.valritra.FreeCasinoSlotGames;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameEndLayer extends CCLayer
{
	/**
	 * Set in onEnter and read by onClose to choose the next screen.
	 */
	boolean m_bLevelPassed;
	
	@Override
	public void onEnter()
	{
		super.onEnter();
		
		// add background
		CCSprite sprBg = CCSprite.sprite("game_result_bg.png");
		addChild(sprBg);
		sprBg.setScaleX(Global.scaleX);
		sprBg.setScaleY(Global.scaleY);
		sprBg.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.SCREEN_HEIGHT / 2.0f);
		
		CCMenuItemImage btnClose = CCMenuItemImage.item("btnClose.png", "btnClose.png", this, "onClose");
		btnClose.setScaleX(Global.scaleX);
		btnClose.setScaleY(Global.scaleY);
		btnClose.setPosition(Global.iDevPixelX(387.0f), Global.iDevPixelY(302.0f));
		
		CCMenu menu = CCMenu.menu(btnClose);
		addChild(menu);
		menu.setPosition(CGPoint.zero());
		
		// show your level
		CCLabel lblLevel = CCLabel.makeLabel(String.format("%d", Global.g_nEndGameCount + 1), "BOD_B.ttf", Global.iDevPixelX(38.0f));
		addChild(lblLevel);
		lblLevel.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.iDevPixelY(204));
		lblLevel.setColor(ccColor3B.ccc3(0xff, 0xa2, 0x00));
		
		// show available max bet
		CCLabel lblBet = CCLabel.makeLabel(String.format("Your max bet raised to %.2f", Global.fBets[Global.g_nAvailableBetCount]), "BOD_B.ttf", Global.iDevPixelX(18.0f));
		addChild(lblBet);
		lblBet.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.iDevPixelY(148));
		lblBet.setColor(ccColor3B.ccc3(0xff, 0xcc, 0x00));
		
		// level passed
		m_bLevelPassed = false;
		// The base bonus is 50, raised to 100 on a pass. Example: with a target of 1000.7,
		// truncated to 1000, and 1200 coins, the level passes and pays 100. The coin check runs
		// before the bonus is added, so the bonus never helps reach the target.
		int nBonus = 50;
		if((int) Global.calculateTargetGameCoin() <= Global.g_fCoin)
		{
			nBonus += 50;
			m_bLevelPassed = true;
			
			// Unlocks one more theme, capped at THEME_COUNT, and saves at once.
			Global.g_nAvailalbeThemeCount++;
			if(Global.g_nAvailalbeThemeCount > Global.THEME_COUNT)
				Global.g_nAvailalbeThemeCount = Global.THEME_COUNT;
			Global.saveSettings();
		}
		
		// show bonus
		CCLabel lblBonus = CCLabel.makeLabel(String.format("%d\ncoins", nBonus), "BOD_B.ttf", Global.iDevPixelX(26.0f));
		addChild(lblBonus);
		lblBonus.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.iDevPixelY(62));
		
		// update remaining coin
		Global.g_fCoin += nBonus;
		
		// update your level & available maximum bet
		Global.g_nEndGameCount++;
		// Clamped to BET_COUNT - 1 so the fBets lookup above stays in range on later game ends.
		Global.g_nAvailableBetCount++;
		if(Global.g_nAvailableBetCount >= Global.BET_COUNT)
			Global.g_nAvailableBetCount = Global.BET_COUNT - 1;
		// Saves again so the new coin, level and bet values are persisted.
		Global.saveSettings();
	}
	
	public void onClose(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		if(m_bLevelPassed && Global.g_nAvailalbeThemeCount <= Global.THEME_COUNT)
		{
			// show congratulation layer
			parent_.addChild(new CongratulationLayer(), 10);
			removeFromParentAndCleanup(true);
		}
		else
		{
			// Cleared here only on the title path; the congratulation path clears it in
			// CongratulationLayer.onExit.
			Global.g_bGameEnd = false;
			
			CCScene scene = CCScene.node();
			scene.addChild(new TitleLayer(), -1);
			CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
		}
	}

	@Override
	public void onExit()
	{
		// Removing the children first lets removeUnusedTextures free the panel's images.
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		
		super.onExit();
	}
}
