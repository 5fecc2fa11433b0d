/*
 * Robolectric tests for the Doku payment screen, run against an in-process test backend. Each test
 * signs in, places an order paid from the `dokuwallet` account `1234567890`, has the backend
 * accept it, and builds the activity with that order id. The paying test fetches the hosted page
 * over HTTP itself. It posts the page's form without following redirects and hands the redirect
 * URL to the WebView's client as a finished page, which is the signal the activity reacts to. The
 * cancel test drives the dialogs with the `click` and `content` helpers from `PaymentActTest`.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.utils.Constants;
import com.jalraro.foodgasm.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.PaymentActTest.click;
import static org.junit.Assert.assertEquals;

/** The Doku hosted payment page in a WebView (extras orderId, id_notifications). */
@RunWith(RobolectricTestRunner.class)
public class PaymentActDokuTest {

    /**
     * Assigned in `setUp` for each test, so one test's orders and wallet balances do not reach the
     * next.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /** J27: the Doku page pays from the linked wallet and redirects; the screen then offers Done, and back does the same. */
    @Test
    public void dokuPagePaysAndOffersDone() throws IOException {
        String id = placeOrder(false, "dokuwallet", "1234567890", "cc03");
        // The order is accepted before the payment screen opens, as a restaurant would accept it.
        backend.acceptOrder(id);
        PaymentActDoku pay = open(id);
        // The expected page is the API's Doku path for this order, with the signed-in user's
        // access token as a query parameter.
        String page = Constants.getApiUrl() + "/payment/doku/" + id + "?access_token=" + Utils.getToken(pay).getAccessToken();
        assertEquals(page, Shadows.shadowOf(pay.wvPayment).getLastLoadedUrl());
        assertEquals(View.GONE, pay.tvDone.getVisibility());

        // the page's button posts its form; the page then lands on the redirect it is sent to
        String html = new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Takes the first `action="…"` attribute in the page. `group(1)` below relies on `find()`
        // having matched.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        action.find();
        // The action URL comes from HTML, so escaped `&amp;` separators are turned back into `&`
        // before the URL is built.
        HttpURLConnection form = (HttpURLConnection) new URL(action.group(1).replace("&amp;", "&")).openConnection();
        form.setRequestMethod("POST");
        // With redirects not followed, the response's `Location` header holds the redirect target.
        // `getHeaderField` is what sends the POST.
        form.setInstanceFollowRedirects(false);
        String redirect = form.getHeaderField("Location");
        // Reporting the redirect as a finished page is what makes the activity treat the payment
        // as ended.
        finished(pay.wvPayment, redirect);
        assertEquals(View.VISIBLE, pay.tvDone.getVisibility());
        assertEquals(View.GONE, pay.tvMenu.getVisibility());
        // The assertion takes the wallet to have started at 500,000 and checks that exactly the
        // order's total was taken from it.
        assertEquals(500_000 - backend.order(id).getAsJsonObject("price").get("total").getAsLong(),
                backend.walletBalance("dokuwallet", "1234567890"));

        // The booking code arrives asynchronously, and the Done intent carries it, so the test
        // waits for it before clicking.
        waitUntil(() -> pay.bookingCode != null);
        pay.tvDone.performClick();
        Intent done = Shadows.shadowOf(pay).getNextStartedActivity();
        assertEquals(3, done.getIntExtra("FLAG", 0));
        assertEquals(backend.order(id).get("code").getAsString(), done.getStringExtra("bookingCode"));
        // After payment, back is expected to lead to the same `FLAG` 3 screen as Done.
        pay.onBackPressed();
        assertEquals(3, Shadows.shadowOf(pay).getNextStartedActivity().getIntExtra("FLAG", 0));
    }

    /** J32: back asks, cancels the order on the server, and OK returns home. */
    @Test
    public void backCancelsOrder() {
        String id = placeOrder(false, "dokuwallet", "1234567890", "cc03");
        backend.acceptOrder(id);
        PaymentActDoku pay = open(id);
        waitUntil(() -> pay.bookingCode != null);
        // `tvMenu` opens the cancel question. The first positive click confirms it, and the second
        // closes the "order cancelled" alert.
        pay.findViewById(R.id.tvMenu).performClick();
        click(DialogAction.POSITIVE);
        waitUntil(() -> PaymentActTest.content().equals(pay.getString(R.string.order_cancelled)));
        click(DialogAction.POSITIVE);
        assertEquals(MainAct.class.getName(), Shadows.shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The server records status 3 for the cancelled order.
        assertEquals(3, backend.order(id).get("orderStatus").getAsInt());
    }

    /**
     * `setup()` runs the activity through create, start and resume, so its loading has begun when
     * the activity is returned.
     */
    private static PaymentActDoku open(String id) {
        Intent intent = new Intent(context(), PaymentActDoku.class).putExtra("orderId", id).putExtra("id_notifications", 0);
        return Robolectric.buildActivity(PaymentActDoku.class, intent).setup().get();
    }

    /**
     * Calls the client the activity installed on its WebView directly, standing in for a page that
     * finished loading.
     */
    private static void finished(WebView view, String url) {
        Shadows.shadowOf(view).getWebViewClient().onPageFinished(view, url);
    }
}
