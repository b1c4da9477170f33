/*
 * Holds the state of a five-column, four-row slot machine: a grid of random card types, per-column
 * scroll offsets and the payout logic. Repeated ProcessSlot calls scroll each moving column and
 * feed new random cards in at row 0. Once isStopAllSlots reports every column stopped,
 * CompareCards scans the active pay lines over rows 1 to 3, records each win in m_vecGameResult
 * and credits the total, scaled by the chosen bet, to Global.g_fCoin. SetCardBetweenY sets how far
 * a column scrolls before its cards shift by one row, so it belongs before scrolling starts.
 */
package com.valritra.FreeCasinoSlotGames;

import java.util.Vector;

import org.cocos2d.utils.javolution.MathLib;

public class Engine
{
	public static final int CARD_COUNT = 8;
	public static final int ROW_ = 4;
	public static final int COL_ = 5;
	public static final int RULE_LINE_COUNT = 20;

	// each card's prize money info, indexed by card type and equal count - 1
	// ROW_, COL : 4 * 5
	// [[5, 50, 250, 1000],
	//  [4, 40, 200, 500],
	//  [3, 30, 150, 300],
	//  [3, 25, 100, 200],
	//  [0, 20, 75, 150],
	//  [0, 15, 50, 100],
	//  [0, 10, 30, 80],
	//  [0, 5, 20, 60]]
	int[][] nCardsScore;
	/**
	 * Distance a column must scroll before its cards shift down one row; it is 0 until
	 * SetCardBetweenY is called.
	 */
	float m_fBetweenY;
	/**
	 * Per-column scroll offset, reset to 0 each time that column shifts by one card.
	 */
	float[] m_fMovingY = new float[Engine.COL_];
	/**
	 * A column whose flag is cleared keeps scrolling until its offset returns to 0, so it comes to
	 * rest aligned on a card.
	 */
	boolean[] m_bSloting = new boolean[Engine.COL_];
	boolean m_bStartSlot;

	/**
	 * Card types from 0 to CARD_COUNT - 1, indexed [row][column]; row 0 takes new cards while pay
	 * lines read only rows 1 to 3.
	 */
	public int[][] m_nArrCards;
	/**
	 * CompareCards checks only this many pay lines, taken from the front of nArrRules.
	 */
	int m_nRuleLineCount;
	float m_fWinningCoin;
	/**
	 * Index into Global.fBets that selects the payout multiplier.
	 */
	int m_nBetIndex;

	// member variables for game rule
	// [[[2, 0], [2, 1], [2, 2], [2, 3], [2, 4]], // 1
	//	[[1, 0], [1, 1], [1, 2], [1, 3], [1, 4]], // 2
	//	[[3, 0], [3, 1], [3, 2], [3, 3], [3, 4]], // 3
	//	[[1, 0], [2, 1], [3, 2], [2, 3], [1, 4]], // 4
	//	[[3, 0], [2, 1], [1, 2], [2, 3], [3, 4]], // 5
	//  [[1, 0], [1, 1], [2, 2], [1, 3], [1, 4]], // 6
	//  [[3, 0], [3, 1], [2, 2], [3, 3], [3, 4]], // 7
	//	[[2, 0], [1, 1], [1, 2], [1, 3], [2, 4]], // 8
	//	[[2, 0], [3, 1], [3, 2], [3, 3], [2, 4]], // 9
	//	[[2, 0], [3, 1], [2, 2], [1, 3], [2, 4]], // 10
	//	[[2, 4], [3, 3], [2, 2], [1, 1], [2, 0]], // 11
	//	[[3, 4], [3, 3], [2, 2], [1, 1], [1, 0]], // 12
	//	[[1, 4], [1, 3], [2, 2], [3, 1], [3, 0]], // 13
	//	[[3, 4], [2, 3], [2, 2], [2, 1], [3, 0]], // 14
	//	[[1, 4], [2, 3], [2, 2], [2, 1], [1, 0]], // 15
	//	[[3, 4], [2, 3], [3, 2], [2, 1], [3, 0]], // 16
	//	[[1, 4], [2, 3], [1, 2], [2, 1], [1, 0]], // 17
	//	[[2, 4], [2, 3], [1, 2], [2, 1], [2, 0]], // 18
	//	[[2, 4], [2, 3], [3, 2], [2, 1], [2, 0]], // 19
	//	[[2, 4], [1, 3], [2, 2], [1, 1], [2, 0]]] // 20

    Vector<GAMERESULT_> m_vecGameResult = new Vector<GAMERESULT_>();
    
    public static int[][][] nArrRules = 
    {
    	{{2, 0}, {2, 1}, {2, 2}, {2, 3}, {2, 4}}, // 1
    	{{1, 0}, {1, 1}, {1, 2}, {1, 3}, {1, 4}}, // 2
    	{{3, 0}, {3, 1}, {3, 2}, {3, 3}, {3, 4}}, // 3
    	{{1, 0}, {2, 1}, {3, 2}, {2, 3}, {1, 4}}, // 4
    	{{3, 0}, {2, 1}, {1, 2}, {2, 3}, {3, 4}}, // 5
    	{{1, 0}, {1, 1}, {2, 2}, {1, 3}, {1, 4}}, // 6
    	{{3, 0}, {3, 1}, {2, 2}, {3, 3}, {3, 4}}, // 7
    	{{2, 0}, {1, 1}, {1, 2}, {1, 3}, {2, 4}}, // 8
    	{{2, 0}, {3, 1}, {3, 2}, {3, 3}, {2, 4}}, // 9
    	{{2, 0}, {3, 1}, {2, 2}, {1, 3}, {2, 4}}, // 10
    	{{2, 4}, {3, 3}, {2, 2}, {1, 1}, {2, 0}}, // 11
    	{{3, 4}, {3, 3}, {2, 2}, {1, 1}, {1, 0}}, // 12
    	{{1, 4}, {1, 3}, {2, 2}, {3, 1}, {3, 0}}, // 13
    	{{3, 4}, {2, 3}, {2, 2}, {2, 1}, {3, 0}}, // 14
    	{{1, 4}, {2, 3}, {2, 2}, {2, 1}, {1, 0}}, // 15
    	{{3, 4}, {2, 3}, {3, 2}, {2, 1}, {3, 0}}, // 16
    	{{1, 4}, {2, 3}, {1, 2}, {2, 1}, {1, 0}}, // 17
    	{{2, 4}, {2, 3}, {1, 2}, {2, 1}, {2, 0}}, // 18
    	{{2, 4}, {2, 3}, {3, 2}, {2, 1}, {2, 0}}, // 19
    	{{2, 4}, {1, 3}, {2, 2}, {1, 1}, {2, 0}} // 20
    };
	
