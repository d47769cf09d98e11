package com.solrinia.prefs;

import android.content.SharedPreferences;

/** A single color stored as an int. */
public class ColorPref extends Pref {
	private final int defaultColor;

	/**
	 * @param label
	 *            the text of its swatch in the color pickers, which no screen of this version
	 *            builds
	 */
	public ColorPref(String key, int defaultColor, SummaryMode summaryMode,
			int titleRes, String label) {
		super(key, summaryMode, titleRes, 0);
		this.defaultColor = defaultColor;
	}

	public int getColor(SharedPreferences prefs) {
		return prefs.getInt(key, defaultColor);
	}
}
