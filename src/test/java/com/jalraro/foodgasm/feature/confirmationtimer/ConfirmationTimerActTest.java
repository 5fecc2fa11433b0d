/*
 * Robolectric tests for the screen that waits for a restaurant to confirm a placed order. Each
 * test builds a reviewed order, confirms it, and then changes the order's status on the backend.
 * The test clock is then advanced past the 15 s poll, and the test checks which screen is started
 * and with what extras. route serialises these steps: it waits for the previous poll to finish and
 * drains the queue of started intents, so each returned intent belongs to the status just set.
 */
package com.jalraro.foodgasm.feature.confirmationtimer;

import android.content.Intent;
import android.view.View;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.BookOrderCompleteAct;
import com.jalraro.foodgasm.activity.ReorderAct;
import com.jalraro.foodgasm.activity.ReviewOrderAct;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.pay.PayActivity;
import com.jalraro.foodgasm.receiver.FoodgasmNotificationHandler;
import com.jalraro.foodgasm.utils.OrderStatusUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.OrderSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmationTimerActTest {

    Backend server;

    @Before
    public void setUp() {
        server = backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /** J23: the placed order waits, polled every 15 s, until the restaurant accepts it; the outcome shows its code. */
    @Test
    public void waitsUntilRestaurantAccepts() {
        // A take-away order with the GRATIS voucher. The card field switches to the
        // payment_managed text and the total becomes 0.
        ReviewOrderAct review = reviewOf("Mie Ayam Sabang", R.id.tvTakeAway, "Mie Ayam");
        applyVoucher(review, "GRATIS");
        waitUntil(() -> review.getString(R.string.payment_managed).equals(text(review, R.id.tvCardNumber)));
        assertEquals("0", text(review, R.id.tvTotalValue));
        ConfirmationTimerAct timer = confirm(review);
        String id = timer.getOrderId();

        server.acceptOrder(id);
        // One poll interval. The accepted status is read on this poll and routes to the completion
        // screen.
        advance(Duration.ofSeconds(15));
        BookOrderCompleteAct done = started(timer, BookOrderCompleteAct.class);
        assertEquals(View.VISIBLE, done.findViewById(R.id.linBookCompleted).getVisibility());
        assertEquals(server.order(id).get("code").getAsString(), text(done, R.id.tvCode));
        assertEquals("Mie Ayam Sabang", text(done, R.id.tvInfo));
        // After completion the locally stored order status is reset to -1.
        assertEquals(-1, OrderStatusUtils.getOrderStatus(context()));
    }

    /** Each status the poll reads routes on; with no answer in 480 s the order expires. */
    @Test
    public void eachStatusRoutesOn() {
        ReviewOrderAct review = reviewOf("Mie Ayam Sabang", R.id.tvBookTablePreOrder, "Mie Ayam");
        // For this book-table pre-order, the card field shows the phone number once loading is
        // done.
        waitUntil(() -> text(review, R.id.tvCardNumber).equals("081234567890"));
        ConfirmationTimerAct timer = confirm(review);
        String id = timer.getOrderId();

        // Status 2 routes to the completion screen with FLAG 2 and carries the restaurant's
        // decline reason.
        Intent declined = route(timer, id, 2, "Kitchen closed");
        assertEquals(BookOrderCompleteAct.class.getName(), declined.getComponent().getClassName());
        assertEquals(2, declined.getIntExtra("FLAG", 0));
        assertEquals("Kitchen closed", declined.getStringExtra(BookOrderCompleteAct.EXTRA_DECLINE_REASON));
        // Status 3 also routes to the completion screen, with FLAG 7. Status 4 routes to payment,
        // and status 5 routes to reordering with the order id.
        assertEquals(7, route(timer, id, 3, null).getIntExtra("FLAG", 0));
        assertEquals(PayActivity.class.getName(), route(timer, id, 4, null).getComponent().getClassName());
        Intent changed = route(timer, id, 5, null);
        assertEquals(ReorderAct.class.getName(), changed.getComponent().getClassName());
        assertEquals(id, changed.getStringExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID));

        // With status 0 the order stays unanswered. After 480 s on the clock it expires with FLAG
        // 6 and the local status is cleared to -1.
        server.setOrderStatus(id, 0, null);
        advance(Duration.ofSeconds(480));
        Intent expired = shadowOf(timer).getNextStartedActivity();
        assertEquals(6, expired.getIntExtra("FLAG", 0));
        assertEquals(-1, OrderStatusUtils.getOrderStatus(context()));
    }

    /** The restaurant's side sets the status; the next poll, 15 s on, routes. */
    Intent route(ConfirmationTimerAct timer, String id, int status, String reason) {
        // the poll before has been answered and routed
        waitUntil(() -> timer.presenter.getSubOrderDetail().isUnsubscribed());
        // The empty loop drains every intent started so far. Without it, the intent read below
        // could be a leftover from an earlier status.
        while (shadowOf(timer).getNextStartedActivity() != null) {
        }
        server.setOrderStatus(id, status, reason);
        advance(Duration.ofSeconds(15));
        // The 15 s advance triggers the poll, but its answer and the routing arrive
        // asynchronously, so the test polls for the started intent.
        waitUntil(() -> shadowOf(timer).peekNextStartedActivity() != null);
        return shadowOf(timer).getNextStartedActivity();
    }
}
