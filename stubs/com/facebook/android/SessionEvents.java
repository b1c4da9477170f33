// Stand-in for the Facebook SDK sample's SessionEvents (not served by any registry): it tells the auth
// listeners of a sign-in; the game registers none, so there is no one to tell.
package com.facebook.android;

public class SessionEvents {
	public static void onLoginSuccess() {
	}

	public static void onLoginError(String error) {
	}
}
