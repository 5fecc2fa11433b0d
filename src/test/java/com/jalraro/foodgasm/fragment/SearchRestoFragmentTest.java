/*
 * Checks the home screen's search tab. Typing in etSearch lists matching restaurants as "name |
 * location" rows. Opening one writes a SearchHistory row through greenDAO, and the next time the
 * tab opens that row is listed with a delete icon. searchTab switches to the tab and waits for its
 * list, and history gives a query over the search-history table. rows lays the list out at a fixed
 * size and reads its rows; the wheel-form test reuses it.
 */
package com.jalraro.foodgasm.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.DetailRestaurantAct;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.dao.SearchHistoryDao;
import com.jalraro.foodgasm.feature.splashscreen.SplashScreenAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SearchRestoFragmentTest {

    @Before
    public void setUp() {
        // Each test starts with the backend set up and the shared location.
        backend();
        setLocation(LAT, LNG);
    }

    /** J11: the search tab finds restaurants by keyword, opens one, and lists it as history next time. */
    @Test
    public void keywordSearchOpensRestaurantAndKeepsHistory() {
        SplashScreenAct splash = Robolectric.buildActivity(SplashScreenAct.class).setup().get();
        // The clock is moved two seconds so the splash screen goes on to MainAct, which next then
        // takes.
        advance(Duration.ofSeconds(2));
        MainAct main = searchTab(next(splash, MainAct.class));
        ListView list = main.findViewById(R.id.listRestaurant);
        // With nothing searched and no history stored, the list starts empty.
        assertEquals(List.of(), rows(list));

        ((EditText) main.findViewById(R.id.etSearch)).setText("kopi");
        // Results arrive asynchronously, so the test waits for both "kopi" matches before reading
        // rows.
        waitUntil(() -> list.getCount() == 2);
        assertEquals(List.of("Kopi Tanah Abang | Jakarta", "Kopi Braga | Bandung"), rows(list));
        // Clicks the first row, position 0 with id 0, as a tap would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        DetailRestaurantAct detail = next(main, DetailRestaurantAct.class);
        assertEquals("Kopi Tanah Abang", ((TextView) detail.findViewById(R.id.tvRestaurantName)).getText().toString());
        // The history row is written after the detail screen opens, so the test waits for the
        // count to reach 1.
        waitUntil(() -> history().count() == 1);

        // back from the detail the home screen comes again; its search tab lists the restaurant as history
        detail.onBackPressed();
        // Going back from the detail screen starts MainAct again, and its search tab is reopened
        // to show history.
        MainAct again = searchTab(next(detail, MainAct.class));
        ListView historyList = again.findViewById(R.id.listRestaurant);
        assertEquals(List.of("Kopi Tanah Abang | Jakarta"), rows(historyList));
        // History rows show the delete icon, which plain search results are not shown to have.
        assertEquals(View.VISIBLE, historyList.getChildAt(0).findViewById(R.id.ivDelete).getVisibility());
    }

    /** An exact name opens the restaurant at once and is kept; a kept entry's delete removes it. */
    @Test
    public void exactNameOpensAtOnceAndHistoryEntryCanBeDeleted() {
        MainAct main = searchTab(Robolectric.buildActivity(MainAct.class).setup().get());
        ((EditText) main.findViewById(R.id.etSearch)).setText("Mie Ayam Sabang");
        // An exact name needs no row click: the restaurant is stored as history and its detail
        // screen is started.
        waitUntil(() -> history().count() == 1);
        assertEquals("Mie Ayam Sabang", ((TextView) next(main, DetailRestaurantAct.class).findViewById(R.id.tvRestaurantName)).getText().toString());

        // A freshly built home screen rebuilds its search tab from the stored history alone.
        MainAct again = searchTab(Robolectric.buildActivity(MainAct.class).setup().get());
        ListView list = again.findViewById(R.id.listRestaurant);
        assertEquals(List.of("Mie Ayam Sabang | Jakarta"), rows(list));
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        // One delete click both empties the list and removes the table row checked next.
        assertEquals(List.of(), rows(list));
        assertNull(history().where(SearchHistoryDao.Properties.Keyword.eq("Mie Ayam Sabang")).unique());
    }

    public static MainAct searchTab(MainAct main) {
        // tabDeals is the button that opens the search tab.
        main.findViewById(R.id.tabDeals).performClick();
        // listRestaurant exists only once the tab's view is inflated.
        waitUntil(() -> main.findViewById(R.id.listRestaurant) != null);
        return main;
    }

    static de.greenrobot.dao.query.QueryBuilder<com.jalraro.foodgasm.dao.SearchHistory> history() {
        return ((FoodGasmApp) context()).getDaoSession().getSearchHistoryDao().queryBuilder();
    }

    static List<String> rows(ListView list) {
        // Nothing draws under Robolectric, so the list is measured and laid out at 1080x1920 by
        // hand to create its child views. Only rows that fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvRestaurantName)).getText() + " | "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tvRestaurantLoc)).getText());
        }
        return out;
    }
}
