/*
 * Robolectric tests for the reorder screen, which appears when the restaurant changes a placed
 * order. `changedByRestaurant` places a booking with a pre-order through the `OrderSteps` helpers
 * and has the backend mark one item unavailable. It then advances the clock so the confirmation
 * timer's next poll opens the reorder screen. In one test a voucher leaves nothing to pay, and
 * confirming accepts the order at once. In the other the confirm leads to the payment screen, and
 * cancelling ends the order with a recorded reason.
 */
package com.jalraro.foodgasm.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerAct;
import com.jalraro.foodgasm.feature.pay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.OrderSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReorderActTest {

    Backend server;

    @Before
    public void setUp() {
        server = backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /** J25: the restaurant cannot serve an item; the user sees it and the new total, and accepts the changed order. */
    @Test
    public void acceptsTheChangedOrder() {
        // A table booking at Mie Ayam Sabang with a pre-order of two items.
        ReviewOrderAct review = reviewOf("Mie Ayam Sabang", R.id.tvBookTablePreOrder, "Mie Ayam", "Mie Ayam Bakso");
        // The `GRATIS` voucher is what brings the total shown on the reorder screen down to 0.
        applyVoucher(review, "GRATIS");
        waitUntil(() -> review.findViewById(R.id.linDisc).getVisibility() == View.VISIBLE);
        ReorderAct reorder = changedByRestaurant(review);
        // Each child of `linMenu` is one item row with its name and availability.
        LinearLayout rows = reorder.findViewById(R.id.linMenu);
        assertEquals("Mie Ayam", text(rows.getChildAt(0), R.id.tvFoodName));
        assertEquals(reorder.getString(R.string.available), text(rows.getChildAt(0), R.id.tvAvailable));
        assertEquals("Mie Ayam Bakso", text(rows.getChildAt(1), R.id.tvFoodName));
        assertEquals(reorder.getString(R.string.not_available), text(rows.getChildAt(1), R.id.tvAvailable));
        // The subtotal is 21,000, the price of one Mie Ayam, the only item still available.
        assertEquals("21,000", text(reorder, R.id.tvValueSubtotal));
        assertEquals("0", text(reorder, R.id.tvValueTotal));

        // nothing is left to pay, so the confirm accepts the order at once
        reorder.findViewById(R.id.button_confirm).performClick();
        BookOrderCompleteAct done = started(reorder, BookOrderCompleteAct.class);
        assertEquals(View.VISIBLE, done.findViewById(R.id.linBookOnlyAccepted).getVisibility());
        assertEquals(reorder.orderDetail.getCode(), text(done, R.id.tvBookAcceptedCode));
        assertEquals("Mie Ayam Sabang, " + reorder.bookTimeInDay + " at " + reorder.bookTime, text(done, R.id.tvBookAcceptedInfo));
        // The server now holds the order in status 1, with no payment step.
        assertEquals(1, server.order(reorder.orderId).get("orderStatus").getAsInt());
    }

    /** A changed order with something to pay goes on to the payment; cancelling it ends the order. */
    @Test
    public void changedOrderIsPaidOrCancelled() {
        ReviewOrderAct review = reviewOf("Mie Ayam Sabang", R.id.tvBookTablePreOrder, "Mie Ayam", "Mie Ayam Bakso");
        // Waiting for the payment method to load means the order is placed with a method attached.
        waitUntil(() -> text(review, R.id.tvCardNumber).equals("081234567890"));
        ReorderAct reorder = changedByRestaurant(review);
        // Without a voucher, 20,979 is left to pay: 21,000 less the 21 convenience charge.
        assertEquals("20,979", text(reorder, R.id.tvValueTotal));
        reorder.findViewById(R.id.button_confirm).performClick();
        // With something left to pay, confirm starts the payment screen.
        assertEquals(PayActivity.class.getName(), shadowOf(reorder).getNextStartedActivity().getComponent().getClassName());

        advance(Duration.ofSeconds(1));
        reorder.findViewById(R.id.button_cancel).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> reorder.getString(R.string.order_cancelled).equals(dialogMessage()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        BookOrderCompleteAct done = next(reorder, BookOrderCompleteAct.class);
        assertEquals(View.VISIBLE, done.findViewById(R.id.linOrderCancelled).getVisibility());
        JsonObject order = server.order(reorder.orderId);
        assertEquals(3, order.get("orderStatus").getAsInt());
        // The server stores status 3 and the reason the app sends for a cancel by the user.
        assertEquals("User cancelled the order", order.get("reason").getAsString());
    }

    /** The order is placed; the restaurant marks Mie Ayam Bakso unavailable; the next poll opens the reorder screen. */
    ReorderAct changedByRestaurant(ReviewOrderAct review) {
        // `confirm` places the order and returns the confirmation timer screen that waits for the
        // restaurant.
        ConfirmationTimerAct timer = confirm(review);
        // The id passed names the menu item the backend marks unavailable.
        server.reorder(timer.getOrderId(), "r03-m12");
        // Fifteen seconds of scheduler time let the timer poll the order and see the change.
        advance(Duration.ofSeconds(15));
        ReorderAct reorder = started(timer, ReorderAct.class);
        // The order detail is loaded asynchronously after the screen starts, so the test waits for
        // it before reading.
        waitUntil(() -> reorder.orderDetail != null);
        return reorder;
    }
}
