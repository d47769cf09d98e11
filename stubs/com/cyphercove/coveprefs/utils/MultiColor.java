// Stand-in for CovePrefs' MultiColor (com.cyphercove.coveprefs), which no registry serves: a color
// setting of a type from a Definition, with one or more ARGB8888 values.
package com.cyphercove.coveprefs.utils;

import android.content.Context;

public class MultiColor {

    /** The types a MultiColor may take; each type holds a fixed number of colors. */
    public static class Definition {
        private final int[] valueCounts;

        public Definition(Context context, int arrayResId) {
            this(context, arrayResId, -1);
        }

        /**
         * @param arrayResId integer array giving, for each type by index, its number of colors
         * @param labelsResId string array naming the types for a picker, or -1; the stand-in has
         *                    no picker and reads no labels
         */
        public Definition(Context context, int arrayResId, int labelsResId) {
            valueCounts = context.getResources().getIntArray(arrayResId);
        }
    }

    private final int type;
    private final int[] values;

    public MultiColor(Definition definition, int type, int[] values) {
        if (type < 0 || type >= definition.valueCounts.length)
            throw new IllegalArgumentException("Undefined type " + type);
        if (values.length != definition.valueCounts[type])
            throw new IllegalArgumentException("Type " + type + " takes " + definition.valueCounts[type] + " colors");
        this.type = type;
        this.values = values.clone();
    }

    /** Parses the form that {@link #toPreferenceValue()} writes. */
    public MultiColor(Definition definition, String preferenceValue) {
        this(definition, Integer.parseInt(preferenceValue.substring(0, preferenceValue.indexOf(':'))),
                parseValues(preferenceValue.substring(preferenceValue.indexOf(':') + 1)));
    }

    private static int[] parseValues(String values) {
        String[] hexes = values.split(",");
        int[] colors = new int[hexes.length];
        for (int i = 0; i < hexes.length; i++)
            colors[i] = (int) Long.parseLong(hexes[i], 16);
        return colors;
    }

    public int getType() {
        return type;
    }

    public int[] getValues() {
        return values;
    }

    /** The type, a colon and the colors as AARRGGBB hex separated by commas: "1:ff000000,ffffffff". */
    public String toPreferenceValue() {
        StringBuilder builder = new StringBuilder().append(type).append(':');
        for (int i = 0; i < values.length; i++)
            builder.append(i == 0 ? "" : ",").append(String.format("%08x", values[i]));
        return builder.toString();
    }
}
