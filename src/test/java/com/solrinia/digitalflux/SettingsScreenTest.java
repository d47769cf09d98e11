package com.solrinia.digitalflux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Test
    public void materialFollowsLightingQuality() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("MAIN");
        ListPreference lighting = fragment.findPreference("lightingQuality");
        Preference material = fragment.findPreference("material");
        assertTrue(material.isEnabled());
        assertEquals("Metallic", material.getSummary());

        // As the list dialog does: the listener first, then the value.
        assertTrue(lighting.callChangeListener("Medium"));
        lighting.setValue("Medium");
        assertFalse(material.isEnabled());
        assertEquals(activity.getString(com.solrinia.digitalfluxfree.R.string.summ_material_disabled), material.getSummary());

        lighting.callChangeListener("High");
        assertTrue(material.isEnabled());
        assertEquals("Metallic", material.getSummary());
    }

    @Test
    public void materialStartsDisabledBelowHighQuality() {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication()).edit().putString("lightingQuality", "Low").commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("MAIN");
        assertFalse(fragment.findPreference("material").isEnabled());
    }

    @Test
    public void aPreferenceWithAFragmentOpensItOnTheBackStack() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("MAIN");
        Preference pref = new Preference(activity);
        pref.setFragment(SettingsFragment.class.getName());

        assertTrue(activity.onPreferenceStartFragment(fragment, pref));
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.onPreferenceDisplayDialog(fragment, pref));
    }
}
