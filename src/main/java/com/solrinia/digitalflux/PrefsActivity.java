/*
 * Builds a preference screen from statically declared Pref objects. It also rewrites color
 * settings stored in a legacy text format into ColorValue strings, and keeps the listed prefs in
 * step with SharedPreferences. onCreate gives the builder the shared allPrefs list, adds link,
 * rate and summary-highlighted entries plus categorized prefs, and sets the screen. It then runs
 * migrateLegacyPrefs, refreshes every listed Pref, and only after that listens for changes. The
 * conversion runs once per store, guarded by an integer prefsVersion marker. The static Pref
 * fields are shared by every instance and by the static migration code.
 */
package com.solrinia.digitalflux;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.solrinia.digitalfluxfree.R;
import com.solrinia.prefs.AboutPref;
import com.solrinia.prefs.ActivityPref;
import com.solrinia.prefs.AdvancedColorPref;
import com.solrinia.prefs.ArrayPref;
import com.solrinia.prefs.BooleanPref;
import com.solrinia.prefs.ColorPref;
import com.solrinia.prefs.ColorStorage;
import com.solrinia.prefs.ColorValue;
import com.solrinia.prefs.Pref;
import com.solrinia.prefs.PrefHeader;
import com.solrinia.prefs.PrefLabels;
import com.solrinia.prefs.PrefScreenBuilder;
import com.solrinia.prefs.ValuePref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PrefsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Handed to PrefScreenBuilder as its Pref collection; refreshPrefs and
	 * onSharedPreferenceChanged both iterate it in list order.
	 */
	private ArrayList allPrefs = new ArrayList();
	/**
	 * Prefs invalidated on every change callback, before any Pref in allPrefs hears about the
	 * change.
	 */
	private ArrayList dependentPrefs = new ArrayList();
	/**
	 * Default SharedPreferences, assigned in onCreate; onDestroy unregisters the listener from
	 * this same object, so registration and removal must use it.
	 */
	SharedPreferences sharedPrefs;
	/**
	 * String resource ids for the color-picker labels, filled only while still null and passed to
	 * the builder.
	 */
	PrefLabels labels;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The styled attribute at index 0 gives the main preferences resource id; getResourceId
		// returns 0 when the attribute is not set.
		TypedArray a = obtainStyledAttributes(PrefsStyleable.MAIN_PREFS_ATTRS);
		int mainPrefsId = a.getResourceId(0, 0);
		// Emptied before the builder receives it, so the refresh and change passes only see prefs
		// added during this onCreate.
		allPrefs.clear();

		PreferenceManager prefMan = getPreferenceManager();
		if (labels == null) {
			labels = new PrefLabels();
			labels.chooseColor = R.string.choose_color;
			labels.colorMode = R.string.color_mode;
			labels.batteryColors = R.string.battery_colors;
			labels.singleColors = R.string.single_colors;
			labels.pluggedColors = R.string.plugged_colors;
			labels.constantColorSelected = R.string.constant_color_selected;
			labels.batteryEmptySelected = R.string.battery_empty_selected;
			labels.batteryFullSelected = R.string.battery_full_selected;
			labels.batteryMiddleSelected = R.string.battery_middle_selected;
			labels.pluggedSelected = R.string.plugged_selected;
			labels.unpluggedSelected = R.string.unplugged_selected;
		}

		PrefScreenBuilder b = new PrefScreenBuilder(prefMan, this, sharedPrefs,
				mainPrefsId, R.string.choose_color, labels, allPrefs);

		Preference developerLink = new Preference(this);
		developerLink.setLayoutResource(R.layout.solrinia_link_pref);
		developerLink
				.setOnPreferenceClickListener(new DeveloperLinkListener(this));
		b.addPreference(developerLink);

		// The rate entry is shown only while the ratePressed flag is absent or false.
		if (!sharedPrefs.getBoolean("ratePressed", false)) {
			Preference rate = new Preference(this);
			rate.setTitle(R.string.rate);
			rate.setSummary(R.string.summ_rate);
			rate.setOnPreferenceClickListener(new RateListener(this));
			b.addPreference(rate);
		}

		android.preference.PreferenceScreen getPaid = getPreferenceManager()
				.createPreferenceScreen(this);
		getPaid.setTitle(R.string.get_paid);
		String summ = getString(R.string.summ_get_paid);
		Spannable spanSumm = new SpannableString(summ);
		// The colour span runs from index 0 to the full summary length with no span flags, so the
		// whole summary is tinted.
		spanSumm.setSpan(new ForegroundColorSpan(0xffff0040), 0, spanSumm
				.length(), 0);
		getPaid.setSummary(spanSumm);
		getPaid.setOnPreferenceClickListener(new GetPaidListener(this));
		b.addPreference(getPaid);

		// Each category is added before its prefs, so those prefs appear below its header until
		// the next category.
		PreferenceCategory cat = new PreferenceCategory(this);
		cat.setTitle(R.string.cat_appearance);
		b.addPreference(cat);
		b.addPref(topTexturePref);
		b.addPref(mirrorModePref);

		cat = new PreferenceCategory(this);
		cat.setTitle(R.string.cat_motion);
		b.addPreference(cat);
		b.addPref(pseudoScrollingPref);

		cat = new PreferenceCategory(this);
		cat.setTitle(R.string.cat_performance);
		b.addPreference(cat);
		b.addPref(camZoomPref);
		b.addPref(antiAliasingPref);

		cat = new PreferenceCategory(this);
		cat.setTitle(R.string.cat_settings);
		b.addPreference(cat);
		b.addPref(tripleTapPref);

		cat = new PreferenceCategory(this);
		cat.setTitle(R.string.cat_about);
		b.addPreference(cat);
		b.addPref(aboutPref);

		// Recycled only after mainPrefsId was read; the TypedArray must not be touched after this
		// call.
		a.recycle();
		setPreferenceScreen(b.screen);

		// Migrate preferences from older versions
		migrateLegacyPrefs(this.getBaseContext());

		refreshPrefs();
		// Paired with the unregister call in onDestroy.
		sharedPrefs.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Migrates older preferences from DigitalFlux Live Walpaper versions.
	 * 
	 * @param context
	 *            used to get the SharedPreferences
	 */
	public static synchronized void migrateLegacyPrefs(Context context) {
		// Static synchronized locks on the class, so concurrent callers run one at a time. commit
		// writes synchronously, so a later caller reads marker 1 and skips the conversion.
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A store without the marker reads as version 0.
		int prefsVer = sharedPrefs.getInt(
				"com.solrinia.digitalflux.PrefsActivity.prefsVersion", 0);

		// Version 0 with no stored entries at all leaves nothing to convert. The store is treated
		// as current and only the marker is written below.
		if (prefsVer == 0 && sharedPrefs.getAll().size() == 0) {
			prefsVer = 1;
		}

		if (prefsVer == 0) {
			// Migrate all color prefs
			HashMap legacyColors = new HashMap(16);
			legacyColors.put(color1Pref, color1Pref.getColor(sharedPrefs));
			legacyColors.put(color2Pref, color2Pref.getColor(sharedPrefs));
			legacyColors.put(color3Pref, color3Pref.getColor(sharedPrefs));
			legacyColors.put(color4Pref, color4Pref.getColor(sharedPrefs));
			legacyColors.put(color5Pref, color5Pref.getColor(sharedPrefs));
			legacyColors.put(color6Pref, color6Pref.getColor(sharedPrefs));
			legacyColors.put(color7Pref, color7Pref.getColor(sharedPrefs));
			legacyColors.put(color8Pref, color8Pref.getColor(sharedPrefs));
			legacyColors.put(color9Pref, color9Pref.getColor(sharedPrefs));
			legacyColors.put(color10Pref, color10Pref.getColor(sharedPrefs));
			legacyColors.put(batteryColor1EmptyPref, batteryColor1EmptyPref
					.getColor(sharedPrefs));
			legacyColors.put(batteryColor1FullPref, batteryColor1FullPref
					.getColor(sharedPrefs));
			legacyColors.put(batteryColor2EmptyPref, batteryColor2EmptyPref
					.getColor(sharedPrefs));
			legacyColors.put(batteryColor2FullPref, batteryColor2FullPref
					.getColor(sharedPrefs));
			legacyColors.put(batteryColor3EmptyPref, batteryColor3EmptyPref
					.getColor(sharedPrefs));
			legacyColors.put(batteryColor3FullPref, batteryColor3FullPref
					.getColor(sharedPrefs));
			legacyColors.put(unpluggedColor1Pref, unpluggedColor1Pref
					.getColor(sharedPrefs));
			legacyColors.put(pluggedColor1Pref, pluggedColor1Pref
					.getColor(sharedPrefs));
			legacyColors.put(unpluggedColor2Pref, unpluggedColor2Pref
					.getColor(sharedPrefs));
			legacyColors.put(pluggedColor2Pref, pluggedColor2Pref
					.getColor(sharedPrefs));
			legacyColors.put(unpluggedColor3Pref, unpluggedColor3Pref
					.getColor(sharedPrefs));
			legacyColors.put(pluggedColor3Pref, pluggedColor3Pref
					.getColor(sharedPrefs));

			SharedPreferences.Editor editor = sharedPrefs.edit();
			// Each legacy source text, for example "Battery 2", is turned into a ColorValue string
			// using the snapshot.
			firstColorPref.putValue(editor, convertLegacyColor(colorSource1Pref
					.getValue(sharedPrefs), legacyColors));
			// Kept in a local so the Off check below tests the legacy text rather than the
			// converted string.
			String colorSource2Value = colorSource2Pref.getValue(sharedPrefs);
			secondColorPref.putValue(editor, convertLegacyColor(
					colorSource2Value, legacyColors));

			// A second source of Off also stores 100 under the colorBalance key, in the same
			// commit as both colors.
			if (colorSource2Value.equals("Off")) {
				editor.putInt(colorBalancePref.key, 100);
			}

			// commit writes synchronously, so both converted colors are stored before the single
			// colors go to ColorStorage.
			editor.commit();

			// The ten snapshot colors are passed in color1 to color10 order.
			ColorStorage.saveSingleColors(context,
					(Integer) legacyColors.get(color1Pref),
					(Integer) legacyColors.get(color2Pref),
					(Integer) legacyColors.get(color3Pref),
					(Integer) legacyColors.get(color4Pref),
					(Integer) legacyColors.get(color5Pref), 
					(Integer) legacyColors.get(color6Pref),
					(Integer) legacyColors.get(color7Pref), 
					(Integer) legacyColors.get(color8Pref),
					(Integer) legacyColors.get(color9Pref),
					(Integer) legacyColors.get(color10Pref));
		}

		// Written only when the marker is not already 1, so later calls make no extra commit. A
		// version 0 store reaches this point only after the conversion above or the empty-store
		// shortcut.
		if (sharedPrefs.getInt(
				"com.solrinia.digitalflux.PrefsActivity.prefsVersion", 0) != 1) {
			sharedPrefs.edit().putInt(
					"com.solrinia.digitalflux.PrefsActivity.prefsVersion", 1)
					.commit();
		}
	}

	/**
	 * Converts an old-format color (Single 1, Battery 1, Plugged 1, etc) to a
	 * new-format color.
	 * 
	 * @param oldValue
	 *            to be converted
	 * @param colorMap
	 *            used to get the actual color values
	 * @return a new-format color
	 */
	private static String convertLegacyColor(String oldValue, HashMap colorMap) {
		// parse decides the format: any mode other than -1 means the value is already a ColorValue
		// string, and it is returned unchanged.
		ColorValue valueTest = ColorValue.parse(oldValue);
		if (valueTest.getMode() != -1) {
			// Value is already in new format, so no need for migration
		}

		else {
			// Off becomes a single-color value (mode 0) built from a fixed constant color.
			if (oldValue.equals("Off")) {
				oldValue = new ColorValue(0, -16777216).toString();
			} else {
				// Legacy values are a prefix word and a number separated by one space; "Single 3"
				// splits into ["Single", "3"].
				String[] colorArray = oldValue.split(" ");

				// A value with fewer than two words, such as "Single", cannot be resolved, so it
				// is logged and replaced with a single blue color.
				if (colorArray.length < 2) {
					// Use Blue if color configuration can't be found
					Log.e("PrefsActivity",
							"Error converting legacy color. Original color value was\n"
									+ oldValue);
					oldValue = new ColorValue(0, 0xFF0000FF).toString();
				} else {
					// parseInt throws NumberFormatException when the second word is not a decimal
					// integer, and the exception propagates out of migrateLegacyPrefs.
					int colorInt = Integer.parseInt(colorArray[1]);
					int emptyColor, fullColor;

					// Single N picks color N from the snapshot; "Single 10" gives color10Pref's
					// stored color as a single-color string. Numbers outside 1 to 10 fall back to
					// a fixed constant color.
					if (colorArray[0].equals("Single")) {
						switch (colorInt) {
						case 1:
							fullColor = (Integer) colorMap.get(color1Pref);
							break;
						case 2:
							fullColor = (Integer) colorMap.get(color2Pref);
							break;
						case 3:
							fullColor = (Integer) colorMap.get(color3Pref);
							break;
						case 4:
							fullColor = (Integer) colorMap.get(color4Pref);
							break;
						case 5:
							fullColor = (Integer) colorMap.get(color5Pref);
							break;
						case 6:
							fullColor = (Integer) colorMap.get(color6Pref);
							break;
						case 7:
							fullColor = (Integer) colorMap.get(color7Pref);
							break;
						case 8:
							fullColor = (Integer) colorMap.get(color8Pref);
							break;
						case 9:
							fullColor = (Integer) colorMap.get(color9Pref);
							break;
						case 10:
							fullColor = (Integer) colorMap.get(color10Pref);
							break;
						default:
							fullColor = -16777216;
							break;
						}

						oldValue = ColorValue.singleColorString(fullColor);
					}

					else if (colorArray[0].equals("Battery")) {
						// Battery N pairs batteryColorNEmpty and batteryColorNFull as (empty,
						// full) in mode 1. Numbers other than 1 to 3 use one constant for both
						// slots.
						switch (colorInt) {
						case 1:
							emptyColor = (Integer) colorMap
									.get(batteryColor1EmptyPref);
							fullColor = (Integer) colorMap
									.get(batteryColor1FullPref);
							break;
						case 2:
							emptyColor = (Integer) colorMap
									.get(batteryColor2EmptyPref);
							fullColor = (Integer) colorMap
									.get(batteryColor2FullPref);
							break;
						case 3:
							emptyColor = (Integer) colorMap
									.get(batteryColor3EmptyPref);
							fullColor = (Integer) colorMap
									.get(batteryColor3FullPref);
							break;
						default:
							emptyColor = -16777216;
							fullColor = -16777216;
							break;
						}

						oldValue = new ColorValue(1, emptyColor, fullColor)
								.toString();
					}

					else { // any other prefix uses the plugged colors
						// Unplugged fills the empty slot and plugged fills the full slot; "Plugged
						// 2" gives ColorValue(1, unpluggedColor2, pluggedColor2). Numbers other
						// than 1 to 3 use one constant for both.
						switch (colorInt) {
						case 1:
							emptyColor = (Integer) colorMap
									.get(unpluggedColor1Pref);
							fullColor = (Integer) colorMap
									.get(pluggedColor1Pref);
							break;
						case 2:
							emptyColor = (Integer) colorMap
									.get(unpluggedColor2Pref);
							fullColor = (Integer) colorMap
									.get(pluggedColor2Pref);
							break;
						case 3:
							emptyColor = (Integer) colorMap
									.get(unpluggedColor3Pref);
							fullColor = (Integer) colorMap
									.get(pluggedColor3Pref);
							break;
						default:
							emptyColor = -16777216;
							fullColor = -16777216;
							break;
						}

						oldValue = new ColorValue(1, emptyColor, fullColor)
								.toString();
					}
				}
			}
		}
		// Holds either the untouched input, when it was already new-format, or its converted
		// string.
		return oldValue;
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so SharedPreferences stops calling back into this
		// activity once it is destroyed.
		sharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * Refresh all preferences.
	 */
	private void refreshPrefs() {
	    // Each Pref reloads its state from sharedPrefs. This runs once in onCreate, after
	    // migration.
	    for (Iterator it = allPrefs.iterator(); it.hasNext();) {
			Pref currentPref = (Pref) it.next();
			currentPref.refresh(this, sharedPrefs);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
	    // Dependent prefs are invalidated first, so any of them the pass below reads is already
	    // marked stale.
	    Iterator it = dependentPrefs.iterator(); 
	    while (it.hasNext()) { 
			Pref currentPref = (Pref) it.next();
			currentPref.invalidate();
		}

	    // Every listed Pref receives the changed key and handles it in its own onPrefChanged.
	    for (it = allPrefs.iterator(); it.hasNext();) {
			Pref currentPref = (Pref) it.next();
			currentPref.onPrefChanged(this, sharedPrefs, key);
		}

		// A change to the antiAliasing key shows an informational dialog whose OK button is
		// handled by AntialiasingOkListener. The dialog appears after the Pref passes above.
		if (key.equals(antiAliasingPref.key)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle(R.string.antialiasing).setMessage(
							getString(R.string.message_antialiasing))
					.setPositiveButton(R.string.ok,
							new AntialiasingOkListener(this));
			builder.show();
		}
	}

	// Headers

	public static PrefHeader singleColorsHeader = new PrefHeader(
			Pref.SummaryMode.NoneOrCustom, R.string.single_colors);

	/**
	 * Headers take a summary mode and a title string resource.
	 */
	public static PrefHeader batteryColorsHeader = new PrefHeader(
			Pref.SummaryMode.NoneOrCustom, R.string.battery_colors);

	public static PrefHeader pluggedColorsHeader = new PrefHeader(
			Pref.SummaryMode.NoneOrCustom, R.string.plugged_colors);

	// Single Colors

	public static ColorPref color1Pref = new ColorPref("CScolor1",
			-6809567, Pref.SummaryMode.Color, R.string.color1, "1");

	/**
	 * Each single color pref takes a storage key, a default color int, a summary mode, a title
	 * resource and a short text tag. Migration reads its stored value through getColor.
	 */
	public static ColorPref color2Pref = new ColorPref("CScolor2",
			-3775699, Pref.SummaryMode.Color, R.string.color2, "2");

	public static ColorPref color3Pref = new ColorPref("CScolor3",
			-2705152, Pref.SummaryMode.Color, R.string.color3, "3");

	public static ColorPref color4Pref = new ColorPref("CScolor4",
			-13932992, Pref.SummaryMode.Color, R.string.color4, "4");

	public static ColorPref color5Pref = new ColorPref("CScolor5",
			-14195094, Pref.SummaryMode.Color, R.string.color5, "5");

	public static ColorPref color6Pref = new ColorPref("CScolor6",
			-14064756, Pref.SummaryMode.Color, R.string.color6, "6");

	public static ColorPref color7Pref = new ColorPref("CScolor7",
			-15778105, Pref.SummaryMode.Color, R.string.color7, "7");

	public static ColorPref color8Pref = new ColorPref("CScolor8",
			-11653014, Pref.SummaryMode.Color, R.string.color8, "8");

	public static ColorPref color9Pref = new ColorPref("CScolor9",
			-4342339, Pref.SummaryMode.Color, R.string.color9, "9");

	public static ColorPref color10Pref = new ColorPref("CScolor10",
			-15132391, Pref.SummaryMode.Color, R.string.color10, "10");

	/** An array of single ColorPrefs. */
	public static ColorPref[] singleColorPrefs = { color1Pref, color2Pref,
			color3Pref, color4Pref, color5Pref, color6Pref, color7Pref,
			color8Pref, color9Pref, color10Pref };

	// Battery Colors

	public static ColorPref batteryColor1FullPref = new ColorPref(
			"CSbattcolor1full", -15778105,
			Pref.SummaryMode.Color, R.string.batterycolor1full, "1");

	/**
	 * Full and empty prefs form the three battery pairs that convertLegacyColor uses for "Battery
	 * 1" to "Battery 3".
	 */
	public static ColorPref batteryColor1EmptyPref = new ColorPref(
			"CSbattcolor1empty", -16312768,
			Pref.SummaryMode.Color, R.string.batterycolor1empty, " ");

	public static ColorPref batteryColor2FullPref = new ColorPref(
			"CSbattcolor2full", -6479069,
			Pref.SummaryMode.Color, R.string.batterycolor2full, "2");

	public static ColorPref batteryColor2EmptyPref = new ColorPref(
			"CSbattcolor2empty", -12253176,
			Pref.SummaryMode.Color, R.string.batterycolor2empty, " ");

	public static ColorPref batteryColor3FullPref = new ColorPref(
			"CSbattcolor3full", -13932992,
			Pref.SummaryMode.Color, R.string.batterycolor3full, "3");

	public static ColorPref batteryColor3EmptyPref = new ColorPref(
			"CSbattcolor3empty", -6479069,
			Pref.SummaryMode.Color, R.string.batterycolor3empty, " ");

	// Plugged Colors

	public static ColorPref pluggedColor1Pref = new ColorPref("pluggedcolor",
			-15778105, Pref.SummaryMode.Color,
			R.string.pluggedcolor1, "1");

	/**
	 * The plugged pairs share defaults with battery pairs 1 to 3, plugged matching full and
	 * unplugged matching empty. For example, pluggedColor2Pref and batteryColor2FullPref both
	 * default to -6479069.
	 */
	public static ColorPref unpluggedColor1Pref = new ColorPref(
			"unpluggedcolor", -16312768,
			Pref.SummaryMode.Color, R.string.unpluggedcolor1, " ");

	public static ColorPref pluggedColor2Pref = new ColorPref("pluggedcolor2",
			-6479069, Pref.SummaryMode.Color,
			R.string.pluggedcolor2, "2");

	public static ColorPref unpluggedColor2Pref = new ColorPref(
			"unpluggedcolor2", -12253176,
			Pref.SummaryMode.Color, R.string.unpluggedcolor2, " ");

	public static ColorPref pluggedColor3Pref = new ColorPref("pluggedcolor3",
			-13932992, Pref.SummaryMode.Color,
			R.string.pluggedcolor3, "3");

	public static ColorPref unpluggedColor3Pref = new ColorPref(
			"unpluggedcolor3", -6479069,
			Pref.SummaryMode.Color, R.string.unpluggedcolor3, " ");

	// Color Source

	public static AdvancedColorPref firstColorPref = new AdvancedColorPref(
			"firstColor", ColorValue.singleColorString(-6809567),
			Pref.SummaryMode.AdvancedColor, R.string.first_color, '\0');

	/**
	 * The new-format defaults equal color1Pref's and color10Pref's defaults as single-color
	 * strings. These are the colors the legacy source defaults "Single 1" and "Single 10" point
	 * to.
	 */
	public static AdvancedColorPref secondColorPref = new AdvancedColorPref(
			"secondColor", ColorValue.singleColorString(-15132391),
			Pref.SummaryMode.AdvancedColor, R.string.second_color, '\0');

	// Legacy color source prefs, read when migrating old color settings.

	public static ActivityPref colorSource1Pref = new ActivityPref(
			"CScolorSource1", "Single 1", Pref.SummaryMode.NoneOrCustom,
			R.string.first_color, PrefsActivity.class, null);

	/**
	 * Legacy text sources are read by migrateLegacyPrefs and passed through convertLegacyColor.
	 */
	public static ActivityPref colorSource2Pref = new ActivityPref(
			"CScolorSource2", "Single 10", Pref.SummaryMode.NoneOrCustom,
			R.string.second_color, PrefsActivity.class, null);

	/**
	 * migrateLegacyPrefs writes 100 under this key when the second legacy source is Off.
	 */
	public static ValuePref colorBalancePref = new ValuePref("colorBalance",
			Pref.SummaryMode.ValueInFormattedString);

	// Appearance
	public static ActivityPref topTexturePref = new ActivityPref("topTexture",
			"bevel1HQ", Pref.SummaryMode.NoneOrCustom, R.string.top_texture,
			ShapePickerActivity.class, "topTR");

	public static BooleanPref mirrorModePref = new BooleanPref("mirrorMode",
			false, Pref.SummaryMode.String, R.string.mirror_mode,
			R.string.summ_mirror_mode);

	// Motion

	public static ArrayPref touchEffectPref = new ArrayPref("touchEffect",
			"None", Pref.SummaryMode.ArrayValue, R.string.touch_effect, 0,
			R.array.touch_effect_choices, R.array.touch_effect_values);

	public static ArrayPref motionAmountPref = new ArrayPref("motionAmount",
			"High", Pref.SummaryMode.ArrayValue, R.string.motion_amount, 0,
			R.array.motion_amount_choices, R.array.motion_amount_values);

	public static BooleanPref pseudoScrollingPref = new BooleanPref(
			"pseudoScrolling", false, Pref.SummaryMode.String,
			R.string.pseudoscrolling, R.string.summ_pseudoscrolling);

	// Performance

	public static ArrayPref camZoomPref = new ArrayPref("camzoom", "Close",
			Pref.SummaryMode.ArrayValueInFormattedString, R.string.cam_zoom,
			R.string.summ_cam_zoom, R.array.zoom_choices, R.array.zoom_values);

	/**
	 * Changing the value stored under this key triggers the dialog in onSharedPreferenceChanged.
	 */
	public static ArrayPref antiAliasingPref = new ArrayPref("antiAliasing",
			"4x", Pref.SummaryMode.ArrayValue, R.string.antialiasing, 0,
			R.array.antialiasing_choices, R.array.antialiasing_values);

	public static BooleanPref accurateShadowsPref = new BooleanPref(
			"accurateShadows", true, Pref.SummaryMode.NoneOrCustom,
			R.string.accurate_shadows, 0);

	// Settings

	public static BooleanPref tripleTapPref = new BooleanPref("tripleTap",
			true, Pref.SummaryMode.String, R.string.triple_tap,
			R.string.summ_triple_tap);

	// About

	public static AboutPref aboutPref = new AboutPref();
}
