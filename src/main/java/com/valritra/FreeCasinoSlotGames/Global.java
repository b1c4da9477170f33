/*
 * Holds the game's app-wide static state: screen scaling factors, coin and bet counters, theme and
 * bonus counters, preference keys and store product names. Values persist in the private
 * SharedPreferences file "myPrefs" through overloaded save and get helpers, and loadSettings and
 * saveSettings copy the game counters between these static fields and that file. setContext must
 * run before any preference or sound call, since all of them go through mContext. The Facebook
 * helpers either open a feed dialog at once when a session is valid, or authorize first and open
 * it from LoginDialogListener after login succeeds.
 */
package com.valritra.FreeCasinoSlotGames;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionEvents;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.json.JSONException;
import org.json.JSONObject;

public class Global {
	public static float SCREEN_WIDTH = 480;
	public static float SCREEN_HEIGHT = 320;
	
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;
	
	public static float convertX = 1.0f;
	public static float convertY = 1.0f;
	
	final public static int BASE_WIDTH = 1024;
	final public static int BASE_HEIGHT = 768;
	
	public static boolean isPaused = false;
	
	/**
	 * Computed once when the class loads, from the initial 480x320 size: 1024/480 gives about
	 * 2.133 and 768/320 gives 2.4; later changes to SCREEN_WIDTH or SCREEN_HEIGHT do not update
	 * these.
	 */
	static float IPHONE_X = BASE_WIDTH / SCREEN_WIDTH;
	static float IPHONE_Y = BASE_HEIGHT / SCREEN_HEIGHT;
	
	// application context used for preferences and sound
	static Context mContext;
	
	public static String FIRST_RUN = "first_run";
	
	public static int THEME_COUNT = 3;
	public static int STORE_LAYER_TAG = 529;
	public static int OPTION_LAYER_TAG = 530;
	
	public static int g_nSelectedTheme = 0;
	
	/**
	 * The starting value 500 matches the default loadSettings uses, so a first run with no saved
	 * data keeps the same coin total.
	 */
	public static float g_fCoin = 500f;
	public static float g_fBettedCoin = 0f;
	public static int g_nEndGameCount = 0;
	public static int g_nAvailableBetCount = 4;
	public static float[] fBets = {0.1f, 0.25f, 0.5f, 1.0f, 2.0f, 5.0f, 7.5f};
	/**
	 * Fixed at 7 when the class loads, because it is taken from the array's length.
	 */
	final public static int BET_COUNT = fBets.length;
	public static boolean g_bGameEnd = false;
	
	final public static String str900000coins = "900000coins";
	final public static String str300000coins = "300000coins";
	final public static String str90000coins = "90000coins";
	final public static String str24000coins = "24000coins";
	final public static String str10000coins = "10000coins";
	final public static String str3000coins = "3000coins";
	
	public static String IAP_BUY900000 = str900000coins;
	public static String IAP_BUY300000 = str300000coins;
	public static String IAP_BUY90000  = str90000coins;
	public static String IAP_BUY24000  = str24000coins;
	public static String IAP_BUY10000  = str10000coins;
	public static String IAP_BUY3000   = str3000coins;
	
	public static int g_nAvailalbeThemeCount = 1;
	
	final public static String AVAILABLE_BET_COUNT = "availablebetcount";
	final public static String AVAILABLE_THEME_COUNT = "available_theme_count";
	final public static String BETTED_COIN = "bettedcoin";
	final public static String END_GAME_COUNT = "end_game_count";
	final public static String COIN_LABEL = "coin_label";
	final public static String OUT_TIME = "out_time";
	final public static String BGM_KEY = "bgm";
	final public static String EFFECT_KEY = "effect";
	final public static String BONUS_TIME_LABEL = "bonus_time_label";
	/**
	 * Starts at BONUS_TIME and falls back to it in loadSettings when no value has been saved.
	 */
	public static int g_nBonusTime = 14400;
	public static final int BONUS_TIME = 14400;
	public static Activity g_Context = null;
	/**
	 * Both must be set before submitScoreToFacebook or getProfileInformation, which call them
	 * directly.
	 */
	public static Facebook m_facebook;
	public static AsyncFacebookRunner mAsyncRunner;
	
	public static String fAPP_ID = "YOUR_FACEBOOK_APP_ID";
	
	
	/**
	 * Scales a design coordinate by convertX; with the default 1.0 it returns the input unchanged,
	 * and with convertX 2.0 an input of 100 becomes 200.
	 */
	static public float iDevPixelX(float fX)
	{
		return fX * convertX;
	}
	
	static public float iDevPixelY(float fY)
	{
		return fY * convertY;
	}
	
	/**
	 * Keeps the application context rather than the passed component, so holding it in a static
	 * field does not keep that component alive.
	 */
	static public void setContext(Context cont)
	{
		mContext = cont.getApplicationContext();
	}
	
