/*
 * Tests the screen that waits while a wallet payment is finished in another app. gopayRequested
 * places and accepts a "gopay" order, has the payment screen ask for payment and then closes it;
 * startIntent takes the intent that WaitingPayAct's companion start() builds, and each test builds
 * the screen from that intent. The screen polls the order on a timer, so advance() moves the test
 * clock to fire each poll, and the backend is then changed, by settling or cancelling, to see how
 * the screen reacts.
 */
package com.jalraro.foodgasm.feature.waitingpay;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.pay.PayActivity;
import com.jalraro.foodgasm.utils.OrderStatusUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The screen that waits for a GoPay payment made in the GO-JEK app (start(ctx, orderId, notifId)). */
@RunWith(RobolectricTestRunner.class)
public class WaitingPayActTest {

    /**
     * Set in setUp and used by the tests to accept, settle and read back the orders they place.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /** J30: the state is polled while the payment is pending; once the GO-JEK app has paid, the order is done. */
    @Test
    public void pollsUntilGopayPaid() {
        String id = gopayRequested();
        WaitingPayAct waiting = Robolectric.buildActivity(WaitingPayAct.class, startIntent(id)).setup().get();
        // Nothing is polled until the order detail has loaded, so time is only advanced after it
        // appears.
        waitUntil(() -> waiting.getOrderDetail() != null);
        advance(Duration.ofSeconds(10));
        // A second of real time lets the first poll's network reply come back; the order is still
        // pending then, so nothing may have been started.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end); // the first check finds it pending
        assertNull(Shadows.shadowOf(waiting).peekNextStartedActivity());

        // After settling, each check advances the clock by 5 s to fire one more poll, until the
        // screen starts its next activity.
        backend.settleWalletPayment(id);
        waitUntil(() -> {
            advance(Duration.ofSeconds(5));
            return Shadows.shadowOf(waiting).peekNextStartedActivity() != null;
        });
        Intent done = Shadows.shadowOf(waiting).getNextStartedActivity();
        // The started intent is expected to carry FLAG 3, bookingDay "today" and the order's code
        // from the backend.
        assertEquals(3, done.getIntExtra("FLAG", 0));
        assertEquals("today", done.getStringExtra("bookingDay"));
        assertEquals(backend.order(id).get("code").getAsString(), done.getStringExtra("bookingCode"));
    }

    /** J32: cancel asks, then cancels the order on the server and shows it cancelled. */
    @Test
    public void cancelCancelsOrder() {
        String id = gopayRequested();
        WaitingPayAct waiting = Robolectric.buildActivity(WaitingPayAct.class, startIntent(id)).setup().get();
        waitUntil(() -> waiting.getOrderDetail() != null);
        // The cancel text opens a MaterialDialog, and its positive button is what sends the
        // cancel.
        waiting.findViewById(R.id.text_cancel).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> Shadows.shadowOf(waiting).peekNextStartedActivity() != null);
        // The cancel path starts its next screen with FLAG 7, and the backend's orderStatus then
        // reads 3.
        assertEquals(7, Shadows.shadowOf(waiting).getNextStartedActivity().getIntExtra("FLAG", 0));
        assertEquals(3, backend.order(id).get("orderStatus").getAsInt());
    }

    /** An accepted GoPay order whose payment was asked for on the payment screen, which is then left. */
    private String gopayRequested() {
        String id = placeOrder(false, "gopay", null, null);
        backend.acceptOrder(id);
        // With the waiting-payment status stored, setting up MainAct starts the payment screen,
        // and that started intent is what gets built next.
        OrderStatusUtils.saveOrderStatusWaitingPayment(context());
        Intent payIntent = Shadows.shadowOf(Robolectric.buildActivity(MainAct.class).setup().get()).getNextStartedActivity();
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, payIntent).setup();
        PayActivity pay = controller.get();
        // The pay button is enabled only once the payment screen has loaded; clicking it shows the
        // wait panel and opens the wallet app through an ACTION_VIEW intent.
        waitUntil(() -> pay.btnPay.isEnabled());
        pay.btnPay.performClick();
        waitUntil(() -> pay.linPayWaitingGopay.getVisibility() == View.VISIBLE);
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(pay).getNextStartedActivity().getAction()); // the GO-JEK app
        // The payment screen is paused, stopped and destroyed, so that WaitingPayAct is the only
        // screen left polling.
        controller.pause().stop().destroy();
        return id;
    }

    private static Intent startIntent(String id) {
        // start() is called on the application context with notifId 0; Robolectric records the
        // intent on the application's shadow rather than launching it.
        WaitingPayAct.Companion.start(context(), id, 0);
        return Shadows.shadowOf((Application) context()).getNextStartedActivity();
    }
}
