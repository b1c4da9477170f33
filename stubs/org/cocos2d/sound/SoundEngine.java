// Stand-in for cocos2d-android's SoundEngine: the audio device is not rebuilt. It keeps the volumes and
// opens each raw resource it is given, so a missing one fails, but plays nothing.
package org.cocos2d.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SoundEngine {
	private static final SoundEngine s_engine = new SoundEngine();
	private float soundsVolume_ = 1f;
	private float effectsVolume_ = 1f;

	public static SoundEngine sharedEngine() {
		return s_engine;
	}

	public void preloadSound(Context ctx, int resId) {
		open(ctx, resId);
	}

	public void playSound(Context ctx, int resId, boolean loop) {
		open(ctx, resId);
	}

	public void playEffect(Context ctx, int resId) {
		open(ctx, resId);
	}

	public void setSoundVolume(float volume) {
		soundsVolume_ = volume;
	}

	public float getSoundsVolume() {
		return soundsVolume_;
	}

	public void setEffectsVolume(float volume) {
		effectsVolume_ = volume;
	}

	public float getEffectsVolume() {
		return effectsVolume_;
	}

	private static void open(Context ctx, int resId) {
		try (InputStream in = ctx.getResources().openRawResource(resId)) {
			in.read();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
