/*
 * Holds a resto string and a LocationBean with a longitude and latitude pair, set only through
 * constructors and with no getters.
 */
package com.jalraro.foodgasm.data.model.fleet;

public class location {

    private LocationBean location;
    private String resto;

    public location(LocationBean location, String resto) {
        this.location = location;
        this.resto = resto;
    }

    public static class LocationBean {

        private double lng;
        private double lat;

        public LocationBean(double lng, double lat) {
            this.lng = lng;
            this.lat = lat;
        }
    }
}
