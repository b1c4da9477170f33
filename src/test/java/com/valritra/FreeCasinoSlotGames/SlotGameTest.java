/*
 * Plays a slot theme through its menu. The tests cover the line count and bet unit with their
 * wraparound, and the spin, which takes lines times unit from the coins and stops the reels in
 * turn. They also cover the pay table and the end of a level. landReels waits for the reels to
 * stop, then overwrites the cards before the game compares them, so each test decides which lines
 * pay; with -1 no line pays. Coins start at 500 unless the saved game says otherwise.
 */
package com.valritra.FreeCasinoSlotGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;

public class SlotGameTest extends GameTestBase {
	GameLayer enterGame() {
		startToLobby();
		tap("onClickTheme");
		return (GameLayer) layer();
	}

	// once the reels stop they are set to column j's card j + 1, with row 2 all nRow2Card when it is
	// not -1, before the cards are compared
	static void landReels(GameLayer game, int nRow2Card) {
		while (!game.m_Eng.isStopAllSlots())
			idle(50);
		idle(250);
		for (int i = 0; i < Engine.ROW_; i++)
			for (int j = 0; j < Engine.COL_; j++)
				game.m_Eng.m_nArrCards[i][j] = (i == 2 && nRow2Card >= 0) ? nRow2Card : j + 1;
		idle(400);
	}

	/**
	 * Only the layer's direct children are searched; the result is null when none is of the type.
	 */
	static CCNode child(Class<?> type) {
		for (CCNode node : layer().getChildren())
			if (type.isInstance(node))
				return node;
		return null;
	}

	@Test
	public void spinTakesTheBetStopsReelsOneByOneAndPaysTheWin() {
		GameLayer game = enterGame();
		// Four steps from 1 line give 5 lines, and three steps from 0.10 give a 1.00 unit, so the
		// total bet is 5.00.
		for (int i = 0; i < 4; i++)
			tap("onLineIncrease");
		for (int i = 0; i < 3; i++)
			tap("onBetIncrease");
		assertEquals("5.00", game.m_lblTotalBet.getString());

		tap("onSpin");
		assertEquals(495f, Global.g_fCoin, 0.001f);
		assertEquals(5f, Global.g_fBettedCoin, 0.001f);
		idle(1200);
		assertFalse(game.m_Eng.m_bSloting[0]);
		assertTrue(game.m_Eng.m_bSloting[4]);
		// Row 2 all card 0 pays 1000 at a 1.00 unit and no other line pays, so the coins go 500 -
		// 5 + 1000 = 1495, and that total is also saved.
		landReels(game, 0);
		assertEquals(1495f, Global.g_fCoin, 0.001f);
		assertEquals("1000.00", game.m_lblWinCoin.getString());
		assertEquals(1495f, Global.getSharedPrefers(Global.COIN_LABEL, 0f), 0.001f);
	}

	@Test
	public void linesAndBetWrapAndLobbyReturns() {
		GameLayer game = enterGame();
		tap("onLineDecrease");
		assertEquals("20", game.m_lblLines.getString());
		tap("onLineIncrease");
		assertEquals("1", game.m_lblLines.getString());
		tap("onBetDecrease");
		assertEquals("2.00", game.m_lblBetUnit.getString());
		tap("onBetIncrease");
		assertEquals("0.10", game.m_lblBetUnit.getString());
		assertEquals("0.10", game.m_lblTotalBet.getString());
		tap("onLobby");
		assertTrue(layer() instanceof TitleLayer);
	}

	@Test
	public void maxLinesSpinsButNoSpinWhileOneRunsOrWithoutTheCoins() {
		GameLayer game = enterGame();
		tap("onMaxLines");
		assertEquals("20", game.m_lblLines.getString());
		// Max lines also spins at once: 20 lines at 0.10 take 2.00.
		assertEquals(498f, Global.g_fCoin, 0.001f);
		tap("onSpin");
		assertEquals(498f, Global.g_fCoin, 0.001f);
		tap("onPayTable");
		assertNull(game.getChildByTag(game.PAY_TABLE_TAG));

		tap("onSpin");
		landReels(game, -1);
		// 1.5 coins are less than the 2.00 that 20 lines cost, so the spin is refused and takes
		// nothing.
		Global.g_fCoin = 1.5f;
		tap("onSpin");
		assertEquals(1.5f, Global.g_fCoin, 0);
		assertTrue(game.m_Eng.isStopAllSlots());
	}

	@Test
	public void payTablePagesStayWithinTwoAndBackCloses() {
		GameLayer game = enterGame();
		tap("onPayTable");
		PayTableLayer table = (PayTableLayer) game.getChildByTag(game.PAY_TABLE_TAG);
		tap("onPrev");
		assertEquals(0, table.m_nIndex);
		tap("onNext");
		tap("onNext");
		assertEquals(1, table.m_nIndex);
		tap("onPrev");
		assertEquals(0, table.m_nIndex);
		tap("onBack");
		assertNull(game.getChildByTag(game.PAY_TABLE_TAG));
	}

	@Test
	public void passedLevelGivesTheNextTheme() {
		// With 120 saved as betted, this one spin ends the level, and the coins come to 500 - 2 +
		// 100 = 598.
		savedGame().putFloat(Global.BETTED_COIN, 120f).commit();
		GameLayer game = enterGame();
		tap("onMaxLines");
		landReels(game, -1);
		assertNotNull(child(GameEndLayer.class));
		assertEquals(598f, Global.g_fCoin, 0.001f);
		assertEquals(1, Global.g_nEndGameCount);
		assertEquals(5, Global.g_nAvailableBetCount);
		assertEquals(2, Global.getSharedPrefers(Global.AVAILABLE_THEME_COUNT, 0));

		tap("onClose");
		assertNull(child(GameEndLayer.class));
		assertNotNull(child(CongratulationLayer.class));
		tap("onBackToGame");
		assertTrue(layer() instanceof GameLayer);
		assertEquals(1, Global.g_nSelectedTheme);
		assertFalse(Global.g_bGameEnd);
	}

	@Test
	public void levelNotPassedGoesBackToTheLobby() {
		// Same end of level, but starting from 5 coins: they come to 5 - 2 + 50 = 53, and the
		// theme count stays at 1.
		savedGame().putFloat(Global.BETTED_COIN, 120f).putFloat(Global.COIN_LABEL, 5f).commit();
		GameLayer game = enterGame();
		tap("onMaxLines");
		landReels(game, -1);
		assertEquals(53f, Global.g_fCoin, 0.001f);
		assertEquals(1, Global.g_nAvailalbeThemeCount);

		tap("onClose");
		assertTrue(layer() instanceof TitleLayer);
		assertFalse(Global.g_bGameEnd);
	}
}
