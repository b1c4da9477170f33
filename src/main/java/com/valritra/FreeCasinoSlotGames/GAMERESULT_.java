package com.valritra.FreeCasinoSlotGames;

class GAMERESULT_
{ 
	int nRuleLineIndex;	// 0~19, 룰라인번호
	int nEqualCount;	// 동일한 카드가 필선으로 몇개만큼 있는가 
}
