/*
 * Stores and reads typed values in one private preferences file, choosing the typed put or get
 * from the runtime type of the value or the default. setParam writes with apply, getParam reads
 * the same file, and deleShareAll empties it. The login tests open this file directly by its name.
 */
package com.landeza.inchargeloan.partner.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按值的类型存取应用的偏好数据
 */
public class SharedPreferencesUtils {

    /**
     * Tests open the file by this exact name, and data already saved stays under it, so changing
     * it loses access to both.
     */
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything not Boolean, Integer, Long or Float lands here, so it must be a String or
            // null; any other type fails the cast with ClassCastException.
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getParam already sees the value.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = preferences(context);
        // The default's type picks the getter, so it must match the type stored under the key;
        // e.g. getParam(ctx, "n", 0) calls getInt and returns an Integer.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String or null default ends here; a default of another type fails the cast.
        return sp.getString(key, (String) defaultValue);
    }

    public static void deleShareAll(Context context) {
        // Clears every key in the file, not only the ones set through setParam.
        preferences(context).edit().clear().apply();
    }
}
