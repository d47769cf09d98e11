/*
 * Runs PrefsActivity and ShapePickerActivity under Robolectric against the default shared
 * preferences. These tests check that legacy "CS..." colour keys and old texture names become the
 * newer firstColor and secondColor strings. They also check that migration happens once, that
 * summaries follow stored values and that the texture picker marks, stores and restricts choices.
 * The convert helper runs one legacy colour source through the migration on its own.
 */
package com.solrinia.digitalflux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.solrinia.digitalfluxfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest {
	private final android.app.Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same default preferences the activities read, so values committed here are what they
	 * migrate and display.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Test
	public void screenListsEntriesAndMigratesLegacyInstall() {
		// The legacy layout: per-slot colour sources, battery empty and full colours, a single
		// colour and an old texture name.
		prefs.edit().putString("CScolorSource1", "Battery 2").putString("CScolorSource2", "Off")
				.putInt("CSbattcolor2empty", 11).putInt("CSbattcolor2full", 22)
				.putInt("CScolor1", 33).putString("topTexture", "bevel1").commit();
		PreferenceScreen screen = Robolectric.setupActivity(PrefsActivity.class).getPreferenceScreen();

		// Preference 4 is the top texture and preference 10 is anti-aliasing; later tests use
		// these positions too.
		assertEquals(15, screen.getPreferenceCount());
		assertEquals("Bevel", screen.getPreference(4).getSummary().toString());
		assertEquals("4x", screen.getPreference(10).getSummary().toString());
		// "Battery 2" takes its colours from CSbattcolor2empty and CSbattcolor2full, so 11 and 22
		// appear after A and B, behind mode 1.
		assertEquals("1A11B22", prefs.getString("firstColor", null));
		assertEquals("0A-16777216", prefs.getString("secondColor", null));
		assertEquals(100, prefs.getInt("colorBalance", 0));
		// The version key records that migration has run.
		assertEquals(1, prefs.getInt("com.solrinia.digitalflux.PrefsActivity.prefsVersion", 0));
		// The old single colour 33 is copied, as text, into a separate preferences file under
		// color0.
		assertEquals("33", app.getSharedPreferences("com.example.prefs.ColorCache", 0)
				.getString("color0", null));
	}

	@Test
	public void freshInstallKeepsLaterChoices() {
		prefs.edit().clear().commit();
		// Migrating empty preferences, then storing a choice and migrating again, must leave that
		// choice alone. The second call adds nothing, leaving just two keys.
		PrefsActivity.migrateLegacyPrefs(app);
		prefs.edit().putString("firstColor", "0A5").commit();
		PrefsActivity.migrateLegacyPrefs(app);
		assertEquals("0A5", prefs.getString("firstColor", null));
		assertEquals(2, prefs.getAll().size());
	}

	@Test
	public void changingAntiAliasingShowsDialog() {
		PreferenceScreen screen = Robolectric.setupActivity(PrefsActivity.class).getPreferenceScreen();
		// Committing the new value alone is enough to open the dialog and refresh the summary.
		prefs.edit().putString("antiAliasing", "2x").commit();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("2x", screen.getPreference(10).getSummary().toString());
	}

	@Test
	public void pickerMarksStoredTextureStoresFreePickAndDisablesPaid() {
		prefs.edit().putString("topTexture", "bevel1").commit();
		PreferenceScreen screen = Robolectric.setupActivity(PrefsActivity.class).getPreferenceScreen();
		ShapePickerActivity picker = Robolectric.buildActivity(ShapePickerActivity.class,
				screen.getPreference(4).getIntent()).setup().get();
		PreferenceScreen textures = picker.getPreferenceScreen();

		// The stored bevel1 shows with its own layout at position 3, while the HQ entry at 8 uses
		// its unselected layout.
		assertEquals(R.layout.top_texture_bevel1, textures.getPreference(3).getLayoutResource());
		assertEquals(R.layout.top_texture_bevel1_hq_unselected,
				textures.getPreference(8).getLayoutResource());
		Preference paid = textures.getPreference(1);
		// Paid-only entries are disabled and say so in their summary.
		assertFalse(paid.isEnabled());
		assertEquals(app.getString(R.string.paid_only), paid.getSummary().toString());

		Preference free = textures.getPreference(8);
		// Clicking a free entry stores its name, finishes the picker, and updates the summary back
		// on the settings screen.
		free.getOnPreferenceClickListener().onPreferenceClick(free);
		assertEquals("bevel1HQ", prefs.getString("topTexture", null));
		assertTrue(picker.isFinishing());
		assertEquals("Bevel (HQ)", screen.getPreference(4).getSummary().toString());
	}

	private String convert(String source) {
		// Clearing first makes each conversion start from a fresh install, with only CScolor3 = 5
		// stored.
		prefs.edit().clear().putString("CScolorSource1", source).putInt("CScolor3", 5).commit();
		PrefsActivity.migrateLegacyPrefs(app);
		return prefs.getString("firstColor", null);
	}

	@Test
	public void convertsLegacyColorSources() {
		// "Single 3" reads CScolor3, giving mode 0 with colour 5. "Single 11" finds no stored
		// colour and uses a default instead.
		assertEquals("0A5", convert("Single 3"));
		assertEquals("1A-6479069B-13932992", convert("Plugged 3"));
		assertEquals("0A-16776961", convert("Single"));
		assertEquals("0A-16777216", convert("Single 11"));
		assertEquals("1A-16777216B-16777216", convert("Battery 4"));
		// A value already in the new format is kept unchanged.
		assertEquals("1A7B8", convert("1A7B8"));
	}
}
