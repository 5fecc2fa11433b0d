// Stand-in for the Google Maps UI settings: keeps the flags the app sets.
package com.google.android.gms.maps;

public class UiSettings {

    private boolean zoomControlsEnabled = true;
    private boolean allGesturesEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
