package com.solrinia.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;

/**
 * A string value chosen in an activity of its own, which gets this pref's key as the extra "key".
 */
public class ActivityPref extends Pref {
	public final String defaultValue;
	private final Class activityClass;
	private final String summaryPrefix;

	/**
	 * @param summaryPrefix
	 *            when not null, the summary is the string resource named
	 *            summaryPrefix_storedValue
	 */
	public ActivityPref(String key, String defaultValue,
			SummaryMode summaryMode, int titleRes, Class activityClass,
			String summaryPrefix) {
		super(key, summaryMode, titleRes, 0);
		this.defaultValue = defaultValue;
		this.activityClass = activityClass;
		this.summaryPrefix = summaryPrefix;
	}

	public String getValue(SharedPreferences prefs) {
		return prefs.getString(key, defaultValue);
	}

	@Override
	protected Preference createPreference(Context context) {
		Preference pref = new Preference(context);
		pref.setIntent(new Intent(context, activityClass).putExtra("key", key));
		return pref;
	}

	@Override
	protected CharSequence getSummary(Context context, SharedPreferences prefs) {
		if (summaryPrefix == null)
			return super.getSummary(context, prefs);
		int id = context.getResources().getIdentifier(
				summaryPrefix + "_" + getValue(prefs), "string",
				context.getPackageName());
		return id == 0 ? null : context.getString(id);
	}
}
