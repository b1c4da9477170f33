/*
 * Plays the lobby through GameTestBase. The tests cover the bonus countdown, worked out from the
 * time saved at the last exit, and theme buttons gated by the saved theme count. They also cover
 * the BGM and effect toggles, which are saved to the preferences and applied to SoundEngine again
 * after a restart.
 */
package com.valritra.FreeCasinoSlotGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;

public class LobbyTest extends GameTestBase {
	@Test
	public void bonusCountsDownWithTheTimeAwayAndIsCollectedAtZero() {
		// The last exit was an hour ago with 3605 seconds of bonus time left, so about 5 seconds
		// remain at start. While the count runs, the button is disabled and a tap leaves the
		// starting 500 coins.
		savedGame().putLong(Global.OUT_TIME, System.currentTimeMillis() - 3600 * 1000L)
				.putInt(Global.BONUS_TIME_LABEL, 3605).commit();
		startToLobby();
		TitleLayer lobby = (TitleLayer) layer();
		assertTrue(Global.g_nBonusTime > 0 && Global.g_nBonusTime <= 5);
		assertFalse(lobby.m_btnBonus.isEnabled());
		tap("onCollectBonus");
		assertEquals(500f, Global.g_fCoin, 0);

		idle(6000);
		assertEquals("Collect Bonus", lobby.m_lblBonusTime.getString());
		assertTrue(lobby.m_btnBonus.isEnabled());
		// Once the count reaches zero the bonus adds 50, taking 500 to 550, and the countdown
		// starts over: one second later it reads 03:59:59.
		tap("onCollectBonus");
		assertEquals(550f, Global.g_fCoin, 0);
		assertEquals("550.00", lobby.m_lblScore.getString());

		idle(1000);
		assertEquals("03:59:59", lobby.m_lblBonusTime.getString());
		assertFalse(lobby.m_btnBonus.isEnabled());
	}

	@Test
	public void unlockedThemeOpensTheGameAndLockedOneDoesNot() {
		savedGame().putInt(Global.AVAILABLE_THEME_COUNT, 2).commit();
		startToLobby();
		CCMenuItem locked = items("onClickTheme").get(2);
		assertFalse(locked.isEnabled());
		locked.activate();
		idle(100);
		assertTrue(layer() instanceof TitleLayer);

		items("onClickTheme").get(1).activate();
		idle(100);
		assertTrue(layer() instanceof GameLayer);
		assertEquals(1, Global.g_nSelectedTheme);
	}

	@Test
	public void optionsToggleIsSavedAppliedAndKeptAfterARestart() {
		startToLobby();
		tap("onSetting");
		tap("menuBGM");
		assertFalse(Global.getSharedPrefers(Global.BGM_KEY, true));
		assertEquals(0f, SoundEngine.sharedEngine().getSoundsVolume(), 0);
		tap("menuBack");
		assertNull(layer().getChildByTag(Global.OPTION_LAYER_TAG));
		close();

		// The volume is put back to 1 so that only the saved setting can bring it to 0 after the
		// restart.
		SoundEngine.sharedEngine().setSoundVolume(1f);
		startToLobby();
		assertEquals(0f, SoundEngine.sharedEngine().getSoundsVolume(), 0);
		assertEquals(1f, SoundEngine.sharedEngine().getEffectsVolume(), 0);
		tap("onClickTheme");
		tap("onSetting");
		assertNotNull(layer().getChildByTag(Global.OPTION_LAYER_TAG));
		assertEquals(0, ((CCMenuItemToggle) items("menuBGM").get(0)).selectedIndex());
		tap("menuEffect");
		assertEquals(0f, SoundEngine.sharedEngine().getEffectsVolume(), 0);
		assertFalse(Global.getSharedPrefers(Global.EFFECT_KEY, true));
	}
}
