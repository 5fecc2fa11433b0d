package com.jalraro.foodgasm.activity;

import android.app.Activity;
import android.widget.EditText;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.SocialSignIn;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.fragment.ProfileFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SocialSignIn.Graph.class)
public class LoginActTest {

    @Before
    public void setUp() {
        backend();
        setLocation(LAT, LNG);
    }

    /** The log-in screen as a guest reaches it: the account tab's "Sign in". */
    static LoginAct openLogin() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        main.findViewById(R.id.tabProfile).performClick();
        waitUntil(() -> main.findViewById(R.id.btnSignIn) != null);
        main.findViewById(R.id.btnSignIn).performClick();
        return next(main, LoginAct.class);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** J03: e-mail and password log in; home opens on a new task and the account tab shows the user. */
    @Test
    public void logInWithPasswordOpensHomeSignedIn() {
        LoginAct login = openLogin();
        type(login, R.id.inpUsername, "budi@foodgasm.test");
        type(login, R.id.inpPassword, "secret123");
        login.findViewById(R.id.btnSignIn).performClick();
        waitUntil(login::isFinishing);

        MainAct home = next(login, MainAct.class);
        assertTrue(SPManager.getIsRegister(home));
        home.findViewById(R.id.tabProfile).performClick();
        waitUntil(() -> "Budi Santoso".equals(text(home, R.id.tvRealName)));
        assertEquals("budi@foodgasm.test", text(home, R.id.tvEmail));
    }

    /** An empty field sends nothing; a wrong password shows the server's reason; neither keeps a token. */
    @Test
    public void emptyFieldOrWrongPasswordKeepsTheGuestOut() {
        LoginAct login = openLogin();
        type(login, R.id.inpUsername, "budi");
        login.findViewById(R.id.btnSignIn).performClick();
        assertEquals("Alert | " + login.getString(R.string.login_failed) + " | OK", dialogText());

        type(login, R.id.inpPassword, "wrong-one");
        login.findViewById(R.id.btnSignIn).performClick();
        waitUntil(() -> dialogText().startsWith("Login failed"));
        assertEquals("Login failed | Invalid email or password | OK", dialogText());
        assertNull(Utils.getToken(login));
        assertFalse(login.isFinishing());
    }

    /** J04 from the log-in screen: Facebook hands over a known account, which POST /register signs in; home opens. */
    @Test
    public void facebookSignInOfKnownAccountOpensHome() throws Exception {
        LoginAct login = openLogin();
        SocialSignIn.facebookProfile("1029384756", "Andi Pratama", "andi@foodgasm.test");
        SocialSignIn.signIn(login, R.id.tvConnect, i -> SocialSignIn.facebookResult(i, "1029384756"));
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainAct.class);
        assertTrue(Utils.getToken(login).getAccessToken().startsWith("tok-u03-"));
        assertTrue(SPManager.getIsRegister(login));
    }

    /** A Facebook account that shares no e-mail is told so, and nothing is registered. */
    @Test
    public void facebookWithoutEmailIsAskedToShareIt() throws Exception {
        LoginAct login = openLogin();
        SocialSignIn.facebookProfile("5566778899", "Wayan Putra", null);
        SocialSignIn.signIn(login, R.id.tvConnect, i -> SocialSignIn.facebookResult(i, "5566778899"));
        waitUntil(() -> dialogText().startsWith("Failed to get email address"));
        assertNull(Utils.getToken(login));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
