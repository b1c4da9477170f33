/*
 * Runs the slot machine screen as a cocos2d layer, building the background, the reel icon sprites,
 * the menu buttons and the labels when the layer enters the scene. A scheduled onTime tick every
 * 0.03 s refreshes the labels, advances the reels through Engine.ProcessSlot, stops the columns
 * one at a time and updates the betted-coin progress bar. Once every column has stopped,
 * compareCards runs once to score the spin, save settings and possibly end the game. The draw
 * override renders the reel cells, the active rule lines and the boxes around winning cells by
 * hand. The layer shares state with the Engine (spin flags, line count, bet index, results) and
 * with Global (coin balances, bets, game-end flag).
 */
package com.valritra.FreeCasinoSlotGames;

import com.applovin.adview.AppLovinInterstitialAd;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class GameLayer extends CCLayer
{
	/**
	 * Vertical spacing between reel rows. It is not final because initVariables sets it, and that
	 * same value is handed to the Engine.
	 */
	float CARD_BETWEEN_Y;
	Engine m_Eng;
	
	boolean m_bDrawRuleLine;
	
	/**
	 * There is one sprite per card type, and none is added as a child. draw moves the same sprite
	 * to each cell showing that type and renders it with visit.
	 */
	CCSprite []m_sprIcons = new CCSprite[Engine.CARD_COUNT];
	
	CCLabel m_lblScore;
	CCLabel m_lblEndedGameCount;
	CCLabel m_lblLines;
	CCLabel m_lblBetUnit;
	CCLabel m_lblWinCoin;
	CCLabel m_lblTotalBet, m_lblBettedCoin;
	CCSprite m_sprProgress;
	
	/**
	 * Countdown that stops the columns one by one. A value of -1 means no countdown is running,
	 * and onSpin starts it at 0.
	 */
	int m_nSlotTick;
	
	final float CARD_START_X = Global.iDevPixelX(84.0f);
	final float CARD_START_Y = Global.iDevPixelY(251.0f);
	final float CARD_BETWEEN_X = Global.iDevPixelX(79.0f);
	
	/**
	 * Tag for the pay table child. While that child exists, draw skips the reels and lines, and
	 * onPayTable will not add a second one.
	 */
	final int PAY_TABLE_TAG = 1091;
	int m_nThemeIndex;
	/**
	 * Full length of the progress bar in pixels, set in initImages. displayBettedProgress scales
	 * it by how much of the target has been betted.
	 */
	float m_fProgressBarWidth;
	/**
	 * Recomputed on every tick from Global.calculateTargetBettedCoin and truncated to an int. It
	 * caps the betted total in onSpin and triggers the game end in compareCards.
	 */
	int m_nTargetBettedCoin;
	
	/**
	 * Set when compareCards has been scheduled for the current spin, so the stopped-reel check in
	 * runSlot does not schedule it twice. onSpin clears it.
	 */
	boolean m_bComparing = false;
	
	public GameLayer()
	{

	}
	
	@Override
	public void onEnter()
	{
		super.onEnter();
		
		// initVariables must run before initLabels, because the labels read the line count and bet
		// index from the Engine it creates.
		initVariables();
		initImages();
		initButtons();
		initLabels();

		// Starts the game tick. onTime runs about every 0.03 s until onExit unschedules all
		// selectors.
		schedule("onTime", 0.03f);
	}

	void initVariables()
	{
		CARD_BETWEEN_Y = Global.iDevPixelY(74.0f);
		
		m_Eng = new Engine();
		// The Engine receives the same row spacing that draw uses to place rows.
		m_Eng.SetCardBetweenY(CARD_BETWEEN_Y);
		
		// Rule lines are shown at startup and after line changes. onSpin hides them while the
		// reels spin.
		m_bDrawRuleLine = true;
		
		m_nSlotTick = -1;
		

	}
	
	public void initImages()
	{
		CCSprite sprBG = CCSprite.sprite("game_bg.png");
		// z-order -1 keeps the background behind the bar, the buttons and the labels.
		addChild(sprBG, -1);
		sprBG.setScaleX(Global.scaleX);
		sprBG.setScaleY(Global.scaleY);		
		sprBG.setPosition(Global.SCREEN_WIDTH / 2f, Global.SCREEN_HEIGHT / 2f);
		
		CCSprite sprBar = CCSprite.sprite("game_bar.png");
		addChild(sprBar, 1);
		sprBar.setScaleX(Global.scaleX);
		sprBar.setScaleY(Global.scaleY);		
		sprBar.setPosition(Global.SCREEN_WIDTH / 2f, Global.SCREEN_HEIGHT / 2f);

		int i;
		for(i = 0; i < Engine.CARD_COUNT; i ++)
		{
			// The file name comes from the 1-based theme and card numbers. For example, theme 0
			// and card 0 give "icon1_1.png".
			String str = String.format("icon%d_%d.png", Global.g_nSelectedTheme + 1, i + 1);
			m_sprIcons[i] = CCSprite.sprite(str);
			m_sprIcons[i].setScaleX(Global.scaleX);
			m_sprIcons[i].setScaleY(Global.scaleY);
		}

		CCSprite sprButtonBackground1 = CCSprite.sprite("button_bg.png");
		sprButtonBackground1.setScaleX(Global.scaleX);
		sprButtonBackground1.setScaleY(Global.scaleY);		
		addChild(sprButtonBackground1, 1);
		sprButtonBackground1.setPosition(Global.iDevPixelX(47.0f), Global.iDevPixelY(14.0f));

		CCSprite sprButtonBackground2 = CCSprite.sprite("button_bg.png");
		sprButtonBackground2.setScaleX(Global.scaleX);
		sprButtonBackground2.setScaleY(Global.scaleY);		
		addChild(sprButtonBackground2, 1);
		sprButtonBackground2.setPosition(Global.iDevPixelX(136.0f), Global.iDevPixelY(14.0f));

		m_sprProgress = CCSprite.sprite("progress.png");
		m_sprProgress.setScaleX(Global.scaleX);
		m_sprProgress.setScaleY(Global.scaleY);		
		addChild(m_sprProgress, 1);
		// Anchoring at the left edge keeps the bar's left end fixed when displayBettedProgress
		// narrows its texture rect.
		m_sprProgress.setAnchorPoint(0, 0.5f);
		m_sprProgress.setPosition(Global.iDevPixelX(258.0f), Global.iDevPixelY(306.0f));
		
		// The full bar length is the scaled texture width divided by 1.2. For example, a 120 px
		// texture at scale 1 gives a bar 100 px long.
		m_fProgressBarWidth = m_sprProgress.getContentSize().getWidth() * m_sprProgress.getScaleX() / 1.2f;
		
	}

	public void initButtons()
	{
		CCMenuItemImage btnBuy = CCMenuItemImage.item("btnBuy.png", "btnBuy.png", this, "onBuy");
		btnBuy.setScaleX(Global.scaleX);
		btnBuy.setScaleY(Global.scaleY);		
		btnBuy.setPosition(Global.iDevPixelX(172.0f), Global.SCREEN_HEIGHT - Global.iDevPixelY(15.0f));
		
		CCMenuItemImage btnLobby = CCMenuItemImage.item("btnLobby.png", "btnLobby.png", this, "onLobby");
		btnLobby.setScaleX(Global.scaleX);
		btnLobby.setScaleY(Global.scaleY);		
		btnLobby.setPosition(Global.SCREEN_WIDTH - Global.iDevPixelX(70.0f), Global.SCREEN_HEIGHT - Global.iDevPixelY(14.0f));

		CCMenuItemImage btnSetting = CCMenuItemImage.item("btnSetting.png", "btnSetting.png", this, "onSetting");
		btnSetting.setScaleX(Global.scaleX);
		btnSetting.setScaleY(Global.scaleY);		
		btnSetting.setPosition(Global.SCREEN_WIDTH - Global.iDevPixelX(20.0f), Global.SCREEN_HEIGHT - Global.iDevPixelY(15.0f));

		CCMenuItemImage btnLineDecrease = CCMenuItemImage.item("btnMinus.png", "btnMinus.png", this, "onLineDecrease");
		btnLineDecrease.setScaleX(Global.scaleX);
		btnLineDecrease.setScaleY(Global.scaleY);		
		btnLineDecrease.setPosition(Global.iDevPixelX(28.0f), Global.iDevPixelY(14.0f));
		
		CCMenuItemImage btnLineIncrease = CCMenuItemImage.item("btnPlus.png", "btnPlus.png", this, "onLineIncrease");
		btnLineIncrease.setScaleX(Global.scaleX);
		btnLineIncrease.setScaleY(Global.scaleY);		
		btnLineIncrease.setPosition(Global.iDevPixelX(66.0f), Global.iDevPixelY(14.0f));
		
		CCMenuItemImage btnBetDecrease = CCMenuItemImage.item("btnMinus.png", "btnMinus.png", this, "onBetDecrease");
		btnBetDecrease.setScaleX(Global.scaleX);
		btnBetDecrease.setScaleY(Global.scaleY);		
		btnBetDecrease.setPosition(Global.iDevPixelX(118.0f), Global.iDevPixelY(14.0f));
		
		CCMenuItemImage btnBetIncrease = CCMenuItemImage.item("btnPlus.png", "btnPlus.png", this, "onBetIncrease");
		btnBetIncrease.setScaleX(Global.scaleX);
		btnBetIncrease.setScaleY(Global.scaleY);		
		btnBetIncrease.setPosition(Global.iDevPixelX(156.0f), Global.iDevPixelY(14.0f));
		
		CCMenuItemImage btnPayTable = CCMenuItemImage.item("btnPayTable.png", "btnPayTable.png", this, "onPayTable");
		btnPayTable.setScaleX(Global.scaleX);
		btnPayTable.setScaleY(Global.scaleY);		
		btnPayTable.setPosition(Global.iDevPixelX(234.0f), Global.iDevPixelY(14.0f));
		
		CCMenuItemImage btnMaxLines = CCMenuItemImage.item("btnMaxLine.png", "btnMaxLine.png", this, "onMaxLines");
		btnMaxLines.setScaleX(Global.scaleX);
		btnMaxLines.setScaleY(Global.scaleY);		
		btnMaxLines.setPosition(Global.iDevPixelX(334.0f), Global.iDevPixelY(14.0f));

		CCMenuItemImage btnSpin = CCMenuItemImage.item("btnSpin.png", "btnSpin.png", this, "onSpin");
		btnSpin.setScaleX(Global.scaleX);
		btnSpin.setScaleY(Global.scaleY);		
		btnSpin.setPosition(Global.iDevPixelX(433.0f), Global.iDevPixelY(25.0f));

		// All buttons share one menu at z-order 2. Placing the menu at the origin makes each
		// item's position a layer coordinate.
		CCMenu menu = CCMenu.menu(btnBuy, btnLobby, btnSetting, btnLineDecrease, btnLineIncrease, btnBetDecrease, btnBetIncrease, btnPayTable, btnMaxLines, btnSpin);
		addChild(menu, 2);
		menu.setPosition(CGPoint.zero());
		
	}
	
	public void initLabels()
	{
		m_lblScore = CCLabel.makeLabel("0", CGSize.make(Global.iDevPixelX(90.0f), Global.iDevPixelY(20.0f)), CCLabel.TextAlignment.LEFT, "BOD_B.ttf", Global.iDevPixelX(14.0f));
		addChild(m_lblScore, 1);
		m_lblScore.setPosition(Global.iDevPixelX(100.0f), Global.SCREEN_HEIGHT - Global.iDevPixelY(16.0f));
		
		m_lblEndedGameCount = CCLabel.makeLabel(String.format("%d", Global.g_nEndGameCount), CGSize.make(Global.iDevPixelX(50.0f), Global.iDevPixelY(20.0f)), CCLabel.TextAlignment.CENTER, "BOD_B.ttf", Global.iDevPixelX(14.0f));
		addChild(m_lblEndedGameCount, 1);
		m_lblEndedGameCount.setPosition(Global.iDevPixelX(232.0f), Global.SCREEN_HEIGHT - Global.iDevPixelY(16.0f));
		
		m_lblBettedCoin = CCLabel.makeLabel(String.format("%.2f", Global.g_fBettedCoin), CGSize.make(Global.iDevPixelX(50.0f), Global.iDevPixelY(20.0f)), CCLabel.TextAlignment.LEFT, "BOD_B.ttf", Global.iDevPixelX(9.0f));
		addChild(m_lblBettedCoin, 1);
		m_lblBettedCoin.setPosition(Global.iDevPixelX(292.0f), Global.SCREEN_HEIGHT - Global.iDevPixelY(18.0f));
		
		m_lblLines = CCLabel.makeLabel(String.format("%d", m_Eng.m_nRuleLineCount), "BOD_B.ttf", Global.iDevPixelX(16.0f));
		addChild(m_lblLines, 1);
		m_lblLines.setPosition(Global.iDevPixelX(68.0f), Global.iDevPixelY(37.0f));
		
		m_lblBetUnit = CCLabel.makeLabel(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]), "BOD_B.ttf", Global.iDevPixelX(16.0f));
		addChild(m_lblBetUnit, 1);
		m_lblBetUnit.setPosition(Global.iDevPixelX(151.0f), Global.iDevPixelY(37.0f));	
		
		m_lblTotalBet = CCLabel.makeLabel(String.format("%.2f", 
				Global.fBets[m_Eng.m_nBetIndex] * m_Eng.m_nRuleLineCount), "BOD_B.ttf", Global.iDevPixelX(16.0f));
		addChild(m_lblTotalBet, 1);
		m_lblTotalBet.setPosition(Global.iDevPixelX(258.0f), Global.iDevPixelY(37.0f));	
		
		m_lblWinCoin = CCLabel.makeLabel("0", "BOD_B.ttf", Global.iDevPixelX(16.0f));
		addChild(m_lblWinCoin, 1);
		m_lblWinCoin.setPosition(Global.iDevPixelX(346.0f), Global.iDevPixelY(37.0f));	
	}
	
	public void onBuy(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		// The tag lookup allows only one store layer at a time, so repeated taps do not stack
		// copies.
		CCNode node = getChildByTag(Global.STORE_LAYER_TAG);
		if(node == null)
			addChild(new StoreLayer(), 2, Global.STORE_LAYER_TAG);
	}
	
	public void onLobby(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		CCScene scene = CCScene.node();
		scene.addChild(new TitleLayer(), -1);
		// Replacing the scene with a 0.7 s fade to the title layer triggers this layer's onExit
		// cleanup.
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.7f, scene));
	}
	
	public void onSetting(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		// Same single-instance rule as the store, using the options tag.
		CCNode node = getChildByTag(Global.OPTION_LAYER_TAG);
		if(node == null)
			addChild(new OptionsLayer(), 2, Global.OPTION_LAYER_TAG);
	}
	
	public void onLineDecrease(Object sender)
	{
		// Line and bet changes are ignored while the reels are running, so the stake of the
		// current spin cannot change.
		if(m_Eng.m_bStartSlot)
			return;
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		m_bDrawRuleLine = true;
		// Wraps around: decreasing from 1 goes to Engine.RULE_LINE_COUNT.
		m_Eng.m_nRuleLineCount --;
		if(m_Eng.m_nRuleLineCount < 1)
			m_Eng.m_nRuleLineCount = Engine.RULE_LINE_COUNT;
		
		m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
		// The total bet is the bet unit times the number of lines. For example, 0.50 × 9 lines
		// shows 4.50.
		m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex] * m_Eng.m_nRuleLineCount));
	}
	
	public void onLineIncrease(Object sender)
	{
		if(m_Eng.m_bStartSlot)
			return;
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		m_bDrawRuleLine = true;
		// Wraps around: increasing past Engine.RULE_LINE_COUNT goes back to 1.
		m_Eng.m_nRuleLineCount ++;
		if(m_Eng.m_nRuleLineCount > Engine.RULE_LINE_COUNT)
			m_Eng.m_nRuleLineCount = 1;
		
		m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
		m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex] * m_Eng.m_nRuleLineCount));
	}
	
	public void onBetDecrease(Object sender)
	{
		if(m_Eng.m_bStartSlot)
			return;
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		m_Eng.m_nBetIndex --;
		// Wraps from 0 up to Global.g_nAvailableBetCount, so valid indices run from 0 to that
		// count inclusive, and fBets is read at each of them.
		if(m_Eng.m_nBetIndex < 0)
			m_Eng.m_nBetIndex = Global.g_nAvailableBetCount;
		
		m_lblBetUnit.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]));
		m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex] * m_Eng.m_nRuleLineCount));
	}

	public void onBetIncrease(Object sender)
	{
		if(m_Eng.m_bStartSlot)
			return;
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		m_Eng.m_nBetIndex ++;

		// The bound is inclusive, which matches onBetDecrease, so the index cycles through
		// g_nAvailableBetCount + 1 values.
		if(m_Eng.m_nBetIndex > Global.g_nAvailableBetCount)
			m_Eng.m_nBetIndex = 0;
		
		m_lblBetUnit.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]));
		m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex] * m_Eng.m_nRuleLineCount));
	}

	public void onPayTable(Object sender)
	{
		if(m_Eng.m_bStartSlot)
			return;
		// The click sound plays only when the pay table is actually added. It goes in at z-order
		// 1, under the menu.
		CCNode node = getChildByTag(PAY_TABLE_TAG);
		if(node == null)
		{
			Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
			addChild(new PayTableLayer(), 1, PAY_TABLE_TAG);
		}
	}
	
	public void onMaxLines(Object sender)
	{
		if(m_Eng.m_bStartSlot)
			return;
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		// Forces the maximum line count and then tries to spin. If the coins cannot cover the
		// larger stake, onSpin returns and only the labels change.
		m_Eng.m_nRuleLineCount = Engine.RULE_LINE_COUNT;
		m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
		m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex] * m_Eng.m_nRuleLineCount));
		
		onSpin();
	}

	public void onSpin(Object sender)
	{
		onSpin();
	}
	
	void onSpin()
	{
		// Also guards the Spin and Max Lines buttons, so a spin cannot start while the reels are
		// still moving.
		if(m_Eng.m_bStartSlot)
			return;
		
		// Refuses the spin if the stake exceeds the balance. For example, 20 lines at 0.50 cost
		// 10.00, so a balance of 8.00 blocks it.
		if(m_Eng.m_nRuleLineCount  * Global.fBets[m_Eng.m_nBetIndex] > Global.g_fCoin)
			return;
		
		m_bComparing = false;
		Global.playSystemEffect(Global._EFFECT_ID.E_SLOTTING);
		
		// Clears the previous win and results and starts the stop countdown at 0. draw then shows
		// no win boxes until new results exist.
		m_Eng.m_fWinningCoin = 0;
		m_nSlotTick = 0;
		m_Eng.m_vecGameResult.clear();
		m_bDrawRuleLine = false;
		
		// Every column starts spinning here, and runSlot clears these flags one column at a time.
		for(int i = 0; i < Engine.COL_; i ++)
			m_Eng.m_bSloting[i] = true;
		
		// The stake leaves the balance and is added to the betted total. That total is capped at
		// the current target, so the progress bar never passes full.
		Global.g_fCoin -= m_Eng.m_nRuleLineCount * Global.fBets[m_Eng.m_nBetIndex];
		Global.g_fBettedCoin += m_Eng.m_nRuleLineCount * Global.fBets[m_Eng.m_nBetIndex];
		if(Global.g_fBettedCoin > m_nTargetBettedCoin)
			Global.g_fBettedCoin = m_nTargetBettedCoin;
		m_lblBettedCoin.setString(String.format("%.2f", Global.g_fBettedCoin));
	}

	public void onTime(float dt)
	{
		// After the game ends the tick does nothing, so the labels, reels and progress bar all
		// stop updating.
		if(Global.g_bGameEnd)
			return;
		
		// The target is refreshed before runSlot and displayBettedProgress use it on this tick.
		m_nTargetBettedCoin = (int)Global.calculateTargetBettedCoin();
		
		m_lblScore.setString(String.format("%.2f", Global.g_fCoin));
		m_lblWinCoin.setString(String.format("%.2f", m_Eng.m_fWinningCoin));
		m_lblEndedGameCount.setString(String.format("%d", Global.g_nEndGameCount));
		
		runSlot();
		displayBettedProgress();
	}
	
	void runSlot()
	{
		m_Eng.ProcessSlot();
		
		// While any column is still moving, m_bStartSlot is kept true. The first tick on which all
		// columns have stopped after a spin schedules compareCards 0.5 s later, exactly once.
		if(m_Eng.isStopAllSlots())
		{
			if(m_Eng.m_bStartSlot && !m_bComparing)
			{
				schedule("compareCards", 0.5f);
				m_bComparing = true;
			}
		}
		else
			m_Eng.m_bStartSlot = true;
		
		// Stop countdown trace: the tick rises by 1 per call, and above 20, at each multiple of
		// 10, nCols = tick / 20. So ticks 30, 40, 60, 80 and 100 stop columns 0, 1, 2, 3 and 4.
		// Tick 120 gives nCols 6 and ends the countdown by resetting to -1.
		if(m_nSlotTick > -1)
		{
			m_nSlotTick ++;
			if(m_nSlotTick > 20)
			{
				int nCols = m_nSlotTick / 20;
				
				if(m_nSlotTick % 10 == 0)
				{
					if(nCols < 6)
						m_Eng.m_bSloting[nCols - 1] = false;
					else
						m_nSlotTick = -1;
				}
			}
		}
	}
	
	public void compareCards(float dt)
	{
		// Unscheduling first makes this a one-shot callback rather than one that repeats every 0.5
		// s.
		unschedule("compareCards");
		m_Eng.CompareCards();
		
		// Settings are saved after the Engine has scored the spin, so the stored balances include
		// this spin's outcome.
		Global.saveSettings();
		
		// When the betted total reaches the target, the game is flagged as ended and the end layer
		// is added at z-order 10, above everything else. onTime then returns early from the next
		// tick on.
		if(m_nTargetBettedCoin <= Global.g_fBettedCoin)
		{
			Global.g_bGameEnd = true;
			addChild(new GameEndLayer(), 10);
		}
		
		//display advertisement
		AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
		
	}
	
	void displayBettedProgress()
	{
		// Bar width is the full length × betted / target. For example, 200 px × 25 / 100 gives 50
		// px, and the texture rect is clipped to that width.
		m_sprProgress.setTextureRect(CGRect.make(0, 0, 
				m_fProgressBarWidth * Global.g_fBettedCoin / m_nTargetBettedCoin,
				m_sprProgress.getContentSize().getHeight()));
	}
	
	@Override
	public void draw(GL10 gl)
	{
		// The children draw first, and the reels and lines below are drawn after them.
		super.draw(gl);

		// This line width applies to both the rule lines and the winning-cell boxes.
		gl.glLineWidth(4.0f);
		// With the pay table open, the reels, lines and boxes are not drawn at all.
		CCNode node = getChildByTag(PAY_TABLE_TAG);
		if(node != null)
			return;
		
		int i;
		for(i = 0; i < Engine.ROW_; i ++)
			for(int j = 0; j < Engine.COL_; j ++)
			{
				int nCardType = m_Eng.m_nArrCards[i][j];
				CCSprite spr = m_sprIcons[nCardType];
				
				// Columns step right by CARD_BETWEEN_X. Row 1 sits at CARD_START_Y, and row 0 sits
				// one spacing above it. The column's m_fMovingY offset slides the whole column
				// down while it spins.
				CGPoint ptPos = CGPoint.ccp(CARD_START_X + j * CARD_BETWEEN_X, CARD_START_Y - (i - 1) * CARD_BETWEEN_Y - m_Eng.m_fMovingY[j]);
				spr.setPosition(ptPos);
				// visit renders the shared type sprite at this cell's position. Because of that,
				// the sprite must be repositioned before every visit.
				spr.visit(gl);
			}
		
		if(m_bDrawRuleLine)
		{
			for(i = 0; i < m_Eng.m_nRuleLineCount; i ++)
			{
				// Colour components are divided by 255 to fit OpenGL's 0–1 range.
				gl.glColor4f(fRuleLineClr[i][0] / 255, fRuleLineClr[i][1] / 255, fRuleLineClr[i][2] / 255, 255);
				// Each rule line is drawn as consecutive segments between its stored points, so a
				// line with n points produces n − 1 segments.
				for(int j = 0; j < nRuleLinePointCount[i] - 1; j ++)
					CCDrawingPrimitives.ccDrawLine(gl, ptRuleLinePos[i][j], ptRuleLinePos[i][j + 1]);
			}
		}
		// Win boxes appear only after all reels have stopped and the Engine has produced results.
		if(m_Eng.isStopAllSlots() && (m_Eng.m_vecGameResult.size() > 0))
		{
			for(i = 0; i < m_Eng.m_vecGameResult.size(); i ++)
			{
				int nRuleIndex = m_Eng.m_vecGameResult.elementAt(i).nRuleLineIndex;
				int nEqualCount = m_Eng.m_vecGameResult.elementAt(i).nEqualCount;
				
				gl.glColor4f(fRuleLineClr[nRuleIndex][0] / 255, fRuleLineClr[nRuleIndex][1] / 255, fRuleLineClr[nRuleIndex][2] / 255, 255);
				for(int j = 0; j < nEqualCount; j ++)
				{
					// Each rule entry in Engine.nArrRules gives a row and a column, and the box is
					// centred on that cell using the same row and column formula as the icons,
					// with no moving offset.
					CGPoint ptCardPos = CGPoint.ccp(CARD_START_X + Engine.nArrRules[nRuleIndex][j][1] * CARD_BETWEEN_X, CARD_START_Y - (Engine.nArrRules[nRuleIndex][j][0] - 1) * CARD_BETWEEN_Y);
					// Each box extends 30 device pixels from the cell centre on every side, giving
					// a 60-pixel square.
					float fRadius = Global.iDevPixelX(30.0f);
					CGPoint []pt = {
							CGPoint.ccp(ptCardPos.x - fRadius, ptCardPos.y - fRadius),
							CGPoint.ccp(ptCardPos.x + fRadius, ptCardPos.y - fRadius),
							CGPoint.ccp(ptCardPos.x + fRadius, ptCardPos.y + fRadius),
							CGPoint.ccp(ptCardPos.x - fRadius, ptCardPos.y + fRadius),
							};
					CCDrawingPrimitives.ccDrawPoly(gl, pt, 4, true);
				}
			}
		}
	}
	
	/**
	 * Number of points for each rule line. Each entry equals the length of the matching row in
	 * ptRuleLinePos, and there are 20 rows, one per colour.
	 */
	int[] nRuleLinePointCount = {2, 2, 2, 5, 5, 5, 5, 6, 6, 6, 6, 4, 4, 6, 6, 7, 7, 5, 5, 7};

	/**
	 * Polyline vertices for each rule line, in design coordinates passed through Global.MyCCP. The
	 * first ten lines start at x = 34 on the left, and the last ten start at x = 450 on the right.
	 */
	CGPoint [][]ptRuleLinePos = {
							{Global.MyCCP(34, 181), Global.MyCCP(446, 181)},
							{Global.MyCCP(34, 252), Global.MyCCP(446, 252)},
							{Global.MyCCP(34, 85), Global.MyCCP(446, 85)},
							{Global.MyCCP(34, 275), Global.MyCCP(58, 275), Global.MyCCP(243, 86), Global.MyCCP(418, 263), 
								Global.MyCCP(434, 263)},
							{Global.MyCCP(34, 64), Global.MyCCP(69, 63), Global.MyCCP(243, 239), Global.MyCCP(418, 68), 
								Global.MyCCP(434, 68)},
							{Global.MyCCP(34, 230), Global.MyCCP(175, 230), Global.MyCCP(243, 163), Global.MyCCP(323, 241), 
								Global.MyCCP(434, 241)},
							{Global.MyCCP(34, 109), Global.MyCCP(181, 109), Global.MyCCP(244, 174), Global.MyCCP(322, 96), 
								Global.MyCCP(434, 96)},
							{Global.MyCCP(34, 202), Global.MyCCP(115, 202), Global.MyCCP(173, 260), Global.MyCCP(324, 260), 
								Global.MyCCP(395, 191), Global.MyCCP(434, 191)},
							{Global.MyCCP(34, 159), Global.MyCCP(98, 159), Global.MyCCP(164, 92), Global.MyCCP(320, 92), 
								Global.MyCCP(398, 167), Global.MyCCP(434, 167)},
							{Global.MyCCP(34, 134), Global.MyCCP(111, 134), Global.MyCCP(153, 91), Global.MyCCP(317, 258), 
								Global.MyCCP(389, 187), Global.MyCCP(434, 187)},
							{Global.MyCCP(450, 204), Global.MyCCP(425, 204), Global.MyCCP(316, 96), Global.MyCCP(170, 241), 
								Global.MyCCP(121, 193), Global.MyCCP(50, 193)},
							{Global.MyCCP(450, 108), Global.MyCCP(316, 108), Global.MyCCP(186, 239), Global.MyCCP(50, 239)},
							{Global.MyCCP(450, 275), Global.MyCCP(342, 275), Global.MyCCP(160, 96), Global.MyCCP(50, 96)},
							{Global.MyCCP(450, 64), Global.MyCCP(429, 63), Global.MyCCP(302, 192), Global.MyCCP(176, 192), 
								Global.MyCCP(92, 115), Global.MyCCP(50, 115)},
							{Global.MyCCP(450, 252), Global.MyCCP(416, 252), Global.MyCCP(316, 152), Global.MyCCP(168, 152), 
								Global.MyCCP(86, 234), Global.MyCCP(50, 234)},
							{Global.MyCCP(450, 86), Global.MyCCP(403, 86), Global.MyCCP(316, 170), Global.MyCCP(243, 100), 
								Global.MyCCP(167, 172), Global.MyCCP(95, 102), Global.MyCCP(50, 102)},
							{Global.MyCCP(450, 230), Global.MyCCP(380, 230), Global.MyCCP(323, 174), Global.MyCCP(243, 255), 
								Global.MyCCP(160, 174), Global.MyCCP(88, 244), Global.MyCCP(50, 244)},
							{Global.MyCCP(450, 156), Global.MyCCP(336, 156), Global.MyCCP(242, 248), Global.MyCCP(163, 167), 
								Global.MyCCP(50, 167)},
							{Global.MyCCP(450, 180), Global.MyCCP(320, 180), Global.MyCCP(243, 105), Global.MyCCP(171, 173), 
								Global.MyCCP(50, 173)},
							{Global.MyCCP(450, 133), Global.MyCCP(430, 133), Global.MyCCP(325, 235), Global.MyCCP(243, 157), 
								Global.MyCCP(169, 227), Global.MyCCP(86, 148), Global.MyCCP(50, 148)},
	};
	
	/**
	 * One RGB colour per rule line, each component in the 0–255 range. draw uses the same colour
	 * for a line and for its winning-cell boxes.
	 */
	float [][]fRuleLineClr = {	{204, 255, 12}, {59, 98, 0},
								{255, 75, 157}, {232, 255, 128},
								{215, 7, 0}, {230, 255, 129},
								{223, 118, 56}, {204, 255, 15},
								{60, 99, 0}, {204, 53, 43},
								{196, 70, 59}, {247, 207, 102},
								{61, 103, 0}, {240, 123, 60},
								{255, 202, 0}, {255, 75, 161},
								{92, 232, 140}, {232, 255, 127},
								{255, 226, 108}, {79, 255, 157}};
	
	@Override
	public void onExit()
	{
		// Actions and schedules stop before the children are removed, so no tick or compareCards
		// call runs against a torn-down layer. Textures that nothing else uses are then released
		// from the cache.
		stopAllActions();
		unscheduleAllSelectors();
		
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}

}
