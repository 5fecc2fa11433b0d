// Stand-in for a marker placed on a Google Maps map: keeps what it was added with.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }
}
