package com.jalraro.foodgasm.feature.login;

import android.widget.EditText;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.activity.ReviewOrderAct;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerAct;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.OrderSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

    private Backend server;

    @Before
    public void setUp() {
        server = backend();
        setLocation(LAT, LNG);
    }

    static void logIn(LoginAct login, String user, String password) {
        ((EditText) login.findViewById(R.id.inpUsername)).setText(user);
        ((EditText) login.findViewById(R.id.inpPassword)).setText(password);
        login.findViewById(R.id.btnSignIn).performClick();
    }

    /**
     * J03 through POST /api/v1/login: the session ends while an order waits, the next poll's 401
     * opens this screen; a wrong password shows the server's reason, the right one keeps the new
     * token and opens home.
     */
    @Test
    public void expiredSessionLogsInAgainAndOpensHome() {
        signIn("budi@foodgasm.test", "secret123");
        ReviewOrderAct review = reviewOf("Mie Ayam Sabang", R.id.tvTakeAway, "Mie Ayam");
        waitUntil(() -> text(review, R.id.tvCardNumber).equals("081234567890"));
        ConfirmationTimerAct timer = confirm(review);
        server.expireSessions();
        advance(Duration.ofSeconds(15));
        LoginAct login = started(timer, LoginAct.class);
        // The screens behind stay resumed here, unlike on a device: each opened its own log-in screen.
        while (shadowOf(timer).getNextStartedActivity() != null) {
        }

        logIn(login, "budi@foodgasm.test", "nope");
        waitUntil(() -> dialogText().startsWith("Alert"));
        assertEquals("Alert | Invalid email or password | OK", dialogText());

        logIn(login, "budi@foodgasm.test", "secret123");
        waitUntil(login::isFinishing);
        next(login, MainAct.class);
        assertTrue(Utils.getToken(login).getAccessToken().startsWith("tok-u01-"));
        assertTrue(SPManager.getIsRegister(login));
        assertFalse(Utils.getToken(login).getUid().isEmpty());
    }
}
