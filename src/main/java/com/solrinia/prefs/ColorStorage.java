package com.solrinia.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The colors kept for reuse in the color pickers: slots "color0" and on, each an int as a string,
 * in the prefs file that the application start moves into the new color cache.
 */
public class ColorStorage {
	static final String PREFS_NAME = "com.example.prefs.ColorCache";

	public static void saveSingleColors(Context context, int... colors) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE).edit();
		for (int i = 0; i < colors.length; i++)
			editor.putString("color" + i, Integer.toString(colors[i]));
		editor.commit();
	}
}
