/*
 * Covers entry to the home screen: the splash screen leads to home, and home's tabs switch to
 * search and to the guest account view. The restaurant list is read from RestaurantFragment's
 * static RecyclerView after forcing a layout. A second test stores an order id and status in
 * preferences and checks which screen home starts for each status.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerAct;
import com.jalraro.foodgasm.feature.nodriver.NoDriverActivity;
import com.jalraro.foodgasm.feature.pay.PayActivity;
import com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivty;
import com.jalraro.foodgasm.utils.OrderStatusUtils;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.feature.splashscreen.SplashScreenAct;
import com.jalraro.foodgasm.fragment.RestaurantFragment;
import com.jalraro.foodgasm.fragment.SearchRestoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {

    @Before
    public void setUp() {
        backend();
        setLocation(LAT, LNG);
    }

    /** J01 and J10: the launcher opens the home screen, which lists the restaurants nearest first. */
    @Test
    public void launcherOpensHomeListingNearbyRestaurants() {
        SplashScreenAct splash = Robolectric.buildActivity(SplashScreenAct.class).setup().get();
        // Moves the clock past the splash delay so the splash screen starts home.
        advance(Duration.ofSeconds(2));
        MainAct main = next(splash, MainAct.class);

        waitUntil(() -> restaurantNames(main).size() >= 4);
        // The order is nearest first for the location set in setUp; only the first four rows are
        // compared, so more may follow.
        assertEquals(List.of("Mie Ayam Sabang", "Nasi Padang Thamrin", "Kopi Tanah Abang", "Warung Sunda Menteng"),
                restaurantNames(main).subList(0, 4));

        // the other two tabs: search, and the account tab, which asks a guest to log in
        main.findViewById(R.id.tabDeals).performClick();
        // The search fragment is added asynchronously, so the test waits for it before reading the
        // title.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SearchRestoFragment));
        assertEquals("SEARCH", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        main.findViewById(R.id.tabProfile).performClick();
        waitUntil(() -> main.findViewById(R.id.btnSignIn) != null);
    }

    /** A pending order reopens the screen of its stored status; without an order id, status 0 stays home. */
    @Test
    public void storedOrderStatusRoutesToItsScreen() {
        // Each pair is a stored status and the activity home must start for it; status 0 with an
        // order id goes to the confirmation timer.
        Object[][] routes = {
                {0, ConfirmationTimerAct.class}, {4, PayActivity.class}, {5, ReorderAct.class},
                {12, SearchDriverActivty.class}, {13, NoDriverActivity.class}};
        for (Object[] route : routes) {
            // The id and status are written before each build because home reads them when it is
            // created.
            SPManager.saveString(context(), "ORDER_ID", "o-1");
            SPManager.saveInt(context(), "SPM_ORDER_STATUS", (Integer) route[0]);
            // create() is enough, since the started activity is checked right after onCreate.
            MainAct main = Robolectric.buildActivity(MainAct.class).create().get();
            Intent started = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) route[1]).getName(), started.getComponent().getClassName());
        }
        // Clears the stored order and then sets status 0, so home has no id to route with and
        // starts nothing.
        OrderStatusUtils.saveOrderStatusNoOrderAll(context());
        SPManager.saveInt(context(), "SPM_ORDER_STATUS", 0);
        assertNull(Shadows.shadowOf(Robolectric.buildActivity(MainAct.class).create().get()).getNextStartedActivity());
    }

    public static List<String> restaurantNames(MainAct main) {
        // This static field is null until the restaurant tab has built its list, and in that case
        // an empty list is returned.
        RecyclerView list = RestaurantFragment.rvRestaurant;
        List<String> names = new ArrayList<>();
        if (list == null) {
            return names;
        }
        // An exact 20000-px-high measure lets the RecyclerView bind as many rows as fit; rows
        // without the name view are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvRestaurantName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