	public Engine()
	{
		// Column 0 of every row is 0, so a single card never pays, and types 4 to 7 also pay
		// nothing for two in a row.
		nCardsScore = new int[][]{{0, 5, 50, 250, 1000},
								  {0, 4, 40, 200, 500},
								  {0, 3, 30, 150, 300},
								  {0, 3, 25, 100, 200},
								  {0, 0, 20, 75, 150},
								  {0, 0, 15, 50, 100},
								  {0, 0, 10, 30, 80},
								  {0, 0, 5, 20, 60}};
		
		m_bStartSlot = false;
		for(int i = 0; i < Engine.COL_; i++)
		{
			InitCardStartPosY(i);
			m_bSloting[i] = false;	
		}
		
		m_nArrCards = new int[Engine.ROW_][Engine.COL_];
		for(int i = 0; i < Engine.ROW_; i++)
			for(int j = 0; j < Engine.COL_; j++)
				m_nArrCards[i][j] = MathLib.random(0, Engine.CARD_COUNT - 1);
		
		// start with a single rule line
		m_nRuleLineCount = 1;		
		m_nBetIndex = 0;
	}
		
	// card position processing
	void SetCardBetweenY(float fBetweenY)
	{
		m_fBetweenY = fBetweenY;
	}
	
	void InitCardStartPosY(int nColIndex)
	{
		m_fMovingY[nColIndex] = 0.0f;
	}
	
	// wheel rolling
	void ProcessSlot()
	{
		for(int nColIndex = 0; nColIndex < Engine.COL_; nColIndex++)
		{
			if(m_fMovingY[nColIndex] == 0.0f && !m_bSloting[nColIndex])
				continue;
			
			// Fixed step per call in device pixels; with a step of 30 and a spacing of 90, the
			// third call reaches the spacing and shifts the column.
			m_fMovingY[nColIndex] += Global.iDevPixelY(30.0f);
			// check if first card passed away
			if(m_fMovingY[nColIndex] >= m_fBetweenY)
			{
				for(int j = Engine.ROW_ - 2; j >= 0; j--)	// shift previous cards down one row
					m_nArrCards[j + 1][nColIndex] = m_nArrCards[j][nColIndex];
				// A fresh random card enters at the top, and the offset reset starts its travel
				// from 0.
				m_nArrCards[0][nColIndex] = MathLib.random(0, Engine.CARD_COUNT - 1);
				InitCardStartPosY(nColIndex);
			}
		}
	}

	// check if all slots stop
	boolean isStopAllSlots()
	{
		// Starts true, and any column still spinning clears it.
		boolean bIsStop = true;
		for(int i = 0; i < Engine.COL_; i++)
			bIsStop &= !m_bSloting[i];
		
		return bIsStop;
	}
	
	// count equal cards along each active rule line and add the winnings
	void CompareCards()
	{	
		m_fWinningCoin = 0;
		m_bStartSlot = false;
		
		for(int nRuleLineIndex = 0; nRuleLineIndex < m_nRuleLineCount; nRuleLineIndex++)
		{
			int nCardType = -1;
			int nEqualCount = 1;
			
			// Compares neighbouring cells at most four times, stopping at the first mismatch, so
			// nEqualCount ends between 1 and 5 and nCardType stays -1 when the first two cells
			// differ.
			for(int nEqualIndex = 0; nEqualIndex < Engine.ROW_; nEqualIndex++)
			{
				int nFirstType = m_nArrCards[nArrRules[nRuleLineIndex][nEqualIndex][0]][nArrRules[nRuleLineIndex][nEqualIndex][1]];
				int nSecondType = m_nArrCards[nArrRules[nRuleLineIndex][nEqualIndex + 1][0]][nArrRules[nRuleLineIndex][nEqualIndex + 1][1]];
				
				if(nFirstType == nSecondType)
				{
					nCardType = nFirstType;
					nEqualCount++;
				}
				else
					break;
			}
			
			// found equal cards on this rule line, add earned coin
			if(nEqualCount > 1 && nCardType > -1 && nCardsScore[nCardType][nEqualCount - 1] > 0)
			{
				GAMERESULT_ result = new GAMERESULT_(); 
				result.nRuleLineIndex = nRuleLineIndex;
				result.nEqualCount = nEqualCount;
				m_vecGameResult.add(result);
				
				m_fWinningCoin += nCardsScore[nCardType][nEqualCount - 1] * Global.fBets[m_nBetIndex];
			}
		}
		
		// The sum over all winning lines is added to the global balance in one step, after every
		// line is checked.
		Global.g_fCoin += m_fWinningCoin;
	}
}
