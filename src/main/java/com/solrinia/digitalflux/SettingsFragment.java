package com.solrinia.digitalflux;

import android.os.Bundle;

import androidx.preference.DropDownPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.solrinia.digitalfluxfree.R;

import java.util.HashMap;

/**
 * The material preference is enabled only while lighting quality is "High"; HighQualityListener
 * keeps this in sync after later changes.
 */
public final class SettingsFragment extends PreferenceFragmentCompat {
    private HashMap preferenceCache;

    public void clearPreferenceCache() {
        HashMap cache = this.preferenceCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.setPreferencesFromResource(R.xml.preferences, null);
        ListPreference mPref = (ListPreference) this.findPreference(this.getString(R.string.key_material));
        if (mPref != null) {
            mPref.setSummaryProvider(new Preference.SummaryProvider<Preference>() {
                @Override
                public final CharSequence provideSummary(Preference preference) {
                    // A disabled material preference shows a fixed summary instead of its selected
                    // entry.
                    return preference.isEnabled() ? ((DropDownPreference)preference).getEntry() : SettingsFragment.this.getString(R.string.summ_material_disabled);
                }
            });
        }

        ListPreference lPref = (ListPreference) this.findPreference(this.getString(R.string.key_lightingQuality));
        if (lPref != null) {
            lPref.setOnPreferenceChangeListener(new HighQualityListener(mPref));
        }

        // Sets the initial state: a missing lighting preference or a null value leaves material
        // disabled.
        if (mPref != null) {
            boolean highQuality = false;
            if (lPref != null) {
                String quality = lPref.getValue();
                if (quality != null && quality.equals("High")) {
                    highQuality = true;
                }
            }

            mPref.setEnabled(highQuality);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearPreferenceCache();
    }
}
