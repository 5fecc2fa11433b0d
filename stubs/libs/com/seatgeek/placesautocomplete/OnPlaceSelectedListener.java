// Stand-in for the places autocomplete listener: told which suggestion the user picked.
package com.seatgeek.placesautocomplete;

import com.seatgeek.placesautocomplete.model.Place;

public interface OnPlaceSelectedListener {
    void onPlaceSelected(Place place);
}
