/*
 * Stand-in for the live wallpaper adapter of Cypher Cove's libGDX tools (a library no registry
 * serves): the ApplicationListener a live wallpaper service or a dream hands to libGDX.
 */
package c.b.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import app.gfx.render.core.BaseRenderer;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.math.MathUtils;

/**
 * Drives a renderer's hooks from the backend's life cycle with the wallpaper's offsets: the
 * launcher's x offset, and a pseudo-scrolling offset that horizontal drags move.
 */
public class e_2 implements ApplicationListener, AndroidWallpaperListener, d_2,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /** Longest pause between two taps of one series, in seconds. */
    private static final float TAP_INTERVAL = 0.5f;

    private final BaseRenderer renderer;
    private final SharedPreferences prefs;
    private final f callbacks;
    private float xOffset = 0.5f;
    private float yOffset = 0.5f;
    private float scrollOffset = 0.5f;
    private float sinceTap = TAP_INTERVAL;
    private int taps;
    /** Set on the thread that changes the preferences, handled on the rendering thread. */
    private volatile boolean prefsChanged;

    public e_2(BaseRenderer renderer, Context context, SharedPreferences prefs, f callbacks) {
        this.renderer = renderer;
        this.prefs = prefs;
        this.callbacks = callbacks;
    }

    @Override
    public void create() {
        renderer.create();
        callbacks.a(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void resize(int width, int height) {
        renderer.resize(width, height);
    }

    @Override
    public void render() {
        if (prefsChanged) {
            prefsChanged = false;
            callbacks.c(this);
            renderer.onSettingsChanged();
        }
        float delta = Gdx.graphics.getDeltaTime();
        sinceTap += delta;
        if (Gdx.input.justTouched()) {
            taps = sinceTap < TAP_INTERVAL ? taps + 1 : 1;
            sinceTap = 0;
            if (callbacks.b(taps))
                taps = 0;
        } else if (Gdx.input.isTouched(0)) {
            scrollOffset = MathUtils.clamp(
                    scrollOffset - (float) Gdx.input.getDeltaX(0) / Math.max(1, Gdx.graphics.getWidth()), 0f, 1f);
        }
        callbacks.d(this, delta);
        renderer.render(xOffset, yOffset, xOffset, scrollOffset);
    }

    @Override
    public void pause() {
        renderer.pause();
    }

    @Override
    public void resume() {
        renderer.resume();
    }

    @Override
    public void dispose() {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        renderer.dispose();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        prefsChanged = true;
    }

    @Override
    public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                             int xPixelOffset, int yPixelOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /** The picker's preview holds the view still. */
    @Override
    public void previewStateChange(boolean isPreview) {
        renderer.setDragging(isPreview);
    }

    @Override
    public void iconDropped(int x, int y) {
    }
}
