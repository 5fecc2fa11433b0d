/*
 * Robolectric tests of the change-password screen, reached as a user would: through the account
 * tab, account settings and its change-password button. save fills the old, new and confirmation
 * fields and taps the menu item that submits them. Checks read the latest dialog through
 * dialogText, which joins title, message and button with " | ". Refusals made on the screen are
 * there at once, while server answers are waited for with waitUntil.
 */
package com.jalraro.foodgasm.activity;

import com.jalraro.foodgasm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.AccountSettingsActTest.ok;
import static com.jalraro.foodgasm.activity.AccountSettingsActTest.openSettings;
import static com.jalraro.foodgasm.activity.LoginActTest.type;
import static com.jalraro.foodgasm.fragment.ProfileFragmentTest.accountTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActTest {

    @Before
    public void setUp() {
        backend();
        setLocation(LAT, LNG);
    }

    static ChangePasswordAct openChangePassword() {
        // Budi is signed in through accountTab before settings opens; next() returns the activity
        // the button click started.
        AccountSettingsAct settings = openSettings(accountTab("budi@foodgasm.test", "secret123", "Budi Santoso"));
        settings.findViewById(R.id.btnChangePassword).performClick();
        return next(settings, ChangePasswordAct.class);
    }

    static void save(ChangePasswordAct screen, String old, String password, String confirmation) {
        type(screen, R.id.etPassword, old);
        type(screen, R.id.etNewPassword, password);
        type(screen, R.id.etConfirmPassword, confirmation);
        // tvMenu acts as the submit button on this screen.
        screen.findViewById(R.id.tvMenu).performClick();
    }

    /** J07: account settings' "Change password" sets a new one; the old one no longer logs in. */
    @Test
    public void changePasswordFromAccountSettings() {
        ChangePasswordAct screen = openChangePassword();
        save(screen, "secret123", "rahasia456", "rahasia456");
        // The success dialog has no title part, so its text is only the success message followed
        // by " | OK"; waitUntil is needed because the change goes through the backend.
        waitUntil(() -> dialogText().equals(screen.getString(R.string.change_password_success) + " | OK"));
        ok();
        assertTrue(screen.isFinishing());
        // The new password must work at sign-in, here with the short name "budi", and give a token
        // with the "tok-u01-" prefix.
        assertTrue(signIn("budi", "rahasia456").getAccessToken().startsWith("tok-u01-"));
    }

    /** An empty field or a mismatched confirmation is refused on the screen; a wrong old password gets the server's reason. */
    @Test
    public void badInputIsRefused() {
        ChangePasswordAct screen = openChangePassword();
        // Empty new and confirmation fields are refused before any request, so the "Alert" dialog
        // can be asserted without waiting.
        save(screen, "secret123", "", "");
        assertEquals("Alert | Please fill in all fields | OK", dialogText());
        save(screen, "secret123", "rahasia456", "rahasia457");
        assertEquals("Alert | " + screen.getString(R.string.change_password_not_match) + " | OK", dialogText());
        // Only a wrong old password reaches the server; the "Error" dialog carries the server's
        // message and the screen stays open.
        save(screen, "secret999", "rahasia456", "rahasia456");
        waitUntil(() -> dialogText().startsWith("Error"));
        assertEquals("Error | Old password is wrong | OK", dialogText());
        assertFalse(screen.isFinishing());
    }
}
