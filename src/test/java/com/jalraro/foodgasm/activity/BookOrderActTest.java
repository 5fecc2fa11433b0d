/*
 * Robolectric tests of the booking screen, one per order type, run against the seeded backend
 * replacement. Each test drives the OrderSteps helpers from the home screen through the restaurant
 * and menu to booking. What booking shows is then compared with what the review screen shows for
 * the same order. Two tests sign in first; the third starts as a guest and signs in at the gate
 * partway through.
 */
package com.jalraro.foodgasm.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.feature.skiplogin.SkipLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.OrderSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookOrderActTest {

    @Before
    public void setUp() {
        // The location is central Jakarta, around which the seed has its restaurants, so home can
        // list Mie Ayam Sabang.
        backend();
        setLocation(LAT, LNG);
    }

    /** J18: a table booking with pre-order, its time and party size; the review shows them. */
    @Test
    public void bookingWithPreOrderGoesToReview() {
        signIn("budi@foodgasm.test", "secret123");
        MenuDetailAct menu = openMenu(openRestaurant(home(), "Mie Ayam Sabang"));
        menuRow(menu, "Mie Ayam").performClick();
        BookOrderAct book = book(menu);
        // Chooses the table-booking-with-pre-order type before picking a time.
        book.findViewById(R.id.tvBookTablePreOrder).performClick();
        // The last argument is the party size, which booking shows as the " for 3 people" suffix
        // of the order time.
        pickTime(book, 3);
        String chosen = text(book, R.id.tvOrderTime);
        assertTrue(chosen, chosen.endsWith(" for 3 people"));

        ReviewOrderAct review = review(book);
        assertEquals("Table for 3 people", text(review, R.id.tvInfo));
        // The review splits booking's text: the time alone goes to tvDate and the party size to
        // tvInfo.
        assertEquals(chosen.replace(" for 3 people", ""), text(review, R.id.tvDate));
        assertEquals("Mie Ayam", text(review, R.id.tvFoodName));
    }

    /** Proceed asks for what is missing; a take-away asks no party size; a delivery needs its address from the map. */
    @Test
    public void eachOrderTypeAsksItsOwnDetails() {
        signIn("budi@foodgasm.test", "secret123");
        MenuDetailAct menu = openMenu(openRestaurant(home(), "Mie Ayam Sabang"));
        menuRow(menu, "Mie Ayam").performClick();
        BookOrderAct book = book(menu);
        // Proceed reports what is missing in order: the type first, then the time, then, for a
        // delivery, the address.
        book.findViewById(R.id.linProceed).performClick();
        assertEquals(book.getString(R.string.book_order_choose_type), dialogMessage());

        book.findViewById(R.id.tvTakeAway).performClick();
        book.findViewById(R.id.linProceed).performClick();
        assertEquals(book.getString(R.string.book_order_choose_time), dialogMessage());
        book.findViewById(R.id.linOrderDetail).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // For a take-away the picker's picker_day view is hidden.
        assertEquals(View.GONE, picker.getContentView().findViewById(R.id.picker_day).getVisibility());
        picker.getContentView().findViewById(R.id.tvConfirm).performClick();
        // Confirming the picker's default leaves only a date and time, with no " for N people"
        // suffix.
        assertTrue(text(book, R.id.tvOrderTime).matches("\\w{3} \\d+, \\d{4}, \\d+:\\d\\d"));

        book.findViewById(R.id.tvDelivery).performClick();
        // A delivery is picked with party size 0.
        pickTime(book, 0);
        book.findViewById(R.id.linProceed).performClick();
        assertEquals(book.getString(R.string.book_order_choose_address), dialogMessage());
        pickDeliveryAddress(book, -6.1932, 106.8218, "Lobby, tower 2");
        // The address field is filled from the map pick at these coordinates, and the note goes
        // along with it.
        assertTrue(text(book, R.id.inpDeliveryAddress).startsWith("Jl. M.H. Thamrin"));
        ReviewOrderAct review = review(book);
        assertEquals(text(book, R.id.inpDeliveryAddress), text(review, R.id.inpDeliveryAddress));
        assertEquals("Lobby, tower 2", text(review, R.id.inpDeliveryNote));
        // The review shows the delivery fee for this address.
        assertEquals("7,000", text(review, R.id.tvDeliveryFee));
    }

    /** J06 inside J18: a guest signs in at the gate and goes on to the review of the same order. */
    @Test
    public void guestSignsInAtTheGateAndReviews() {
        // There is no signIn here, so the order is started as a guest.
        MenuDetailAct menu = openMenu(openRestaurant(home(), "Mie Ayam Sabang"));
        menuRow(menu, "Mie Ayam Bakso").performClick();
        BookOrderAct book = book(menu);
        book.findViewById(R.id.tvBookTable).performClick();
        pickTime(book, 4);
        book.findViewById(R.id.linProceed).performClick();
        // Proceeding as a guest opens the sign-in gate instead of the review.
        SkipLoginActivity gate = next(book, SkipLoginActivity.class);
        assertEquals(gate.getString(R.string.please_login_to_start_order), text(gate, R.id.tvCaption));

        gate.findViewById(R.id.btnSignIn).performClick();
        LoginAct login = next(gate, LoginAct.class);
        ((TextView) login.findViewById(R.id.inpUsername)).setText("budi@foodgasm.test");
        ((TextView) login.findViewById(R.id.inpPassword)).setText("secret123");
        login.findViewById(R.id.btnSignIn).performClick();
        // After logging in, the review is started from the login screen rather than from booking;
        // its content lives in a fragment, hence the wait for one.
        ReviewOrderAct review = started(login, ReviewOrderAct.class);
        waitUntil(() -> review.getSupportFragmentManager().getFragments().size() > 0);
        // The table size and dish chosen before the sign-in carry through it to the review.
        assertEquals("Table for 4 people", text(review, R.id.tvInfo));
        assertEquals("Mie Ayam Bakso", text(review, R.id.tvFoodName));
    }
}
