/*
 * Keeps an in-memory text map of a fixed key set, backed by the default SharedPreferences. The
 * constructor copies the defaults, overlays any stored strings, then records the current time as
 * the last running time. Getters read only the map, while putLong and setFlag update the map and
 * write through to storage. Every accessor rejects keys that are not among the defaults.
 */
package com.eldalix.android.enumbers.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Cached preferences values
 */
public final class AppPreferences {

    /**
     * Fallback text for each key; these keys are the only ones that values will ever hold.
     */
    private final Map<String, String> defaults;
    private Map<String, String> values;
    private Context context;

    public AppPreferences(Context context) {
        this.context = context;

        defaults = new HashMap<String, String>();
        defaults.put("prefAskedForRating", "0");
        defaults.put("prefLastRunningTime", "0");
        defaults.put("prefFirstRunningTime", "0");

        values = new HashMap<String, String>();
        // Order matters: loadStoredValues walks the keys already in values, so without this copy
        // first nothing would be loaded.
        copyDefaults();
        loadStoredValues();

        putLong("prefLastRunningTime", System.currentTimeMillis());
    }

    /**
     * Copies defaults to internal preferences. Later they will be owerwritten by stored values.
     */
    private void copyDefaults() {
        if (defaults == null) {
            throw new IllegalArgumentException("No preferences...");
        }
        for (String key : defaults.keySet()) {
            values.put(key, defaults.get(key));
        }
    }

    /**
     * Only keys present in defaults are accepted; others throw IllegalArgumentException.
     * A flag is set when its text is "1", as setFlag stores it.
     */
    public final boolean getBoolean(String prefKey) {
        if (!values.containsKey(prefKey)) {
            throw new IllegalArgumentException(prefKey);
        }
        return "1".equals(values.get(prefKey));
    }

    public final long getLong(String prefKey) {
        if (!values.containsKey(prefKey)) {
            throw new IllegalArgumentException(prefKey);
        }
        // A stored text that is not a decimal number makes Long.valueOf throw
        // NumberFormatException.
        return Long.valueOf(values.get(prefKey));
    }

    public final void putLong(String key, long value) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException(key);
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        String sValue = String.valueOf(value);
        values.put(key, sValue);
        editor.putString(key, sValue);
        // commit writes synchronously, so the value is in storage before putLong returns.
        editor.commit();
    }

    public final void setFlag(String prefKey) {
        if (!values.containsKey(prefKey)) {
            throw new IllegalArgumentException(prefKey);
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        values.put(prefKey, "1");
        editor.putString(prefKey, "1");
        editor.commit();
    }

    private void loadStoredValues() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        for (String prefKey : values.keySet()) {
            // A key with nothing stored keeps its default, which is passed as the fallback.
            // Replacing the values of existing keys during the keySet walk leaves the map's
            // structure unchanged.
            values.put(prefKey, prefs.getString(prefKey, values.get(prefKey)));
        }
    }

}
