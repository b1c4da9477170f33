// Stand-in for the old Facebook Android SDK's Facebook (not served by any registry); the sign-in service
// is not reached. authorize() signs a local player in at once and completes; a dialog completes at once.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Facebook {
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private String accessToken_;

	public Facebook(String appId) {
	}

	public boolean isSessionValid() {
		return accessToken_ != null;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken_ = "local";
		Bundle values = new Bundle();
		values.putString("access_token", accessToken_);
		listener.onComplete(values);
	}

	public void dialog(Context context, String action, DialogListener listener) {
		listener.onComplete(new Bundle());
	}

	// the signed-in user, as the graph answers for "me"
	String me() {
		Map<String, String> user = new HashMap<String, String>();
		user.put("name", "Local Player");
		user.put("email", "player@localhost");
		return new JSONObject(user).toString();
	}
}
