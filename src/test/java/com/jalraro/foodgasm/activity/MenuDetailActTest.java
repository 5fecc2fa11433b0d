/*
 * Tests the menu screen reached from home: its category tabs, picking items with a running total,
 * search across tabs, and the items handed to the order-type screen. The second test seeds the
 * app's local tables with a stale category and an older menu version. The menu is rebuilt when the
 * stored version differs from the server's and reused unchanged when the two match.
 */
package com.jalraro.foodgasm.activity;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.Category;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.dao.Menu;
import com.jalraro.foodgasm.dao.MenuVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.OrderSteps.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MenuDetailActTest {

    @Before
    public void setUp() {
        backend();
        setLocation(LAT, LNG);
    }

    /** J17: home, the restaurant, its menu by category; picked items add up to the running total and go on to the order type. */
    @Test
    public void menuPicksItemsWithRunningTotal() {
        MenuDetailAct menu = openMenu(openRestaurant(home(), "Mie Ayam Sabang"));
        assertEquals(List.of("Mie", "Tambahan", "Minuman"), tabs(menu));
        // A row tap adds one of that item, and the plus button then raises the count by one.
        menuRow(menu, "Mie Ayam").performClick();
        menuRow(menu, "Mie Ayam Bakso").performClick();
        menuRow(menu, "Mie Ayam Bakso").findViewById(R.id.imgCountPlus).performClick();
        assertEquals("2", ((TextView) menuRow(menu, "Mie Ayam Bakso").findViewById(R.id.tvCountValue)).getText().toString());
        // 20,000 + 2 x 25,000, no tax at this restaurant, 5 % commission
        assertEquals("IDR 73.5K", menu.tvPrice.getText().toString());

        // the search finds a drink of another tab by name
        menu.findViewById(R.id.linSearch).performClick();
        ((EditText) menu.findViewById(R.id.etSearch)).setText("teh");
        ListView found = menu.findViewById(R.id.listSearchMenu);
        // Lays out the search list so it creates its row views before they are counted.
        layout(found);
        assertEquals(1, found.getChildCount());
        found.getChildAt(0).performClick();
        // The drink found by search is added even though it sits on another tab; the label keeps
        // one decimal of thousands, so 73,500 shows as 73.5K.
        assertEquals("IDR 78.8K", menu.tvPrice.getText().toString());

        menu.findViewById(R.id.linProceed).performClick();
        BookOrderAct book = next(menu, BookOrderAct.class);
        List<String> picked = new ArrayList<>();
        // menuList is read straight from the order-type screen, with each item's amount.
        for (Menu m : book.menuList) {
            picked.add(m.getAmount() + " " + m.getName());
        }
        assertEquals(List.of("1 Mie Ayam", "2 Mie Ayam Bakso", "1 Es Teh Tawar"), picked);
    }

    /** The menu is kept in the local tables for the restaurant's menu version and rebuilt when that version changes. */
    @Test
    public void storedMenuIsRebuiltWhenMenuVersionChanges() {
        DaoSession dao = ((FoodGasmApp) context()).getDaoSession();
        // Stores a stale category and version 3 for r03; after opening, the stale tab is gone and
        // the stored version is 4.
        dao.getCategoryDao().insertOrReplace(new Category("r03-old", "r03", "Lama", 0));
        dao.getMenuVersionDao().insertOrReplace(version("r03", 3));
        DetailRestaurantAct detail = openRestaurant(home(), "Mie Ayam Sabang");
        MenuDetailAct menu = openMenu(detail);
        assertEquals(List.of("Mie", "Tambahan", "Minuman"), tabs(menu));
        assertEquals(4, (int) dao.getMenuVersionDao().load("r03").getMenuVersion());

        // at the same version the stored menu is shown as it is
        Menu stored = dao.getMenuDao().load("r03-m11");
        // The rename goes only into the local table, so seeing it after reopening shows the menu
        // is not fetched again at the same version.
        stored.setName("Mie Ayam Kemarin");
        dao.getMenuDao().update(stored);
        // Finishing the menu and reopening it from the still-open restaurant page builds the
        // screen again.
        menu.finish();
        // menuRow throws if the renamed row is absent, so this line is the assertion.
        menuRow(openMenu(detail), "Mie Ayam Kemarin");
    }

    /**
     * Reads each pager page title in order.
     */
    static List<String> tabs(MenuDetailAct menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.mPager.getAdapter().getCount(); i++) {
            titles.add(menu.mPager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /**
     * Builds a MenuVersion row for seeding the local table.
     */
    static MenuVersion version(String resto, int version) {
        MenuVersion v = new MenuVersion();
        v.setRestoId(resto);
        v.setMenuVersion(version);
        return v;
    }
}