	/**
	 * The argument's static type picks the overload, so the entry is stored with that type; commit
	 * writes to disk synchronously on the calling thread.
	 */
	public static void saveSharedPrefers(String strKey, boolean bKey)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		 SharedPreferences.Editor prefsEditor = myPrefs.edit();
		 prefsEditor.putBoolean(strKey, bKey);
		 prefsEditor.commit();
	}
	
	public static void saveSharedPrefers(String strKey, long lKey)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		 SharedPreferences.Editor prefsEditor = myPrefs.edit();
		 prefsEditor.putLong(strKey, lKey);
		 prefsEditor.commit();
	}
	
	public static void saveSharedPrefers(String strKey, int nKey)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		 SharedPreferences.Editor prefsEditor = myPrefs.edit();
		 prefsEditor.putInt(strKey, nKey);
		 prefsEditor.commit();
	}
	
	public static void saveSharedPrefers(String strKey, float fKey)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		 SharedPreferences.Editor prefsEditor = myPrefs.edit();
		 prefsEditor.putFloat(strKey, fKey);
		 prefsEditor.commit();
	}
	
	/**
	 * Returns defKey when the key is absent; a key saved with a different type makes the
	 * SharedPreferences getter throw ClassCastException, so each key must be read with the type it
	 * was saved with.
	 */
	public static boolean getSharedPrefers(String strKey, boolean defKey)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return myPrefs.getBoolean(strKey, defKey);
	}
	
	public static long getSharedPrefers(String strKey, long defKey)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return myPrefs.getLong(strKey, defKey);
	}
	
	public static int getSharedPrefers(String strKey, int defKey)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return myPrefs.getInt(strKey, defKey);
	}
	
	public static float getSharedPrefers(String strKey, float defKey)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return myPrefs.getFloat(strKey, defKey);
	}
	
	/**
	 * Builds a cocos2d point with both axes scaled, the same as applying iDevPixelX and iDevPixelY
	 * together.
	 */
	public static CGPoint MyCCP(float x, float y)
	{
		return CGPoint.ccp(convertX*x, convertY*y);
	}
	static public BillingManager mBillingMgr;
	
	
	public static final float NINJA_MOVING_TIME = 1.0f;
	
	enum _BGM_ID
	{
		B_TITLE, 
	}
	
	enum _EFFECT_ID
	{
		E_CLICK, 
		E_SLOTTING
	}

	/**
	 * Only B_TITLE exists; it preloads the track and then plays it with looping turned on.
	 */
	public static void playBackground(_BGM_ID bID)
	{
		switch(bID)
		{
			case B_TITLE:
			{
				SoundEngine.sharedEngine().preloadSound(mContext, R.raw.bgm);
				SoundEngine.sharedEngine().playSound(mContext, R.raw.bgm, true);
				break;
			}
		}
	}
	
	/**
	 * E_SLOTTING has no break, but as the last case control leaves the switch anyway.
	 */
	public static void playSystemEffect(_EFFECT_ID eID)
	{
		 switch(eID)
		 {
		    case E_CLICK:
		    {
		    	SoundEngine.sharedEngine().playEffect(mContext, R.raw.click);
		    	break;
		    }
		    case E_SLOTTING: {
		    	SoundEngine.sharedEngine().playEffect(mContext, R.raw.slotting);
		    }
		 }
	}
	
	/**
	 * Grows with the number of finished games: 0 gives 122, and 1 gives 1 + 110 + 122 = 233.
	 */
	public static double calculateTargetBettedCoin()
	{
		return Math.pow(g_nEndGameCount, 2.2) + g_nEndGameCount * 110 + 122.0;
	}
	
	/**
	 * For example, 0 finished games give 111, and 4 give 32 + 164 + 111 = 307.
	 */
	public static double calculateTargetGameCoin()
	{
		return Math.pow(g_nEndGameCount, 2.5) + g_nEndGameCount * 41 + 111.0;
	}
	
	/**
	 * Each default mirrors the field's initial value (4, 0, 500, 0, 1, BONUS_TIME), so missing
	 * keys leave the in-memory state as if freshly started; the selected theme and game-end flag
	 * are not loaded.
	 */
	public static void loadSettings()
	{
		g_nAvailableBetCount = Global.getSharedPrefers(Global.AVAILABLE_BET_COUNT, 4);
		g_fBettedCoin = Global.getSharedPrefers(Global.BETTED_COIN, 0f);
		g_fCoin = Global.getSharedPrefers(Global.COIN_LABEL, 500f);
		g_nEndGameCount = Global.getSharedPrefers(Global.END_GAME_COUNT, 0);
		
		g_nAvailalbeThemeCount = Global.getSharedPrefers(Global.AVAILABLE_THEME_COUNT, 1);
		g_nBonusTime = Global.getSharedPrefers(Global.BONUS_TIME_LABEL, Global.BONUS_TIME);
		
	}

	/**
	 * Writes the same six keys loadSettings reads, each with the same type, and commits once per
	 * key.
	 */
	public static void saveSettings()
	{
		Global.saveSharedPrefers(Global.AVAILABLE_BET_COUNT, g_nAvailableBetCount);
		Global.saveSharedPrefers(Global.BETTED_COIN, g_fBettedCoin);
		Global.saveSharedPrefers(Global.COIN_LABEL, g_fCoin);
		Global.saveSharedPrefers(Global.END_GAME_COUNT, g_nEndGameCount);
		
		Global.saveSharedPrefers(Global.AVAILABLE_THEME_COUNT, g_nAvailalbeThemeCount);
		Global.saveSharedPrefers(Global.BONUS_TIME_LABEL, g_nBonusTime);
		
	}
	
	
	/**
	 * With a valid session it opens the feed dialog directly; otherwise it asks for the email and
	 * publish_stream permissions, and LoginDialogListener opens the dialog after a successful
	 * login.
	 */
	public static void submitScoreToFacebook(int topScoreValue)
	{
		if (m_facebook.isSessionValid())
		{
			postToWall();
		}
		else
		{
			String[] kApiPer = {"email", "publish_stream"};
			m_facebook.authorize(CCDirector.sharedDirector().getActivity(), kApiPer, new LoginDialogListener());
		}
	}
	
	/**
	 * Opens the feed dialog with no preset content and reports each outcome as a long toast;
	 * cancelling shows nothing.
	 */
	private static void postToWall()
    {
		m_facebook.dialog(CCDirector.sharedDirector().getActivity(), "feed", new Facebook.DialogListener(){
	            @Override
	            public void onFacebookError(FacebookError e)
	            {
	                Toast.makeText (CCDirector.sharedDirector().getActivity(), "FacebookError", Toast.LENGTH_LONG).show();
	            }
	            @Override
	            public void onError(DialogError e)
	            {
	                Toast.makeText (CCDirector.sharedDirector().getActivity(), "Error", Toast.LENGTH_LONG).show();
	            }
	            @Override
	            public void onComplete(Bundle values)
	            {
	            	Toast.makeText (CCDirector.sharedDirector().getActivity(), "Complete", Toast.LENGTH_LONG).show();
	            }
	            @Override
	            public void onCancel()
	            {
	
	            }
	    });
    }
	/**
	 * Unlike the other helpers this is an instance method; it requests the "me" graph object
	 * through mAsyncRunner and logs the raw response.
	 */
	public  void getProfileInformation()
    {
        mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener()
        {
			@Override
			public void onComplete(String response, Object state)
			{
				 Log.d("Profile", response);
				 try
				 {
					 JSONObject profile = new JSONObject(response);
					 // getting name of the user
					 final String name = profile.getString("name");
					 // getting email of the user
					 final String email = profile.getString("email"); 
					 // The listener may run off the UI thread, so the toast is posted to the
					 // activity's UI thread.
					 CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
					  @Override
					  public void run()
					  {				   
						  Toast.makeText(CCDirector.sharedDirector().getActivity(), "Name: " + name + "\nEmail: " + email, Toast.LENGTH_LONG).show();  
					  }
					 });
				 }
				 catch (JSONException e)
				 {
					 // getString throws when "name" or "email" is missing, so a profile without
					 // either shows no toast and only prints the trace.
					 e.printStackTrace();
				 } 
			}
			@Override
			public void onIOException(IOException e, Object state) { }
			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) { }
			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) { }
			@Override
			public void onFacebookError(FacebookError e, Object state) { }
        });
 }
	
	/**
	 * Reports each login outcome to SessionEvents and shows a short toast; only a completed login
	 * continues on to the feed dialog.
	 */
	public static class LoginDialogListener implements Facebook.DialogListener
	{
        @Override
        public void onComplete(Bundle values) {
           SessionEvents.onLoginSuccess();
           Toast.makeText (CCDirector.sharedDirector().getActivity(), "Facebook Login Success", Toast.LENGTH_SHORT).show();
           postToWall();
        }
        @Override
        public void onFacebookError(FacebookError error) {
           SessionEvents.onLoginError(error.getMessage());
           Toast.makeText (CCDirector.sharedDirector().getActivity(), "Facebook Login Fail", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(DialogError error) {
           SessionEvents.onLoginError(error.getMessage());
           Toast.makeText (CCDirector.sharedDirector().getActivity(), "Facebook Login Fail", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel() {
           // A cancel is reported as a login error with a fixed message, since DialogListener
           // passes no error object here.
           SessionEvents.onLoginError("Action Canceled");
           Toast.makeText (CCDirector.sharedDirector().getActivity(), "Facebook Login Cancel", Toast.LENGTH_SHORT).show();
        }
	}
}
