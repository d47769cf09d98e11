// Stand-in for CovePrefs (com.cyphercove.coveprefs), which no registry serves: only the member that
// SettingsActivity calls.
package com.cyphercove.coveprefs;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public final class CovePrefs {

    private CovePrefs() {
    }

    /**
     * Would show the dialog of one of CovePrefs' own preferences. The stand-in has none, so it
     * returns false and the fragment shows the AndroidX dialog of the preference.
     */
    public static boolean onPreferenceDisplayDialog(PreferenceFragmentCompat caller, Preference pref) {
        return false;
    }
}
