/*
 * Tests of linking a Doku Wallet for Sari, who is signed in during setUp, starting from the add
 * picker on the payment-methods screen. The form asks the backend to e-mail a code and starts the
 * code screen with FLAG_ACTIVITY_FORWARD_RESULT, then finishes. The test reads the code from the
 * backend's last e-mail to the address and types it in. Because the form starts the code screen
 * with FLAG_ACTIVITY_FORWARD_RESULT, the code screen's result 2 is meant for the payment-methods
 * screen, and the test delivers it there by hand to make the list reload.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.widget.EditText;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DokuWalletLoginActivityTest {

    private static final String SARI = "sari@foodgasm.test";

    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
        signIn(SARI, "sari12345");
    }

    /** J42: the add picker's Doku Wallet tile e-mails a code; the code links a new wallet, which the list then shows. */
    @Test
    public void dokuWalletIsLinkedWithEmailedCode() {
        CreditCardAct cards = openProfileRow(R.id.relPayment, CreditCardAct.class);
        DokuWalletLoginActivity login = openDokuForm(cards);
        ((EditText) login.findViewById(R.id.nameValue)).setText("Sari Wulandari");
        ((EditText) login.findViewById(R.id.emailValue)).setText(SARI);
        tap(login.findViewById(R.id.btnSubmit));
        waitUntil(login::isFinishing);
        // the code screen's result 2 is handed on to the payment methods
        assertTrue((shadowOf(login).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        DokuWalletLoginCode code = next(login, DokuWalletLoginCode.class);

        ((EditText) code.findViewById(R.id.codeValue)).setText(backend.lastEmailCode(SARI));
        tap(code.findViewById(R.id.btnSubmit));
        waitUntil(code::isFinishing);
        assertEquals("Pendaftaran Doku Wallet Sukses", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(code).getResultCode());
        // The new method's masked_card holds the wallet id, and that wallet's balance starts at 0
        // in the backend.
        String dokuId = backend.paymentMethodsOf(SARI).get(0).get("masked_card").getAsString();
        assertEquals(0, backend.walletBalance("dokuwallet", dokuId));

        // Result 2 is delivered to CreditCardAct with the form's intent; the list then reloads and
        // shows only the new wallet.
        shadowOf(cards).receiveResult(login.getIntent(), 2, null);
        waitUntil(() -> CreditCardActTest.cardTexts(cards).equals(java.util.List.of(dokuId)));
    }

    /** A malformed e-mail sends nothing; a wrong code shows the server's message and links nothing. */
    @Test
    public void badEmailAndWrongCode() {
        CreditCardAct cards = openProfileRow(R.id.relPayment, CreditCardAct.class);
        DokuWalletLoginActivity login = openDokuForm(cards);
        EditText email = login.findViewById(R.id.emailValue);
        email.setText("sari@");
        tap(login.findViewById(R.id.btnSubmit));
        // The format check sets an error on the field and sends no request, so the backend holds
        // no code for "sari@".
        assertEquals("Email format is not valid", email.getError().toString());
        assertNull(backend.lastEmailCode("sari@"));

        email.setText(SARI);
        tap(login.findViewById(R.id.btnSubmit));
        waitUntil(login::isFinishing);
        DokuWalletLoginCode code = next(login, DokuWalletLoginCode.class);
        String sent = backend.lastEmailCode(SARI);
        ((EditText) code.findViewById(R.id.codeValue)).setText(sent.equals("999999") ? "999998" : "999999");
        tap(code.findViewById(R.id.btnSubmit));
        waitUntil(() -> dialogText().contains("Invalid activation code"));
        assertTrue(backend.paymentMethodsOf(SARI).isEmpty());
        // After a wrong code, no payment method exists and the code screen has not set result 2.
        assertNotEquals(2, shadowOf(code).getResultCode());
    }

    private static DokuWalletLoginActivity openDokuForm(CreditCardAct cards) {
        // the account tab behind tells Sari her phone is unverified once her profile is in
        waitUntil(() -> dialogText().contains("not been verified"));
        // Waiting for the unverified-phone notice first makes sure that the latest dialog after
        // this tap is the add picker rather than that notice.
        tap(cards.findViewById(R.id.linAddCard));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.frame_dokuwallet));
        return next(cards, DokuWalletLoginActivity.class);
    }
}
