/*
 * Walks a delivery paid with "tcash" from the home screen's status banner, through the payment
 * screen, to the provider's web page, and then cancels from that page's menu. The test stores the
 * payment choice, waits for MainAct to read the latest order, and follows each started screen with
 * next(). The page's URL is then fetched over HTTP with the cookies that CookieManager holds for
 * it, to show the page was opened with a session the backend accepts. The cancel ends on
 * BookOrderCompleteAct, and the order's status is read back from the backend.
 */
package com.jalraro.foodgasm.feature.webviewtcash;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.BookOrderCompleteAct;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.pay.PayActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The T-Cash / LinkAja page, opened with the provider's session cookies. */
@RunWith(RobolectricTestRunner.class)
public class WebviewTcashActTest {

    /**
     * Set in setUp; the test reads the order's code and its status back through it.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /** J31 and J32: the home banner of a delivery waiting for T-Cash opens the payment, then the provider's page; its menu cancels. */
    @Test
    public void bannerOpensTcashPageWhoseMenuCancels() throws IOException {
        String id = placeOrder(true, "tcash", null, null);
        // The home banner's dialog offers the payment stored under this Hawk key, so it is set
        // before MainAct is built.
        Hawk.put("pickPayment", "tcash"); // kept by the checkout
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // The banner view alone is not enough; a further second of real time lets the latest
        // order's reply arrive before its text is checked.
        waitUntil(() -> main.findViewById(R.id.lin_delivery_status) != null);
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end); // the home screen has read the latest order
        String code = backend.order(id).get("code").getAsString();
        assertEquals(main.getString(R.string.your_order_s_is_waiting_payment, code),
                ((TextView) main.findViewById(R.id.text_order_delivery_status)).getText().toString());

        main.findViewById(R.id.lin_delivery_status).performClick();
        // The banner's dialog and the later cancel confirm both go through click, which presses a
        // button on the latest MaterialDialog.
        click(DialogAction.POSITIVE); // Pay With T-cash
        PayActivity pay = next(main, PayActivity.class);
        waitUntil(() -> pay.btnPay.isEnabled());
        // The CVV row is hidden for this payment, and the pay button click then starts
        // WebviewTcashAct.
        assertEquals(View.GONE, pay.linPayCvv.getVisibility());
        pay.btnPay.performClick();
        waitUntil(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        WebviewTcashAct tcash = next(pay, WebviewTcashAct.class);

        WebView page = tcash.findViewById(R.id.wvPayment);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        // The page is loaded from the backend's /tcash/pay/ path; the URL is passed as the message
        // so a failure shows what loaded instead.
        assertTrue(url, url.startsWith(backend.baseUrl() + "/tcash/pay/"));
        // the page answers with the session those cookies carry
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        // The cookie header comes from CookieManager for this exact URL, so a 200 shows those
        // cookies were set before the page was loaded.
        get.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        assertEquals(200, get.getResponseCode());

        // Cancelling from the menu asks for confirmation first; only the positive button cancels
        // and starts BookOrderCompleteAct with FLAG 7.
        Shadows.shadowOf(tcash).clickMenuItem(R.id.action_cancel);
        click(DialogAction.POSITIVE);
        waitUntil(() -> Shadows.shadowOf(tcash).peekNextStartedActivity() != null);
        Intent done = Shadows.shadowOf(tcash).getNextStartedActivity();
        assertEquals(BookOrderCompleteAct.class.getName(), done.getComponent().getClassName());
        assertEquals(7, done.getIntExtra("FLAG", 0));
        assertEquals(3, backend.order(id).get("orderStatus").getAsInt());
    }

    /**
     * Presses a button on the latest dialog, which must be a MaterialDialog or the cast fails.
     */
    private static void click(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
    }
}
