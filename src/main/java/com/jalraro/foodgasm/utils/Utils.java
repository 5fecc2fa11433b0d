package com.jalraro.foodgasm.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalraro.foodgasm.model.AccessToken;
import com.jalraro.foodgasm.model.Deals;
import com.jalraro.foodgasm.model.Register;
import com.jalraro.foodgasm.model.Restaurant;

import java.util.List;

/**
 * Session and cache helpers. Everything is kept as text in SPManager; objects go through Gson.
 */
public class Utils {

    private static final String PREF_TOKEN = "PREF_TOKEN";
    private static final String PREF_USER_NAME = "PREF_USER_NAME";
    // Written by MainAct with each new location fix.
    private static final String PREF_LATITUDE = "latitude";
    private static final String PREF_LONGITUDE = "longitude";

    private static final Gson gson = new Gson();

    public static void saveToken(Context context, AccessToken accessToken) {
        SPManager.saveString(context, PREF_TOKEN, gson.toJson(accessToken));
    }

    /**
     * The register reply (social or form) carries the same token fields as AccessToken, so its
     * JSON is stored under the token key and read back as an AccessToken.
     */
    public static void saveTokenFromFb(Context context, Register register) {
        SPManager.saveString(context, PREF_TOKEN, gson.toJson(register));
    }

    /**
     * Null while logged out.
     */
    public static AccessToken getToken(Context context) {
        String json = SPManager.getString(context, PREF_TOKEN);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, AccessToken.class);
    }

    /**
     * Forgets the session: the token, the user name and the register flag.
     */
    public static void logoutApps(Context context) {
        SPManager.saveString(context, PREF_TOKEN, null);
        SPManager.saveString(context, PREF_USER_NAME, null);
        SPManager.setIsRegister(context, false);
    }

    public static void saveUserName(Context context, String userName) {
        SPManager.saveString(context, PREF_USER_NAME, userName);
    }

    public static String getUserName(Context context) {
        return SPManager.getString(context, PREF_USER_NAME);
    }

    /**
     * The last latitude saved by MainAct, as Double.toString text; null before the first fix.
     */
    public static String getLatString(Context context) {
        return SPManager.getString(context, PREF_LATITUDE);
    }

    public static String getLngString(Context context) {
        return SPManager.getString(context, PREF_LONGITUDE);
    }

    public static void saveListResto(Context context, List<Restaurant> restaurantList, String key) {
        SPManager.saveString(context, key, gson.toJson(restaurantList));
    }

    /**
     * Null when nothing was saved under the key.
     */
    public static List<Restaurant> getListResto(Context context, String key) {
        String json = SPManager.getString(context, key);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<List<Restaurant>>() {}.getType());
    }

    public static void saveListDeals(Context context, List<Deals> dealsList, String key) {
        SPManager.saveString(context, key, gson.toJson(dealsList));
    }

    /**
     * Null when nothing was saved under the key.
     */
    public static List<Deals> getListDeals(Context context, String key) {
        String json = SPManager.getString(context, key);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<List<Deals>>() {}.getType());
    }

    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Also accepts a colour resource, which resolves to a ColorDrawable.
     */
    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
