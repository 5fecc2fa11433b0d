/*
 * Robolectric tests of the screen shown once a delivery has no driver: retrying after its lock,
 * retrying a Grab delivery, and cancelling with a refund. Each test seeds an accepted delivery in
 * the in-process Backend and sets its delivery status to 3, the value that sends the app to
 * NoDriverActivity here. It then presses the screen's buttons and checks both the started intents
 * and the order the backend keeps. The first test reaches the screen from the searching screen
 * after the clock moves; the other two store the no-driver state locally, so a freshly built
 * MainAct forwards to it the way a relaunch would.
 */
package com.jalraro.foodgasm.feature.nodriver;

import android.content.Intent;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.BookOrderCompleteAct;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity;
import com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivty;
import com.jalraro.foodgasm.utils.OrderStatusUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.feature.delivery.DeliveryActivityTest.timeline;
import static com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivtyTest.acceptedDelivery;
import static com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivtyTest.nextStarted;
import static com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivtyTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoDriverActivityTest {

    /**
     * Rebuilt in setUp before each test; the tests change delivery status through it and read
     * orders and wallet balances back.
     */
    Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
    }

    /** J35: the courier found nobody; after its 30 s lock the fleet retry searches again and tracking opens. */
    @Test
    public void retryAfterNoDriverSearchesAgain() {
        String id = acceptedDelivery(backend);
        // The searching screen is built from the very intent MainAct started, so it carries the
        // extras the app itself sets for the accepted delivery.
        ActivityController<SearchDriverActivty> search = Robolectric.buildActivity(SearchDriverActivty.class,
                nextStarted(Robolectric.buildActivity(MainAct.class).setup().get(), SearchDriverActivty.class)).setup();
        backend.setDeliveryStatus(id, 3);
        // Moving the clock 15 s lets the searching screen's timed check see status 3; without it
        // the no-driver screen is never started.
        advance(Duration.ofSeconds(15));
        NoDriverActivity noDriver = opened(search.get(), NoDriverActivity.class);
        search.pause().stop().destroy(); // the no-driver screen starts a new task

        Button retry = noDriver.findViewById(R.id.btn_try);
        // Right after opening, the retry button is locked; only after the 30 s advance does it
        // read TRY AGAIN and take the click.
        assertFalse(retry.isClickable());
        advance(Duration.ofSeconds(30));
        assertEquals("TRY AGAIN", retry.getText().toString());
        retry.performClick();
        Intent tracking = nextStarted(noDriver, DeliveryActivity.class);
        assertEquals(id, tracking.getStringExtra(DeliveryActivity.Companion.getEXTRA_ORDER_ID()));
        // The retry also saves the delivery state in the app's stored order status, not only the
        // order id in the intent.
        assertEquals(OrderStatusUtils.ORDER_STATUS_DELIVERY, OrderStatusUtils.getOrderStatus(context()));
        // the courier searches again
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class, tracking).setup().get();
        // The timeline loads asynchronously, so the test waits for all three entries before
        // comparing and never asserts on a half-filled list.
        waitUntil(() -> timeline(delivery).size() == 3);
        assertEquals(List.of("Searching for a driver", "No driver found", "Searching for a driver"), timeline(delivery));
    }

    /** A Grab delivery with no driver is booked again with Grab at once, under a new reference. */
    @Test
    public void grabRetryBooksAgain() {
        String id = acceptedDelivery(backend, "grab");
        // The first Grab reference is read before the retry so it can be compared with the one the
        // rebooking stores.
        String firstRef = backend.order(id).getAsJsonObject("deliverData").get("refId").getAsString();
        backend.setDeliveryStatus(id, 3);
        OrderStatusUtils.saveOrderStatusNoDriver(context());
        NoDriverActivity noDriver = next(Robolectric.buildActivity(MainAct.class).setup().get(), NoDriverActivity.class);

        noDriver.findViewById(R.id.btn_try).performClick();
        nextStarted(noDriver, DeliveryActivity.class);
        String ref = backend.order(id).getAsJsonObject("deliverData").get("refId").getAsString();
        assertTrue(ref.startsWith("GRAB-"));
        assertNotEquals(firstRef, ref);
    }

    /** Cancelling a paid order with no driver refunds it and shows the cancelled outcome. */
    @Test
    public void cancelRefundsThePayment() {
        String id = acceptedDelivery(backend);
        backend.setDeliveryStatus(id, 3);
        OrderStatusUtils.saveOrderStatusNoDriver(context());
        NoDriverActivity noDriver = next(Robolectric.buildActivity(MainAct.class).setup().get(), NoDriverActivity.class);

        noDriver.findViewById(R.id.text_cancel_order).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The refund outcome comes in a second dialog after the confirmation; its positive button
        // leads on to the outcome screen.
        waitUntil(() -> dialogText().startsWith("Refund Success"));
        assertTrue(dialogText().contains("Transaction was refunded successfully"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent outcome = nextStarted(noDriver, BookOrderCompleteAct.class);
        assertEquals(7, outcome.getIntExtra("FLAG", 0));
        // The backend order ends in status 3, and the Doku wallet holds 500,000 again, so the
        // whole payment came back.
        assertEquals(3, backend.order(id).get("orderStatus").getAsInt());
        assertEquals(500_000, backend.walletBalance("dokuwallet", "1234567890"));
    }
}
