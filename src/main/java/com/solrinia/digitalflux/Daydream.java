/*
 * Runs the renderer as a non-interactive Android daydream. When attached to a window, it builds a
 * libGDX configuration and shares one SettingsApplier, backed by the default shared preferences,
 * between the GameRenderer and the WallpaperCallbacks. It then initializes the application with
 * them.
 */
package com.solrinia.digitalflux;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidDaydream;

@TargetApi(17)
public final class Daydream extends AndroidDaydream {
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		setInteractive(false);

		final Context applicationContext = getApplicationContext();
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);

		final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Four-sample multisampling on an 8-bit-per-channel RGBA surface; accelerometer, compass
		// and audio are all switched off.
		config.numSamples = 4;
		config.useAccelerometer = false;
		config.useCompass = false;
		config.disableAudio = true;
		config.r = 8;
		config.g = 8;
		config.b = 8;
		config.a = 8;

		final SettingsApplier settingsApplier = new SettingsApplier(applicationContext, sharedPrefs);
		final GameRenderer renderer = new GameRenderer(settingsApplier);
		final WallpaperCallbacks callbacks = new WallpaperCallbacks(settingsApplier, applicationContext);

		final c.b.a.a.e_2 app = new c.b.a.a.e_2(renderer, applicationContext, sharedPrefs, callbacks);
		initialize(app, config);
	}
}
