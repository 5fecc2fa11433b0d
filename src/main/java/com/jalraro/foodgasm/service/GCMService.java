package com.jalraro.foodgasm.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.model.AccessToken;
import com.jalraro.foodgasm.utils.Constants;
import com.jalraro.foodgasm.utils.Utils;
import com.microsoft.windowsazure.messaging.NotificationHub;

import timber.log.Timber;

/**
 * Push registration, started by FoodGasmApp.registerWithNotificationHubs(): on its own worker
 * thread it gets this device's GCM handle and registers it with the notification hub, tagged
 * with the logged-in user's id so the server can reach that user. cancelAll clears the app's
 * notifications from the tray.
 */
public class GCMService extends IntentService {

    public GCMService() {
        super("GCMService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String handle = GoogleCloudMessaging.getInstance(this).register(Constants.getGcmSenderId());
            NotificationHub hub = ((FoodGasmApp) getApplication()).newNotificationHub();
            AccessToken token = Utils.getToken(this);
            if (token != null && token.getUid() != null) {
                hub.register(handle, token.getUid());
            } else {
                hub.register(handle);
            }
        } catch (Exception e) {
            // Pushes stay off until the next login registers again.
            Timber.d("Hub registration failed: %s", e.getMessage());
        }
    }

    public static void cancelAll(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
