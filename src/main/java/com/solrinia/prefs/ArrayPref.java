/*
 * Shows a ListPreference over parallel arrays of entries and values, and builds its summary by
 * mapping the stored value back to its entry.
 */
package com.solrinia.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;

import java.util.Arrays;

/** A string chosen from the values of an array resource, shown by the matching entries. */
public class ArrayPref extends Pref {
	private final String defaultValue;
	private final int entriesRes;
	private final int valuesRes;

	public ArrayPref(String key, String defaultValue, SummaryMode summaryMode,
			int titleRes, int summaryRes, int entriesRes, int valuesRes) {
		super(key, summaryMode, titleRes, summaryRes);
		this.defaultValue = defaultValue;
		this.entriesRes = entriesRes;
		this.valuesRes = valuesRes;
	}

	@Override
	protected Preference createPreference(Context context) {
		ListPreference pref = new ListPreference(context);
		pref.setEntries(entriesRes);
		pref.setEntryValues(valuesRes);
		pref.setDialogTitle(titleRes);
		// The list uses the default while the key is unset.
		pref.setDefaultValue(defaultValue);
		return pref;
	}

	@Override
	protected CharSequence getSummary(Context context, SharedPreferences prefs) {
		String value = prefs.getString(key, defaultValue);
		// Entries and values are matched by position: values {a, b} with entries {Alpha, Beta} and
		// a stored b give i = 1 and the entry Beta.
		int i = Arrays.asList(context.getResources().getStringArray(valuesRes))
				.indexOf(value);
		// A stored value missing from the values array is shown as it is.
		CharSequence entry = i < 0 ? value
				: context.getResources().getTextArray(entriesRes)[i];
		if (summaryMode == SummaryMode.ArrayValue)
			return entry;
		if (summaryMode == SummaryMode.ArrayValueInFormattedString)
			return context.getString(summaryRes, entry);
		// Other modes fall back to the summary handling in Pref.
		return super.getSummary(context, prefs);
	}
}
