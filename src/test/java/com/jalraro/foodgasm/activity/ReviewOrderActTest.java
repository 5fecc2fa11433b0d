/*
 * Robolectric tests for the order review screen against the test backend, checked both on screen
 * and in the orders the backend stores. They cover item counts, server-checked vouchers, phone
 * verification by SMS, the payment picker with card surcharge and wallet balances, and placing
 * bookings and deliveries. The prices follow one rule: items with tax and commission, less a 0.1 %
 * convenience charge, plus a card surcharge. `reviewAs` signs in and builds a review, and for Budi
 * waits until his payment method has loaded. `deliveryReview` builds a delivery from the menu
 * through the booking screen.
 */
package com.jalraro.foodgasm.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerAct;
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity;
import com.jalraro.foodgasm.utils.OrderStatusUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.OrderSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewOrderActTest {

    /**
     * Budi has saved cards and wallets; the other user, Sari, has no payment method.
     */
    static final String BUDI = "budi@foodgasm.test";

    Backend server;

    @Before
    public void setUp() {
        // No sign-in here, as tests sign in as different users through `reviewAs` or
        // `deliveryReview`.
        server = backend();
        setLocation(LAT, LNG);
    }

    /** J20: the review changes an item's count and takes a voucher; the order carries them. */
    @Test
    public void reviewChangesCountAndAppliesVoucher() {
        ReviewOrderAct review = reviewAs(BUDI, "secret123", R.id.tvBookTablePreOrder, "Mie Ayam");
        // One Mie Ayam: 21,000, less the 0.1 % convenience charge of 21, gives 20,979.
        assertEquals("20,979", text(review, R.id.tvTotalValue));
        review.findViewById(R.id.imgCountPlus).performClick();
        assertEquals("2", text(review, R.id.tvCountValue));
        assertEquals("42,000", text(review, R.id.tvSubtotalValue));
        // Two items give 42,000, and the convenience charge of 42 leaves 41,958.
        assertEquals("41,958", text(review, R.id.tvTotalValue));

        applyVoucher(review, "HEMAT10");
        waitUntil(() -> review.findViewById(R.id.linDisc).getVisibility() == View.VISIBLE);
        // `HEMAT10` takes 10 % of 42,000, which is 4,200.
        assertEquals("4,200", text(review, R.id.tvVoucherDiscValue));
        // The convenience charge applies to the discounted 37,800: 37.8 gives -37, so the total is
        // 37,763.
        assertEquals("37,763", text(review, R.id.tvTotalValue));

        review.findViewById(R.id.linConfirm).performClick();
        started(review, ConfirmationTimerAct.class);
        JsonObject order = server.ordersOf(BUDI).get(0);
        assertEquals(2, order.getAsJsonObject("preorder").getAsJsonArray("menus").get(0).getAsJsonObject().get("amount").getAsInt());
        assertEquals(4200, order.getAsJsonObject("price").get("discount").getAsInt());
        assertEquals(37763, order.getAsJsonObject("price").get("total").getAsInt());
    }

    /** J20: an unverified phone number is verified by its SMS code before the order can go on. */
    @Test
    public void unverifiedPhoneIsVerifiedAtConfirm() {
        ReviewOrderAct review = reviewAs("sari@foodgasm.test", "sari12345", R.id.tvTakeAway, "Mie Ayam");
        // The phone number is loaded into Hawk storage asynchronously, and confirm reads it from
        // there.
        waitUntil(() -> Hawk.get("phone") != null);
        review.findViewById(R.id.linConfirm).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.edit_promo)).setText("081298765432");
        ask.findViewById(R.id.txt_conf_yes).performClick();
        // The PIN dialog is a new dialog, so the check excludes the question dialog that is still
        // the latest for a moment.
        waitUntil(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().findViewById(R.id.txt_pin_number) != null);
        Dialog pin = ShadowDialog.getLatestDialog();
        ((TextView) pin.findViewById(R.id.txt_pin_number)).setText(server.lastSmsCode("+6281298765432"));
        pin.findViewById(R.id.txt_conf_yes).performClick();
        // After the code is accepted, a confirmation dialog with `text_ok` is shown.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.text_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();

        // verified now, the confirm asks for a payment method, which Sari has none of
        review.findViewById(R.id.linConfirm).performClick();
        // Now verified, Sari is stopped at the payment step instead, and no order reaches the
        // server.
        assertEquals(review.getString(R.string.no_payment), dialogMessage());
        assertTrue(server.ordersOf("sari@foodgasm.test").isEmpty());
    }

    /** Unknown, inactive and too-small vouchers are refused with the reason. */
    @Test
    public void voucherIsCheckedByTheServer() {
        ReviewOrderAct review = reviewAs(BUDI, "secret123", R.id.tvTakeAway, "Mie Ayam");
        applyVoucher(review, "NOPE");
        waitUntil(() -> "Invalid Voucher".equals(dialogTitle()));
        assertEquals("Voucher not found", dialogMessage());
        applyVoucher(review, "LAMA5");
        // Each wait looks for a new title, so the alert left by the previous voucher cannot
        // satisfy it.
        waitUntil(() -> "Error".equals(dialogTitle()));
        assertEquals("Not find any discount coupon", dialogMessage());
        applyVoucher(review, "POTONG20K");
        // The "Minimum" prefix is also required, since the first voucher's alert had the same
        // "Invalid Voucher" title.
        waitUntil(() -> "Invalid Voucher".equals(dialogTitle()) && dialogMessage().startsWith("Minimum"));
        assertEquals("Minimum transaction for this coupon is 100000", dialogMessage());
        // After three refusals no discount is shown, and the total is unchanged.
        assertEquals(View.GONE, review.findViewById(R.id.linDisc).getVisibility());
        assertEquals("20,979", text(review, R.id.tvTotalValue));
    }

    /** A percentage voucher gives no more than its maximum. */
    @Test
    public void percentageVoucherKeepsToItsMaximum() {
        ReviewOrderAct review = reviewAs(BUDI, "secret123", R.id.tvTakeAway, "Mie Ayam");
        for (int i = 0; i < 4; i++) {
            review.findViewById(R.id.imgCountPlus).performClick();
        }
        // Four taps on plus make five items: 5 × 21,000 = 105,000.
        assertEquals("105,000", text(review, R.id.tvSubtotalValue));
        applyVoucher(review, "SABANG25");
        waitUntil(() -> review.findViewById(R.id.linDisc).getVisibility() == View.VISIBLE);
        // 25 % of 105,000 would be 26,250, so the voucher's maximum of 25,000 applies.
        assertEquals("25,000", text(review, R.id.tvVoucherDiscValue));
        // 105,000 - 25,000 = 80,000, and the 0.1 % charge of 80 leaves 79,920.
        assertEquals("79,920", text(review, R.id.tvTotalValue));
    }

    /** J21: the payment row lists the saved methods; a card adds its surcharge and asks the CVV, a wallet shows its balance. */
    @Test
    public void paymentPickShowsSurchargeAndWalletBalances() {
        ReviewOrderAct review = deliveryReview();
        assertEquals("081234567890", text(review, R.id.tvCardNumberDelivery));
        // The delivery total is 7,000 above the 20,979 of one Mie Ayam taken away.
        assertEquals("27,979", text(review, R.id.tvTotalValue));

        review.findViewById(R.id.linPaymentMethodDelivery).performClick();
        RecyclerView methods = ShadowDialog.getLatestDialog().findViewById(R.id.recy_doku);
        // The picker's list must be laid out before its rows exist.
        layout(methods);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < methods.getChildCount(); i++) {
            shown.add(text(methods.getChildAt(i), R.id.tvCardNumberDoku));
        }
        ImageView linkAja = ShadowDialog.getLatestDialog().findViewById(R.id.img_link_aja);
        assertEquals(R.mipmap.tcash, shadowOf(linkAja.getDrawable()).getCreatedFromResId());
        // The picker is closed so `pickPayment` can open it again.
        ShadowDialog.getLatestDialog().dismiss();
        // Two methods share the number `081234567890`, so `pickPayment` takes an index to choose
        // between them.
        assertEquals(List.of("081234567890", "081234567890", "1114", "1234567890"), shown);

        pickPayment(review, R.id.linPaymentMethodDelivery, "1114");
        assertEquals(View.VISIBLE, review.findViewById(R.id.linSurcharge).getVisibility());
        assertEquals("2,500", text(review, R.id.tvSurChargeValue));
        // Picking the card adds its 2,500 surcharge: 27,979 + 2,500 = 30,479.
        assertEquals("30,479", text(review, R.id.tvTotalValue));
        assertEquals("", text(review, R.id.inpBalance));

        pickPayment(review, R.id.linPaymentMethodDelivery, "1234567890");
        // A wallet's balance is shown with dot grouping, unlike the comma-grouped prices.
        waitUntil(() -> text(review, R.id.inpBalance).equals("500.000"));
        assertEquals(View.GONE, review.findViewById(R.id.linSurcharge).getVisibility());
        assertEquals("27,979", text(review, R.id.tvTotalValue));
        // Index 1 picks the second method with this number, which has its own balance.
        pickPayment(review, R.id.linPaymentMethodDelivery, "081234567890", 1);
        waitUntil(() -> text(review, R.id.inpBalance).equals("300.000"));
    }

    /** J22: confirm places the booking with its pre-order, priced as shown, and waits for the restaurant. */
    @Test
    public void confirmPlacesBookingWithPreOrder() {
        ReviewOrderAct review = reviewAs(BUDI, "secret123", R.id.tvBookTablePreOrder, "Mie Ayam", "Mie Ayam Bakso");
        review.findViewById(R.id.linConfirm).performClick();
        ConfirmationTimerAct timer = started(review, ConfirmationTimerAct.class);
        JsonObject order = server.ordersOf(BUDI).get(0);
        assertEquals(order.get("_id").getAsString(), timer.getOrderId());
        assertTrue(order.getAsJsonObject("booking").get("isBooking").getAsBoolean());
        assertEquals(2, order.get("numOfPeople").getAsInt());
        assertEquals(2, order.getAsJsonObject("preorder").getAsJsonArray("menus").size());
        assertEquals("kaspro", order.get("paymentWith").getAsString());
        // The total shown, without grouping commas, must equal the total the server stored.
        assertEquals(text(review, R.id.tvTotalValue).replace(",", ""), order.getAsJsonObject("price").get("total").getAsString());
        assertEquals(0, order.get("orderStatus").getAsInt());
        // The app keeps the placed order's status locally as 0 as well.
        assertEquals(0, OrderStatusUtils.getOrderStatus(context()));
    }

    /** The price adds the restaurant's tax and commission per item, the convenience charge, and a card's surcharge. */
    @Test
    public void priceAddsTaxCommissionConvenienceAndSurcharge() {
        ReviewOrderAct review = reviewAs(BUDI, "secret123", R.id.tvBookTable, "Nasi Liwet", "Nasi Putih");
        review.findViewById(R.id.imgCountPlus).performClick();
        // per item, its price + 10 % tax + 5 % commission: 2 x 28,000 gives 64,680 and 6,000 gives
        // 6,930; the convenience charge is -0.1 %, rounded up
        assertEquals("71,610", text(review, R.id.tvSubtotalValue));
        // 71,610 × 0.1 % = 71.61, shown as -71.
        assertEquals("-71", text(review, R.id.tvConvenienceChargeValue));
        assertEquals("71,539", text(review, R.id.tvTotalValue));
        pickPayment(review, R.id.linPaymentMethod, "1114");
        // Picking the card adds 2,500: 71,539 + 2,500 = 74,039.
        assertEquals("74,039", text(review, R.id.tvTotalValue));

        review.findViewById(R.id.linConfirm).performClick();
        started(review, ConfirmationTimerAct.class);
        JsonObject price = server.ordersOf(BUDI).get(0).getAsJsonObject("price");
        assertEquals(71610, price.get("subtotal").getAsInt());
        // The stored total leaves out the card surcharge, which is stored on its own as
        // `additionalCharge`.
        assertEquals(71539, price.get("total").getAsInt());
        assertEquals(2500, price.get("additionalCharge").getAsInt());
    }

    /** J22: a delivery is placed, paid from the wallet picked and followed on the delivery screen. */
    @Test
    public void deliveryIsPlacedThenPaidFromTheWallet() {
        ReviewOrderAct review = deliveryReview();
        review.findViewById(R.id.linConfirm).performClick();
        // A delivery first asks the user to confirm the phone number the courier will call.
        assertEquals("Please make sure that our delivery team can reach you by phone in 081234567890.", dialogMessage());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        waitUntil(() -> shadowOf(review).peekNextStartedActivity() != null);
        assertEquals(DeliveryActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        JsonObject order = server.ordersOf(BUDI).get(0);
        assertTrue(order.get("isDelivery").getAsBoolean());
        assertEquals("Lobby", order.getAsJsonObject("deliverData").get("note").getAsString());
        assertEquals(27979, order.getAsJsonObject("price").get("total").getAsInt());
        assertEquals(0, order.get("orderStatus").getAsInt());
        // The Kaspro wallet, shown at 250.000 in `deliveryReview`, is charged the order's total.
        assertEquals(250000 - 27979, server.walletBalance("kaspro", "081234567890"));
    }

    /** An order whose items were all taken off is not placed. */
    @Test
    public void orderWithoutItemsIsNotPlaced() {
        ReviewOrderAct review = reviewAs(BUDI, "secret123", R.id.tvTakeAway, "Mie Ayam");
        // Minus takes the only item down to zero.
        review.findViewById(R.id.imgCountMinus).performClick();
        review.findViewById(R.id.linConfirm).performClick();
        assertEquals(review.getString(R.string.order_alert_msg), dialogMessage());
        // One second of scheduler time gives any request time to reach the server before the check
        // that none did.
        advance(java.time.Duration.ofSeconds(1));
        assertTrue(server.ordersOf(BUDI).isEmpty());
    }

    /** A delivery of one Mie Ayam to Plaza Indonesia, 0.97 km away; Budi's Kaspro balance shows. */
    ReviewOrderAct deliveryReview() {
        // Built through the menu and booking screens, because a delivery needs an address and time
        // picked there.
        signIn(BUDI, "secret123");
        MenuDetailAct menu = openMenu(openRestaurant(home(), "Mie Ayam Sabang"));
        menuRow(menu, "Mie Ayam").performClick();
        BookOrderAct book = book(menu);
        // The delivery point and the note "Lobby", which the placed order stores as its delivery
        // note.
        pickDeliveryAddress(book, -6.1932, 106.8218, "Lobby");
        pickTime(book, 0);
        ReviewOrderAct review = review(book);
        // Waits for the Kaspro balance and the phone number, both of which the delivery confirm
        // uses.
        waitUntil(() -> text(review, R.id.inpBalance).equals("250.000"));
        waitUntil(() -> Hawk.get("phone") != null);
        return review;
    }

    ReviewOrderAct reviewAs(String email, String password, int orderType, String... items) {
        signIn(email, password);
        // The restaurant is chosen from the first item: names starting with "Nasi" belong to
        // Warung Sunda Menteng, all others to Mie Ayam Sabang.
        ReviewOrderAct review = reviewOf(items[0].startsWith("Nasi") ? "Warung Sunda Menteng" : "Mie Ayam Sabang", orderType, items);
        // Only Budi has a payment method to wait for.
        if (email.equals(BUDI)) {
            waitUntil(() -> text(review, R.id.tvCardNumber).equals("081234567890"));
        }
        return review;
    }

    /**
     * Returns null when the newest dialog is not a `MaterialDialog` or has no title, so callers
     * compare with the literal first.
     */
    static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof MaterialDialog && ((MaterialDialog) d).getTitleView() != null ? ((MaterialDialog) d).getTitleView().getText().toString() : null;
    }
}
