package com.synodex.sdk.task;

import android.content.Context;

/**
 * Reads values that the game keeps in its SharedPreferences files.
 */
public class Prefs {

    /**
     * Returns the string stored under key in the named preferences file, or null when unset.
     */
    public static String getString(Context context, String file, String key) {
        // A file that does not exist yet reads as empty here, so any key gives null.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }
}
