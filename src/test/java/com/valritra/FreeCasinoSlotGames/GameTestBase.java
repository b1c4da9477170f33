/*
 * Base for tests that run the whole game under Robolectric. start builds MainActivity through
 * setup. idle runs the main Looper for a span of time, and that is where the stub CCDirector's
 * frame loop ticks timers and swaps scenes. tap finds a menu item by the name of the method it
 * calls and activates it. Tests write savedGame before start and read layer() and items only after
 * frames have run; tearDown closes an activity still running and resets the static state that
 * would carry over to the next test.
 */
package com.valritra.FreeCasinoSlotGames;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.content.Context;
import android.content.SharedPreferences;

import net.robotmedia.billing.BillingController;

// Drives the game as a player would: starts MainActivity, lets the frames run and taps menu items.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	ActivityController<MainActivity> m_controller;

	void start() {
		m_controller = Robolectric.buildActivity(MainActivity.class).setup();
	}

	// closes the app as the system would
	void close() {
		m_controller.pause().stop().destroy();
		m_controller = null;
	}

	void startToLobby() {
		start();
		// The logo gives way to the lobby after about three seconds, as StartTest checks, so 3200
		// ms is past that point.
		idle(3200);
	}

	@After
	public void tearDown() {
		if (m_controller != null)
			close();
		BillingController.setPaysForTest(false);
		Global.g_bGameEnd = false;
		Global.g_nSelectedTheme = 0;
	}

	// the game's saved settings, to be written before a start
	static SharedPreferences.Editor savedGame() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit();
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	// the running scene's layer
	static CCNode layer() {
		// A replaced scene only runs from the next frame, so callers idle before reading its
		// layer.
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	static List<CCMenuItem> items(String selector) {
		List<CCMenuItem> found = new ArrayList<CCMenuItem>();
		collect(CCDirector.sharedDirector().getRunningScene(), selector, found);
		return found;
	}

	private static void collect(CCNode node, String selector, List<CCMenuItem> found) {
		if (node instanceof CCMenuItem && selector.equals(selectorOf((CCMenuItem) node)))
			found.add((CCMenuItem) node);
		for (CCNode child : node.getChildren())
			collect(child, selector, found);
	}

	private static Object selectorOf(CCMenuItem item) {
		try {
			// The stub keeps the selector name private, so it is read by reflection; a missing
			// field fails the test.
			Field field = CCMenuItem.class.getDeclaredField("selector_");
			field.setAccessible(true);
			return field.get(item);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	// a player's tap on the menu item calling selector, then a few frames
	static void tap(String selector) {
		List<CCMenuItem> found = items(selector);
		if (found.isEmpty())
			fail("no menu item for " + selector);
		found.get(0).activate();
		idle(100);
	}
}
