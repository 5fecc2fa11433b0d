/*
 * Holds a method string plus either an origin and destination pair or an id, depending on which
 * constructor is used; any field the chosen constructor skips stays null. Origin and destination
 * each wrap a coordinates object of longitude and latitude doubles, using separate but identical
 * classes for each side.
 */
package com.jalraro.foodgasm.data.model.grab;

public class PostLocation {

    private String method;
    private OriginBean origin;
    private DestinationBean destination;
    private String id;

    public PostLocation(String method, OriginBean origin, DestinationBean destination) {
        this.method = method;
        this.origin = origin;
        this.destination = destination;
    }

    /**
     * Leaves origin and destination null.
     */
    public PostLocation(String method, String id) {
        this.method = method;
        this.id = id;
    }

    public static class OriginBean {

        private CoordinatesBean coordinates;

        public OriginBean(CoordinatesBean coordinates) {
            this.coordinates = coordinates;
        }

        public static class CoordinatesBean {

            private double longitude;
            private double latitude;

            /**
             * Longitude comes first, then latitude, matching CoordinatesBeanX.
             */
            public CoordinatesBean(double longitude, double latitude) {
                this.longitude = longitude;
                this.latitude = latitude;
            }
        }
    }

    public static class DestinationBean {

        private CoordinatesBeanX coordinates;

        public DestinationBean(CoordinatesBeanX coordinates) {
            this.coordinates = coordinates;
        }

        public static class CoordinatesBeanX {

            private double longitude;
            private double latitude;

            public CoordinatesBeanX(double longitude, double latitude) {
                this.longitude = longitude;
                this.latitude = latitude;
            }
        }
    }
}
