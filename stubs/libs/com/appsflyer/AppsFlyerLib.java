// Stand-in for the AppsFlyer SDK entry point. App-install tracking cannot be had here: events are
// accepted and dropped, nothing is sent anywhere.
package com.appsflyer;

import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** Records nothing remote: the event name and values are ignored. */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }
}
