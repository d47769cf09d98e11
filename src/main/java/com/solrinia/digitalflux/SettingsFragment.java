/*
 * Loads the preference screen and ties the material preference to the lighting quality. The
 * material summary shows the chosen entry while the preference is enabled, and fixed disabled text
 * otherwise. A change to the lighting preference enables or disables material through
 * HighQualityListener. At creation, material starts enabled only if the lighting preference exists
 * and its current value is exactly "High"; a missing lighting preference or a null value leaves it
 * disabled.
 */
package com.solrinia.digitalflux;

import android.os.Bundle;

import androidx.preference.DropDownPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.solrinia.digitalfluxfree.R;

public final class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.setPreferencesFromResource(R.xml.preferences, null);
        ListPreference materialPref = this.findPreference(this.getString(R.string.key_material));
        if (materialPref != null) {
            materialPref.setSummaryProvider(new Preference.SummaryProvider<Preference>() {
                @Override
                public final CharSequence provideSummary(Preference preference) {
                    return preference.isEnabled() ? ((DropDownPreference)preference).getEntry() : SettingsFragment.this.getString(R.string.summ_material_disabled);
                }
            });
        }

        ListPreference lightingPref = this.findPreference(this.getString(R.string.key_lightingQuality));
        if (lightingPref != null) {
            lightingPref.setOnPreferenceChangeListener(new HighQualityListener(materialPref));
        }

        if (materialPref != null) {
            boolean highQuality = false;
            if (lightingPref != null) {
                String quality = lightingPref.getValue();
                if (quality != null && quality.equals("High")) {
                    highQuality = true;
                }
            }

            materialPref.setEnabled(highQuality);
        }

    }
}
