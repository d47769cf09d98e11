/*
 * On click, records that rating was pressed and opens this app's page in the store.
 */
package com.solrinia.digitalflux;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.solrinia.digitalfluxfree.R;

/** Opens this app's store page and sets "ratePressed", which hides the rate entry. */
class RateListener implements Preference.OnPreferenceClickListener {
	private final Context context;

	RateListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// commit writes the flag synchronously, before the store activity starts.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("ratePressed", true).commit();
		// The link is the store_page_url string followed by the package name, so it points at the
		// installed app.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context
				.getString(R.string.store_page_url) + context.getPackageName())));
		return true;
	}
}
