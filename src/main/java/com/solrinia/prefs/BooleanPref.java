/*
 * A check box Preference whose summary comes from the default handling in Pref, as no summary is
 * built here.
 */
package com.solrinia.prefs;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

/** A boolean shown as a check box. */
public class BooleanPref extends Pref {
	private final boolean defaultValue;

	public BooleanPref(String key, boolean defaultValue,
			SummaryMode summaryMode, int titleRes, int summaryRes) {
		super(key, summaryMode, titleRes, summaryRes);
		this.defaultValue = defaultValue;
	}

	@Override
	protected Preference createPreference(Context context) {
		Preference pref = new CheckBoxPreference(context);
		// The check box shows defaultValue while the key has not been stored.
		pref.setDefaultValue(defaultValue);
		return pref;
	}
}
