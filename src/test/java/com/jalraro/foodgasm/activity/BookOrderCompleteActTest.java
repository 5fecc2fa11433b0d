/*
 * Robolectric tests of the order outcome screen. One test drives a real order through review and
 * confirmation against the in-test backend. The backend then declines it, 15 seconds of app time
 * pass, and the test checks the screen the timer started. The other test builds the screen
 * straight from intents carrying each FLAG value and checks which panel shows. It builds the
 * payment result screen the same way from a "data" extra. setUp gets the backend and sets the
 * device location before any screen opens.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.view.View;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.OrderSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookOrderCompleteActTest {

    Backend server;

    @Before
    public void setUp() {
        server = backend();
        setLocation(LAT, LNG);
    }

    /** J24: the restaurant declines the order; the outcome gives its reason, and closing it goes home. */
    @Test
    public void declinedOrderShowsTheReason() {
        signIn("budi@foodgasm.test", "secret123");
        ReviewOrderAct review = reviewOf("Mie Ayam Sabang", R.id.tvTakeAway, "Mie Ayam");
        // Confirming waits until the card field shows the account's phone number, so it happens
        // only after the review screen has filled it in.
        waitUntil(() -> text(review, R.id.tvCardNumber).equals("081234567890"));
        ConfirmationTimerAct timer = confirm(review);
        // The decline is made on the server side with a reason. Advancing the clock 15 seconds
        // gives the timer screen time to pick it up, and started() then expects it to have
        // launched BookOrderCompleteAct.
        server.declineOrder(timer.getOrderId(), "Sold out for today");
        advance(Duration.ofSeconds(15));
        BookOrderCompleteAct done = started(timer, BookOrderCompleteAct.class);
        assertEquals(View.VISIBLE, done.findViewById(R.id.linBookDeclined).getVisibility());
        assertEquals("Sold out for today", text(done, R.id.tvDescDeclined));

        done.findViewById(R.id.imgClose).performClick();
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes home the only screen left, so going back from it does not
        // return to the outcome.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** The other outcomes: a declined payment, an expired order, the waiting panel MainAct opens; the Doku result is a success only for code 0000. */
    @Test
    public void eachOutcomeShowsItsPanel() {
        // FLAG -2 shows the declined panel and 6 the expired panel. The waiting case differs in
        // that its FLAG extra is the String "FLAG" rather than an int, plus the booking code it
        // displays.
        assertEquals(View.VISIBLE, outcome(-2).findViewById(R.id.linBookDeclined).getVisibility());
        assertEquals(View.VISIBLE, outcome(6).findViewById(R.id.linOrderExpired).getVisibility());
        BookOrderCompleteAct waiting = Robolectric.buildActivity(BookOrderCompleteAct.class, new Intent(context(), BookOrderCompleteAct.class)
                .putExtra("FLAG", "FLAG").putExtra("bookingCode", "K7Q2MX")).setup().get();
        assertEquals("K7Q2MX", text(waiting, R.id.tvWaitingCode));

        assertEquals(context().getString(R.string.result_payment_success_title), text(result("0000"), R.id.textResultTitle));
        assertEquals(context().getString(R.string.result_payment_failed_title), text(result("5511"), R.id.textResultTitle));
    }

    /**
     * Runs the outcome screen through its whole start-up lifecycle with only the int FLAG extra
     * set.
     */
    static BookOrderCompleteAct outcome(int flag) {
        return Robolectric.buildActivity(BookOrderCompleteAct.class,
                new Intent(context(), BookOrderCompleteAct.class).putExtra("FLAG", flag)).setup().get();
    }

    /**
     * Runs the payment result screen with the result code in "data": "0000" gives the success
     * title, while any other code, such as "5511", gives the failed title.
     */
    static ResultPaymentAct result(String code) {
        return Robolectric.buildActivity(ResultPaymentAct.class,
                new Intent(context(), ResultPaymentAct.class).putExtra("data", code)).setup().get();
    }
}
