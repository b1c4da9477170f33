/*
 * Hosts the game: onCreate builds a cocos2d GL view, loads saved settings into Global, sets music
 * and effect volume from stored flags, starts billing and a Facebook client, then runs the first
 * scene. Billing results arrive as messages on a main-looper Handler. It restores past
 * transactions once billing is reported supported, and it credits coins to Global.g_fCoin when a
 * purchase reaches PURCHASED. Pause, resume and destroy are passed on to the shared director, and
 * billing is shut down before the director ends.
 */
package com.valritra.FreeCasinoSlotGames;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

import java.util.Map;

import net.robotmedia.billing.model.Transaction;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

public class MainActivity extends Activity {
	CCGLSurfaceView m_glView;
	
	// BillingManager's messages
	Handler m_handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Short-circuit && means msg.obj is cast to Boolean only after the message kind has
			// matched.
			if(msg.what == BillingManager.BM_MSG_BILLING_CHECKED && (Boolean)msg.obj)
			{
				Global.mBillingMgr.RestoreTransactions();
			}
			else if(msg.what == BillingManager.BM_MSG_STATE_CHANGE)
			{
				Map<?, ?> map = (Map<?, ?>)msg.obj;
				// == is enough here because PurchaseState is an enum.
				if(map.get("state") == Transaction.PurchaseState.PURCHASED)
				{
					Global.g_fCoin += getPackCoins((String)map.get("item_id"));
					Global.saveSettings();
				}
			}
		}
	};
	
	/**
	 * Maps a product id to its coin count: Global.IAP_BUY24000 gives 24000. Any other id gives 0,
	 * so the handler adds no coins for it.
	 */
	static int getPackCoins(String strItemId)
	{
		if(strItemId.equals(Global.IAP_BUY900000))
			return 900000;
		if(strItemId.equals(Global.IAP_BUY300000))
			return 300000;
		if(strItemId.equals(Global.IAP_BUY90000))
			return 90000;
		if(strItemId.equals(Global.IAP_BUY24000))
			return 24000;
		if(strItemId.equals(Global.IAP_BUY10000))
			return 10000;
		if(strItemId.equals(Global.IAP_BUY3000))
			return 3000;
		return 0;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		m_glView = new CCGLSurfaceView(this);
		setContentView(m_glView);
		
		Global.setContext(this);
		Global.loadSettings();
		SoundEngine.sharedEngine().setSoundVolume(Global.getSharedPrefers(Global.BGM_KEY, true) ? 1f : 0f);
		SoundEngine.sharedEngine().setEffectsVolume(Global.getSharedPrefers(Global.EFFECT_KEY, true) ? 1f : 0f);
		
		Global.mBillingMgr = new BillingManager(this, m_handler);
		Global.mBillingMgr.Init();
		
		Global.m_facebook = new Facebook(Global.fAPP_ID);
		Global.mAsyncRunner = new AsyncFacebookRunner(Global.m_facebook);
		
		CCDirector.sharedDirector().attachInView(m_glView);
		CCDirector.sharedDirector().runWithScene(logo.scene());
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		CCDirector.sharedDirector().pause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		CCDirector.sharedDirector().resume();
	}
	
	@Override
	protected void onDestroy()
	{
		Global.mBillingMgr.DeInit();
		CCDirector.sharedDirector().end();
		super.onDestroy();
	}
}
