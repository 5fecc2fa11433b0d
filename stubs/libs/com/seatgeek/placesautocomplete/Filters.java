// Stand-in for the session filter of the places autocomplete view (country and current location).
package com.seatgeek.placesautocomplete;

public class Filters {
    public String country;
    public String currentLocation;
}
