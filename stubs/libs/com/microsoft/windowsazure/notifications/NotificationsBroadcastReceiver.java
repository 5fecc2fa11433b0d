// Stand-in for the Azure notifications receiver, declared in the manifest for
// com.google.android.c2dm.intent.RECEIVE: hands each push payload (the intent extras) to the
// handler class registered with NotificationsManager.handleNotifications. Ignored when none is.
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String className = NotificationsManager.handlerClassName(context);
        if (className == null) {
            return;
        }
        NotificationsHandler handler;
        try {
            handler = (NotificationsHandler) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create notifications handler " + className, e);
        }
        handler.onReceive(context, intent.getExtras());
    }
}
