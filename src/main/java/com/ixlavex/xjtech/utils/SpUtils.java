/*
 * Thin wrappers over the app's private SharedPreferences. Each put opens an editor for a single
 * value and calls apply, so reads in this process see the change at once while the disk write
 * finishes in the background.
 */
package com.ixlavex.xjtech.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The signed-in user's values (personCode, name, projectCode, ...), kept in the preferences file
 * {@link #PREF_NAME}; saveStrings writes a map to a file of the caller's choosing.
 */
public class SpUtils {

    public static final String PREF_NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when none is stored. */
    public static String getString2(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString2(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String key) {
        // Returns false when the key is missing.
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Only a writer is offered for longs here.
     */
    public static void putLong2(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * Every entry goes into one editor with one apply, so the whole map lands together. Keys
     * already in that preferences set that are not in the map keep their values.
     */
    public static void saveStrings(Context context, String fileName, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> e : values.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }
}
