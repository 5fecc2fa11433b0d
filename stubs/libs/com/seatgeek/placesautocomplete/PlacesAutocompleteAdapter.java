// Stand-in for the suggestion adapter of the places autocomplete view. Like the library, it asks
// Google's place autocomplete for the typed text, off the main thread as a filter does, at the
// address of the app's Google setting (foodgasm.google.url, Google's by default), with the view's
// key and location bias. The session filter is kept.
package com.seatgeek.placesautocomplete;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.seatgeek.placesautocomplete.model.Place;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PlacesAutocompleteAdapter extends ArrayAdapter<Place> {

    private Filters sessionFilter;
    String apiKey;
    String latlong;
    int radiusMeters;

    PlacesAutocompleteAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
    }

    public void setSessionFilter(Filters filters) {
        this.sessionFilter = filters;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<Place> places = constraint == null ? new ArrayList<Place>() : fetch(constraint.toString());
                results.values = places;
                results.count = places.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                setNotifyOnChange(false);
                clear();
                addAll((List<Place>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Place) resultValue).description;
            }
        };
    }

    /** The predictions for this text; none when the service can't be reached or refuses. */
    private List<Place> fetch(String input) {
        List<Place> places = new ArrayList<>();
        try {
            String base = System.getProperty("foodgasm.google.url", "https://maps.googleapis.com/maps/api/");
            StringBuilder url = new StringBuilder(base.endsWith("/") ? base : base + "/")
                    .append("place/autocomplete/json?input=").append(URLEncoder.encode(input, "UTF-8"))
                    .append("&key=").append(URLEncoder.encode(apiKey == null ? "" : apiKey, "UTF-8"));
            if (latlong != null) {
                url.append("&location=").append(URLEncoder.encode(latlong, "UTF-8")).append("&radius=").append(radiusMeters);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            try {
                if (connection.getResponseCode() != 200) {
                    return places;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                JSONArray predictions = new JSONObject(body.toString("UTF-8")).optJSONArray("predictions");
                for (int i = 0; predictions != null && i < predictions.length(); i++) {
                    Place place = new Place();
                    place.description = predictions.getJSONObject(i).getString("description");
                    place.place_id = predictions.getJSONObject(i).getString("place_id");
                    places.add(place);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            places.clear();
        }
        return places;
    }
}
