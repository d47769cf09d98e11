/*
 * Shows top texture choices as clickable preference rows in two categories, normal and high
 * quality. The intent's "key" extra names the preference being chosen. The value stored under that
 * key decides which row uses its selected layout, and a missing value falls back to
 * topTexturePref's default. Each row gets a TexturePickListener carrying its texture code, and
 * rows built with PAID_ONLY are disabled with a paid-only summary.
 */
package com.solrinia.digitalflux;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.solrinia.digitalfluxfree.R;

public class ShapePickerActivity extends PreferenceActivity {
	/**
	 * Read from the "key" extra; getExtras must not return null, since getString is called on the
	 * Bundle directly.
	 */
	String prefKey;
	String currentValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		prefKey = extras.getString("key");

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		currentValue = prefs
				.getString(prefKey, PrefsActivity.topTexturePref.defaultValue);

		PreferenceScreen screen = getPreferenceManager()
				.createPreferenceScreen(this);

		PreferenceCategory cat = new PreferenceCategory(this);
		cat.setTitle(R.string.top_textures_normal);
		screen.addPreference(cat);

		screen.addPreference(createTexturePref(PAID_ONLY,
				R.layout.top_texture_flat, R.layout.top_texture_flat_unselected,
				"flat"));
		screen.addPreference(createTexturePref(PAID_ONLY,
				R.layout.top_texture_cel, R.layout.top_texture_cel_unselected,
				"cel"));
		screen.addPreference(createTexturePref(PAID_FREE,
				R.layout.top_texture_bevel1,
				R.layout.top_texture_bevel1_unselected,
				"bevel1"));
		screen.addPreference(createTexturePref(PAID_ONLY,
				R.layout.top_texture_nonskid,
				R.layout.top_texture_nonskid_unselected,
				"nonskid"));

		cat = new PreferenceCategory(this);
		cat.setTitle(R.string.top_textures_hi);
		screen.addPreference(cat);

		screen.addPreference(createTexturePref(PAID_ONLY,
				R.layout.top_texture_flat_hq,
				R.layout.top_texture_flat_hq_unselected,
				"flatHQ"));
		screen.addPreference(createTexturePref(PAID_ONLY,
				R.layout.top_texture_cel_hq,
				R.layout.top_texture_cel_hq_unselected,
				"celHQ"));
		screen.addPreference(createTexturePref(PAID_FREE,
				R.layout.top_texture_bevel1_hq,
				R.layout.top_texture_bevel1_hq_unselected,
				"bevel1HQ"));
		screen.addPreference(createTexturePref(PAID_ONLY,
				R.layout.top_texture_bevel2_hq,
				R.layout.top_texture_bevel2_hq_unselected,
				"bevel2HQ"));
		screen.addPreference(createTexturePref(PAID_ONLY,
				R.layout.top_texture_nonskid_hq,
				R.layout.top_texture_nonskid_hq_unselected,
				"nonskidHQ"));

		setPreferenceScreen(screen);
	}

	/**
	 * Layout choice is an exact string match with currentValue: with bevel1HQ stored, only that
	 * row uses its selected layout, and a value matching no code leaves every row unselected. A
	 * false actuallySetValue disables the row, so its listener gets no clicks.
	 */
	private Preference createTexturePref(boolean actuallySetValue,
			int selectedLayout, int unselectedLayout, final String texturePrefCode) {
		Preference pref = new Preference(this);

		pref
				.setLayoutResource(texturePrefCode.equals(currentValue) ? selectedLayout
						: unselectedLayout);
		pref.setOnPreferenceClickListener(new TexturePickListener(this,
				texturePrefCode));

		if (!actuallySetValue) {
			pref.setEnabled(false);
			pref.setSummary(R.string.paid_only);
		}
		return pref;
	}

	/**
	 * Readable names for actuallySetValue: PAID_ONLY disables a row and PAID_FREE keeps it
	 * enabled.
	 */
	final static boolean PAID_ONLY = false;
	final static boolean PAID_FREE = true;
}
