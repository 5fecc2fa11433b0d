package com.jalraro.foodgasm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store: one private SharedPreferences file. Saving a null string removes the
 * key, so getString then returns null again.
 */
public class SPManager {

    private static final String PREF_NAME = "FoodgasmPref";
    private static final String KEY_IS_REGISTER = "IS_REGISTER";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getPref(context).getString(key, null);
    }

    public static void saveString(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPref(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        getPref(context).edit().putInt(key, value).apply();
    }

    /**
     * True once a login or registration has finished; false again after logout.
     */
    public static boolean getIsRegister(Context context) {
        return getPref(context).getBoolean(KEY_IS_REGISTER, false);
    }

    public static void setIsRegister(Context context, boolean isRegister) {
        getPref(context).edit().putBoolean(KEY_IS_REGISTER, isRegister).apply();
    }
}
