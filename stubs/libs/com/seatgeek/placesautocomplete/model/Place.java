// Stand-in for a places autocomplete suggestion.
package com.seatgeek.placesautocomplete.model;

public class Place {
    public String description;
    public String place_id;

    /** The text shown in the suggestion list and put in the field. */
    @Override
    public String toString() {
        return description;
    }
}
