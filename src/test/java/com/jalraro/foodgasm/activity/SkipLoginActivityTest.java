/*
 * Robolectric test that runs a guest, never signed in, through a delivery order up to the sign-in
 * gate, then signs in with Google and checks that the review screen still carries the order.
 * Before each test, setUp starts a fresh backend and fixes the device location.
 */
package com.jalraro.foodgasm.activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.SocialSignIn;
import com.jalraro.foodgasm.feature.skiplogin.SkipLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.OrderSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkipLoginActivityTest {

    @Before
    public void setUp() {
        // Unlike the other order tests, setUp never calls signIn, so the booking flow runs as a
        // guest and proceeding has to land on the gate.
        backend();
        setLocation(LAT, LNG);
    }

    /** J06: a guest's delivery meets the sign-in gate; after a Google sign-in the review shows the same order and address. */
    @Test
    public void guestSignsInAtTheGateAndReviewsTheDelivery() throws Exception {
        MainAct main = home();
        MenuDetailAct menu = openMenu(openRestaurant(main, "Mie Ayam Sabang"));
        menuRow(menu, "Mie Ayam").performClick();
        BookOrderAct book = book(menu);
        book.findViewById(R.id.tvDelivery).performClick();
        // Takes the time slot at index 0 of the booking screen's list.
        pickTime(book, 0);
        pickDeliveryAddress(book, -6.1932, 106.8218, "Lobby, tower 2");
        book.findViewById(R.id.linProceed).performClick();

        // The gate must be the next activity the booking screen started; any other screen fails
        // the cast inside next.
        SkipLoginActivity gate = next(book, SkipLoginActivity.class);
        assertEquals(gate.getString(R.string.please_login_to_start_order), text(gate, R.id.tvCaption));
        // Home is covered, as on a device: its own account tab stops listening for sign-in results.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        SocialSignIn.signIn(gate, R.id.btnConnectToGoogle, i -> SocialSignIn.googleResult("g-118822334455", "dewi@foodgasm.test", "Dewi Lestari"));
        // The gate starts the review only after the sign-in answer has been handled, so the test
        // polls until a started activity is queued before reading it.
        waitUntil(() -> shadowOf(gate).peekNextStartedActivity() != null);

        ReviewOrderAct review = next(gate, ReviewOrderAct.class);
        waitUntil(() -> review.findViewById(R.id.inpDeliveryAddress) != null);
        assertEquals("Mie Ayam Sabang", text(review, R.id.tvRestaurantName));
        // The address is compared with what the booking screen itself showed, not with a fixed
        // string. The check only needs the review to carry the address over unchanged.
        assertEquals(text(book, R.id.inpDeliveryAddress), text(review, R.id.inpDeliveryAddress));
        assertEquals("Lobby, tower 2", text(review, R.id.inpDeliveryNote));
        assertEquals("Mie Ayam", text(review, R.id.tvFoodName));
    }
}
