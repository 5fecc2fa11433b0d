// Stands in for Google's Maps web services as GoogleService and the places autocomplete field call
// them: geocode/json (reverse geocoding by latlng), place/details/json (by placeid) and
// place/autocomplete/json (by typed text), all needing a key. Places are the seed's places and
// restaurants.
package com.jalraro.foodgasm.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.jalraro.foodgasm.backend.Store.isEmpty;
import static com.jalraro.foodgasm.backend.Store.num;
import static com.jalraro.foodgasm.backend.Store.str;

final class GoogleRoutes {

    /** A point within this many km of a known place takes that place's address. */
    static final double NEAR_KM = 0.5;

    private final Store st;

    GoogleRoutes(Store st) {
        this.st = st;
    }

    void routes(Http.Router r) {
        r.add("GET", "/geocode/json", false, this::geocode);
        r.add("GET", "/place/details/json", false, this::placeDetails);
        r.add("GET", "/place/autocomplete/json", false, this::autocomplete);
    }

    /**
     * ?latlng=lat,lng&key: results[0].formatted_address is the nearest known place's address, or the
     * coordinates. Only the keys GeocodeGoogle reads are sent.
     */
    private Http.Res geocode(Http.Req req) {
        checkKey(req);
        String[] parts = req.q("latlng") == null ? new String[0] : req.q("latlng").split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            throw new Http.ApiException(400, "Invalid request. Invalid 'latlng' parameter.");
        }
        JsonObject result = new JsonObject();
        result.addProperty("formatted_address", addressNear(st, lat, lng));
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject out = new JsonObject();
        out.add("results", results);
        return Http.Res.bare(out);
    }

    /** ?placeid&key: result.geometry.location of a seeded place, the only keys ApiResponsePlace reads. */
    private Http.Res placeDetails(Http.Req req) {
        checkKey(req);
        JsonObject p = Store.by(st.places, "place_id", req.q("placeid"));
        if (p == null) {
            throw new Http.ApiException(404, "Place not found");
        }
        JsonObject loc = new JsonObject();
        loc.addProperty("lat", num(p, "lat", 0));
        loc.addProperty("lng", num(p, "lng", 0));
        JsonObject geometry = new JsonObject();
        geometry.add("location", loc);
        JsonObject result = new JsonObject();
        result.add("geometry", geometry);
        JsonObject out = new JsonObject();
        out.add("result", result);
        return Http.Res.bare(out);
    }

    /**
     * ?input&key[&location=lat,lng&radius]: predictions[] {description, place_id} of the seeded places
     * whose name or address holds the input, nearest the location first when one is given.
     */
    private Http.Res autocomplete(Http.Req req) {
        checkKey(req);
        String input = req.q("input") == null ? "" : req.q("input").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : st.places) {
            if (!input.isEmpty() && (str(p, "name").toLowerCase(Locale.ROOT).contains(input)
                    || str(p, "formatted_address").toLowerCase(Locale.ROOT).contains(input))) {
                found.add(p);
            }
        }
        String[] at = req.q("location") == null ? new String[0] : req.q("location").split(",");
        if (at.length == 2) {
            try {
                double lat = Double.parseDouble(at[0].trim());
                double lng = Double.parseDouble(at[1].trim());
                found.sort(Comparator.comparingDouble(p -> Store.distanceKm(lat, lng, num(p, "lat", 0), num(p, "lng", 0))));
            } catch (NumberFormatException e) {
                throw new Http.ApiException(400, "Invalid request. Invalid 'location' parameter.");
            }
        }
        JsonArray predictions = new JsonArray();
        for (JsonObject p : found) {
            JsonObject prediction = new JsonObject();
            prediction.addProperty("description", str(p, "name") + ", " + str(p, "formatted_address"));
            prediction.addProperty("place_id", str(p, "place_id"));
            predictions.add(prediction);
        }
        JsonObject out = new JsonObject();
        out.add("predictions", predictions);
        out.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        return Http.Res.bare(out);
    }

    private static void checkKey(Http.Req req) {
        if (isEmpty(req.q("key"))) {
            throw new Http.ApiException(403, "You must use an API key to authenticate each request.");
        }
    }

    /** The address of the nearest seeded place or restaurant within NEAR_KM, else "lat, lng". */
    static String addressNear(Store st, double lat, double lng) {
        String best = null;
        double bestKm = NEAR_KM;
        for (JsonObject p : st.places) {
            double km = Store.distanceKm(lat, lng, num(p, "lat", 0), num(p, "lng", 0));
            if (km <= bestKm) {
                bestKm = km;
                best = str(p, "formatted_address");
            }
        }
        for (JsonObject r : st.restaurants) {
            double km = Store.distanceKm(lat, lng, Store.lat(r), Store.lng(r));
            if (km <= bestKm) {
                bestKm = km;
                JsonObject a = r.getAsJsonObject("address");
                best = str(a, "street") + ", " + str(a, "district") + ", " + str(a, "city") + ", "
                        + str(a, "province") + " " + str(a, "postalCode") + ", Indonesia";
            }
        }
        return best != null ? best : String.format(Locale.ROOT, "%.6f, %.6f", lat, lng);
    }
}
