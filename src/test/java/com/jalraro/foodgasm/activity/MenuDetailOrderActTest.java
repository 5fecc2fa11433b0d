/*
 * Follows a signed-in booking from the review back through edit. The order type keeps its time,
 * the second menu screen starts with the earlier picks, and a drink is added. The new review and
 * the first menu screen both show the new total.
 */
package com.jalraro.foodgasm.activity;

import com.jalraro.foodgasm.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.OrderSteps.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MenuDetailOrderActTest {

    @Before
    public void setUp() {
        backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /** J19: the review's edit goes through the order type to the second menu screen, whose items make the new review. */
    @Test
    public void editFromReviewOrdersMore() {
        MenuDetailAct menu = openMenu(openRestaurant(home(), "Mie Ayam Sabang"));
        menuRow(menu, "Mie Ayam").performClick();
        BookOrderAct book = book(menu);
        book.findViewById(R.id.tvBookTablePreOrder).performClick();
        // A party of two, which the new review shows as "Table for 2 people".
        pickTime(book, 2);
        ReviewOrderAct review = review(book);

        review.findViewById(R.id.linEdit).performClick();
        BookOrderAct edit = next(review, BookOrderAct.class);
        // The edit screen restores the order time picked first.
        assertEquals(text(book, R.id.tvOrderTime), text(edit, R.id.tvOrderTime));
        edit.findViewById(R.id.linProceed).performClick();
        MenuDetailOrderAct more = next(edit, MenuDetailOrderAct.class);
        // The second menu screen must load its three category pages before any rows are read.
        waitUntil(() -> more.mPager.getAdapter() != null && more.mPager.getAdapter().getCount() == 3);
        assertEquals("IDR 21K", more.tvPrice.getText().toString());
        assertEquals("1", text(menuRow(more, "Mie Ayam"), R.id.tvCountValue));
        ((SmartTabLayout) more.findViewById(R.id.tabs)).getTabAt(2).performClick();
        // The drink sits on the third tab, which is selected just above.
        menuRow(more, "Es Teh Tawar").performClick();
        assertEquals("IDR 26.2K", more.tvPrice.getText().toString());

        more.findViewById(R.id.linProceed).performClick();
        ReviewOrderAct again = next(more, ReviewOrderAct.class);
        waitUntil(() -> again.getSupportFragmentManager().getFragments().size() > 0);
        assertEquals("Table for 2 people", text(again, R.id.tvInfo));
        // The review shows the exact total, while the menu bars show it in thousands with one
        // decimal.
        assertEquals("26,224", text(again, R.id.tvTotalValue));
        // the first menu screen follows the change
        assertEquals("IDR 26.2K", menu.tvPrice.getText().toString());
    }
}
