package com.jalraro.foodgasm.rest;

/**
 * Courier host, on the "fleetretrofit" Retrofit. Injected into DataManager, which calls nothing
 * on it: the courier calls go through ApiV2Service's fleethub paths.
 */
public interface FleetService {
}
