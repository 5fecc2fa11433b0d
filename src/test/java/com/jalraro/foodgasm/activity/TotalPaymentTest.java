/*
 * Robolectric tests for the bill-payment screen, run as a signed-in user. The screen is reached
 * from a restaurant detail, from a search-history row, or built directly from an intent. They type
 * an invoice and check the derived totals, pick a payment method on a wheel, and enter a voucher.
 * They then inspect both the dialog text shown and the direct-payment request the backend
 * received. shownText reads whichever Material dialog Robolectric saw last.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.dao.SearchHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.DetailRestaurantActTest.openFromHome;
import static com.jalraro.foodgasm.activity.DetailRestaurantActTest.text;
import static com.jalraro.foodgasm.fragment.SearchRestoFragment2Test.pick;
import static com.jalraro.foodgasm.fragment.SearchRestoFragmentTest.searchTab;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TotalPaymentTest {

    /**
     * Kept from setUp so the tests can read back the last direct-payment request the screen sent.
     */
    Backend server;

    @Before
    public void setUp() {
        server = backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /**
     * J16: the detail's pay icon opens the bill, the typed invoice gives the totals and a card picked
     * on the wheel adds its surcharge; paying with this restaurant's voucher sends the bill, the
     * server's Doku data holds the discounted amount and the Doku SDK's answer is shown.
     */
    @Test
    public void billIsPaidThroughTheDokuSdk() {
        DetailRestaurantAct detail = openFromHome("Mie Ayam Sabang");
        waitUntil(() -> detail.findViewById(R.id.btnPay).hasOnClickListeners());
        detail.findViewById(R.id.btnPay).performClick();
        TotalPayment pay = next(detail, TotalPayment.class);
        assertEquals("Mie Ayam Sabang", text(pay, R.id.pay_resto_name));

        ((TextView) pay.findViewById(R.id.invoice_edit)).setText("150000");
        // Worked example: an invoice of 150000 shows a subtotal of "150,000", tax "0" and a
        // convenience charge of "-150". No surcharge is shown until a payment method is picked.
        assertEquals("150,000", text(pay, R.id.tvSubtotalValue));
        assertEquals("0", text(pay, R.id.tvTaxValue));
        assertEquals("-150", text(pay, R.id.tvConvenienceChargeValue));
        assertEquals(View.GONE, pay.findViewById(R.id.tvSurchargeValue).getVisibility());

        pay.findViewById(R.id.l_pay_invoice).performClick();
        // Index 1 on the wheel is the credit-card entry. Picking it makes the surcharge row
        // visible with "2,500".
        pick(1);
        assertEquals("Creditcard", text(pay, R.id.txt_paywith_invoice));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tvSurchargeValue).getVisibility());
        assertEquals("2,500", text(pay, R.id.tvSurchargeValue));

        ((TextView) pay.findViewById(R.id.editText2)).setText("sabang25");
        pay.findViewById(R.id.l_pay).performClick();
        // Paying is asynchronous, so the test polls until the dialog's text starts with the
        // payment message and only then asserts it in full.
        waitUntil(() -> shownText().startsWith("The payment"));
        assertEquals("The payment service is not available.", shownText());
        // The voucher takes the 150000 invoice down to 125000.00, a discount of 25000. This is the
        // amount the server's Doku data must hold.
        assertEquals("125000.00", server.lastDirectPayment().get("req_amount").getAsString());
        assertEquals("481111AXBQ1114", server.lastDirectPayment().get("saved_token_id").getAsString());
    }

    /** A detail opened from a search-history row knows only the id, name and city; its pay icon opens the same bill. */
    @Test
    public void historyRowDetailOpensTheBill() {
        ((FoodGasmApp) context()).getDaoSession().getSearchHistoryDao()
                .insert(new SearchHistory("Mie Ayam Sabang", "Jakarta", System.currentTimeMillis(), "r03"));
        // The history row is inserted into the DAO before MainAct is built, so the search tab
        // lists it at position 0.
        MainAct main = searchTab(Robolectric.buildActivity(MainAct.class).setup().get());
        ((ListView) main.findViewById(R.id.listRestaurant)).performItemClick(null, 0, 0);
        DetailRestaurantAct detail = next(main, DetailRestaurantAct.class);
        // The pay icon gets its listener only after the detail has loaded, so clicking any earlier
        // would do nothing.
        waitUntil(() -> detail.findViewById(R.id.btnPay).hasOnClickListeners());
        detail.findViewById(R.id.btnPay).performClick();
        TotalPayment pay = next(detail, TotalPayment.class);
        assertEquals("Mie Ayam Sabang", text(pay, R.id.pay_resto_name));

        ((TextView) pay.findViewById(R.id.invoice_edit)).setText("150000");
        pay.findViewById(R.id.l_pay_invoice).performClick();
        pick(0);
        ((TextView) pay.findViewById(R.id.editText2)).setText("sabang25");
        pay.findViewById(R.id.l_pay).performClick();
        waitUntil(() -> shownText().startsWith("The payment"));
        // The amount is the same 125000.00 as with the credit-card pick in the first test, so the
        // requested amount here does not depend on the wheel choice.
        assertEquals("125000.00", server.lastDirectPayment().get("req_amount").getAsString());
    }

    /** A typed voucher is upper-cased and checked by the server against the invoice; an inactive one is refused. */
    @Test
    public void voucherIsCheckedBeforePaying() {
        // The screen is built straight from an intent carrying only the restaurant's name, address
        // and city, with no detail screen before it.
        Intent intent = new Intent(context(), TotalPayment.class).putExtra("restoName", "Mie Ayam Sabang")
                .putExtra("restoAddress", "Jl. H. Agus Salim No. 35").putExtra("restoCity", "Jakarta");
        TotalPayment pay = Robolectric.buildActivity(TotalPayment.class, intent).setup().get();
        // With the invoice empty, the first check stops payment with the fill-in message.
        pay.findViewById(R.id.l_pay).performClick();
        assertEquals("Please fill in the invoice amount.", shownText());

        ((TextView) pay.findViewById(R.id.invoice_edit)).setText("50000");
        pay.findViewById(R.id.l_pay).performClick();
        // Once an invoice is typed, the missing payment method is the next thing reported.
        assertEquals("Select Payment Method", shownText());
        pay.findViewById(R.id.l_pay_invoice).performClick();
        pick(0);
        TextView coupon = pay.findViewById(R.id.editText2);
        coupon.setText("potong20k");
        // Lower-case input is stored upper-case as typed, before any server call is made.
        assertEquals("POTONG20K", coupon.getText().toString());
        pay.findViewById(R.id.l_pay).performClick();
        waitUntil(() -> shownText().startsWith("Minimum"));
        // The invoice of 50000 is below the coupon's minimum of 100000, so the server's check
        // refuses it.
        assertEquals("Minimum transaction for this coupon is 100000", shownText());

        coupon.setText("lama5");
        pay.findViewById(R.id.l_pay).performClick();
        // The refusal for this inactive voucher only needs to start with "Not find"; the rest of
        // the text is not asserted.
        waitUntil(() -> shownText().startsWith("Not find"));
    }

    /**
     * Returns the text of the most recent Material dialog. A dialog with no content view gives "",
     * so polling checks such as startsWith keep waiting instead of failing.
     */
    static String shownText() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        return dialog.getContentView() == null ? "" : dialog.getContentView().getText().toString();
    }
}
