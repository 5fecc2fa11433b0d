/*
 * Tests of the payment-methods list for the user signed in during setUp. cardRows reads the list
 * by laying out its RecyclerView at a fixed size and collecting each child, and cardTexts turns
 * those rows into card-number texts. Results are checked both on screen and in the backend, where
 * active() collects the ids of methods whose "state" is true. tvMenu toggles edit mode: inside it
 * a row's selection icon marks that row for deletion, and after the second toggle a plain row tap
 * makes that method the active one.
 */
package com.jalraro.foodgasm.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreditCardActTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /** J40: the account's Payment row lists the saved methods; edit mode deletes the active one; a tap makes another active. */
    @Test
    public void listDeleteAndActivatePaymentMethods() {
        CreditCardAct cards = openProfileRow(R.id.relPayment, CreditCardAct.class);
        waitUntil(() -> cardTexts(cards).size() == 4);
        // Four rows, two of which show the same phone number; at the start only cc01 is active.
        assertEquals(List.of("081234567890", "081234567890", "**** **** **** 1114", "1234567890"), cardTexts(cards));
        assertEquals(List.of("cc01"), active());

        tap(cards.findViewById(R.id.tvMenu));
        // The card ending 1114 is the active one, so deleting it leaves no active method, as the
        // empty active() below shows.
        tap(row(cards, "**** **** **** 1114").findViewById(R.id.ivCardSelection));
        tap(cards.findViewById(R.id.linDeleteCard));
        waitUntil(() -> cardTexts(cards).size() == 3);
        assertEquals(List.of("081234567890", "081234567890", "1234567890"), cardTexts(cards));
        assertTrue(dialogText().contains("Data deleted"));
        assertEquals(3, backend.paymentMethodsOf("budi@foodgasm.test").size());
        assertEquals(List.of(), active());

        tap(cards.findViewById(R.id.tvMenu));
        tap(row(cards, "1234567890"));
        // Tapping the last row activates cc03; this is waited for because the change goes through
        // the backend.
        waitUntil(() -> active().equals(List.of("cc03")));
    }

    /**
     * Reads the active ids from the backend rather than the screen; the list keeps the backend's
     * order, and it is empty when no method is active.
     */
    private List<String> active() {
        List<String> ids = new ArrayList<>();
        for (JsonObject c : backend.paymentMethodsOf("budi@foodgasm.test")) {
            if (c.get("state").getAsBoolean()) {
                ids.add(c.get("_id").getAsString());
            }
        }
        return ids;
    }

    /**
     * RecyclerView adds its row views only during layout, so the list is measured and laid out at
     * exactly 1080x5000 before its children are read. A height of 5000 px lets every row of these
     * short lists be laid out at once.
     */
    static List<View> cardRows(CreditCardAct cards) {
        RecyclerView list = cards.findViewById(R.id.rvCreditCard);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<String> cardTexts(CreditCardAct cards) {
        List<String> texts = new ArrayList<>();
        for (View row : cardRows(cards)) {
            texts.add(((TextView) row.findViewById(R.id.tvCardNumber)).getText().toString());
        }
        return texts;
    }

    /**
     * Returns the first row whose number matches, so with repeated texts such as the two
     * "081234567890" rows it picks the upper one. It throws AssertionError, failing the test, when
     * no row matches.
     */
    static View row(CreditCardAct cards, String text) {
        for (View row : cardRows(cards)) {
            if (((TextView) row.findViewById(R.id.tvCardNumber)).getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
