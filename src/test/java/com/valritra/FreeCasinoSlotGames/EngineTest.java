package com.valritra.FreeCasinoSlotGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public class EngineTest {
	// an engine whose visible rows hold column j's card j + 1, so that no line pays
	static Engine engine(int nLines, int nBetIndex) {
		Engine eng = new Engine();
		eng.m_nRuleLineCount = nLines;
		eng.m_nBetIndex = nBetIndex;
		for (int i = 0; i < Engine.ROW_; i++)
			for (int j = 0; j < Engine.COL_; j++)
				eng.m_nArrCards[i][j] = j + 1;
		return eng;
	}

	static void setRow(Engine eng, int nRow, int... cards) {
		eng.m_nArrCards[nRow] = cards;
	}

	// how many equal cards the line paid for, 0 when it paid nothing
	static int paidCount(Engine eng, int nLineIndex) {
		for (GAMERESULT_ result : eng.m_vecGameResult)
			if (result.nRuleLineIndex == nLineIndex)
				return result.nEqualCount;
		return 0;
	}

	@Test
	public void lineFromTheFirstReelPaysCardAndCountTimesTheBet() {
		// CompareCards adds the win to the global coin, so the coin starts from 0 here and the win
		// can be read back as 100.
		Global.g_fCoin = 0;
		Engine eng = engine(1, 0);
		setRow(eng, 2, 0, 0, 0, 0, 0);
		eng.CompareCards();
		assertEquals(100f, eng.m_fWinningCoin, 0.001f);
		assertEquals(100f, Global.g_fCoin, 0.001f);

		eng = engine(1, 3);
		// The 5 on the fourth reel breaks the run from the first reel, so the fifth reel's 2 does
		// not count and the line pays for 3 equal cards, 30 at a 1.00 unit.
		setRow(eng, 2, 2, 2, 2, 5, 2);
		eng.CompareCards();
		assertEquals(30f, eng.m_fWinningCoin, 0);
		assertEquals(3, paidCount(eng, 0));
	}

	@Test
	public void onlyHighCardsPayForAPair() {
		Engine eng = engine(1, 3);
		setRow(eng, 2, 5, 5, 1, 2, 3);
		eng.CompareCards();
		assertEquals(0f, eng.m_fWinningCoin, 0);
		assertTrue(eng.m_vecGameResult.isEmpty());

		setRow(eng, 2, 0, 0, 1, 2, 3);
		eng.CompareCards();
		assertEquals(5f, eng.m_fWinningCoin, 0);
	}

	@Test
	public void linesTwoAndFourteenPayAlongTheirDrawnCells() {
		Engine eng = engine(20, 0);
		setRow(eng, 1, 7, 7, 7, 7, 7);
		eng.CompareCards();
		assertEquals(5, paidCount(eng, 1));

		eng = engine(20, 0);
		int[][] line14 = { { 3, 4 }, { 2, 3 }, { 2, 2 }, { 2, 1 }, { 3, 0 } };
		for (int[] cell : line14)
			eng.m_nArrCards[cell[0]][cell[1]] = 0;
		eng.CompareCards();
		assertEquals(5, paidCount(eng, 13));
	}
}
