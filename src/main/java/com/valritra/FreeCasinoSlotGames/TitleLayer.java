/*
 * Builds the lobby screen. It shows a background, a betting progress bar, labels for coins,
 * finished games and betted coins, buy and settings buttons, one button per theme, and a bonus
 * button with a countdown. All game state lives in Global statics. On entry it subtracts the real
 * time spent away, taken from the stored exit timestamp, from the bonus countdown. A one-second
 * tick then keeps counting down and toggles the bonus button. onExit saves a new timestamp, and
 * choosing a theme fades to a scene holding a GameLayer.
 */
package com.valritra.FreeCasinoSlotGames;

import java.util.Date;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class TitleLayer  extends CCLayer {
	CCSprite m_sprProgress;
	/**
	 * Full on-screen width of the progress sprite (content width times its X scale), set in
	 * initImages and used as the length of a 100% bar.
	 */
	float m_fProgressBarWidth;
	CCLabel m_lblScore;
	CCLabel m_lblEndedGameCount;
	CCLabel m_lblBettedCoin;
	CCLabel m_lblBonusTime;
	CCMenuItemImage m_btnBonus;
	public void onEnter()
	{
		super.onEnter();
		
		long lOutTime = Global.getSharedPrefers(Global.OUT_TIME, 0L);
		long lDelta = new Date().getTime() - lOutTime;
		// A stored time of 0 means no exit was ever saved, so the delta would otherwise be the
		// whole epoch time and wipe out the countdown.
		if(lOutTime == 0)
		{
			lDelta = 0;
		}
		// Count the seconds spent away from the lobby against the bonus timer
		Global.g_nBonusTime -= lDelta / 1000;
		
		Global.playBackground(Global._BGM_ID.B_TITLE);
		// Must run before the progress bar is sized below, since it creates m_sprProgress and sets
		// m_fProgressBarWidth.
		initImages();
		initMenu();
		
		m_lblScore = 
			CCLabel.makeLabel(String.format("%.2f", Global.g_fCoin), CGSize.make(Global.iDevPixelX(90), Global.iDevPixelY(20)), CCLabel.TextAlignment.LEFT, "BOD_B.ttf", Global.iDevPixelX(14));
		addChild(m_lblScore, 1);
		m_lblScore.setPosition(Global.iDevPixelX(100), Global.SCREEN_HEIGHT - Global.iDevPixelY(16));
		
		m_lblEndedGameCount = 
			CCLabel.makeLabel(String.format("%d", Global.g_nEndGameCount), CGSize.make(Global.iDevPixelX(50), Global.iDevPixelY(20)), CCLabel.TextAlignment.CENTER, "BOD_B.ttf", Global.iDevPixelX(14));
		addChild(m_lblEndedGameCount, 1);
		m_lblEndedGameCount.setPosition(Global.iDevPixelX(232), Global.SCREEN_HEIGHT - Global.iDevPixelY(16));
		
		m_lblBettedCoin = 
			CCLabel.makeLabel(String.format("%.2f", Global.g_fBettedCoin), CGSize.make(Global.iDevPixelX(50), Global.iDevPixelY(20)), CCLabel.TextAlignment.LEFT, "BOD_B.ttf", Global.iDevPixelX(9));
		addChild(m_lblBettedCoin, 1);
		m_lblBettedCoin.setPosition(Global.iDevPixelX(292), Global.SCREEN_HEIGHT - Global.iDevPixelY(18));

		// The bar is cropped to the fraction of the betting target reached; for example a 200 px
		// bar with 30 betted of a 120 target shows 50 px.
		m_sprProgress.setTextureRect(CGRect.make(0, 0, 
				m_fProgressBarWidth * Global.g_fBettedCoin / (float) Global.calculateTargetBettedCoin(), m_sprProgress.getContentSize().getHeight()));
		
		m_btnBonus = CCMenuItemImage.item("bonus_bg.png", "bonus_bg.png", this, "onCollectBonus");
		m_btnBonus.setPosition(Global.SCREEN_WIDTH - Global.iDevPixelX(80), Global.iDevPixelY(40));
		// The button is clickable only once the countdown has reached zero.
		m_btnBonus.setIsEnabled(Global.g_nBonusTime <= 0);
		// Splits the seconds into hh:mm:ss; for example 3725 gives 1 hour, 125 % 60 = 5 seconds
		// and 125 / 60 = 2 minutes, shown as 01:02:05.
		m_lblBonusTime = CCLabel.makeLabel(String.format("%02d:%02d:%02d", Global.g_nBonusTime / 3600, (Global.g_nBonusTime % 3600) / 60, (Global.g_nBonusTime % 3600) % 60)
					, "BOD_B.ttf", Global.iDevPixelX(14));
		m_lblBonusTime.setColor(ccColor3B.ccc3(191, 255, 0));
		addChild(m_lblBonusTime, 1);
		m_lblBonusTime.setPosition(m_btnBonus.getPosition());
		// The offline deduction can push the countdown below zero, so it is clamped before the
		// label switches to the collect text.
		if(Global.g_nBonusTime <= 0)
		{
			Global.g_nBonusTime = 0;
			m_lblBonusTime.setString("Collect Bonus");
		}
		CCMenu menu = CCMenu.menu(m_btnBonus);
		addChild(menu);
		menu.setPosition(CGPoint.zero());
		
		// Drives onTime once per second for as long as the layer is on screen.
		schedule("onTime", 1.0f);
		
	}
	void initImages()
	{
		CCSprite sprite = CCSprite.sprite("lobby_bg.png");
		sprite.setScaleX(Global.scaleX);
		sprite.setScaleY(Global.scaleY);
		addChild(sprite);
		sprite.setPosition(Global.SCREEN_WIDTH/2, Global.SCREEN_HEIGHT/2);
		
		m_sprProgress = CCSprite.sprite("progress.png");
		m_sprProgress.setScaleX(Global.scaleX);
		m_sprProgress.setScaleY(Global.scaleY);
		addChild(m_sprProgress, 1);
		m_sprProgress.setAnchorPoint(0, 0.5f);
		m_sprProgress.setPosition(Global.iDevPixelX(258), Global.iDevPixelY(306));
		m_fProgressBarWidth = m_sprProgress.getContentSize().getWidth() * m_sprProgress.getScaleX();
	}
	void initMenu()
	{
		CCMenuItemImage btnBuy =  CCMenuItemImage.item("btnBuy.png", "btnBuy.png", this, "onBuy");
		btnBuy.setScaleX(Global.scaleX);
		btnBuy.setScaleY(Global.scaleY);
		btnBuy.setPosition(Global.iDevPixelX(172), Global.SCREEN_HEIGHT - Global.iDevPixelY(15));
			
		CCMenuItemImage btnSetting =  CCMenuItemImage.item("btnSetting.png", "btnSetting.png", this, "onSetting");
		btnSetting.setScaleX(Global.scaleX);
		btnSetting.setScaleY(Global.scaleY);
		btnSetting.setPosition(Global.SCREEN_WIDTH - Global.iDevPixelX(20), Global.SCREEN_HEIGHT - Global.iDevPixelY(15));

		CCMenu m = CCMenu.menu(btnBuy, btnSetting);
		addChild(m);
		m.setPosition(CGPoint.zero());
		
		// Themes 0 to 2 go in an upper row 120 px apart, and the rest in a lower row 140 px apart.
		// Each theme gets its own menu, and its tag holds the theme index.
		for(int i=0;i<Global.THEME_COUNT;i++)
		{
			CCMenuItemImage btnTheme;
			// Theme 0 uses its normal image as the disabled image, while later themes show a lock
			// image when disabled.
			if(i == 0)
			{
				btnTheme = CCMenuItemImage.item(String.format("theme%d.png", i+1), String.format("theme%d.png", i+1)
							, String.format("theme%d.png", i+1), this, "onClickTheme");
			}
			else
			{
				btnTheme = CCMenuItemImage.item(String.format("theme%d.png", i+1), String.format("theme%d.png", i+1)
						, String.format("theme%d_lock.png", i+1), this, "onClickTheme");
			}
			btnTheme.setTag(i);
			btnTheme.setScaleX(Global.scaleX);
			btnTheme.setScaleY(Global.scaleY);
			if(i < 3)
			{
				btnTheme.setPosition(Global.iDevPixelX(110) + i*Global.iDevPixelX(120), Global.SCREEN_HEIGHT/2 + Global.iDevPixelY(60));
			}
			else
			{
				btnTheme.setPosition(Global.iDevPixelX(150) + (i-3)*Global.iDevPixelX(140), Global.SCREEN_HEIGHT/2 - Global.iDevPixelY(60));
			}
			// Themes at or past the unlocked count are disabled; for example with a count of 2,
			// indices 2 and up show their lock image.
			if(Global.g_nAvailalbeThemeCount <= i)
			{
				btnTheme.setIsEnabled(false);
			}
			
			m = CCMenu.menu(btnTheme);
			addChild(m);
			m.setPosition(CGPoint.zero());
		}
	}
	/**
	 * Adds 50 coins and restarts the countdown. The label still reads the collect text until the
	 * next onTime tick rewrites it.
	 */
	public void onCollectBonus(Object o)
	{
		Global.g_fCoin += 50;
		Global.g_nBonusTime = Global.BONUS_TIME;
		m_btnBonus.setIsEnabled(false);
		m_lblScore.setString(String.format("%.2f", Global.g_fCoin));
	}
	public void onBuy(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// The tag lookup keeps repeated taps from stacking a second store layer.
		CCNode node = getChildByTag(Global.STORE_LAYER_TAG);
		if(node == null)
		{
			addChild(new StoreLayer(), 1, Global.STORE_LAYER_TAG);
		}
	}
	public void onSetting(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// Same guard as onBuy, so only one options layer can be open.
		CCNode node = getChildByTag(Global.OPTION_LAYER_TAG);
		if(node == null)
		{
			addChild(new OptionsLayer(), 1, Global.OPTION_LAYER_TAG);
		}
	}
	public void onClickTheme(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// The tag is the theme index assigned in initMenu, so GameLayer can read which theme was
		// chosen.
		Global.g_nSelectedTheme = ((CCMenuItemImage)o).getTag();
		CCScene pScene = CCScene.node();
		pScene.addChild(new GameLayer(), -1);
		
        CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, pScene));
	}
	/**
	 * Counts down once per second. At zero it enables the button once; while time remains it keeps
	 * the button disabled and refreshes the label.
	 */
	public void onTime(float delta)
	{
		Global.g_nBonusTime -= 1;
		if(Global.g_nBonusTime <= 0 && !m_btnBonus.isEnabled())
		{
			Global.g_nBonusTime = 0;
			m_btnBonus.setIsEnabled(true);
			m_lblBonusTime.setString("Collect Bonus");
		}
		if(Global.g_nBonusTime > 0)
		{
			if(m_btnBonus.isEnabled())
			{
				m_btnBonus.setIsEnabled(false);
			}
			m_lblBonusTime.setString(String.format("%02d:%02d:%02d", Global.g_nBonusTime / 3600, (Global.g_nBonusTime % 3600) / 60, (Global.g_nBonusTime % 3600) % 60));
		}
	}
	public void onExit()
	{
		// This timestamp is what the next onEnter subtracts to count the time spent away.
		Global.saveSharedPrefers(Global.OUT_TIME, new Date().getTime());
		Global.saveSettings();
		stopAllActions();
		// Stops the onTime tick before the children it updates are removed, then frees textures no
		// longer referenced.
		unscheduleAllSelectors();
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
}
