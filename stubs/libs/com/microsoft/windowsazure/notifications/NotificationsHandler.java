// Stand-in for the Azure notifications handler: the app subclasses it to act on a push payload.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public class NotificationsHandler {

    /** Called with the extras of each received push message. Does nothing unless overridden. */
    public void onReceive(Context context, Bundle bundle) {
    }
}
