/*
 * Walks a user without a wallet through Kaspro activation. The home bar shows ACTIVATE, the
 * activation screen leads to registration, and the names plus the SMS code the backend sent create
 * the wallet. The result is checked through the backend's wallet balance and saved payment
 * methods. A second test covers empty names, a wrong code, and a user whose account is already
 * active reaching registration from the payment methods screen.
 */
package com.jalraro.foodgasm.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.kaspro.KasproAccountAct;
import com.jalraro.foodgasm.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KasproActivationActTest {

    /**
     * This fixture user has no wallet, and her phone is the one registration must show and the one
     * the SMS code goes to.
     */
    private static final String SARI = "sari@foodgasm.test";
    private static final String SARI_PHONE = "081298765432";

    private Backend backend;

    @Before
    public void setUp() {
        // The Backend is kept so the tests can read the last SMS code and inspect wallets and
        // payment methods.
        backend = backend();
        setLocation(LAT, LNG);
    }

    /** J44: a user without a wallet sees ACTIVATE on the home bar; the SMS code and names open a Kaspro account. */
    @Test
    public void activateFromHomeBalanceBar() {
        signIn(SARI, "sari12345");
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        TextView bar = main.findViewById(R.id.balance);
        waitUntil(() -> bar.getText().toString().equals("ACTIVATE"));
        tap(main.findViewById(R.id.lin_activate));
        KasproActivationAct activation = next(main, KasproActivationAct.class);
        tap(activation.findViewById(R.id.linBtnActivate));
        // Registration starts only after the server answers the activate request, so the test
        // waits for that start.
        waitUntil(() -> shadowOf(activation).peekNextStartedActivity() != null);
        KasproRegisterAct register = next(activation, KasproRegisterAct.class);
        assertEquals(SARI_PHONE, ((TextView) register.findViewById(R.id.txt_phone_number)).getText().toString());

        // The code actually sent to this phone, read back from the backend.
        fill(register, "Sari", "Wulandari", backend.lastSmsCode(SARI_PHONE));
        waitUntil(() -> dialogText().contains("Kaspro account activated"));
        // Pressing the success dialog's positive button is what opens the account screen.
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        next(register, KasproAccountAct.class);
        // A newly created wallet starts with a balance of 0.
        assertEquals(0, backend.walletBalance("kaspro", SARI_PHONE));
        assertEquals("kaspro", backend.paymentMethodsOf(SARI).get(0).get("provider").getAsString());
    }

    /** Names are required; a wrong code and an account already activated show the server's message. */
    @Test
    public void missingNamesWrongCodeAndAlreadyActive() {
        signIn(SARI, "sari12345");
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        waitUntil(() -> ((TextView) main.findViewById(R.id.balance)).getText().toString().equals("ACTIVATE"));
        tap(main.findViewById(R.id.lin_activate));
        KasproActivationAct activation = next(main, KasproActivationAct.class);
        tap(activation.findViewById(R.id.linBtnActivate));
        waitUntil(() -> shadowOf(activation).peekNextStartedActivity() != null);
        KasproRegisterAct register = next(activation, KasproRegisterAct.class);
        fill(register, "Sari", "", backend.lastSmsCode(SARI_PHONE));
        // There is no wait here because the empty-name check answers before any request, so the
        // dialog is already showing.
        assertTrue(dialogText().contains("First name and last name cannot be empty."));
        String sent = backend.lastSmsCode(SARI_PHONE);
        // Uses any code other than the sent one: "0001" if the sent code is "0000", otherwise
        // "0000".
        fill(register, "Sari", "Wulandari", sent.equals("0000") ? "0001" : "0000");
        waitUntil(() -> dialogText().contains("Invalid OTP code"));
        // A rejected code registers no payment method.
        assertTrue(backend.paymentMethodsOf(SARI).isEmpty());

        // the payment methods' Kaspro tile, for a user whose Kaspro is active already
        signIn("budi@foodgasm.test", "secret123");
        CreditCardAct cards = openProfileRow(R.id.relPayment, CreditCardAct.class);
        tap(cards.findViewById(R.id.linAddCard));
        // The Kaspro tile in the add-method dialog opens registration only after a server reply.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.frame_kaspro));
        waitUntil(() -> shadowOf(cards).peekNextStartedActivity() != null);
        KasproRegisterAct again = next(cards, KasproRegisterAct.class);
        // The code is the one sent to this user's phone, but the server still refuses because the
        // account is already active.
        fill(again, "Budi", "Santoso", backend.lastSmsCode("081234567890"));
        waitUntil(() -> dialogText().contains("Kaspro account is already activated"));
    }

    /**
     * Fills both names and the code, then taps continue; checking the outcome is left to the
     * caller.
     */
    private static void fill(KasproRegisterAct register, String first, String last, String otp) {
        ((EditText) register.findViewById(R.id.txt_first_name)).setText(first);
        ((EditText) register.findViewById(R.id.txt_last_name)).setText(last);
        ((EditText) register.findViewById(R.id.ecOTP)).setText(otp);
        tap(register.findViewById(R.id.linBtnContinue));
    }
}
