/*
 * Enables the material preference only when the new lighting-quality value equals "High", and
 * always accepts the change by returning true.
 */
package com.solrinia.digitalflux;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

final class HighQualityListener implements Preference.OnPreferenceChangeListener {
    final ListPreference materialPref;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (materialPref != null) {
            materialPref.setEnabled("High".equals(newValue));
        }

        return true;
    }

    HighQualityListener(ListPreference materialPref) {
        this.materialPref = materialPref;
    }
}
