/*
 * Shows one restaurant on a Google map. onCreate reads the parcelled restaurant, sets the title
 * and asks the map fragment for its map. onMapReady runs later and uses the restaurant field set
 * beforehand to place the marker and the camera. The coordinates list must hold at least two
 * entries.
 */
package com.jalraro.foodgasm.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.Restaurant;

/**
 * A full-screen map with one marker at the restaurant passed as "RESTAURANT".
 */
public class MapsAct extends BaseActivity implements OnMapReadyCallback {

    Toolbar mToolbar;
    TextView tvTitle;
    Restaurant restaurant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The extras must exist and hold a Restaurant, because both the title and the later map
        // callback read this field.
        restaurant = getIntent().getExtras().getParcelable("RESTAURANT");
        tvTitle.setText(restaurant.getName());

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // GeoJSON order: index 1 is the latitude and index 0 the longitude.
        LatLng position = new LatLng(restaurant.getLocation().getCoordinates().get(1), restaurant.getLocation().getCoordinates().get(0));
        // The marker carries the restaurant name as its title and uses the app's own marker image.
        googleMap.addMarker(new MarkerOptions().position(position).title(restaurant.getName())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icn_marker_maps)));
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // The camera jumps without animation to zoom level 15, centred on the marker.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
    }

    @Override
    public void onBackPressed() {
        // Closes with the same fade used across these screens.
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
