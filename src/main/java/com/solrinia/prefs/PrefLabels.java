/*
 * Mutable holder of string resource ids; no constructor sets them, so each stays 0 until the
 * caller assigns it.
 */
package com.solrinia.prefs;

/** String resources of the color pickers' labels. */
public class PrefLabels {
	public int chooseColor;
	public int colorMode;
	public int batteryColors;
	public int singleColors;
	public int pluggedColors;
	public int constantColorSelected;
	public int batteryEmptySelected;
	public int batteryFullSelected;
	public int batteryMiddleSelected;
	public int pluggedSelected;
	public int unpluggedSelected;
}
