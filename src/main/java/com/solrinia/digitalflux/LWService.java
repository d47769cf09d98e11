/*
 * Starts the live wallpaper. It builds a libGDX configuration and wires one SettingsApplier, which
 * reads the default shared preferences, into both the GameRenderer and the WallpaperCallbacks. It
 * then passes the renderer, context, preferences and callbacks to initialize.
 */
package com.solrinia.digitalflux;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public final class LWService extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();

        Context applicationContext = getApplicationContext();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Requests four multisample anti-aliasing samples; sensors and audio are turned off, and
        // touch events are delivered to the wallpaper.
        config.numSamples = 4;
        config.useAccelerometer = false;
        config.useCompass = false;
        config.disableAudio = true;
        config.getTouchEventsForLiveWallpaper = true;

        // Asks for a surface with 8 bits for each RGBA channel.
        config.r = 8;
        config.g = 8;
        config.b = 8;
        config.a = 8;

        SettingsApplier model = new SettingsApplier(applicationContext, sharedPrefs);
        GameRenderer renderer = new GameRenderer(model);
        WallpaperCallbacks callbacks = new WallpaperCallbacks(model, applicationContext);

        initialize(new c.b.a.a.e_2(renderer, applicationContext, sharedPrefs, callbacks), config);
    }
}
