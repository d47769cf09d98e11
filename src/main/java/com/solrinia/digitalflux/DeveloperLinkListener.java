/*
 * On click, starts a view intent for the URL held in the developer_url string resource.
 */
package com.solrinia.digitalflux;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.solrinia.digitalfluxfree.R;

/** Opens the developer's page in the store. */
class DeveloperLinkListener implements Preference.OnPreferenceClickListener {
	private final Context context;

	DeveloperLinkListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// startActivity throws ActivityNotFoundException when no app can handle the link.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context
				.getString(R.string.developer_url))));
		// Returning true reports the click as handled.
		return true;
	}
}
