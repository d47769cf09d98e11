package com.solrinia.digitalflux;

import android.content.Context;
import android.content.SharedPreferences;

public final class LWService extends com.badlogic.gdx.backends.android.n {

    /**
     * Builds one SettingsApplier on each call and hands it to both the renderer and the callbacks.
     * Frame updates and resets therefore act on the model the renderer draws.
     */
    @Override
    public void d() {
        super.d();

        WallpaperHolder wallpaper = WallpaperHolder.INSTANCE;
        Context applicationContext = getApplicationContext();
        SharedPreferences sharedPrefs = androidx.preference.j.b(applicationContext);
        com.badlogic.gdx.backends.android.b_2 config = new com.badlogic.gdx.backends.android.b_2();
        config.g = 4;
        config.h = false;
        config.j = false;
        config.p = true;

        config.a = 8;
        config.b = 8;
        config.c = 8;
        config.d = 8;

        Object settingsCompanion = SettingsApplier.Companion;
        SettingsApplier model = new SettingsApplier(applicationContext, sharedPrefs);
        GameRenderer renderer = new GameRenderer(model);
        WallpaperCallbacks callbacks = new WallpaperCallbacks(model, applicationContext);

        c(new c.b.a.a.e_2(renderer, applicationContext, sharedPrefs, callbacks), config);
    }
}
