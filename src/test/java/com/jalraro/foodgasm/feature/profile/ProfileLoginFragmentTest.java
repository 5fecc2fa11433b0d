/*
 * Robolectric tests of social sign-in started from MainAct's account tab, run with
 * SocialSignIn.Graph installed as a shadow. accountTab opens home on that tab; SocialSignIn then
 * taps a connect button and answers the started intent with a canned result. A known Google
 * account goes straight to a new MainAct that holds a token. An unknown Facebook account goes
 * through RegisterActivity first, using RegisterActivityTest's helpers, before landing home.
 */
package com.jalraro.foodgasm.feature.profile;

import android.view.View;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.SocialSignIn;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.register.RegisterActivity;
import com.jalraro.foodgasm.feature.register.step3.FormFragment;
import com.jalraro.foodgasm.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.feature.register.RegisterActivityTest.step;
import static com.jalraro.foodgasm.feature.register.RegisterActivityTest.verifyPhone;
import static com.jalraro.foodgasm.fragment.ProfileFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SocialSignIn.Graph.class)
public class ProfileLoginFragmentTest {

    private Backend server;

    @Before
    public void setUp() {
        server = backend();
        setLocation(LAT, LNG);
    }

    /**
     * Waiting for the Google button makes sure the account fragment's views exist before a caller
     * taps any of them; it is package-private and static so other tests can start from the same
     * place.
     */
    static MainAct accountTab() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        main.findViewById(R.id.tabProfile).performClick();
        waitUntil(() -> main.findViewById(R.id.btnConnectToGoogle) != null);
        return main;
    }

    /** J04: Google hands over a known account; POST /api/v1/register signs it in and home opens on a new task. */
    @Test
    public void googleSignInOfKnownAccountOpensHome() throws Exception {
        MainAct main = accountTab();
        // The lambda answers the intent the button starts with a Google account: its id, e-mail
        // and display name.
        SocialSignIn.signIn(main, R.id.btnConnectToGoogle, i -> SocialSignIn.googleResult("g-118822334455", "dewi@foodgasm.test", "Dewi Lestari"));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        MainAct home = next(main, MainAct.class);
        assertTrue(Utils.getToken(home).getAccessToken().startsWith("tok-u04-"));
    }

    /** J04 and J05: a Facebook first-timer registers with the name and e-mail Facebook gave, a verified phone, and lands home. */
    @Test
    public void facebookFirstTimerRegistersThenLandsHome() throws Exception {
        MainAct main = accountTab();
        // Staged before the sign-in, because the Facebook result only carries the id; the name and
        // e-mail the form shows later come from this profile.
        SocialSignIn.facebookProfile("5566778899", "Wayan Putra", "wayan@foodgasm.test");
        SocialSignIn.signIn(main, R.id.btnConnectToFb, i -> SocialSignIn.facebookResult(i, "5566778899"));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        RegisterActivity register = next(main, RegisterActivity.class);

        verifyPhone(server, register, "081299990000");
        assertEquals("Wayan Putra", ((TextView) step(register, FormFragment.class, R.id.inpFullName)).getText().toString());
        assertEquals("wayan@foodgasm.test", ((TextView) step(register, FormFragment.class, R.id.inpEmail)).getText().toString());
        // The form hides its password field for a social sign-up, so registering here needs no
        // password.
        assertEquals(View.GONE, step(register, FormFragment.class, R.id.inpPassword).getVisibility());
        step(register, FormFragment.class, R.id.btnRegister).performClick();
        waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);

        MainAct home = next(register, MainAct.class);
        home.findViewById(R.id.tabProfile).performClick();
        // The profile shows the phone in international form: the entered "081299990000" loses its
        // leading 0 and gains +62, giving "+6281299990000".
        waitUntil(() -> "+6281299990000".equals(text(home, R.id.tvPhoneNumber)));
        assertEquals("Wayan Putra", text(home, R.id.tvRealName));
        assertFalse(dialogText().contains("not been verified"));
    }
}
