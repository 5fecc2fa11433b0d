// Stand-in for the places autocomplete result types (only the one the app names).
package com.seatgeek.placesautocomplete.model;

public enum AutocompleteResultType {
    ADDRESS
}
