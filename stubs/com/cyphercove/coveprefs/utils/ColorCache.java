// Stand-in for CovePrefs' ColorCache (com.cyphercove.coveprefs), which no registry serves: the
// recently chosen colors, kept in shared preferences of its own.
package com.cyphercove.coveprefs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ColorCache {
    static final String PREFERENCES_NAME = "com.cyphercove.coveprefs.ColorCache";
    static final String KEY_COLORS = "colors";

    private ColorCache() {
    }

    public static int getMaximumCount(Context context) {
        return 20;
    }

    /**
     * Puts the colors in front of the cached ones, the first as the most recent; a color already
     * cached moves forward, and the oldest beyond maximumCount are dropped.
     */
    public static void submitColor(Context context, int[] colors, int maximumCount) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        Set<Integer> cache = new LinkedHashSet<>();
        for (int color : colors)
            cache.add(color);
        for (String color : preferences.getString(KEY_COLORS, "").split(","))
            if (!color.isEmpty())
                cache.add(Integer.valueOf(color));

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (int color : cache) {
            if (count++ == maximumCount)
                break;
            builder.append(count == 1 ? "" : ",").append(color);
        }
        preferences.edit().putString(KEY_COLORS, builder.toString()).apply();
    }
}
