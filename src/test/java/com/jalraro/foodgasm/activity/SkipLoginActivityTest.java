package com.jalraro.foodgasm.activity;

import android.widget.EditText;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.feature.skiplogin.SkipLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.OrderSteps.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SkipLoginActivityTest {

    @Before
    public void setUp() {
        backend();
        setLocation(LAT, LNG);
    }

    /** J06: a guest's take-away meets the sign-in gate; after logging in the review shows the same order. */
    @Test
    public void guestLogsInAtTheGateAndReviewsTheOrder() {
        MenuDetailAct menu = openMenu(openRestaurant(home(), "Mie Ayam Sabang"));
        menuRow(menu, "Mie Ayam").performClick();
        BookOrderAct book = book(menu);
        book.findViewById(R.id.tvTakeAway).performClick();
        pickTime(book, 0);
        book.findViewById(R.id.linProceed).performClick();

        SkipLoginActivity gate = next(book, SkipLoginActivity.class);
        assertEquals(gate.getString(R.string.please_login_to_start_order), text(gate, R.id.tvCaption));
        gate.findViewById(R.id.btnSignIn).performClick();
        LoginAct login = next(gate, LoginAct.class);
        ((EditText) login.findViewById(R.id.inpUsername)).setText("budi");
        ((EditText) login.findViewById(R.id.inpPassword)).setText("secret123");
        login.findViewById(R.id.btnSignIn).performClick();
        waitUntil(login::isFinishing);

        ReviewOrderAct review = next(login, ReviewOrderAct.class);
        waitUntil(() -> review.findViewById(R.id.tvRestaurantName) != null);
        assertEquals("Mie Ayam Sabang", text(review, R.id.tvRestaurantName));
        assertEquals(review.getString(R.string.by_myself), text(review, R.id.tvInfo));
        android.view.ViewGroup items = review.findViewById(R.id.linMenu);
        assertEquals("Mie Ayam", ((android.widget.TextView) items.getChildAt(0).findViewById(R.id.tvFoodName)).getText().toString());
        assertEquals("1", ((android.widget.TextView) items.getChildAt(0).findViewById(R.id.tvCountValue)).getText().toString());
    }
}
