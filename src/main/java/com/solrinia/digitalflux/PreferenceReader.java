package com.solrinia.digitalflux;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Reads preferences named by string resources.
 */
public abstract class PreferenceReader {

    protected abstract Context getContext();

    /**
     * The preference named by the string resource, read as the type asked (String, Boolean or
     * Integer); an unset one reads as "", false or 0.
     */
    public static Object getPreference(PreferenceReader reader, SharedPreferences prefs, int keyResId, KClass<?> type) {
        String key = reader.getContext().getString(keyResId);
        Class<?> javaType = JvmClassMappingKt.getJavaObjectType(type);
        if (javaType == String.class)
            return prefs.getString(key, "");
        if (javaType == Boolean.class)
            return prefs.getBoolean(key, false);
        if (javaType == Integer.class)
            return prefs.getInt(key, 0);
        throw new IllegalArgumentException("No preference type " + type);
    }
}
