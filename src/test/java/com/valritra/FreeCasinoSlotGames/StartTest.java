/*
 * Checks the start of the app. The logo scene hands over to the lobby between 2.9 and 3.2 seconds.
 * Coins, betted coins, end-game count and bonus time saved at close come back on the next start.
 */
package com.valritra.FreeCasinoSlotGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTestBase {
	@Test
	public void startsOnTheLogoAndShowsTheLobbyAfterThreeSeconds() {
		start();
		assertTrue(layer() instanceof logo);
		idle(2900);
		assertTrue(layer() instanceof logo);
		idle(300);
		assertTrue(layer() instanceof TitleLayer);
	}

	@Test
	public void savedGameSurvivesClosingAndReopening() {
		startToLobby();
		Global.g_fCoin = 1234.5f;
		Global.g_fBettedCoin = 60f;
		Global.g_nEndGameCount = 3;
		Global.g_nBonusTime = 7200;
		close();

		// Zeroing the statics makes the second start prove that it loads them from the saved game.
		Global.g_fCoin = 0;
		Global.g_fBettedCoin = 0;
		Global.g_nEndGameCount = 0;
		Global.g_nBonusTime = 0;
		startToLobby();
		assertEquals(1234.5f, Global.g_fCoin, 0);
		assertEquals(60f, Global.g_fBettedCoin, 0);
		assertEquals(3, Global.g_nEndGameCount);
		assertTrue(Global.g_nBonusTime > 7190 && Global.g_nBonusTime <= 7200);
		assertEquals("1234.50", ((TitleLayer) layer()).m_lblScore.getString());
	}
}
