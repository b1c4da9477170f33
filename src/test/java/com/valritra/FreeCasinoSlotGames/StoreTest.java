/*
 * Drives the coin store and the Facebook calls against the billing and Facebook stubs, which
 * answer at once. Purchases stay unpaid unless setPaysForTest(true) is called, the restore flag
 * lives in the billing preferences, and sign-in succeeds at once.
 */
package com.valritra.FreeCasinoSlotGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.robotmedia.billing.BillingController;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StoreTest extends GameTestBase {
	@Test
	public void storeOpensFromLobbyAndGameAndABuyStaysUnpaid() {
		startToLobby();
		tap("onBuy");
		assertNotNull(layer().getChildByTag(Global.STORE_LAYER_TAG));
		tap("onBuy900000");
		assertEquals(500f, Global.g_fCoin, 0);
		tap("onBack");
		assertNull(layer().getChildByTag(Global.STORE_LAYER_TAG));

		tap("onClickTheme");
		tap("onBuy");
		assertNotNull(layer().getChildByTag(Global.STORE_LAYER_TAG));
		tap("onBuy3000");
		assertEquals(500f, Global.g_fCoin, 0);
	}

	@Test
	public void paidPacksCreditTheirOwnCoinsAndAreSaved() {
		startToLobby();
		// tearDown sets this back to false. Each pack credits its own size: 500 + 24000 = 24500,
		// then + 300000 = 324500.
		BillingController.setPaysForTest(true);
		tap("onBuy");
		tap("onBuy24000");
		assertEquals(24500f, Global.g_fCoin, 0);
		tap("onBuy300000");
		assertEquals(324500f, Global.g_fCoin, 0);
		assertEquals(324500f, Global.getSharedPrefers(Global.COIN_LABEL, 0f), 0);
	}

	@Test
	public void transactionsAreRestoredOnce() {
		start();
		assertTrue(ShadowToast.showedToast("Restoring transactions"));
		close();
		// The restored flag survives the close in the billing preferences, so the second start
		// restores nothing and shows no toast.
		ShadowToast.reset();
		start();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void facebookSignsInThenPostsAndReadsTheProfile() {
		startToLobby();
		ShadowToast.reset();
		new Global().getProfileInformation();
		assertEquals(0, ShadowToast.shownToastCount());

		Global.submitScoreToFacebook(100);
		assertTrue(ShadowToast.showedToast("Facebook Login Success"));
		assertTrue(ShadowToast.showedToast("Complete"));
		// The second submit finds the session and posts without signing in again: one more toast,
		// three in all.
		Global.submitScoreToFacebook(100);
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("Complete", ShadowToast.getTextOfLatestToast());

		new Global().getProfileInformation();
		assertEquals("Name: Local Player\nEmail: player@localhost", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowToast.showedToast("Facebook Login Fail"));
	}
}
