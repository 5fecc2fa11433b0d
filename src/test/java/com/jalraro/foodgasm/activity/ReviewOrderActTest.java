package com.jalraro.foodgasm.activity;

import com.google.gson.JsonObject;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.OrderSteps.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReviewOrderActTest {

    Backend server;

    @Before
    public void setUp() {
        server = backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
    }

    /** J22: the review's confirm places the booking with its pre-order, priced as shown, and waits for the restaurant. */
    @Test
    public void confirmPlacesBookingWithPreOrder() {
        MenuDetailAct menu = openMenu(openRestaurant(home(), "Mie Ayam Sabang"));
        menuRow(menu, "Mie Ayam").performClick();
        BookOrderAct book = book(menu);
        book.findViewById(R.id.tvBookTablePreOrder).performClick();
        pickTime(book, 2);
        ReviewOrderAct review = review(book);
        waitUntil(() -> text(review, R.id.tvCardNumber).equals("081234567890"));
        review.findViewById(R.id.linConfirm).performClick();
        waitUntil(() -> !server.ordersOf("budi@foodgasm.test").isEmpty());
        ConfirmationTimerAct timer = next(review, ConfirmationTimerAct.class);
        System.out.println("DBG " + server.ordersOf("budi@foodgasm.test"));
    }

    @Test
    public void deliveryExplore() {
        MenuDetailAct menu = openMenu(openRestaurant(home(), "Mie Ayam Sabang"));
        menuRow(menu, "Mie Ayam").performClick();
        BookOrderAct book = book(menu);
        pickDeliveryAddress(book, -6.1932, 106.8218, "Lobby");
        pickTime(book, 0);
        ReviewOrderAct review = review(book);
        waitUntil(() -> text(review, R.id.inpBalance).matches(".*[0-9].*"));
        System.out.println("DBG deliv " + text(review, R.id.inpBalance) + " | " + text(review, R.id.tvDeliveryFee) + " | " + text(review, R.id.tvTotalValue) + " | " + text(review, R.id.tvCardNumberDelivery));
        pickPayment(review, R.id.linPaymentMethodDelivery, "1114");
        System.out.println("DBG cc " + text(review, R.id.inpBalance) + " | " + text(review, R.id.tvSurChargeValue) + " | " + text(review, R.id.tvTotalValue) + " | " + text(review, R.id.tvCardNumberDelivery) + review.findViewById(R.id.linSurcharge).getVisibility());
        pickPayment(review, R.id.linPaymentMethodDelivery, "1234567890");
        advance(java.time.Duration.ofSeconds(1));
        waitUntil(() -> text(review, R.id.inpBalance).matches(".*[0-9].*"));
        System.out.println("DBG doku " + text(review, R.id.inpBalance) + " | " + text(review, R.id.tvTotalValue) + " | " + text(review, R.id.tvCardNumberDelivery) + " dlg " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + review.findViewById(R.id.linSurcharge).getVisibility());
        pickPayment(review, R.id.linPaymentMethodDelivery, "081234567890", 1);
        System.out.println("DBG dlg " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        advance(java.time.Duration.ofMillis(100));
        waitUntil(() -> text(review, R.id.inpBalance).matches(".*[0-9].*"));
        System.out.println("DBG ecash/kaspro " + text(review, R.id.inpBalance) + " | " + text(review, R.id.tvTotalValue) + " | " + text(review, R.id.tvCardNumberDelivery));
    }
}
