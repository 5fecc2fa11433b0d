/*
 * Opens the order history from the profile's History row and checks its rows and an order's
 * detail. Orders are placed and moved on the backend, the stored status is set to no order, and
 * HistoryOrderActivity is reached through openProfileRow. rows() lays out the ExpandableListView
 * and turns each row into text, a group's title or a child's "restaurant: status", so that whole
 * lists can be compared at once.
 */
package com.jalraro.foodgasm.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.OrderDetailAct;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.historyorder.HistoryOrderActivity;
import com.jalraro.foodgasm.utils.OrderStatusUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    /**
     * Set in setUp so the tests can accept, decline and move orders and read their codes and
     * prices.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /** J38: the profile's History row lists the orders; a tap shows one order's detail. */
    @Test
    public void historyListsOrdersAndOpensDetail() {
        String paid = placeOrder(false, "creditcard", "481111-1114", "cc01");
        backend.acceptOrder(paid);
        // The order gets status 1 as well as being accepted; status 1 is one of the two the
        // history asks for.
        backend.setOrderStatus(paid, 1, null);
        OrderStatusUtils.saveOrderStatusNoOrder(context());

        HistoryOrderActivity history = openProfileRow(R.id.relHistory, HistoryOrderActivity.class);
        // Three rows: the two group titles, then the single order under "Last Order".
        waitUntil(() -> rows(history).size() == 3);
        assertEquals(List.of("New Order", "Last Order", "Mie Ayam Sabang: Accepted"), rows(history));
        assertEquals("No orders yet", text(history, R.id.text_message)); // shown when there are none

        ExpandableListView list = history.findViewById(R.id.group_list_order);
        // Position 2 is the order row under "Last Order"; the two above are group titles.
        list.performItemClick(list.getChildAt(2), 2, 0);
        OrderDetailAct detail = next(history, OrderDetailAct.class);
        waitUntil(() -> text(detail, R.id.tv_share_code).equals(backend.order(paid).get("code").getAsString()));
        assertEquals("Mie Ayam Sabang", text(detail, R.id.tvRestaurantName));
        // The pay-with field shows the card's last four digits, 1114 from "481111-1114".
        assertEquals("1114", text(detail, R.id.txt_paywith));
        long total = backend.order(paid).getAsJsonObject("price").get("total").getAsLong();
        // The detail's total is the backend total plus 2500, formatted with grouping separators in
        // the default locale; a total of 30000, for example, gives "32,500" in an English locale.
        assertEquals(String.format("%,d", total + 2500), text(detail, R.id.tvTotalValue));
    }

    /**
     * The history asks for accepted (1) and payment-waiting (4) orders; both fall under "Last Order",
     * newest first. Orders waiting for the restaurant or declined are not listed.
     */
    @Test
    public void historyGroupsOrders() {
        // Four orders are set up: one accepted with status 1, one declined, one "kaspro" order
        // accepted and left unpaid, and one never accepted. Only the first and third should be
        // listed.
        String accepted = placeOrder(false, "creditcard", "481111-1114", "cc01");
        backend.acceptOrder(accepted);
        backend.setOrderStatus(accepted, 1, null);
        backend.declineOrder(placeOrder(false, "creditcard", "481111-1114", "cc01"), "Sold out");
        String unpaid = placeOrder(false, "kaspro", "081234567890", "cc02");
        backend.acceptOrder(unpaid);
        placeOrder(false, "creditcard", "481111-1114", "cc01");
        OrderStatusUtils.saveOrderStatusNoOrder(context());

        HistoryOrderActivity history = openProfileRow(R.id.relHistory, HistoryOrderActivity.class);
        // Four rows: the two group titles, then the unpaid order, placed later and so newer, above
        // the accepted one.
        waitUntil(() -> rows(history).size() == 4);
        assertEquals(List.of("New Order", "Last Order", "Mie Ayam Sabang: Waiting for payment", "Mie Ayam Sabang: Accepted"),
                rows(history));
    }

    /** The history list's rows as laid out: a group's title, or a child's "restaurant: status". */
    static List<String> rows(HistoryOrderActivity history) {
        ExpandableListView list = history.findViewById(R.id.group_list_order);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView group = row.findViewById(R.id.tvGroupTitle);
            rows.add(group != null ? group.getText().toString()
                    : text(row, R.id.tvOrderRestoName) + ": " + text(row, R.id.tvOrderStatus));
        }
        return rows;
    }

    /**
     * Searches from the window's decor view, so one View overload serves both activities and rows.
     */
    static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
