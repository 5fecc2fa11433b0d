/*
 * Tests of the restaurant detail screen, reached two ways: from a home-list card after the splash
 * screen, and from the Deals tab's search. Details, promos and dialog text arrive from the backend
 * after the screen opens, so each check first waits on a field or list count. The promo list is
 * laid out before its children are read. The second test also calls the screen's own start helper
 * with the restaurant the open screen holds.
 */
package com.jalraro.foodgasm.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.feature.splashscreen.SplashScreenAct;
import com.jalraro.foodgasm.fragment.RestaurantFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailRestaurantActTest {

    @Before
    public void setUp() {
        backend();
        setLocation(LAT, LNG);
    }

    /** J14: a card of the home list opens the restaurant's detail, whose promo opens in a dialog. */
    @Test
    public void homeCardOpensDetailWithPromo() {
        DetailRestaurantAct detail = openFromHome("Mie Ayam Sabang");

        // A non-empty distance text is taken as the sign that the details have loaded, and the
        // other fields are read after it.
        waitUntil(() -> text(detail, R.id.tvUber).length() > 0);
        assertEquals("Mie Ayam Sabang", text(detail, R.id.tvRestaurantName));
        assertEquals("Street Food | Menteng, Jakarta", text(detail, R.id.tvRestaurantType));
        assertEquals("Jl. H. Agus Salim No. 35, Menteng, Jakarta, DKI Jakarta 10340", text(detail, R.id.tvRestaurantLocation));
        assertEquals("+62213905503", text(detail, R.id.tvRestaurantContact));
        assertEquals("Open 12:00 AM - 11:59 PM", text(detail, R.id.tvOpenTime));
        // The distance is measured from the LAT, LNG location set in setUp.
        assertEquals("670 m away", text(detail, R.id.tvUber));
        assertEquals("1", text(detail, R.id.tvReview));

        RecyclerView promos = detail.findViewById(R.id.rvPromo);
        // Waits for an adapter holding exactly one promo, then lays the list out so that child 0
        // exists.
        waitUntil(() -> promos.getAdapter() != null && promos.getAdapter().getItemCount() == 1);
        layout(promos);
        assertEquals("IDR 5K", ((TextView) promos.getChildAt(0).findViewById(R.id.tvPromoValue)).getText().toString());
        promos.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The promo dialog opens before its name is filled in, so the test waits for the name
        // before reading the dialog.
        waitUntil(() -> ((TextView) dialog.findViewById(R.id.tvPromoName)).getText().length() > 0);
        assertEquals("Mie Hemat", ((TextView) dialog.findViewById(R.id.tvPromoName)).getText().toString());
        assertEquals("IDR 5,000 off Mie Ayam Bakso", ((TextView) dialog.findViewById(R.id.tvPromoDesc)).getText().toString());
    }

    /** A restaurant without a menu yet shows COMING SOON and its order row is turned off. */
    @Test
    public void restaurantWithoutMenuIsComingSoon() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        main.findViewById(R.id.tabDeals).performClick();
        ((EditText) main.findViewById(R.id.etSearch)).setText("Dapur Kelapa Gading");
        // Typing the name into search is enough for MainAct to start the detail screen, with no
        // submit step; the wait is on the next started activity.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        DetailRestaurantAct detail = next(main, DetailRestaurantAct.class);
        // With no menu, the process label reads COMING SOON and the request row linBtnReqest is
        // disabled.
        waitUntil(() -> text(detail, R.id.tvProcess).equals("COMING SOON"));
        assertFalse(detail.findViewById(R.id.linBtnReqest).isEnabled());
        assertEquals("Indonesian | Kelapa Gading, Jakarta", text(detail, R.id.tvRestaurantType));

        // the screen's own start helper opens it for a restaurant as well
        DetailRestaurantAct.start(main, detail.restaurant);
        assertEquals("Dapur Kelapa Gading", text(next(main, DetailRestaurantAct.class), R.id.tvRestaurantName));
    }

    /** Starts the app, waits for the home list and taps the card of the named restaurant. */
    static DetailRestaurantAct openFromHome(String name) {
        SplashScreenAct splash = Robolectric.buildActivity(SplashScreenAct.class).setup().get();
        // Two seconds of app time let the splash screen hand over to MainAct.
        advance(Duration.ofSeconds(2));
        MainAct main = next(splash, MainAct.class);
        waitUntil(() -> MainActTest.restaurantNames(main).contains(name));
        // Cards are read from the list RestaurantFragment holds in a static field; the loop clicks
        // the first card whose name matches, and null name views are skipped.
        RecyclerView list = RestaurantFragment.rvRestaurant;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tvRestaurantName);
            if (tv != null && name.contentEquals(tv.getText())) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        return next(main, DetailRestaurantAct.class);
    }

    /**
     * Casts the found view to TextView, so the id must belong to a TextView.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Measures at exactly 1080 px wide and at most 1920 px tall, then lays out at the measured
     * height; the width check confirms that layout took place.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        assertTrue(view.getWidth() > 0);
    }
}
