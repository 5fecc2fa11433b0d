package com.jalraro.foodgasm.feature.profile;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowActivity;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.feature.register.RegisterActivityTest.step;
import static com.jalraro.foodgasm.feature.register.RegisterActivityTest.verifyPhone;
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

    static MainAct accountTab() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        main.findViewById(R.id.tabProfile).performClick();
        waitUntil(() -> main.findViewById(R.id.btnConnectToGoogle) != null);
        return main;
    }

    /** Taps the button, then hands the sign-in screen's result back to the host as the system does. */
    static void signInWith(MainAct main, int button, SignInResult result) throws Exception {
        main.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity(); // the same sign-in screen
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result.of(started.intent));
    }

    interface SignInResult {
        Intent of(Intent started) throws Exception;
    }

    /** J04: Google hands over a known account; POST /api/v1/register signs it in and home opens on a new task. */
    @Test
    public void googleSignInOfKnownAccountOpensHome() throws Exception {
        MainAct main = accountTab();
        signInWith(main, R.id.btnConnectToGoogle, i -> SocialSignIn.googleResult("g-118822334455", "dewi@foodgasm.test", "Dewi Lestari"));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        MainAct home = next(main, MainAct.class);
        assertTrue(Utils.getToken(home).getAccessToken().startsWith("tok-u04-"));
    }

    /** J04 and J05: a Facebook first-timer registers with the name and e-mail Facebook gave, a verified phone, and lands home. */
    @Test
    public void facebookFirstTimerRegistersThenLandsHome() throws Exception {
        MainAct main = accountTab();
        SocialSignIn.facebookProfile("5566778899", "Wayan Putra", "wayan@foodgasm.test");
        signInWith(main, R.id.btnConnectToFb, i -> SocialSignIn.facebookResult(i, "5566778899"));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        RegisterActivity register = next(main, RegisterActivity.class);

        verifyPhone(server, register, "081299990000");
        assertEquals("Wayan Putra", ((TextView) step(register, FormFragment.class, R.id.inpFullName)).getText().toString());
        assertEquals("wayan@foodgasm.test", ((TextView) step(register, FormFragment.class, R.id.inpEmail)).getText().toString());
        assertEquals(View.GONE, step(register, FormFragment.class, R.id.inpPassword).getVisibility());
        step(register, FormFragment.class, R.id.btnRegister).performClick();
        waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);

        MainAct home = next(register, MainAct.class);
        home.findViewById(R.id.tabProfile).performClick();
        waitUntil(() -> home.findViewById(R.id.tvPhoneNumber) != null
                && "+6281299990000".equals(((TextView) home.findViewById(R.id.tvPhoneNumber)).getText().toString()));
        assertEquals("Wayan Putra", ((TextView) home.findViewById(R.id.tvRealName)).getText().toString());
        assertFalse(dialogText().contains("not been verified"));
    }
}
