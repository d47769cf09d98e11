/*
 * Runs the application start under Robolectric against hand-written legacy preferences, and checks
 * the migrated keys, the defaults loaded afterwards, and that migration happens only once.
 */
package com.solrinia.digitalflux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The same application instance is reused; each test calls onCreate on it again to rerun the
     * start logic.
     */
    private final DigitalFluxApplication app = (DigitalFluxApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Starts the app again on an install whose preferences hold only the given legacy values. */
    private void startOnLegacy(String firstColor, String secondColor, String topTexture) {
        // Clearing first also drops preferencesVersion, so the next start migrates again; a null
        // value removes its key, leaving only the legacy keys that were passed.
        prefs.edit().clear().putString("firstColor", firstColor).putString("secondColor", secondColor)
                .putString("topTexture", topTexture).commit();
        app.onCreate();
    }

    @Test
    public void appStartMigratesLegacyPreferencesThenLoadsDefaults() {
        SharedPreferences legacyCache = app.getSharedPreferences("com.example.prefs.ColorCache", Context.MODE_PRIVATE);
        // Puts one parseable and one unparseable slot in the old color cache; after the start, the
        // new cache holds one entry per slot and the old slots are gone.
        legacyCache.edit().putString("color0", "-65536").putString("color1", "x").commit();

        startOnLegacy("1A-16312768B-15778105", "7A-1", "nonskidHQ");

        // The mode 1 value with two colors survives in the new format, while the mode 7 value is
        // rejected.
        assertEquals("1:ff071640,ff0f3ec7", prefs.getString("multiColorFirst", null));
        assertEquals("0:ff1a1a1a", prefs.getString("multiColorSecond", null)); // rejected: the default
        assertFalse(prefs.contains("firstColor") || prefs.contains("secondColor") || prefs.contains("topTexture"));
        assertEquals("nonskid", prefs.getString("topSurface", null));
        assertEquals(1, prefs.getInt("preferencesVersion", 0));
        assertEquals("High", prefs.getString("lightingQuality", null));
        assertEquals(30, prefs.getInt("colorBalance", 0));
        assertEquals("-65536,-16777216", app.getSharedPreferences("com.cyphercove.coveprefs.ColorCache",
                Context.MODE_PRIVATE).getString("colors", null));
        assertFalse(legacyCache.contains("color0"));
    }

    @Test
    public void legacyTopTexturesMapToCurrentNames() {
        String[][] cases = {{"bevel2HQ", "bevel2"}, {"bevel1HQ", "bevel1"}, {"nonskid", "nonskidOriginal"},
                {"flatHQ", "flat"}, {"celHQ", "cel"}, {"rounded", "bevel1"}};
        for (String[] legacyAndCurrent : cases) {
            startOnLegacy(null, null, legacyAndCurrent[0]);
            assertEquals(legacyAndCurrent[1], prefs.getString("topSurface", null));
        }
    }

    @Test
    public void malformedLegacyColorsGiveTheDefault() {
        // Each input breaks the mode A colors B form in a different way: no A, a non-numeric mode,
        // a non-numeric color; the input also serves as the failure message.
        for (String rejected : new String[] {"0", "xA1", "1A1Bx"}) {
            startOnLegacy(rejected, null, null);
            assertEquals(rejected, "0:ff007dfd", prefs.getString("multiColorFirst", null));
        }
    }

    @Test
    public void migrationRunsOnce() {
        // The start before the test already ran migration, so the legacy keys written now are left
        // as they are and topSurface keeps its earlier value.
        prefs.edit().putString("firstColor", "0A-1").putString("topTexture", "cel").commit();
        app.onCreate();
        assertEquals("0A-1", prefs.getString("firstColor", null));
        assertEquals("cel", prefs.getString("topTexture", null));
        assertEquals("rounded", prefs.getString("topSurface", null));
    }
}
