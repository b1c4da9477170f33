// Stand-in for cocos2d-android's CCDirector (the engine is not served by any registry). A frame loop on
// the main Looper, 60 frames a second, brings in a replaced scene, ticks the running nodes' timers and
// visits the scene with a GL10 that draws nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector s_director = new CCDirector();
	private final GL10 gl_ = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> null);
	private final Runnable frame_ = this::mainLoop;
	private View view_;
	private Handler handler_;
	private CCScene runningScene_, nextScene_;
	private boolean isPaused_;
	private long lastUpdate_;

	public static CCDirector sharedDirector() {
		return s_director;
	}

	public void attachInView(View view) {
		view_ = view;
	}

	public Activity getActivity() {
		return (Activity) view_.getContext();
	}

	// the view's size, or the display's before the view is laid out
	public CGSize winSize() {
		if (view_.getWidth() > 0 && view_.getHeight() > 0)
			return CGSize.make(view_.getWidth(), view_.getHeight());
		DisplayMetrics dm = view_.getResources().getDisplayMetrics();
		return CGSize.make(dm.widthPixels, dm.heightPixels);
	}

	public CCScene getRunningScene() {
		return runningScene_;
	}

	public void runWithScene(CCScene scene) {
		runningScene_ = scene;
		scene.onEnter();
		handler_ = new Handler(Looper.getMainLooper());
		lastUpdate_ = SystemClock.uptimeMillis();
		handler_.postDelayed(frame_, 1000 / 60);
	}

	// takes effect on the next frame
	public void replaceScene(CCScene scene) {
		nextScene_ = scene;
	}

	public void pause() {
		isPaused_ = true;
	}

	public void resume() {
		isPaused_ = false;
		lastUpdate_ = SystemClock.uptimeMillis();
	}

	public void end() {
		handler_.removeCallbacks(frame_);
		if (runningScene_ != null)
			runningScene_.onExit();
		runningScene_ = nextScene_ = null;
	}

	private void mainLoop() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastUpdate_) / 1000f;
		lastUpdate_ = now;
		if (!isPaused_) {
			if (nextScene_ != null) {
				runningScene_.onExit();
				runningScene_ = nextScene_;
				nextScene_ = null;
				runningScene_.onEnter();
			}
			for (CCNode node : ((CCNode) runningScene_).walk(new ArrayList<CCNode>()))
				node.tick(dt);
			runningScene_.visit(gl_);
		}
		handler_.postDelayed(frame_, 1000 / 60);
	}
}
