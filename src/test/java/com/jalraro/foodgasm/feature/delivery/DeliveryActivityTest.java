/*
 * Robolectric tests for delivery tracking. One follows an accepted delivery from driver search
 * through the home-screen banner to completion. The other opens tracking directly by order id and
 * checks how each courier or order status routes: no driver, declined, cancelled, unknown order,
 * and a Grab courier. The backend's status setters and a 15 s clock advance drive every
 * transition. The static helpers read the screen's text and its timeline.
 */
package com.jalraro.foodgasm.feature.delivery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.BookOrderCompleteAct;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.deliverycomplete.DeliveryCompleteActivity;
import com.jalraro.foodgasm.feature.nodriver.NoDriverActivity;
import com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivty;
import com.jalraro.foodgasm.utils.OrderStatusUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivtyTest.acceptedDelivery;
import static com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivtyTest.nextStarted;
import static com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivtyTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeliveryActivityTest {

    Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
    }

    /**
     * J36: the search hands over to tracking once a driver takes the job; back on the home screen
     * the banner (from the latest order) reopens it, with the driver's card, until completion.
     */
    @Test
    public void bannerOpensTrackingUntilDelivered() {
        String id = acceptedDelivery(backend);
        String code = backend.order(id).get("code").getAsString();
        // The search screen is built from the intent MainAct started, so it receives the same
        // extras the app would pass.
        ActivityController<SearchDriverActivty> search = Robolectric.buildActivity(SearchDriverActivty.class,
                nextStarted(Robolectric.buildActivity(MainAct.class).setup().get(), SearchDriverActivty.class)).setup();
        // Status 4, read at the next 15 s poll, makes search start tracking.
        backend.setDeliveryStatus(id, 4);
        advance(Duration.ofSeconds(15));
        ActivityController<DeliveryActivity> first = Robolectric.buildActivity(DeliveryActivity.class,
                nextStarted(search.get(), DeliveryActivity.class)).setup();
        search.pause().stop().destroy(); // tracking starts a new task
        // Back from the first tracking screen opens MainAct, where the banner is checked.
        first.get().onBackPressed();
        MainAct main = opened(first.get(), MainAct.class);
        first.pause().stop().destroy();

        View banner = main.findViewById(R.id.lin_delivery_status);
        waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("Your order " + code + " is on delivery", text(main, R.id.text_order_delivery_status));
        // The status is changed before the click, so the tracking screen opened from the banner
        // loads it and shows the driver-on-the-way entry.
        backend.setDeliveryStatus(id, 6);
        banner.performClick();
        DeliveryActivity tracking = opened(main, DeliveryActivity.class);

        waitUntil(() -> timeline(tracking).contains("Driver on the way to the restaurant"));
        assertEquals("Order " + code, text(tracking, R.id.text_order_id));
        assertEquals("Mie Ayam Sabang", text(tracking, R.id.text_resto_name));
        assertEquals("Agus Setiawan", text(tracking, R.id.text_driver_name));
        assertEquals("Jl. Sabang 1", text(tracking, R.id.text_address_destination));
        // The PIN is shown as four single digits, each followed by a space.
        assertTrue(text(tracking, R.id.text_no_pin).matches("(\\d ){4}"));
        ViewGroup items = tracking.findViewById(R.id.lin_menu);
        assertEquals(1, items.getChildCount());
        tracking.findViewById(R.id.img_expand_collapse).performClick();
        // Collapsing the item list is delayed; one second on the clock lets it finish before the
        // visibility check.
        advance(Duration.ofSeconds(1));
        assertEquals(View.GONE, items.getVisibility());
        tracking.findViewById(R.id.img_call_driver).performClick();
        Intent dial = shadowOf(tracking).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+6281355500011", dial.getDataString());

        // Status 10 routes to the completion screen, and the server's orderStatus for the order
        // becomes 1.
        backend.setDeliveryStatus(id, 10);
        advance(Duration.ofSeconds(15));
        DeliveryCompleteActivity done = opened(tracking, DeliveryCompleteActivity.class);
        assertEquals(1, backend.order(id).get("orderStatus").getAsInt());
        done.findViewById(R.id.img_close).performClick();
        // Closing the completion screen returns home, and the locally stored status becomes
        // ORDER_STATUS_NO_ORDER.
        nextStarted(done, MainAct.class);
        assertEquals(OrderStatusUtils.ORDER_STATUS_NO_ORDER, OrderStatusUtils.getOrderStatus(context()));
    }

    /** Tracking follows the courier and the order: no driver, a declined or cancelled order, an order the server refuses, Grab's statuses. */
    @Test
    public void trackingRoutesEachStatus() {
        String id = acceptedDelivery(backend);
        ActivityController<DeliveryActivity> tracking = track(id);
        backend.setDeliveryStatus(id, 3);
        advance(Duration.ofSeconds(15));
        nextStarted(tracking.get(), NoDriverActivity.class);
        // The screen is destroyed so its polling stops before the next order status is set.
        tracking.pause().stop().destroy();

        backend.setOrderStatus(id, 2, "Kitchen is closed");
        // Order statuses are read when tracking opens, so no clock advance is needed. Status 2
        // routes with FLAG 2 and the decline reason under the extra's full key.
        Intent declined = nextStarted(track(id).get(), BookOrderCompleteAct.class);
        assertEquals(2, declined.getIntExtra("FLAG", 0));
        assertEquals("Kitchen is closed", declined.getStringExtra("com.jalraro.foodgasm.activity.BookOrderCompleteAct.EXTRA_DECLINE_REASON"));
        backend.setOrderStatus(id, 3, null);
        assertEquals(7, nextStarted(track(id).get(), BookOrderCompleteAct.class).getIntExtra("FLAG", 0));

        // For an id the server does not know, tracking shows an alert dialog instead of starting
        // another screen.
        track("o-unknown");
        waitUntil(() -> dialogText().startsWith("Alert"));
        assertEquals("Alert | Order not found | OK", dialogText());

        String grab = acceptedDelivery(backend, "grab");
        DeliveryActivity grabTracking = track(grab).get();
        // A Grab delivery starts with a single "Finding driver" entry, and its delivery id carries
        // the GRAB- prefix.
        waitUntil(() -> timeline(grabTracking).equals(List.of("Finding driver")));
        assertTrue(text(grabTracking, R.id.text_delivery_id).startsWith("Delivery ID: GRAB-"));
        backend.setDeliveryStatus(grab, 3);
        advance(Duration.ofSeconds(15));
        // Grab's status 3 routes to the no-driver screen, the same as the first courier.
        nextStarted(grabTracking, NoDriverActivity.class);
    }

    /** The tracking screen as DeliveryActivity.start opens it. */
    static ActivityController<DeliveryActivity> track(String orderId) {
        // Builds the intent with the order-id key taken from DeliveryActivity's companion, so the
        // key matches the one the activity reads.
        return Robolectric.buildActivity(DeliveryActivity.class, new Intent(context(), DeliveryActivity.class)
                .putExtra(DeliveryActivity.Companion.getEXTRA_ORDER_ID(), orderId)).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The delivery timeline as shown, oldest first. */
    public static List<String> timeline(DeliveryActivity tracking) {
        // Each timeline row is read through its text_order_status view. Rows come in child order.
        ViewGroup list = tracking.findViewById(R.id.lin_activity);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.text_order_status)).getText().toString());
        }
        return out;
    }
}
