package com.solrinia.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import java.util.List;

/**
 * Builds a preference screen in the order entries are added. Each Pref added gets its Preference
 * made and is kept in the list given, for the caller to refresh and notify.
 */
public class PrefScreenBuilder {
	public final PreferenceScreen screen;
	private final Context context;
	private final int mainPrefsId;
	private final List prefs;

	/**
	 * @param storage
	 *            the prefs the screen shows, which the caller refreshes the Prefs from
	 * @param mainPrefsId
	 *            the layout of each Pref's Preference; 0 keeps the default layouts
	 */
	public PrefScreenBuilder(PreferenceManager manager, Context context,
			SharedPreferences storage, int mainPrefsId, int colorDialogTitle,
			PrefLabels labels, List prefs) {
		screen = manager.createPreferenceScreen(context);
		this.context = context;
		this.mainPrefsId = mainPrefsId;
		this.prefs = prefs;
	}

	public void addPreference(Preference preference) {
		screen.addPreference(preference);
	}

	public void addPref(Pref pref) {
		prefs.add(pref);
		Preference preference = pref.build(context);
		if (mainPrefsId != 0)
			preference.setLayoutResource(mainPrefsId);
		screen.addPreference(preference);
	}
}
