// Stand-in for the suggestion adapter of the places autocomplete view. Place suggestions come from
// a web service that cannot be had here, so the list stays empty; the session filter is kept.
package com.seatgeek.placesautocomplete;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.seatgeek.placesautocomplete.model.Place;

public class PlacesAutocompleteAdapter extends ArrayAdapter<Place> {

    private Filters sessionFilter;

    PlacesAutocompleteAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
    }

    public void setSessionFilter(Filters filters) {
        this.sessionFilter = filters;
    }
}
