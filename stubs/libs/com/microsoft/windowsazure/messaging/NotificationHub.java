// Stand-in for an Azure notification hub client. A push hub cannot be had here: a registration is
// kept in SharedPreferences only (per hub name), and its id stays the same while the device handle
// does not change.
package com.microsoft.windowsazure.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.UUID;

public class NotificationHub {

    private static final String KEY_HANDLE = "pns_handle";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_TAGS = "tags";

    private final String hubName;
    private final String connectionString;
    private final SharedPreferences prefs;

    public NotificationHub(String hubName, String connectionString, Context context) {
        this.hubName = hubName;
        this.connectionString = connectionString;
        this.prefs = context.getApplicationContext()
                .getSharedPreferences("notification_hub_" + hubName, Context.MODE_PRIVATE);
    }

    /** Registers the device handle with the given tags and returns the registration id. */
    public String register(String pnsHandle, String... tags) {
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null || !Objects.equals(pnsHandle, prefs.getString(KEY_HANDLE, null))) {
            registrationId = UUID.randomUUID().toString();
        }
        prefs.edit()
                .putString(KEY_HANDLE, pnsHandle)
                .putString(KEY_REGISTRATION_ID, registrationId)
                .putStringSet(KEY_TAGS, new HashSet<>(Arrays.asList(tags)))
                .apply();
        return registrationId;
    }

    /** Drops the registration. */
    public void unregister() {
        prefs.edit().clear().apply();
    }
}
