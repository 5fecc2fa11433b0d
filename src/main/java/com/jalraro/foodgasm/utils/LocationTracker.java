/*
 * Contract for a location source that can be started and stopped. Its listener gets the old and
 * new fixes with their times, and fresh and possibly stale fixes are queried separately.
 */
package com.jalraro.foodgasm.utils;

import android.location.Location;

public interface LocationTracker {

    void start();

    void start(LocationUpdateListener update);

    void stop();

    boolean hasLocation();

    boolean hasPossiblyStaleLocation();

    Location getLocation();

    Location getPossiblyStaleLocation();

    interface LocationUpdateListener {
        void onUpdate(Location oldLoc, long oldTime, Location newLoc, long newTime);
    }
}
