/*
 * Sets up the application process: onCreate installs a logging tree that drops verbose, debug and
 * info messages, converts preferences stored in an older layout, then fills in default preference
 * values. The conversion is gated by an integer version in the default shared preferences. It
 * rewrites two color entries through parseMultiColor, moves twenty cached color slots from a
 * separate preferences file into ColorCache, and renames the top texture setting. Every write goes
 * through a SharedPreferences editor with apply, so later reads in the same process already see
 * it.
 */
package com.solrinia.digitalflux;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;

import com.cyphercove.coveprefs.utils.ColorCache;
import com.cyphercove.coveprefs.utils.MultiColor;
import com.solrinia.digitalfluxfree.R;

import androidx.preference.PreferenceManager;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DigitalFluxApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Planted before the migration so that the Timber.e failure message in it is actually
        // logged.
        Timber.plant(new ReleaseLogTree());

        // Make migrations before loading the default ones
        migrateLegacyColors();

        loadDefaultPreferences();
    }

    private void loadDefaultPreferences() {
        // With readAgain set to true the defaults XML is processed on every launch;
        // setDefaultValues only writes keys that have no stored value, so migrated and user values
        // are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, true);
    }

    /**
     * Migrates legacy color and texture preferences to the current format.
     */
    private void migrateLegacyColors() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Version 1 or higher means the migration already ran. A missing version reads as 0, so
        // fresh installs also pass through once and find no legacy keys.
        if (sharedPreferences.getInt(getString(R.string.key_preferencesVersion), 0) >= 1) return;

        // Maps each legacy color key resource to the key its converted value is written under.
        Map<Integer, Integer> preferenceMap = MapsKt.mapOf(
                TuplesKt.to(R.string.key_obs_first_color, R.string.key_first_color),
                TuplesKt.to(R.string.key_obs_second_color, R.string.key_second_color)
        );

        try {
            // Built once and shared by both parses; if building it throws, the catch below skips
            // both color moves, but the legacy keys are still deleted afterwards.
            MultiColor.Definition colorDefinition
                    = new MultiColor.Definition(this, R.array.multicolor_definition, -1);

            for (Map.Entry<Integer, Integer> entry : preferenceMap.entrySet()) {
                int oldKey = entry.getKey();
                int newKey = entry.getValue();
                String oldValue = sharedPreferences.getString(getString(oldKey), null);
                if (oldValue != null) {

                    // An unparseable legacy value yields null and is dropped; the new key then
                    // keeps its stored value or later gets its default.
                    MultiColor multiColor = parseMultiColor(oldValue, colorDefinition);
                    if (multiColor != null) {

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(getString(newKey), multiColor.toPreferenceValue());
                        editor.apply();
                    }
                }
            }

            // Move the legacy cached colors into the color cache
            SharedPreferences cachedColorsPreferences
                    = getSharedPreferences("com.example.prefs.ColorCache", Context.MODE_PRIVATE);
            List<Integer> cachedColors = new ArrayList<>();
            // until(0, 20) yields slots 0 through 19, so exactly twenty colors are collected.
            for (int i : RangesKt.until(0, 20)) {
                // A missing slot reads as the empty string, toIntOrNull returns null for it, and
                // the slot becomes black; a stored "255" parses to 255.
                String colorInteger = cachedColorsPreferences.getString("color" + i, "");

                Integer number = null;
                if (colorInteger != null) {
                    number = StringsKt.toIntOrNull(colorInteger);
                }
                // Store the number, default to black
                cachedColors.add(number != null ? number : Color.BLACK);
            }

            // All twenty values are submitted as one int array, together with ColorCache's maximum
            // count.
            ColorCache.submitColor(getApplicationContext(), CollectionsKt.toIntArray(cachedColors),
                    ColorCache.getMaximumCount(getApplicationContext()));

            SharedPreferences.Editor cachedColorsEditor = cachedColorsPreferences.edit();
            // Empties the legacy color file once its contents have been submitted.
            cachedColorsEditor.clear();
            cachedColorsEditor.apply();
        } catch (Throwable t) {
            // Any failure in the color steps is only logged. Execution continues with the
            // deletion, the texture rename and the version bump, so the migration is not attempted
            // again on a later launch.
            Timber.e(t, "Failed to update legacy colors.");
        }

        // Delete the legacy colors.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Outside the try, so the legacy color keys are removed whether or not parsing succeeded.
        for (int oldKey : preferenceMap.keySet()) {
            editor.remove(getString(oldKey));
        }
        editor.apply();

        // Update top textures
        String textureKey = sharedPreferences.getString(getString(R.string.key_obs_top_texture), null);
        if (textureKey != null) {
            // Normal and HQ names collapse to one name, except that plain "nonskid" becomes
            // "nonskidOriginal" while "nonskidHQ" becomes "nonskid"; any unrecognized value falls
            // back to "bevel1".
            switch (textureKey) {
                case "bevel2HQ":
                case "bevel2":
                    textureKey = "bevel2";
                    break;
                case "bevel1":
                case "bevel1HQ":
                    textureKey = "bevel1";
                    break;
                case "nonskid":
                    textureKey = "nonskidOriginal";
                    break;
                case "nonskidHQ":
                    textureKey = "nonskid";
                    break;
                case "flat":
                case "flatHQ":
                    textureKey = "flat";
                    break;
                case "cel":
                case "celHQ":
                    textureKey = "cel";
                    break;
                default:
                    textureKey = "bevel1";
                    break;
            }

            // One editor writes the new key and removes the legacy key, so both changes apply
            // together.
            editor = sharedPreferences.edit();
            editor.putString(getString(R.string.key_top_texture), textureKey);
            editor.remove(getString(R.string.key_obs_top_texture));
            editor.apply();
        }

        // Update version number
        editor = sharedPreferences.edit();
        // Written last and unconditionally, which marks the migration as done.
        editor.putInt(getString(R.string.key_preferencesVersion), 1);
        editor.apply();
    }

    /**
     * Parses a legacy value made of the primary color, "A", then gradient values joined by "B".
     * For example "100A1B2B3" gives color 100 and gradient [1, 2, 3]; "100", "100A", "100AB" or
     * any non-integer part gives null.
     */
    private MultiColor parseMultiColor(String serialization, MultiColor.Definition definition) {

        // Must split into primary color string and gradient portion string.
        List<String> splits = StringsKt.split(
                serialization, new String[]{"A"}, false, 0);

        // Two or more "A" separators also fail here, because they yield three or more parts.
        if (splits.size() != 2) return null;

        Integer color = StringsKt.toIntOrNull(splits.get(0));

        if (color == null) return null;

        // Parse gradient; its values are separated by "B".
        List<Integer> gradient = new ArrayList<>();
        List<String> gradientSplits = StringsKt.split(
                splits.get(1), new String[]{"B"}, false, 0);
        for (String value : gradientSplits) {
            Integer newValue = StringsKt.toIntOrNull(value);
            gradient.add(newValue);
        }

        // One gradient entry that fails to parse rejects the whole value, so filterNotNull below
        // never drops an entry.
        if (gradient.contains(null)) return null;

        // The MultiColor constructor may reject the color or gradient for this definition; any
        // throwable from it is turned into null.
        try {
            int[] gradientArray = CollectionsKt.toIntArray(CollectionsKt.filterNotNull(gradient));
            return new MultiColor(definition, color, gradientArray);
        } catch (Throwable t) {
            return null;
        }
    }

    // Drops verbose, debug and info messages.
    private static final class ReleaseLogTree extends Timber.DebugTree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // WARN, ERROR and ASSERT pass through to DebugTree, which writes them to the Android
            // log.
            if (priority == Log.VERBOSE
                    || priority == Log.DEBUG
                    || priority == Log.INFO) {
                // Ignore these log priorities.
            } else {
                super.log(priority, tag, message, t);
            }
        }
    }
}
