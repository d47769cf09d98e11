package com.solrinia.prefs;

/**
 * A color setting: a mode (0 one color, 1 two colors mixed by the battery level or chosen by
 * charging) and its colors. Its string form is {@code <mode>A<color>B<color>...}, e.g.
 * "0A-6809567" or "1A-16312768B-15778105".
 */
public class ColorValue {
	private final int mode;
	private final int[] colors;

	public ColorValue(int mode, int... colors) {
		this.mode = mode;
		this.colors = colors;
	}

	/** Reads the string form; the mode is -1 when the string is not a color value. */
	public static ColorValue parse(String value) {
		String[] parts = value.split("A", -1);
		if (parts.length == 2) {
			try {
				String[] colorStrings = parts[1].split("B", -1);
				int[] colors = new int[colorStrings.length];
				for (int i = 0; i < colors.length; i++)
					colors[i] = Integer.parseInt(colorStrings[i]);
				return new ColorValue(Integer.parseInt(parts[0]), colors);
			} catch (NumberFormatException e) {
				// not a color value
			}
		}
		return new ColorValue(-1);
	}

	public int getMode() {
		return mode;
	}

	public static String singleColorString(int color) {
		return new ColorValue(0, color).toString();
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder().append(mode).append('A');
		for (int i = 0; i < colors.length; i++) {
			if (i > 0)
				s.append('B');
			s.append(colors[i]);
		}
		return s.toString();
	}
}
