/*
 * Robolectric tests for the card-entry form that adds a payment method for the user. The first
 * test reaches the form from the profile's payment row through the card list and its add picker.
 * It types a card, saves it at the test gateway and checks that it became the only active method.
 * The other tests build the form directly to check local validation, a gateway refusal and a
 * card.io scan. `type` appends one character at a time so the form's input formatting runs as it
 * would for typing; `submit` clears, fills and saves in one call.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import io.card.payment.CardIOActivity;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentMethodActTest {

    /**
     * Budi is the signed-in user and the owner whose stored methods are read back from the
     * backend.
     */
    private static final String BUDI = "budi@foodgasm.test";
    /** Two digits of a year three years ahead, e.g. "28". */
    private static final String YY = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 3).substring(2);

    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
        signIn(BUDI, "secret123");
    }

    /** J41: the payment methods' add picker opens the card form; a typed card is registered at the gateway, saved and made active. */
    @Test
    public void typedCardIsSavedAsActiveMethod() {
        // The card list shows Budi's four saved methods before one is added.
        CreditCardAct cards = openProfileRow(R.id.relPayment, CreditCardAct.class);
        waitUntil(() -> CreditCardActTest.cardTexts(cards).size() == 4);
        tap(cards.findViewById(R.id.linAddCard));
        // The add picker is a dialog, and its credit-card frame opens the form.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.frame_credit));
        PaymentMethodAct form = next(cards, PaymentMethodAct.class);

        type(form, R.id.etCardNumber, "4111111111111111");
        type(form, R.id.etExpDate, "12" + YY);
        type(form, R.id.etCvv, "123");
        // The form groups the number in fours and puts " / " between month and year as the user
        // types.
        assertEquals("4111 1111 1111 1111", text(form, R.id.etCardNumber));
        assertEquals("12 / " + YY, text(form, R.id.etExpDate));
        tap(form.findViewById(R.id.tvMenu));
        // Saving goes to the gateway first, so the result alert appears asynchronously.
        waitUntil(() -> dialogText().contains("Data saved"));
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // On success the form finishes with result code 1.
        assertEquals(1, shadowOf(form).getResultCode());

        JsonObject card = method("411111-1111");
        assertTrue(card.get("state").getAsBoolean());
        // Exactly one active method remains, so saving the new card also deactivated the one that
        // was active before.
        assertEquals(1, backend.paymentMethodsOf(BUDI).stream().filter(c -> c.get("state").getAsBoolean()).count());
        // Results are not passed between activities here, so the form's result is given to the
        // card list, which then lists the new card.
        shadowOf(cards).receiveResult(form.getIntent(), 1, null);
        waitUntil(() -> CreditCardActTest.cardTexts(cards).contains("**** **** **** 1111"));
    }

    /** The form checks number (16 digits, Luhn), CVV and expiry (a card of this month is valid) before the gateway; the gateway's refusal shows as is. */
    @Test
    public void cardChecks() {
        // `FLAG` 3 opens the form the same way the card list does, without going through it.
        PaymentMethodAct form = Robolectric.buildActivity(PaymentMethodAct.class, new Intent().putExtra("FLAG", 3)).setup().get();
        // Changing the last digit breaks the Luhn check: `4111111111111111` sums to 30, while
        // `…112` sums to 31.
        assertEquals("Invalid card number", submit(form, "4111111111111112", "12" + YY, "123"));
        // Fifteen digits fail the 16-digit length rule.
        assertEquals("Invalid card number", submit(form, "411111111111111", "12" + YY, "123"));
        assertEquals("Invalid CVV", submit(form, "4111111111111111", "12" + YY, "12"));
        String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1).substring(2);
        // December of last year has passed, so the expiry is refused before any request is made.
        assertEquals("Invalid expiry date", submit(form, "4111111111111111", "12" + lastYear, "123"));
        // An empty field gives the completeness message instead of an expiry message.
        assertEquals("Please complete the payment data", submit(form, "4111111111111111", "", "123"));
        // Month 13 gets past the form's checks, and the gateway's "Card is expired" refusal is
        // shown unchanged.
        submit(form, "4111111111111111", "13" + YY, "123");
        waitUntil(() -> dialogText().contains("Card is expired"));
        // After the refusal the backend still holds Budi's four methods, so nothing was saved.
        assertEquals(4, backend.paymentMethodsOf(BUDI).size());
        // The current month in `MMyy` form is still valid, as the test's doc comment says.
        submit(form, "4111111111111111", new java.text.SimpleDateFormat("MMyy").format(new java.util.Date()), "123");
        waitUntil(() -> dialogText().contains("Data saved"));
    }

    /** A card scanned by card.io fills the form and is saved at once. */
    @Test
    @Config(instrumentedPackages = "io.card.payment")
    public void scannedCardIsSaved() {
        PaymentMethodAct form = Robolectric.buildActivity(PaymentMethodAct.class, new Intent().putExtra("FLAG", 3)).setup().get();
        tap(form.findViewById(R.id.ivScan));
        Intent scan = shadowOf(form).getNextStartedActivity();
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        // A card.io result for month 7, two years ahead, with CVV `321`.
        io.card.payment.CreditCard card = new io.card.payment.CreditCard("5555555555554444", 7,
                Calendar.getInstance().get(Calendar.YEAR) + 2, "321", null, null);
        shadowOf(form).receiveResult(scan, CardIOActivity.RESULT_CARD_INFO,
                new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, card));
        // The scanned month is zero-padded to "07", and the year is cut to two digits.
        assertEquals("07 / " + String.valueOf(card.expiryYear).substring(2), text(form, R.id.etExpDate));
        waitUntil(() -> dialogText().contains("Data saved"));
        assertTrue(method("555555-4444").get("state").getAsBoolean());
    }

    /**
     * Looks up a stored method by its masked form, the first six and last four digits joined by a
     * hyphen. It fails the test with the mask when none matches.
     */
    private JsonObject method(String masked) {
        return backend.paymentMethodsOf(BUDI).stream().filter(c -> masked.equals(c.get("masked_card").getAsString()))
                .findFirst().orElseThrow(() -> new AssertionError("no method " + masked));
    }

    /** Fills the form as typed and presses save; the alert's content, if any. */
    private static String submit(PaymentMethodAct form, String number, String expiry, String cvv) {
        // The same form is reused for several submits, so all three fields are emptied first.
        for (int id : new int[]{R.id.etCardNumber, R.id.etExpDate, R.id.etCvv}) {
            ((EditText) form.findViewById(id)).getText().clear();
        }
        type(form, R.id.etCardNumber, number);
        type(form, R.id.etExpDate, expiry);
        type(form, R.id.etCvv, cvv);
        tap(form.findViewById(R.id.tvMenu));
        // Reads the newest dialog right after the tap. This works for local checks, whose alerts
        // are shown synchronously; gateway results are waited for separately.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        return dialog.getContentView() == null ? "" : dialog.getContentView().getText().toString();
    }

    /**
     * Appending characters one by one fires the text watchers on each keystroke, which a single
     * `setText` would not.
     */
    static void type(android.app.Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    static String text(android.app.Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
