// Stand-in for the Google Maps callback handed a GoogleMap by MapFragment / SupportMapFragment.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
