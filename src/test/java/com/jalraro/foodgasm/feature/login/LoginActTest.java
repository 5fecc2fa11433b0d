package com.jalraro.foodgasm.feature.login;

import android.widget.EditText;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The second log-in screen: nothing in the app starts it yet, so it is opened through its own start(). */
@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

    @Before
    public void setUp() {
        backend();
        setLocation(LAT, LNG);
    }

    static LoginAct open() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        LoginAct.Companion.start(main);
        return next(main, LoginAct.class);
    }

    static void logIn(LoginAct login, String user, String password) {
        ((EditText) login.findViewById(R.id.inpUsername)).setText(user);
        ((EditText) login.findViewById(R.id.inpPassword)).setText(password);
        login.findViewById(R.id.btnSignIn).performClick();
    }

    /** J03 through POST /api/v1/login: the token is kept and home opens; a wrong password shows the server's reason. */
    @Test
    public void logInKeepsTokenAndOpensHome() {
        LoginAct login = open();
        logIn(login, "budi@foodgasm.test", "nope");
        waitUntil(() -> dialogText().startsWith("Alert"));
        assertEquals("Alert | Invalid email or password | OK", dialogText());
        assertNull(Utils.getToken(login));

        logIn(login, "budi@foodgasm.test", "secret123");
        waitUntil(login::isFinishing);
        next(login, MainAct.class);
        assertTrue(Utils.getToken(login).getAccessToken().startsWith("tok-u01-"));
        assertTrue(SPManager.getIsRegister(login));
        assertFalse(Utils.getToken(login).getUid().isEmpty());
    }
}
