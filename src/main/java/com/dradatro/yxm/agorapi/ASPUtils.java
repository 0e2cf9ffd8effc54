package com.dradatro.yxm.agorapi;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences (file "config"). init must run first, as MainApplication.onCreate
 * does, because the getters and setters use the preferences it opens.
 */
public class ASPUtils {

    public static final String FILE_NAME = "config";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
