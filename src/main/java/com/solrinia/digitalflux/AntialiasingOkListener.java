/*
 * Dismisses the dialog on any button press.
 */
package com.solrinia.digitalflux;

import android.content.Context;
import android.content.DialogInterface;

/** Closes the anti-aliasing dialog. */
class AntialiasingOkListener implements DialogInterface.OnClickListener {
	/**
	 * The context is accepted but not kept.
	 */
	AntialiasingOkListener(Context context) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
