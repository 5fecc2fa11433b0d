// Stand-in for Google Cloud Messaging (used by the app's GCMService). A push service cannot be had
// here: register() hands out a device handle made up once per install and kept in
// SharedPreferences, so the same handle comes back on every call.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private final SharedPreferences prefs;

    private GoogleCloudMessaging(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("cloud_messaging", Context.MODE_PRIVATE);
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context);
        }
        return instance;
    }

    /** The device handle for the given sender ids. */
    public synchronized String register(String... senderIds) {
        String handle = prefs.getString("handle", null);
        if (handle == null) {
            handle = UUID.randomUUID().toString();
            prefs.edit().putString("handle", handle).apply();
        }
        return handle;
    }
}
