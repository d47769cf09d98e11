package com.solrinia.digitalflux;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;

final class HighQualityListener implements Preference.OnPreferenceChangeListener {
    final ListPreference mPref;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference materialPref = this.mPref;
        if (materialPref != null) {
            // The material enabled state follows the comparison of the new value with "High";
            // returning true always accepts the change.
            materialPref.setEnabled(Intrinsics.areEqual(newValue, "High"));
        }

        return true;
    }

    HighQualityListener(ListPreference mPref) {
        this.mPref = mPref;
    }
}
