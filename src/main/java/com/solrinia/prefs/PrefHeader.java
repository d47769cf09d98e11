/*
 * Makes a PreferenceCategory; its key is null, so no changed key ever matches it, and it refreshes
 * only after invalidate.
 */
package com.solrinia.prefs;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceCategory;

/** A titled group header. */
public class PrefHeader extends Pref {
	public PrefHeader(SummaryMode summaryMode, int titleRes) {
		super(null, summaryMode, titleRes, 0);
	}

	@Override
	protected Preference createPreference(Context context) {
		return new PreferenceCategory(context);
	}
}
