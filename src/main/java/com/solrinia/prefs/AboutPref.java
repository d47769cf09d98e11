/*
 * Has no key, so it stores nothing and only shows its summary string.
 */
package com.solrinia.prefs;

import com.solrinia.digitalfluxfree.R;

/** The about entry. */
public class AboutPref extends Pref {
	public AboutPref() {
		super(null, SummaryMode.String, R.string.about, R.string.summ_about);
	}
}
