/*
 * Drives the two map pickers from a booking screen built in Robolectric and checks what each
 * pinned or typed spot yields: an address, a distance, a price, a note rule and the result handed
 * back. Every test loads restaurant r03 through restaurant(), builds BookOrderAct from
 * bookOrderIntent, starts a picker for a result and builds that picker from the recorded intent,
 * because Robolectric records started activities but never launches them. Network replies arrive
 * through callbacks, so each check polls with waitUntil rather than asserting at once. deviceAt
 * grants the location permission and plants a GPS fix; tests that depend on the fix call it before
 * building the picker.
 */
package com.jalraro.foodgasm.feature.selectlocation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.jalraro.foodgasm.activity.BookOrderAct;
import com.jalraro.foodgasm.data.model.Delivery;
import com.jalraro.foodgasm.feature.selectlocationgrab.SelectLocationGrabActivity;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.Restaurant;
import com.jalraro.foodgasm.rest.RestClient;
import com.seatgeek.placesautocomplete.PlacesAutocompleteTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectLocationActivityTest {

    /** Plaza Indonesia, a place of the seed, 974 m from Mie Ayam Sabang (r03). */
    static final double PLAZA_LAT = -6.1932;
    /**
     * These coordinates reach the picker only through deviceAt; the tests below show that the fix,
     * not the latitude and longitude given to start(), decides where the camera and so the first
     * geocode and price land.
     */
    static final double PLAZA_LNG = 106.8218;

    /**
     * Runs before each test, so each one talks to the local backend with the test location stored
     * and a user signed in; restaurant() and the pickers' calls all run against that state.
     */
    @Before
    public void setUp() {
        backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /** J33: the delivery row's address opens the map, which names the spot, prices it and hands it back. */
    @Test
    public void mapPicksAddressAndPriceForBookOrder() {
        // The fix has to be in place before the picker is built, or the camera would not start
        // here and the 974 m expectation below would not hold.
        deviceAt(PLAZA_LAT, PLAZA_LNG);
        BookOrderAct book = Robolectric.buildActivity(BookOrderAct.class, bookOrderIntent(restaurant("r03"))).setup().get();
        // The delivery row is clicked first; only then does the address field's click start the
        // picker, which getNextStartedActivityForResult picks up.
        book.findViewById(R.id.linDelivery).performClick();
        book.findViewById(R.id.inpDeliveryAddress).performClick();
        // The recorded intent is kept because receiveResult further down needs the same intent to
        // match the booking screen's request.
        ShadowActivity.IntentForResult started = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(SelectLocationActivity.class.getName(), started.intent.getComponent().getClassName());
        SelectLocationActivity map = Robolectric.buildActivity(SelectLocationActivity.class, started.intent).setup().get();
        // True only because deviceAt granted the location permission; the no-permission test below
        // builds the picker without it.
        assertTrue(map.getMMap().isMyLocationEnabled());

        // the camera goes to the device's fix, which geocodes to the seed's address there
        waitUntil(() -> text(map, R.id.inpLocation).startsWith("Jl. M.H. Thamrin No. 28-30"));
        // Clicking the pin asks for a price; the price panel only turns visible once that reply
        // has arrived, which is why the wait comes before reading distance and price.
        map.findViewById(R.id.img_marker).performClick();
        waitUntil(() -> map.findViewById(R.id.lin_price_est).getVisibility() == View.VISIBLE);
        // 974 m is under 3 km, so the bicycle courier applies and prices it at 7000.0.
        assertEquals("974 m", text(map, R.id.text_distance));
        assertEquals("IDR 7000.0", text(map, R.id.text_price));

        // a bicycle courier needs a note
        map.findViewById(R.id.lin_price_est).performClick();
        // dialogText joins the latest dialog's title, message and button with " | ". With the note
        // still empty, the first confirm only shows this dialog and leaves the picker open.
        assertEquals("Note is Empty | To help our courier, please enter detailed location. | OK", dialogText());
        assertFalse(map.isFinishing());
        ((TextView) map.findViewById(R.id.inpNote)).setText("Lobby, tower 2");
        // The second confirm, now with a note, is the one that finishes the picker.
        map.findViewById(R.id.lin_price_est).performClick();
        assertTrue(map.isFinishing());

        // Robolectric does not deliver results on its own, so the picker's result code and intent
        // are passed back by hand, as the framework would after finish().
        shadowOf(book).receiveResult(started.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals(text(map, R.id.inpLocation), text(book, R.id.inpDeliveryAddress));
        assertEquals("Lobby, tower 2", text(book, R.id.txtDeliveryNote));
    }

    /** J33 by typing: part of a seeded place's name lists it, and picking it gives its address and price. */
    @Test
    public void typedAddressIsPickedFromSuggestions() {
        deviceAt(PLAZA_LAT, PLAZA_LNG);
        BookOrderAct book = Robolectric.buildActivity(BookOrderAct.class, bookOrderIntent(restaurant("r03"))).setup().get();
        // start() is given a point near the restaurant, but the address awaited next is the one at
        // the device's fix.
        SelectLocationActivity.start(book, -6.1855, 106.826, "r03", null);
        // The window focus set here and the app visibility below are both needed, since an
        // AutoCompleteTextView only drops its list while its window has focus and is visible.
        SelectLocationActivity map = Robolectric.buildActivity(SelectLocationActivity.class,
                shadowOf(book).getNextStartedActivityForResult().intent).setup().windowFocusChanged(true).get();
        waitUntil(() -> text(map, R.id.inpLocation).startsWith("Jl. M.H. Thamrin"));
        PlacesAutocompleteTextView field = map.findViewById(R.id.inpLocation);
        field.requestFocus();
        // Robolectric leaves a shown window's app visibility off, and the list only drops down in a visible window.
        field.getViewRootImpl().dispatchAppVisibility(true);

        // Typing a matching fragment and then one matching nothing shows that the suggestions
        // refilter on each change, down to zero entries.
        field.setText("kota t");
        waitUntil(() -> field.getAdapter().getCount() > 0);
        field.setText("nowhere at all");
        waitUntil(() -> field.getAdapter().getCount() == 0);

        // Retyping the same fragment has to show the popup again with exactly one entry.
        field.setText("kota t");
        waitUntil(() -> field.isPopupShowing());
        assertEquals(1, field.getAdapter().getCount());
        assertEquals("Kota Tua, Pinangsia, Taman Sari, West Jakarta City, Jakarta 11110, Indonesia", field.getAdapter().getItem(0).toString());
        // Selecting row 0 and calling performCompletion is what a tap on the suggestion does; the
        // picker then moves to the place and geocodes it.
        field.setListSelection(0);
        field.performCompletion();
        waitUntil(() -> text(map, R.id.inpLocation).startsWith("Pinangsia"));
        map.findViewById(R.id.img_marker).performClick();
        waitUntil(() -> map.findViewById(R.id.lin_price_est).getVisibility() == View.VISIBLE);
        // 5 km is past the 3 km bicycle limit, so the fleet price of 23000.0 applies.
        assertEquals("5 km", text(map, R.id.text_distance));
        assertEquals("IDR 23000.0", text(map, R.id.text_price));
    }

    /**
     * Without the location permission both maps start in central Jakarta without the my-location
     * layer, and their pin still prices the spot.
     */
    @Test
    public void withoutLocationPermissionThePinStillPrices() {
        // No deviceAt call here, so the permission is never granted and the picker starts without
        // a fix.
        BookOrderAct book = Robolectric.buildActivity(BookOrderAct.class, bookOrderIntent(restaurant("r03"))).setup().get();
        SelectLocationActivity.start(book, -6.1855, 106.826, "r03", null);
        SelectLocationActivity map = Robolectric.buildActivity(SelectLocationActivity.class,
                shadowOf(book).getNextStartedActivityForResult().intent).setup().get();
        // Without a fix the address is not known in advance, so any non-empty geocode counts as
        // the camera having settled.
        waitUntil(() -> !text(map, R.id.inpLocation).isEmpty());
        map.findViewById(R.id.img_marker).performClick();
        waitUntil(() -> map.findViewById(R.id.lin_price_est).getVisibility() == View.VISIBLE);

        // The Grab picker's start takes no restaurant id, unlike SelectLocationActivity.start.
        SelectLocationGrabActivity.start(book, -6.1855, 106.826, null);
        SelectLocationGrabActivity grab = Robolectric.buildActivity(SelectLocationGrabActivity.class,
                shadowOf(book).getNextStartedActivityForResult().intent).setup().get();
        waitUntil(() -> !text(grab, R.id.inpLocation).isEmpty());
        grab.findViewById(R.id.img_marker).performClick();
        waitUntil(() -> grab.findViewById(R.id.lin_price_est).getVisibility() == View.VISIBLE);
    }

    /**
     * The price follows the distance: a bicycle courier within 3 km, the fleet (its note hint)
     * farther, nothing past 15 km; the Grab screen takes Grab's instant quote and needs no note.
     */
    @Test
    public void priceFollowsDistanceAndCourier() {
        // Over 3 km the fleet prices the spot: the distance text shows "4 km", the price 20500.0,
        // and the note field carries the fleet's hint.
        deviceAt(-6.2186, 106.802); // Gelora Bung Karno, 4.5 km away
        BookOrderAct book = Robolectric.buildActivity(BookOrderAct.class, bookOrderIntent(restaurant("r03"))).setup().get();
        SelectLocationActivity.start(book, -6.1855, 106.826, "r03", null);
        SelectLocationActivity map = Robolectric.buildActivity(SelectLocationActivity.class,
                shadowOf(book).getNextStartedActivityForResult().intent).setup().get();
        waitUntil(() -> text(map, R.id.inpLocation).startsWith("Jl. Pintu Satu Senayan"));
        map.findViewById(R.id.img_marker).performClick();
        waitUntil(() -> map.findViewById(R.id.lin_price_est).getVisibility() == View.VISIBLE);
        assertEquals("4 km", text(map, R.id.text_distance));
        assertEquals("IDR 20500.0", text(map, R.id.text_price));
        assertEquals(map.getString(R.string.write_a_note_fleet), ((TextView) map.findViewById(R.id.inpNote)).getHint().toString());

        map.onBackPressed();
        // The camera is moved straight on the GoogleMap to a point far past 15 km, and the pin
        // click then shows the out-of-range dialog rather than a price.
        map.getMMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(-6.9025, 107.6188))); // Bandung
        map.findViewById(R.id.img_marker).performClick();
        // The range check waits on the pricing reply, so the dialog can only be read after it
        // appears.
        waitUntil(() -> dialogText().startsWith("Sorry"));
        assertEquals("Sorry | Location is out of our delivery range | OK", dialogText());

        SelectLocationGrabActivity.start(book, -6.1855, 106.826, null);
        SelectLocationGrabActivity grab = Robolectric.buildActivity(SelectLocationGrabActivity.class,
                shadowOf(book).getNextStartedActivityForResult().intent).setup().get();
        waitUntil(() -> text(grab, R.id.inpLocation).startsWith("Jl. Pintu Satu Senayan"));
        grab.findViewById(R.id.img_marker).performClick();
        waitUntil(() -> grab.findViewById(R.id.lin_price_est).getVisibility() == View.VISIBLE);
        // At the same fix the Grab picker gives 22500.0, not the fleet's 20500.0, and its confirm
        // finishes at once with no note asked.
        assertEquals("IDR 22500.0", text(grab, R.id.text_price));
        grab.findViewById(R.id.lin_price_est).performClick();
        // The result carries a Delivery parcel under the key from getEXTRA_DELIVERY(), holding the
        // vendor and the price as an integer.
        Delivery picked = shadowOf(grab).getResultIntent().getParcelableExtra(SelectLocationGrabActivity.getEXTRA_DELIVERY());
        assertEquals("grab", picked.getVendor());
        assertEquals(22500, picked.getPriceValue());
    }

    /**
     * Reads a view's text by id; a missing id or a view that is not a TextView throws, failing the
     * test.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The device's location permission is granted and its last fix is here. */
    static void deviceAt(double lat, double lng) {
        // Both fine and coarse location are granted on the application's shadow, so permission
        // checks in the pickers pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix is stamped with the current time and handed to the shadow LocationManager's
        // simulateLocation, making it the GPS provider's latest location.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The restaurant as the app loads it. */
    static Restaurant restaurant(String id) {
        // A one-slot array holds the callback's result, because the anonymous Callback can only
        // write to an effectively final local.
        Restaurant[] out = new Restaurant[1];
        // The detail is requested at the test location LAT/LNG, as the app itself would request
        // it; a failed call fails the test at once.
        RestClient.getInstance().getApiService().getRestaurantDetail(id, LAT, LNG, new Callback<ApiResponse<Restaurant>>() {
            @Override
            public void success(ApiResponse<Restaurant> response, Response r) {
                out[0] = response.getData();
            }

            @Override
            public void failure(RetrofitError error) {
                fail(error.getMessage());
            }
        });
        // Blocks until success() has filled the slot, so the returned restaurant is never null.
        waitUntil(() -> out[0] != null);
        return out[0];
    }

    /** The extras MenuDetailAct's proceed passes. */
    static Intent bookOrderIntent(Restaurant restaurant) {
        // The menu list is empty, MENU_TYPE is 0 and the commission goes in as the string "5", not
        // a number.
        return new Intent(context(), BookOrderAct.class)
                .putExtra("MENU_TYPE", 0)
                .putExtra("RESTAURANT", restaurant)
                .putExtra("commission", "5")
                .putExtra("MENU", new ArrayList<com.jalraro.foodgasm.dao.Menu>());
    }
}
