// Stand-in for the places autocomplete text field: its adapter lists Google's suggestions for the
// typed text, with the layout's pacv_googleMapsApiKey and the location bias (lat/long, radius).
// Picking a suggestion tells the OnPlaceSelectedListener; completion can be switched off.
package com.seatgeek.placesautocomplete;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

public class PlacesAutocompleteTextView extends AutoCompleteTextView {

    private final PlacesAutocompleteAdapter adapter;
    private OnPlaceSelectedListener onPlaceSelectedListener;
    private boolean completionEnabled = true;

    public PlacesAutocompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new PlacesAutocompleteAdapter(context);
        int keyAttr = context.getResources().getIdentifier("pacv_googleMapsApiKey", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{keyAttr});
        adapter.apiKey = a.getString(0);
        a.recycle();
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
        adapter.latlong = latlong;
    }

    public void setRadiusMeters(int radiusMeters) {
        adapter.radiusMeters = radiusMeters;
    }

    /** While completion is off, typing (or setText) does not open the suggestion list. */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (completionEnabled) {
            super.performFiltering(text, keyCode);
        }
    }
}
