/*
 * Checks the home screen's account tab for a signed-in user under Robolectric. accountTab signs
 * in, builds MainAct, switches to the profile tab and waits for the user's name to appear. The
 * test then checks the profile fields and where each row leads. Logging out must clear the token,
 * the register flag, the Hawk balance, the hub registration id and the cached restaurant
 * addresses. text reads a TextView from any screen; it and accountTab are public static so other
 * tests can reuse them.
 */
package com.jalraro.foodgasm.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.AboutAct;
import com.jalraro.foodgasm.activity.CreditCardAct;
import com.jalraro.foodgasm.activity.HighLightAct;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.feature.historyorder.HistoryOrderActivity;
import com.jalraro.foodgasm.service.GCMService;
import com.jalraro.foodgasm.utils.Constants;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Runs before each test: the backend is set up and the device location set to the shared
     * LAT/LNG, so screens that load data or read location have both.
     */
    @Before
    public void setUp() {
        backend();
        setLocation(LAT, LNG);
    }

    /** Home's account tab for a signed-in user, once GET /user/me has filled it. */
    public static MainAct accountTab(String email, String password, String fullName) {
        // Signing in comes before MainAct is built, so the tab opens for a signed-in user.
        signIn(email, password);
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        main.findViewById(R.id.tabProfile).performClick();
        // The real name showing is the sign that the profile request has answered; the other
        // profile fields are read only after it.
        waitUntil(() -> fullName.equals(text(main, R.id.tvRealName)));
        return main;
    }

    public static String text(android.app.Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // Gives null when the id is not in the screen's layout, so callers can assert a missing
        // view instead of failing on a null view.
        return view == null ? null : view.getText().toString();
    }

    /** J08: the tab shows the account; its rows open about, history and payment; log-out clears the session. */
    @Test
    public void accountTabShowsProfileOpensRowsAndLogsOut() {
        MainAct main = accountTab("budi@foodgasm.test", "secret123", "Budi Santoso");
        assertEquals("budi@foodgasm.test", text(main, R.id.tvEmail));
        assertEquals("+6281234567890", text(main, R.id.tvPhoneNumber));

        main.findViewById(R.id.relAbout).performClick();
        AboutAct about = next(main, AboutAct.class);
        assertEquals("FoodGasm", text(about, R.id.tvAppName));
        assertEquals("Version 1.0.0", text(about, R.id.tvVersion));
        main.findViewById(R.id.relHistory).performClick();
        // getNextStartedActivity removes the intent it returns, so the payment click's intent is
        // the next one read.
        assertEquals(HistoryOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.relPayment).performClick();
        Intent payment = shadowOf(main).getNextStartedActivity();
        assertEquals(CreditCardAct.class.getName(), payment.getComponent().getClassName());
        // The default of -1 makes a missing FLAG extra fail instead of reading as 0.
        assertEquals(0, payment.getIntExtra("FLAG", -1));

        // the push registration a log-in starts; home has cached the restaurants' addresses and the Kaspro balance
        Robolectric.buildIntentService(GCMService.class).handleIntent();
        SharedPreferences hub = main.getSharedPreferences("notification_hub_" + Constants.getHubName(), Context.MODE_PRIVATE);
        assertNotNull(hub.getString("registration_id", null));
        DaoSession dao = ((FoodGasmApp) main.getApplication()).getDaoSession();
        // Both caches must be filled first, or the post-logout checks could pass only because
        // nothing was ever stored.
        waitUntil(() -> Hawk.contains("balance") && dao.getRestoAdressDao().count() > 0);
        main.findViewById(R.id.textLogout).performClick();
        // peek leaves the intent queued, so next can still take HighLightAct afterwards.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent highlight = shadowOf(main).peekNextStartedActivity();
        // CLEAR_TASK is required so the signed-in home screen is not left behind the highlight
        // screen.
        assertTrue((highlight.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        next(main, HighLightAct.class);
        assertNull(Utils.getToken(main));
        assertFalse(SPManager.getIsRegister(main));
        assertFalse(Hawk.contains("balance"));
        assertNull(hub.getString("registration_id", null));
        assertEquals(0, dao.getRestoAdressDao().count());
    }
}
