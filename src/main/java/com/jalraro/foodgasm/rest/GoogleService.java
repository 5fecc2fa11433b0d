package com.jalraro.foodgasm.rest;

import com.jalraro.foodgasm.model.google.ApiResponsePlace;
import com.jalraro.foodgasm.model.google.GeocodeGoogle;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Google Maps web services, on the "googleretrofit" Retrofit (base .../maps/api/). Paths are
 * relative so they keep that base path.
 */
public interface GoogleService {

    /**
     * Reverse geocoding: latlng is "lat,lng"; the caller reads results[0].formatted_address.
     */
    @GET("geocode/json")
    Observable<GeocodeGoogle> getGeocode(@Query("key") String key,
                                         @Query("latlng") String latlng);

    /**
     * Place details of an autocomplete pick; the caller reads result.geometry.location.
     */
    @GET("place/details/json")
    Observable<ApiResponsePlace> getPlaceDetail(@Query("key") String key,
                                                @Query("placeid") String placeId);
}
