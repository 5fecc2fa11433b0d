/*
 * Tests of the forgot-password screen, opened from the log-in screen's Forgot link. Checks made on
 * the screen give an "Alert" dialog at once. The backend's answer is waited for and is either a
 * sent-message dialog, whose OK closes the screen, or an "Error" dialog with the server's reason.
 * The tests confirm the sending on the backend through the last code it e-mailed to the address.
 */
package com.jalraro.foodgasm.activity;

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
import static com.jalraro.foodgasm.activity.LoginActTest.openLogin;
import static com.jalraro.foodgasm.activity.LoginActTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActTest {

    private Backend server;

    @Before
    public void setUp() {
        server = backend();
        setLocation(LAT, LNG);
    }

    static ForgetPasswordAct openForgot() {
        LoginAct login = openLogin();
        login.findViewById(R.id.tvForgot).performClick();
        return next(login, ForgetPasswordAct.class);
    }

    /** J07: "Forgot" on the log-in screen mails a reset link to the typed address, then closes. */
    @Test
    public void forgotPasswordMailsResetLink() {
        ForgetPasswordAct forgot = openForgot();
        type(forgot, R.id.inpEmail, "budi@foodgasm.test");
        forgot.findViewById(R.id.btnSubmit).performClick();
        // The sent dialog has no title part, so its text begins with the sent message itself.
        waitUntil(() -> dialogText().startsWith(forgot.getString(R.string.forget_password_sent)));
        assertNotNull(server.lastEmailCode("budi@foodgasm.test"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(forgot.isFinishing());
    }

    /** An empty or malformed address is refused on the screen; an unknown one gets the server's reason. */
    @Test
    public void badAddressesAreRefused() {
        ForgetPasswordAct forgot = openForgot();
        // With nothing typed the screen says "Email is empty", and for "budi@" it says "Invalid
        // email"; neither case reaches the backend.
        forgot.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Alert | Email is empty | OK", dialogText());
        type(forgot, R.id.inpEmail, "budi@");
        forgot.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Alert | Invalid email | OK", dialogText());
        type(forgot, R.id.inpEmail, "nobody@foodgasm.test");
        forgot.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> dialogText().startsWith("Error"));
        assertEquals("Error | Email not found | OK", dialogText());
        // An unknown address leaves the screen open after the error dialog.
        assertFalse(forgot.isFinishing());
    }
}
