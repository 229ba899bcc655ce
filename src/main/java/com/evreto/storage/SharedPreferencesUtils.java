package com.evreto.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's "memory" preferences file, so they survive a restart of the app.
 */
public class SharedPreferencesUtils {
    private static final String MEMORY_SP = "memory";

    private static SharedPreferences getSP() {
        return ApplicationCache.context.getApplicationContext().getSharedPreferences(MEMORY_SP, Context.MODE_PRIVATE);
    }

    /**
     * Reads the value stored under key as type clazz (String, Integer or Boolean),
     * or defaultValue when nothing is stored.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getMemorySP(String key, T defaultValue, Class<T> clazz) {
        SharedPreferences sp = getSP();
        if (!sp.contains(key)) {
            return defaultValue;
        }
        Object value;
        if (clazz == Integer.class) {
            value = sp.getInt(key, 0);
        } else if (clazz == Boolean.class) {
            value = sp.getBoolean(key, false);
        } else {
            value = sp.getString(key, null);
        }
        return (T) value;
    }

    /**
     * Stores value under key; null removes the key.
     */
    public static void setMemorySP(String key, Object value) {
        SharedPreferences.Editor editor = getSP().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
