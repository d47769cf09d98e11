/*
 * Drives SettingsActivity and its MAIN SettingsFragment under Robolectric, mostly through androidx
 * preferences. The tests check that the material entry is enabled only at High lighting quality.
 * They also check that a colour chosen in the list dialog reaches Settings.sceneColors through
 * SettingsApplier, and that a preference naming a fragment pushes it onto the back stack. Fragment
 * transactions and dialogs settle only after the main looper is idled, so the tests idle it after
 * each click.
 */
package com.solrinia.digitalflux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.badlogic.gdx.graphics.Color;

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
        // The activity adds its main fragment under the tag MAIN.
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("MAIN");
        ListPreference lighting = fragment.findPreference("lightingQuality");
        Preference material = fragment.findPreference("material");
        assertTrue(material.isEnabled());
        // At the default quality, material is enabled and shows its current value, Metallic.
        assertEquals("Metallic", material.getSummary());

        // As the list dialog does: the listener first, then the value.
        assertTrue(lighting.callChangeListener("Medium"));
        lighting.setValue("Medium");
        // Below High, material is disabled and its summary switches to the disabled text.
        assertFalse(material.isEnabled());
        assertEquals(activity.getString(com.solrinia.digitalfluxfree.R.string.summ_material_disabled), material.getSummary());

        // The change listener alone re-enables material; the stored value stays Medium, so the
        // state follows the value being offered.
        lighting.callChangeListener("High");
        assertTrue(material.isEnabled());
        assertEquals("Metallic", material.getSummary());
    }

    @Test
    public void aColorPickedInItsDialogReachesTheScene() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("MAIN");
        fragment.findPreference("multiColorFirst").performClick();
        // Idling runs the transaction that shows the preference dialog, so the dialog fragment can
        // be found.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) fragment.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, 6, 6); // charcoal, yellow while charging
        // Idling lets the item click's dismissal and value store complete before the preferences
        // are read.
        ShadowLooper.idleMainLooper();

        // A new applier reads the stored preferences into Settings on reset.
        new SettingsApplier(activity, PreferenceManager.getDefaultSharedPreferences(activity)).onReset();
        assertEquals(0x1a1a1aff, Color.rgba8888(Settings.sceneColors[0])); // charcoal, not charging
    }

    @Test
    public void materialStartsDisabledBelowHighQuality() {
        // Seeded before the activity starts, so the disabled state has to come from the initial
        // setup rather than a change listener.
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
        // Any preference naming a fragment class triggers navigation; this one reuses
        // SettingsFragment.
        pref.setFragment(SettingsFragment.class.getName());

        assertTrue(activity.onPreferenceStartFragment(fragment, pref));
        ShadowLooper.idleMainLooper();
        // The navigation shows up as one back-stack entry once the looper runs the transaction.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
