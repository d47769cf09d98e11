package com.solrinia.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

/**
 * One entry of a legacy settings screen: its key, how its summary is made, and the
 * android.preference Preference that a PrefScreenBuilder built for it.
 */
public abstract class Pref {
	public enum SummaryMode {
		/** No summary, or one that the pref makes itself. */
		NoneOrCustom,
		/** The summary string. */
		String,
		/** The entry of the stored value. */
		ArrayValue,
		/** The summary string with the entry of the stored value in it. */
		ArrayValueInFormattedString,
		/** The summary string with the stored value in it. */
		ValueInFormattedString,
		/** The stored color. */
		Color,
		/** The stored color value. */
		AdvancedColor
	}

	public final String key;
	protected final SummaryMode summaryMode;
	protected final int titleRes;
	protected final int summaryRes;
	/** The Preference last built for this pref, null until one is built. */
	protected Preference preference;
	private boolean invalid;

	protected Pref(String key, SummaryMode summaryMode, int titleRes,
			int summaryRes) {
		this.key = key;
		this.summaryMode = summaryMode;
		this.titleRes = titleRes;
		this.summaryRes = summaryRes;
	}

	/** Makes the Preference that shows this pref. */
	protected Preference createPreference(Context context) {
		return new Preference(context);
	}

	Preference build(Context context) {
		preference = createPreference(context);
		preference.setKey(key);
		if (titleRes != 0)
			preference.setTitle(titleRes);
		return preference;
	}

	/** The summary for the stored value, or null for none. */
	protected CharSequence getSummary(Context context, SharedPreferences prefs) {
		if (summaryMode == SummaryMode.String && summaryRes != 0)
			return context.getString(summaryRes);
		return null;
	}

	/** Reloads the shown state from the stored prefs. */
	public void refresh(Context context, SharedPreferences prefs) {
		invalid = false;
		if (preference != null)
			preference.setSummary(getSummary(context, prefs));
	}

	/** Marks the shown state stale, so that the next change of any key refreshes it. */
	public void invalidate() {
		invalid = true;
	}

	/** Refreshes when the changed key is this pref's, or when it was invalidated. */
	public void onPrefChanged(Context context, SharedPreferences prefs,
			String changedKey) {
		if (invalid || (key != null && key.equals(changedKey)))
			refresh(context, prefs);
	}
}
