// Stand-in for the Azure notifications manager: remembers (in SharedPreferences) which handler
// class gets the push messages that NotificationsBroadcastReceiver receives.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationsManager {

    private static final String PREFS = "notifications_manager";
    private static final String KEY_SENDER_ID = "sender_id";
    private static final String KEY_HANDLER_CLASS = "handler_class";

    public static void handleNotifications(Context context, String senderId,
                                           Class<? extends NotificationsHandler> handlerClass) {
        prefs(context).edit()
                .putString(KEY_SENDER_ID, senderId)
                .putString(KEY_HANDLER_CLASS, handlerClass.getName())
                .apply();
    }

    public static void stopHandlingNotifications(Context context) {
        prefs(context).edit().remove(KEY_SENDER_ID).remove(KEY_HANDLER_CLASS).apply();
    }

    /** The remembered handler class name, or null when none is registered. */
    static String handlerClassName(Context context) {
        return prefs(context).getString(KEY_HANDLER_CLASS, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
