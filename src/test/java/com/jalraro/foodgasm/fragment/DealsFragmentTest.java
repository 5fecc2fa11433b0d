/*
 * Checks the deals list and the restaurants of one deal. Nothing in the app hosts DealsFragment,
 * so the test adds it to MainAct's content by hand and starts SearchRestoAct in deal mode with its
 * own intent. The lists are measured and laid out by hand through layout(), because rows exist as
 * children only once a list has been laid out; names() reads those rows in order.
 */
package com.jalraro.foodgasm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.DetailRestaurantAct;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.activity.SearchRestoAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DealsFragmentTest {

    @Before
    public void setUp() {
        backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /**
     * J13: nothing in the app hosts DealsFragment or starts the deal mode of SearchRestoAct, so both
     * are reached by hand: the deals list, then the restaurants of the first deal, nearest first.
     */
    @Test
    public void dealsListAndRestaurantsOfDeal() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // commitNow adds the fragment synchronously, so its list can be found straight after this
        // line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DealsFragment()).commitNow();
        ListView deals = main.findViewById(R.id.list);
        waitUntil(() -> deals.getCount() == 3);
        // Without this layout pass getChildAt would return null, since the ListView makes no rows
        // until it is measured and laid out.
        layout(deals);
        View first = deals.getChildAt(0);
        assertEquals("Weekend Feast", ((TextView) first.findViewById(R.id.tvDealsName)).getText().toString());
        assertEquals("Family dishes at the restaurants around Menteng", ((TextView) first.findViewById(R.id.tvDealsDesc)).getText().toString());
        assertEquals("Late Night Bites", ((TextView) deals.getChildAt(2).findViewById(R.id.tvDealsName)).getText().toString());

        // The deal mode is reached by putting its FLAG value and the deal id "d01" into an intent
        // by hand.
        Intent intent = new Intent(main, SearchRestoAct.class)
                .putExtra(SearchRestoFragment.FLAG, SearchRestoFragment.FLAG_SEARCH_RESTO_DEALS)
                .putExtra("dealsId", "d01");
        SearchRestoAct dealMode = Robolectric.buildActivity(SearchRestoAct.class, intent).setup().get();
        ((EditText) dealMode.findViewById(R.id.etSearch)).setText("a");
        ListView list = dealMode.findViewById(R.id.listRestaurant);
        waitUntil(() -> list.getCount() == 3);
        assertEquals(List.of("Mie Ayam Sabang", "Nasi Padang Thamrin", "Warung Sunda Menteng"), names(list));
        // Position 1 is the second row, so the detail screen has to show that row's restaurant.
        list.performItemClick(list.getChildAt(1), 1, 0);
        DetailRestaurantAct detail = next(dealMode, DetailRestaurantAct.class);
        assertEquals("Nasi Padang Thamrin", ((TextView) detail.findViewById(R.id.tvRestaurantName)).getText().toString());
    }

    /**
     * The list is given an exact 1080 by 5000 px box, tall enough for every row here to become a
     * child; rows below 5000 px would not be laid out.
     */
    static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    /**
     * Returns the restaurant names of the laid-out rows, top to bottom; rows that do not fit in
     * the layout box are left out.
     */
    static List<String> names(ListView list) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvRestaurantName)).getText().toString());
        }
        return out;
    }
}
