package com.solrinia.prefs;

/** A stored value with no entry of its own on the screen. */
public class ValuePref extends Pref {
	public ValuePref(String key, SummaryMode summaryMode) {
		super(key, summaryMode, 0, 0);
	}
}
