/*
 * Tests of the e-cash confirmation screen, opened directly on an order that has been placed and
 * then accepted in the backend. Each test places an e-cash order for Budi and has the restaurant
 * accept it. It then waits for the balance to appear before acting. Yes pays through the backend
 * and starts the outcome screen. No cancels the order and returns home. Results are checked
 * against the backend's order status and wallet balance.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.PaymentActTest.click;
import static com.jalraro.foodgasm.activity.PaymentActTest.content;
import static org.junit.Assert.assertEquals;

/** The e-cash confirmation screen (extras orderId, accountId). */
@RunWith(RobolectricTestRunner.class)
public class EcashPaymentActTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /** J28: the total and the e-cash balance are shown; yes pays from the balance. */
    @Test
    public void yesPaysFromBalance() {
        String id = placeOrder(false, "ecash", "081234567890", "cc04");
        backend.acceptOrder(id);
        EcashPaymentAct pay = open(id, "081234567890");
        // The balance uses a dot as the thousands separator: 300000 shows as "IDR 300.000".
        waitUntil(() -> pay.txt_wallet_balance.getText().toString().equals("Balance: IDR 300.000"));
        assertEquals("IDR 20.979", pay.txt_total_payment_value.getText().toString());
        assertEquals("081234567890", pay.id_ecash.getText().toString());

        pay.txtConYes.performClick();
        waitUntil(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        Intent done = Shadows.shadowOf(pay).getNextStartedActivity();
        assertEquals(BookOrderCompleteAct.class.getName(), done.getComponent().getClassName());
        // The paid order starts the outcome screen with FLAG 3.
        assertEquals(3, done.getIntExtra("FLAG", 0));
        // 300,000 minus the 20,979 total leaves 279,021 in the wallet.
        assertEquals(300_000 - 20_979, backend.walletBalance("ecash", "081234567890"));
    }

    /** A balance too small shows the provider's answer and keeps the order; no cancels it (J32). */
    @Test
    public void shortBalanceThenNoCancels() {
        // A total of 314,685 is more than the 300,000 balance, so the payment is refused.
        String id = placeOrder(false, "ecash", "081234567890", "cc04", 15, 0); // IDR 314,685
        backend.acceptOrder(id);
        EcashPaymentAct pay = open(id, "081234567890");
        waitUntil(() -> pay.txt_wallet_balance.length() > 0);
        pay.txtConYes.performClick();
        waitUntil(() -> content().equals("Insufficient e-cash balance"));
        // A refused payment leaves the order at status 4 and does not cancel it.
        assertEquals(4, backend.order(id).get("orderStatus").getAsInt());

        pay.txtConNo.performClick();
        waitUntil(() -> content().equals(pay.getString(R.string.order_cancelled)));
        click(DialogAction.POSITIVE);
        assertEquals(MainAct.class.getName(), Shadows.shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // No moves the order to status 3 and leaves the balance at 300,000, untouched.
        assertEquals(3, backend.order(id).get("orderStatus").getAsInt());
        assertEquals(300_000, backend.walletBalance("ecash", "081234567890"));
    }

    /**
     * Runs the screen through its whole start-up lifecycle with the order id and the e-cash
     * account number as extras.
     */
    private static EcashPaymentAct open(String id, String accountId) {
        Intent intent = new Intent(context(), EcashPaymentAct.class).putExtra("orderId", id).putExtra("accountId", accountId);
        return Robolectric.buildActivity(EcashPaymentAct.class, intent).setup().get();
    }
}
