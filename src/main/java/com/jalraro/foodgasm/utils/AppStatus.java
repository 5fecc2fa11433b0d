/*
 * One shared instance is made on the first getInstance(); later calls ignore their Context
 * argument.
 */
package com.jalraro.foodgasm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network availability, asked of the ConnectivityManager on each call.
 */
public class AppStatus {

    private static AppStatus instance;
    private Context context;

    private AppStatus(Context context) {
        // Keeps the application Context, so the static instance does not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    public static AppStatus getInstance(Context context) {
        if (instance == null) {
            instance = new AppStatus(context);
        }
        return instance;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null; both that and a network that is still connecting read as
        // offline.
        return info != null && info.isConnected();
    }
}
