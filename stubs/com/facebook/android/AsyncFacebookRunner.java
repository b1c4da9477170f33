// Stand-in for the old Facebook Android SDK's AsyncFacebookRunner (not served by any registry): a request
// for "me" completes with the signed-in user; without a valid session it fails with a FacebookError.
package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook fb_;

	public AsyncFacebookRunner(Facebook fb) {
		fb_ = fb;
	}

	public void request(String graphPath, RequestListener listener) {
		if (!fb_.isSessionValid())
			listener.onFacebookError(new FacebookError("no valid session"), null);
		else if (!"me".equals(graphPath))
			listener.onFacebookError(new FacebookError("unknown path " + graphPath), null);
		else
			listener.onComplete(fb_.me(), null);
	}
}
