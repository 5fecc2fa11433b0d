/*
 * Tests of pairing an e-cash account with a payment account. Instead of tapping a tile, the tests
 * set CreditCardAct's isEcash flag and call getProfileData, which reads the profile. For Sari it
 * starts the pairing screen for her profile phone. For Budi, whose number is already a payment
 * method, it shows a dialog instead. The PIN and the SMS code the backend recorded for the phone
 * are typed in. The tests check the outcome through the screen's result code and the backend's
 * payment methods.
 */
package com.jalraro.foodgasm.activity;

import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ECashRegisterPairingTest {

    private static final String SARI = "sari@foodgasm.test";
    private static final String SARI_PHONE = "081298765432";

    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
    }

    /**
     * J43: the payment methods' e-cash branch (what an e-cash tile would run: isEcash, then the
     * profile) finds the profile phone's e-cash account and opens the pairing; PIN and SMS code link it.
     */
    @Test
    public void registeredEcashIsPairedWithPinAndCode() {
        signIn(SARI, "sari12345");
        ECashRegisterPairing pairing = startPairing();
        // textView34 shows the phone number being paired, which is taken from the profile.
        assertEquals(SARI_PHONE, ((android.widget.TextView) pairing.findViewById(R.id.textView34)).getText().toString());

        ((EditText) pairing.findViewById(R.id.ecPIN)).setText("654321");
        ((EditText) pairing.findViewById(R.id.ecOTP)).setText(backend.lastSmsCode(SARI_PHONE));
        tap(pairing.findViewById(R.id.linBtnContinue));
        waitUntil(() -> dialogText().contains("has been registered"));
        // Tapping the success dialog's positive button must leave result code 2 on the pairing
        // screen.
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertEquals(2, shadowOf(pairing).getResultCode());
        // The new method is stored with provider "ecash" and the phone number as its masked_card.
        assertEquals("ecash", backend.paymentMethodsOf(SARI).get(0).get("provider").getAsString());
        assertEquals(SARI_PHONE, backend.paymentMethodsOf(SARI).get(0).get("masked_card").getAsString());
    }

    /** A wrong PIN shows the server's reason and links nothing; so does a number already linked. */
    @Test
    public void wrongPinAndAlreadyLinkedNumber() {
        signIn(SARI, "sari12345");
        ECashRegisterPairing pairing = startPairing();
        ((EditText) pairing.findViewById(R.id.ecPIN)).setText("111111");
        ((EditText) pairing.findViewById(R.id.ecOTP)).setText(backend.lastSmsCode(SARI_PHONE));
        tap(pairing.findViewById(R.id.linBtnContinue));
        waitUntil(() -> dialogText().contains("Wrong e-cash PIN"));
        assertTrue(backend.paymentMethodsOf(SARI).isEmpty());

        // Switches to Budi on the same backend; his e-cash number is already linked, so
        // getProfileData stops with a dialog naming it.
        signIn("budi@foodgasm.test", "secret123");
        CreditCardAct cards = openProfileRow(R.id.relPayment, CreditCardAct.class);
        cards.isEcash = true;
        cards.getProfileData();
        waitUntil(() -> dialogText().contains("Mandiri e-cash 081234567890 is already your payment method"));
    }

    /**
     * isEcash is set before getProfileData because the e-cash branch taken after the profile loads
     * depends on it.
     */
    private ECashRegisterPairing startPairing() {
        CreditCardAct cards = openProfileRow(R.id.relPayment, CreditCardAct.class);
        cards.isEcash = true;
        cards.getProfileData();
        waitUntil(() -> shadowOf(cards).peekNextStartedActivity() != null);
        return next(cards, ECashRegisterPairing.class);
    }
}
