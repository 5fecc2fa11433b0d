// Stand-in for a Google Analytics tracker. It keeps the screen name; hits are sent nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Records nothing remote. */
    public void send(Map<String, String> hit) {
    }
}
