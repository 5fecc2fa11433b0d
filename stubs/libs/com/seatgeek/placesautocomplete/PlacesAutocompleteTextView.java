// Stand-in for the places autocomplete text field. No network: its suggestion list stays empty.
// Picking a suggestion tells the OnPlaceSelectedListener; completion can be switched off.
// The location bias (lat/long, radius) is kept.
package com.seatgeek.placesautocomplete;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

public class PlacesAutocompleteTextView extends AutoCompleteTextView {

    private final PlacesAutocompleteAdapter adapter;
    private OnPlaceSelectedListener onPlaceSelectedListener;
    private boolean completionEnabled = true;
    private String latlong;
    private int radiusMeters;

    public PlacesAutocompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new PlacesAutocompleteAdapter(context);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onPlaceSelectedListener != null) {
                    onPlaceSelectedListener.onPlaceSelected(adapter.getItem(position));
                }
            }
        });
    }

    public void setOnPlaceSelectedListener(OnPlaceSelectedListener listener) {
        this.onPlaceSelectedListener = listener;
    }

    public boolean isCompletionEnabled() {
        return completionEnabled;
    }

    public void setCompletionEnabled(boolean enabled) {
        this.completionEnabled = enabled;
    }

    public PlacesAutocompleteAdapter getAutocompleteAdapter() {
        return adapter;
    }

    public void setLatlong(String latlong) {
        this.latlong = latlong;
    }

    public void setRadiusMeters(int radiusMeters) {
        this.radiusMeters = radiusMeters;
    }

    /** While completion is off, typing (or setText) does not open the suggestion list. */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (completionEnabled) {
            super.performFiltering(text, keyCode);
        }
    }
}
