package com.solrinia.digitalflux;

import com.solrinia.digitalfluxfree.R;

/** Theme attributes that PrefsActivity reads. */
final class PrefsStyleable {
	/** The main prefs resource, the layout of the legacy screen's entries; 0 when unset. */
	static final int[] MAIN_PREFS_ATTRS = { R.attr.mainPrefs };
}
