/*
 * Runs the live wallpaper service, the daydream and the launcher activity under Robolectric, with
 * the GpuStandIn shadows replacing GLSurfaceView and the wallpaper engine. GpuStandIn keeps the
 * renderer, and its surface and frames calls run GL frames on the test thread. A frame is where
 * stored preference changes get applied, so tests commit a preference and then run a frame before
 * checking Settings. settingsRules and check feed each listed value through
 * SettingsApplier.onReset and compare the resulting Settings fields with the expected text.
 */
package com.solrinia.digitalflux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.preference.PreferenceManager;

import com.badlogic.gdx.graphics.Color;
import com.solrinia.digitalfluxfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GpuStandIn.Surface.class, GpuStandIn.Engine.class})
public class WallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    // Keys are string resources. Booleans are stored as booleans; any other value is cast to
    // String, so a different type would throw ClassCastException.
    private void put(int key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean)
            editor.putBoolean(app.getString(key), (Boolean) value);
        else
            editor.putString(app.getString(key), (String) value);
        editor.commit();
    }

    // Each tap is a down and an up at the same spot followed by one frame, so the count of three
    // applies to taps seen across frames.
    private static void taps(WallpaperService.Engine engine, int count) {
        for (int i = 0; i < count; i++) {
            engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            GpuStandIn.frames(1);
        }
    }

    @Test
    public void liveWallpaperDrawsHearsSettingsAndOpensSettingsOnThreeTaps() {
        WallpaperService.Engine engine = Robolectric.setupService(LWService.class).onCreateEngine();
        engine.onSurfaceCreated(null);
        // Portrait 480x800, matching the surface created below.
        engine.onSurfaceChanged(null, 0, 480, 800);
        // The engine's window flags are read reflectively; FLAG_NOT_TOUCHABLE must be clear for
        // the taps below to arrive.
        int windowFlags = ReflectionHelpers.getField(engine, "mWindowFlags");
        assertEquals(0, windowFlags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); // the window takes touches
        // This creates the surface with a fresh GL20 mock, which also empties the recorded method
        // names.
        GpuStandIn.surface(480, 800);
        GpuStandIn.frames(3);
        assertTrue(GpuStandIn.called.contains("glDrawElements")); // the tiles

        assertTrue(Settings.glossyEnabled); // Metallic by default
        put(R.string.key_material, "Matte");
        // One frame is enough for the committed Matte choice to reach Settings.
        GpuStandIn.frames(1);
        assertFalse(Settings.glossyEnabled);

        taps(engine, 2);
        // Two taps do nothing; the third opens SettingsActivity.
        assertNull(shadowOf(app).getNextStartedActivity());
        taps(engine, 1);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        put(R.string.key_triple_tap, false);
        // The frame applies the switch before the three taps, so they open nothing.
        GpuStandIn.frames(1);
        taps(engine, 3);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void batteryMixesAndPicksColours() {
        // Colour values are written as a mode number, a colon and two ARGB hex colours.
        put(R.string.key_first_color, "1:ff000000,ffffffff");
        put(R.string.key_second_color, "2:ff000000,ffffffff");
        SettingsApplier applier = new SettingsApplier(app, prefs);
        applier.onReset();
        // A copy, so the comparison after the battery change is against the old value even if the
        // array entry is changed in place.
        Color mixed = new Color(Settings.sceneColors[0]);
        assertEquals(Color.BLACK, Settings.sceneColors[1]);

        // A sticky broadcast stays readable afterwards: 90 of 100 and plugged in.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 90)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        // A long frame time of ten seconds lets the battery-driven colours move far enough to
        // differ.
        applier.onFrame(10f);
        assertNotEquals(mixed, Settings.sceneColors[0]);
        assertEquals(Color.WHITE, Settings.sceneColors[1]);
    }

    @Test
    public void dreamRunsTheRendererWithoutInput() {
        Daydream dream = Robolectric.setupService(Daydream.class);
        Window window = ShadowWindow.create(dream);
        // Gives the dream a window attached to a window manager, as the system would, before
        // onAttachedToWindow runs.
        window.setWindowManager(dream.getSystemService(WindowManager.class), null, null);
        window.getWindowManager().addView(window.getDecorView(), window.getAttributes());
        ReflectionHelpers.setField(dream, "mWindow", window);
        dream.onAttachedToWindow();
        // The dream takes no input.
        assertFalse(dream.isInteractive());
        assertTrue(dream.getApplicationListener() instanceof c.b.a.a.e_2);
        shadowOf(Looper.getMainLooper()).idle(); // attaches the window's views
        GpuStandIn.surface(800, 480);
        GpuStandIn.frames(2);
        // As with GameRenderer, the first frame only clears and the second builds the tiles.
        assertTrue(GpuStandIn.called.contains("glDrawElements")); // the second frame builds and draws the tiles
    }

    @Test
    public void launcherOpensThePickerOnTheWallpaperOrSaysThereIsNone() {
        // With activity checking on, starting an intent nothing resolves fails, so InfoActivity
        // shows the no-wallpapers toast instead.
        shadowOf(app).checkActivities(true);
        Robolectric.setupActivity(InfoActivity.class);
        assertEquals(app.getString(R.string.no_live_wallpapers_toast), ShadowToast.getTextOfLatestToast());

        Intent picker = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "android";
        info.activityInfo.name = "Picker";
        // Registering a resolver for the change-live-wallpaper action lets InfoActivity start the
        // picker.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(picker, info);
        InfoActivity activity = Robolectric.setupActivity(InfoActivity.class);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        // The picker is pointed at this app's LWService.
        assertEquals(new ComponentName(app, LWService.class),
                started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(app.getString(R.string.wallpaper_chooser_toast), ShadowToast.getTextOfLatestToast());
        // After launching the picker and showing its toast, InfoActivity finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsRules() {
        SettingsApplier applier = new SettingsApplier(app, prefs);
        // Unknown lighting and material values keep the fields.
        check(applier, R.string.key_lightingQuality, new String[][] {
            {"Medium", "true false"}, {"Low", "false false"}, {"Ultra", "false false"}, {"High", "true true"},
        }, () -> Settings.reflectionsEnabled + " " + Settings.fresnelEnabled);
        check(applier, R.string.key_material, new String[][] {
            {"Matte", "false 0.0"}, {"Chrome", "false 0.0"}, {"Metallic", "true 0.9"}, {"Glossy", "true 0.0"},
        }, () -> Settings.glossyEnabled + " " + Settings.metalness);
        check(applier, R.string.key_touch_effect, new String[][] {
            {"None", "false false"}, {"Push", "true true"}, {"Pull", "true false"},
        }, () -> Settings.touchEffectEnabled + " " + Settings.pushEnabled);
        check(applier, R.string.key_motion_amount, new String[][] {
            {"High", "1.0 true"}, {"Medium", "2.0 true"}, {"Low", "3.5 true"}, {"Off", "3.5 false"},
        }, () -> Settings.motionDelay + " " + Settings.motionEnabled);
    }

    // Each case stores its value, resets the applier, and compares the text of the watched fields,
    // using the stored value as the failure message.
    private void check(SettingsApplier applier, int key, String[][] cases, java.util.function.Supplier<String> seen) {
        for (String[] c : cases) {
            put(key, c[0]);
            applier.onReset();
            assertEquals(c[0], c[1], seen.get());
        }
    }
}
