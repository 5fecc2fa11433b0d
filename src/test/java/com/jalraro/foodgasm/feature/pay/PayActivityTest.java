package com.jalraro.foodgasm.feature.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.BookOrderCompleteAct;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity;
import com.jalraro.foodgasm.activity.ReorderAct;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerAct;
import com.jalraro.foodgasm.utils.Constants;
import com.jalraro.foodgasm.utils.OrderStatusUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Paying an order the restaurant accepted, on the screen the app opens for it. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
        Hawk.put("phone", "081234567890"); // the checkout keeps the profile's phone
    }

    /** J26: the app opens on the accepted order; the card's CVV, the bank's 3-D Secure page, then the state says paid. */
    @Test
    public void cardPaysThroughSecurePage() {
        String id = acceptedOrder("creditcard", "481111-1114", "cc01");
        PayActivity pay = payFromHome();
        assertEquals(View.VISIBLE, pay.linPayCvv.getVisibility());

        pay.inpPayCvv.setText("123");
        pay.btnPay.performClick();
        waitUntil(() -> Shadows.shadowOf(pay.wvPay).getLastLoadedUrl() != null);
        String token = backend.lastCardToken();
        assertEquals(backend.baseUrl() + "/drarito/token/redirect/" + token, Shadows.shadowOf(pay.wvPay).getLastLoadedUrl());

        // the card holder passes the bank's page, which ends on the gateway's callback page
        backend.complete3ds(token, true);
        pageFinished(pay, Constants.getPaymentApiUrl() + "/callback/" + token);
        passTimeUntil(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        assertFlag(pay, 3);
        assertEquals(1, backend.order(id).get("orderStatus").getAsInt());
    }

    /** J27: a changed order is confirmed on the reorder screen and paid from the Doku Wallet. */
    @Test
    public void dokuWalletPaysChangedOrder() {
        String id = placeOrder(false, "dokuwallet", "1234567890", "cc03", 1, 1);
        backend.reorder(id, "r03-m12");
        OrderStatusUtils.saveOrderStatusReorder(context(), id);
        ReorderAct reorder = next(Robolectric.buildActivity(MainAct.class).setup().get(), ReorderAct.class);
        waitUntil(() -> ((TextView) reorder.findViewById(R.id.tvRestaurantName)).length() > 0);
        reorder.findViewById(R.id.button_confirm).performClick();

        PayActivity pay = next(reorder, PayActivity.class);
        waitUntil(() -> pay.textPayBalance.getText().toString().contains("500"));
        pay.btnPay.performClick();
        waitUntil(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        assertFlag(pay, 3);
        assertEquals(500_000 - total(id), backend.walletBalance("dokuwallet", "1234567890"));
        assertEquals(21_000 - 21, total(id)); // only the Mie Ayam is left
    }

    /** J28: the waiting screen sees the restaurant accept; e-cash shows its balance and pays. */
    @Test
    public void ecashPaysWhenRestaurantAccepts() {
        String id = placeOrder(false, "ecash", "081234567890", "cc04");
        ConfirmationTimerAct timer = Robolectric.buildActivity(ConfirmationTimerAct.class,
                new Intent(context(), ConfirmationTimerAct.class).putExtra(ConfirmationTimerAct.Companion.getEXTRA_ORDER_ID(), id)).setup().get();
        waitUntil(() -> timer.presenter.getSubOrderDetail().isUnsubscribed());
        backend.acceptOrder(id);
        advance(Duration.ofSeconds(15));
        waitUntil(() -> Shadows.shadowOf(timer).peekNextStartedActivity() != null);
        PayActivity pay = next(timer, PayActivity.class);

        waitUntil(() -> pay.textPayBalance.getText().toString().contains("300"));
        pay.btnPay.performClick();
        waitUntil(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        assertFlag(pay, 3);
        assertEquals(300_000 - total(id), backend.walletBalance("ecash", "081234567890"));
    }

    /** J29: the app opens with an accepted order waiting for payment; Kaspro pays it from the balance. */
    @Test
    public void kasproPaysAcceptedOrderFromHome() {
        String id = acceptedOrder("kaspro", "081234567890", "cc02");
        PayActivity pay = payFromHome();
        waitUntil(() -> pay.textPayBalance.getText().toString().contains("250"));
        assertEquals("081234567890", pay.textPayMethod.getText().toString());

        pay.btnPay.performClick();
        waitUntil(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        assertFlag(pay, 3);
        assertEquals(1, backend.order(id).get("orderStatus").getAsInt());
        assertEquals(250_000 - total(id), backend.walletBalance("kaspro", "081234567890"));
    }

    /** J30: GoPay opens the GO-JEK app by its deeplink, then the state is polled until the app has paid. */
    @Test
    public void gopayOpensGojekAndWaitsForPayment() {
        String id = acceptedOrder("gopay", null, null);
        PayActivity pay = payFromHome();
        pay.btnPay.performClick();
        waitUntil(() -> pay.linPayWaitingGopay.getVisibility() == View.VISIBLE);
        Intent gojek = Shadows.shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gojek.getAction());
        assertTrue(gojek.getDataString().startsWith("gojek://gopay/merchanttransfer?"));

        advance(Duration.ofSeconds(5));
        waitReal(1000); // the first check finds the payment pending
        assertNull(Shadows.shadowOf(pay).peekNextStartedActivity());
        backend.settleWalletPayment(id); // the user pays in the GO-JEK app
        passTimeUntil(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        assertFlag(pay, 3);
    }

    /**
     * J30 and J32 from the home banner: a delivery waiting for GoPay opens the GO-JEK app again, or is
     * cancelled; with no payment kept (after a reinstall) the banner opens tracking.
     */
    @Test
    public void homeBannerReopensGojekOrCancels() {
        String id = placeOrder(true, "gopay", null, null);
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.lin_delivery_status) != null
                && main.findViewById(R.id.lin_delivery_status).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.lin_delivery_status));
        assertEquals(DeliveryActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Hawk.put("pickPayment", "gopay"); // kept by the checkout, with the payment's deeplink
        Hawk.put("url_gopay", "gojek://gopay/merchanttransfer?tref=gopay-1");
        main.findViewById(R.id.lin_delivery_status).performClick();
        clickDialog(DialogAction.POSITIVE); // Pay With GO-PAY
        assertEquals("gojek://gopay/merchanttransfer?tref=gopay-1", Shadows.shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.lin_delivery_status).performClick();
        clickDialog(DialogAction.NEGATIVE); // Cancel Order
        waitUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertFlag(main, 7);
        assertEquals(3, backend.order(id).get("orderStatus").getAsInt());
    }

    /** J32: leaving the payment cancels the order; a second cancel is refused as a duplicate. */
    @Test
    public void backCancelsOrderOnce() {
        String id = acceptedOrder("kaspro", "081234567890", "cc02");
        PayActivity pay = payFromHome();
        pay.onBackPressed();
        clickDialog(DialogAction.POSITIVE);
        waitUntil(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        assertFlag(pay, 7);
        assertEquals(3, backend.order(id).get("orderStatus").getAsInt());

        pay.onBackPressed();
        clickDialog(DialogAction.POSITIVE);
        waitUntil(() -> dialogText().contains("Duplicate invoice"));
    }

    /** Rules: a wrong CVV is not sent; a failed 3-D Secure step ends declined; a balance too small is refused. */
    @Test
    public void declinedCardAndShortBalance() {
        String id = acceptedOrder("creditcard", "481111-1114", "cc01");
        PayActivity pay = payFromHome();
        pay.inpPayCvv.setText("12");
        pay.btnPay.performClick();
        assertEquals(pay.getString(R.string.payment_cvv_alert), dialogText());
        pay.inpPayCvv.setText("123");
        pay.btnPay.performClick();
        waitUntil(() -> pay.wvPay.getVisibility() == View.VISIBLE);
        backend.complete3ds(backend.lastCardToken(), false);
        pageFinished(pay, Constants.getPaymentApiUrl() + "/callback/" + backend.lastCardToken());
        passTimeUntil(() -> dialogText().contains("decline"));
        clickDialog(DialogAction.POSITIVE);
        assertFlag(pay, -2);
        assertEquals(4, backend.order(id).get("orderStatus").getAsInt());

        String big = placeOrder(false, "kaspro", "081234567890", "cc02", 12, 1); // IDR 278,000 > 250,000
        backend.acceptOrder(big);
        OrderStatusUtils.saveOrderStatusWaitingPayment(context());
        PayActivity kaspro = payFromHome();
        kaspro.btnPay.performClick();
        waitUntil(() -> dialogText().contains("Your balance is not enough"));
        assertEquals(250_000, backend.walletBalance("kaspro", "081234567890"));
    }

    private String acceptedOrder(String payWith, String maskedCard, String credential) {
        String id = placeOrder(false, payWith, maskedCard, credential);
        backend.acceptOrder(id);
        OrderStatusUtils.saveOrderStatusWaitingPayment(context());
        return id;
    }

    /** The home screen with a stored order waiting for payment opens the payment. */
    private static PayActivity payFromHome() {
        PayActivity pay = next(Robolectric.buildActivity(MainAct.class).setup().get(), PayActivity.class);
        waitUntil(() -> pay.btnPay.isEnabled());
        return pay;
    }

    /** Lets time pass, 5 s at a time, until the condition holds. */
    static void passTimeUntil(java.util.function.BooleanSupplier condition) {
        waitUntil(() -> {
            advance(Duration.ofSeconds(5));
            return condition.getAsBoolean();
        });
    }

    static void waitReal(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static void pageFinished(PayActivity pay, String url) {
        WebViewClient client = Shadows.shadowOf(pay.wvPay).getWebViewClient();
        client.onPageFinished(pay.wvPay, url);
    }

    static void assertFlag(Activity from, int flag) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(BookOrderCompleteAct.class.getName(), next.getComponent().getClassName());
        assertEquals(flag, next.getIntExtra("FLAG", 0));
    }

    static String dialogText() {
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        return d == null || d.getContentView() == null ? "" : d.getContentView().getText().toString();
    }

    static void clickDialog(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
    }

    private long total(String id) {
        return backend.order(id).getAsJsonObject("price").get("total").getAsLong();
    }
}
