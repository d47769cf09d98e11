/*
 * Forwards callbacks to the shared SettingsApplier: a and c reset it, d passes each frame's delta
 * time to onFrame, and b opens the settings screen on a triple tap.
 */
package com.solrinia.digitalflux;

import android.content.Context;
import android.content.Intent;

public final class WallpaperCallbacks implements c.b.a.a.f {
    final SettingsApplier model;
    final Context context;

    public WallpaperCallbacks(SettingsApplier model, Context context) {
        this.model = model;
        this.context = context;
    }

    @Override public void a(c.b.a.a.d_2 liveWallpaper) {
        model.onReset();
    }

    @Override public boolean b(int taps) {
        if (taps == 3 && SettingsApplier.Companion.isTripleTapEnabled()) {

            Intent intent = new Intent(context, SettingsActivity.class);
            // LWService passes the application context, which is not an Activity, and starting an
            // activity from such a context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    @Override public void c(c.b.a.a.d_2 liveWallpaper) {
        model.onReset();
    }

    @Override public void d(c.b.a.a.d_2 liveWallpaper, float deltaTime) {
        model.onFrame(deltaTime);
    }
}
