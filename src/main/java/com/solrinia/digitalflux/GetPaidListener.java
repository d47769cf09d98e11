package com.solrinia.digitalflux;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.solrinia.digitalfluxfree.R;

/** Opens the store page of the paid version; it buys nothing and unlocks nothing. */
class GetPaidListener implements Preference.OnPreferenceClickListener {
	private final Context context;

	GetPaidListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context
				.getString(R.string.store_page_url)
				+ context.getString(R.string.paid_package))));
		return true;
	}
}
