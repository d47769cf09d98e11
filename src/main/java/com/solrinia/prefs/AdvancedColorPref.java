package com.solrinia.prefs;

import android.content.SharedPreferences;

/** A color value (see ColorValue) stored as its string form. */
public class AdvancedColorPref extends Pref {
	/**
	 * @param shortcut
	 *            the key of its entry in the color pickers, which no screen of this version
	 *            builds
	 */
	public AdvancedColorPref(String key, String defaultValue,
			SummaryMode summaryMode, int titleRes, char shortcut) {
		super(key, summaryMode, titleRes, 0);
	}

	public void putValue(SharedPreferences.Editor editor, String value) {
		editor.putString(key, value);
	}
}
