/*
 * Hosts the preference screens. onCreate adds SettingsFragment once, a preference that names a
 * nested screen swaps the content for it with a fade and a back-stack entry, and preference
 * dialogs are delegated to CovePrefs.
 */
package com.solrinia.digitalflux;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.cyphercove.coveprefs.CovePrefs;

public final class SettingsActivity extends AppCompatActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback,
        PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // pref.getFragment() holds a class name; the fragment factory creates the fragment the
        // same way the manager does when it restores one.
        Fragment instance = getSupportFragmentManager().getFragmentFactory().instantiate(
                getClassLoader(), pref.getFragment());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(4099); // TRANSIT_FRAGMENT_FADE
        transaction.replace(android.R.id.content, instance);
        // The back-stack entry lets Back return to the previous screen.
        transaction.addToBackStack(null);
        transaction.commit();

        return true;
    }

    @Override
    public boolean onPreferenceDisplayDialog(PreferenceFragmentCompat caller, Preference pref) {
        return CovePrefs.onPreferenceDisplayDialog(caller, pref);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, new SettingsFragment(), "MAIN");
            transaction.commit();
        }
    }
}
