/*
 * Robolectric tests for the card payment screen against the test backend. Each opens a freshly
 * placed and accepted order paid by the saved card `481111-1114`. The paying test types the CVV
 * and continues, which gets a gateway token and loads its redirect into the WebView. It then
 * completes 3-D Secure on the backend and reports the callback URL as a finished page. The cancel
 * test cancels once and then shows the server refusing a second cancel. The static `click` and
 * `content` dialog helpers are shared with the Doku test.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

/** The card payment screen of the Retrofit 1 paths (extras orderId, id_notifications). */
@RunWith(RobolectricTestRunner.class)
public class PaymentActTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /** J26: the saved card and the CVV get a gateway token; its 3-D Secure page ends on the callback, then the state says paid. */
    @Test
    public void cardPaysThroughSecurePage() {
        String id = placeOrder(false, "creditcard", "481111-1114", "cc01");
        backend.acceptOrder(id);
        PaymentAct pay = open(id);
        // The card is loaded asynchronously and shown masked, keeping only the last four digits of
        // the saved `481111-1114`.
        waitUntil(() -> "**** **** **** 1114".equals(pay.tvCardNumber.getText().toString()));
        assertEquals("Budi Santoso", pay.tvProfileName.getText().toString());

        ((EditText) pay.findViewById(R.id.inpCvv)).setText("123");
        pay.findViewById(R.id.btnContinue).performClick();
        // The WebView loads only after the gateway has returned a token, so the URL stays null
        // until then.
        waitUntil(() -> Shadows.shadowOf(pay.wvPayment).getLastLoadedUrl() != null);
        String token = backend.lastCardToken();
        // The expected URL is built from the token the backend issued last, which is the one this
        // payment received.
        assertEquals(backend.baseUrl() + "/drarito/token/redirect/" + token, Shadows.shadowOf(pay.wvPayment).getLastLoadedUrl());

        // `true` makes the backend finish 3-D Secure as a success.
        backend.complete3ds(token, true); // the bank's page, which ends on the gateway's callback
        // The callback URL under the payment API is what the activity watches for to learn that
        // 3-D Secure is over.
        Shadows.shadowOf(pay.wvPayment).getWebViewClient().onPageFinished(pay.wvPayment, Constants.getPaymentApiUrl() + "/callback/" + token);
        waitUntil(() -> {
            // Each check moves the scheduler clock five seconds so delayed work in the activity
            // runs, until it has started another screen.
            advance(Duration.ofSeconds(5));
            return Shadows.shadowOf(pay).peekNextStartedActivity() != null;
        });
        Intent done = Shadows.shadowOf(pay).getNextStartedActivity();
        assertEquals(BookOrderCompleteAct.class.getName(), done.getComponent().getClassName());
        assertEquals(3, done.getIntExtra("FLAG", 0));
        // After the callback the server holds the order in status 1.
        assertEquals(1, backend.order(id).get("orderStatus").getAsInt());
    }

    /** J32: back asks, then cancels the order and returns home; a cancelled order cannot be cancelled again. */
    @Test
    public void backCancelsOrder() {
        String id = placeOrder(false, "creditcard", "481111-1114", "cc01");
        backend.acceptOrder(id);
        PaymentAct pay = open(id);
        // Waiting for the card number makes sure the order has loaded before cancelling.
        waitUntil(() -> pay.tvCardNumber.length() > 0);
        pay.findViewById(R.id.tvMenu).performClick();
        click(DialogAction.POSITIVE);
        waitUntil(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(MainAct.class.getName(), Shadows.shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, backend.order(id).get("orderStatus").getAsInt());

        // Reopens the order cancelled above. Back raises the same question, and the server's
        // "Duplicate invoice" refusal appears in the dialog.
        PaymentAct again = open(id);
        waitUntil(() -> again.tvCardNumber.length() > 0);
        again.onBackPressed();
        click(DialogAction.POSITIVE);
        waitUntil(() -> content().contains("Duplicate invoice"));
    }

    private static PaymentAct open(String id) {
        Intent intent = new Intent(context(), PaymentAct.class).putExtra("orderId", id).putExtra("id_notifications", 0);
        return Robolectric.buildActivity(PaymentAct.class, intent).setup().get();
    }

    /**
     * Presses a button on the newest dialog. It needs that dialog to exist and to be a
     * `MaterialDialog`, or the cast or the call fails.
     */
    static void click(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
    }

    /**
     * Returns "" when there is no dialog or it has no content view, so wait predicates can compare
     * strings without null checks.
     */
    static String content() {
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextView content = d == null ? null : d.getContentView();
        return content == null ? "" : content.getText().toString();
    }
}
