package com.solrinia.digitalflux;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.w;
import androidx.preference.Preference;

import com.cyphercove.coveprefs.CovePrefs;

public final class SettingsActivity extends AppCompatActivity
        implements androidx.preference.g.e_2, androidx.preference.g.f {

    @Override
    public boolean a(androidx.preference.g caller, Preference pref) {
        // Creates the fragment class the preference names. Adding to the back stack lets Back
        // return to the previous screen.
        Fragment instance = getSupportFragmentManager().q0().a(
                getClassLoader(), pref.getFragment());

        w transaction = getSupportFragmentManager().m();
        transaction.r(4099);
        transaction.o(android.R.id.content, instance);
        transaction.f(null);
        transaction.g();

        return true;
    }

    @Override
    public boolean b(androidx.preference.g caller, Preference pref) {
        // Leaves dialog display for preferences to CovePrefs.
        return CovePrefs.onPreferenceDisplayDialog(caller, pref);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation. After recreation the fragment manager restores "MAIN" itself,
        // and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            w transaction = getSupportFragmentManager().m();
            transaction.p(android.R.id.content, new SettingsFragment(), "MAIN");
            transaction.g();
        }
    }
}
