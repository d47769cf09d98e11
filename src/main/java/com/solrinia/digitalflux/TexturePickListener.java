package com.solrinia.digitalflux;

import android.preference.Preference;
import android.preference.PreferenceManager;

/** Stores the picked texture code under the picker's key and closes the picker. */
class TexturePickListener implements Preference.OnPreferenceClickListener {
	private final ShapePickerActivity picker;
	private final String textureCode;

	TexturePickListener(ShapePickerActivity picker, String textureCode) {
		this.picker = picker;
		this.textureCode = textureCode;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		PreferenceManager.getDefaultSharedPreferences(picker).edit()
				.putString(picker.prefKey, textureCode).commit();
		picker.finish();
		return true;
	}
}
