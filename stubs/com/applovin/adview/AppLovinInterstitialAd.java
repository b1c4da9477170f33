// Stand-in for AppLovin's AppLovinInterstitialAd (not served by any registry): the ad service is not
// reached, so showing an ad shows nothing.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
	}
}
