/*
 * Robolectric tests of the three-step sign-up in RegisterActivity, whose ViewPager shows the
 * phone, SMS-code and form pages in turn. openSignUp reaches it as a guest, and step looks up
 * views inside the fragment of a given step. page reads the pager's position, and verifyPhone
 * drives the first two pages with the code the backend recorded. The step helpers are public and
 * static so other tests can reuse them.
 */
package com.jalraro.foodgasm.feature.register;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.activity.HighLightAct;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.feature.register.step1.PhoneNumberFragment;
import com.jalraro.foodgasm.feature.register.step2.VerificationPhoneFragment;
import com.jalraro.foodgasm.feature.register.step3.FormFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private Backend server;

    @Before
    public void setUp() {
        server = backend();
        setLocation(LAT, LNG);
    }

    /** The sign-up screen as a guest reaches it: the account tab's "Sign up". */
    static RegisterActivity openSignUp() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        main.findViewById(R.id.tabProfile).performClick();
        // The Sign up button exists only after the account tab has been shown, so the click waits
        // for it.
        waitUntil(() -> main.findViewById(R.id.btnSignUp) != null);
        main.findViewById(R.id.btnSignUp).performClick();
        return next(main, RegisterActivity.class);
    }

    /** A view of the registration step shown by the fragment of this type. */
    public static <T extends android.view.View> T step(RegisterActivity register, Class<? extends Fragment> type, int id) {
        // Every fragment in the support manager is scanned because the pager can keep neighbouring
        // pages attached; the class picks the intended step among them.
        for (Fragment f : register.getSupportFragmentManager().getFragments()) {
            // A fragment without a view, not yet created or already torn down, is skipped.
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        // A step not on screen fails the test with its name; for example, asking for FormFragment
        // before the code is accepted gives "no FormFragment shown".
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Page 0 is the phone, 1 the code and 2 the form, as the waits in verifyPhone rely on.
     */
    public static int page(RegisterActivity register) {
        return ((ViewPager) register.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** Phone, then the code the server sent by SMS; the form comes next. */
    public static void verifyPhone(Backend server, RegisterActivity register, String phone) {
        ((EditText) step(register, PhoneNumberFragment.class, R.id.inpPhoneNumber)).setText(phone);
        step(register, PhoneNumberFragment.class, R.id.btnNext).performClick();
        // The pager moves only after the server answers, so each Next is followed by a wait for
        // the page index.
        waitUntil(() -> page(register) == 1);
        ((EditText) step(register, VerificationPhoneFragment.class, R.id.inpVerifyCode)).setText(server.lastSmsCode(phone));
        step(register, VerificationPhoneFragment.class, R.id.btnNext).performClick();
        waitUntil(() -> page(register) == 2);
    }

    /** J05: phone, SMS code and form make the account; the user is told to check the e-mail and sees the highlights. */
    @Test
    public void signUpByPhoneCodeAndForm() {
        RegisterActivity register = openSignUp();
        verifyPhone(server, register, "081377788899");
        ((EditText) step(register, FormFragment.class, R.id.inpFullName)).setText("Rina Kartika");
        ((EditText) step(register, FormFragment.class, R.id.inpUsername)).setText("rina");
        ((EditText) step(register, FormFragment.class, R.id.inpEmail)).setText("rina@foodgasm.test");
        ((EditText) step(register, FormFragment.class, R.id.inpPassword)).setText("rina2024");
        step(register, FormFragment.class, R.id.btnRegister).performClick();
        // Dialog text reads as title, content and button joined by " | ", as the exact assertion
        // below shows.
        waitUntil(() -> dialogText().startsWith("Success"));
        assertEquals("Success | Registration success! Please check your email to verify | OK", dialogText());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // Dismissing the success dialog finishes the sign-up and opens the highlights.
        assertTrue(register.isFinishing());
        next(register, HighLightAct.class);
        assertNotNull(server.lastEmailCode("rina@foodgasm.test"));
        // The new credentials sign in at once; the returned token's access token begins with
        // "tok-".
        assertEquals("tok-", signIn("rina", "rina2024").getAccessToken().substring(0, 4));
    }

    /** A blank phone or name is refused on the screen; a wrong code gets the server's reason and keeps the step. */
    @Test
    public void blankFieldsAndWrongCodeAreRefused() {
        RegisterActivity register = openSignUp();
        // With no phone entered, Next is refused on the screen with a dialog and the page stays
        // put.
        step(register, PhoneNumberFragment.class, R.id.btnNext).performClick();
        assertEquals("Please enter your phone number. | OK", dialogText());
        ((EditText) step(register, PhoneNumberFragment.class, R.id.inpPhoneNumber)).setText("81377788899");
        step(register, PhoneNumberFragment.class, R.id.btnNext).performClick();
        waitUntil(() -> page(register) == 1);
        ((EditText) step(register, VerificationPhoneFragment.class, R.id.inpVerifyCode)).setText("0000".equals(server.lastSmsCode("81377788899")) ? "1111" : "0000");
        step(register, VerificationPhoneFragment.class, R.id.btnNext).performClick();
        waitUntil(() -> dialogText().startsWith("Alert"));
        assertEquals("Alert | Invalid verification code | OK", dialogText());
        // After the rejected code the pager stays on the code page.
        assertEquals(1, page(register));
        ((EditText) step(register, VerificationPhoneFragment.class, R.id.inpVerifyCode)).setText(server.lastSmsCode("81377788899"));
        step(register, VerificationPhoneFragment.class, R.id.btnNext).performClick();
        waitUntil(() -> page(register) == 2);
        // The form is sent blank, and the full name is the field the refusal names.
        step(register, FormFragment.class, R.id.btnRegister).performClick();
        assertEquals("Alert | Please fill your fullname | OK", dialogText());
    }
}
