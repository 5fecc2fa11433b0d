/*
 * Robolectric test that reaches the driver chat from a live delivery. It sets up an accepted
 * delivery, moves its status on so search hands over to tracking, then opens the chat from the
 * driver card. The test checks the chat against the backend in both directions: the driver's line
 * is shown, and the user's line is shown and recorded. rows reads the chat's RecyclerView back as
 * "name: text" strings.
 */
package com.jalraro.foodgasm.feature.chatdelivery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity;
import com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivtyTest.acceptedDelivery;
import static com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivtyTest.opened;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatDeliveryActivityTest {

    Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
    }

    /**
     * J37: once a driver is found, the driver card's message icon opens the chat, which shows the
     * driver's words and sends the user's.
     */
    @Test
    public void chatWithTheDriver() {
        // acceptedDelivery prepares the order on the backend. Opening MainAct then leads on to the
        // driver search.
        String id = acceptedDelivery(backend);
        SearchDriverActivty search = opened(Robolectric.buildActivity(MainAct.class).setup().get(), SearchDriverActivty.class);
        // This status, read at the next poll 15 s later, moves the search screen on to tracking.
        // The driver's message is queued before that poll happens.
        backend.setDeliveryStatus(id, 4);
        backend.driverSays(id, "Saya sudah di restoran");
        advance(Duration.ofSeconds(15));
        DeliveryActivity tracking = opened(search, DeliveryActivity.class);
        // The driver card, and with it the message icon, only shows once tracking has loaded the
        // driver.
        waitUntil(() -> tracking.findViewById(R.id.lin_driver).getVisibility() == View.VISIBLE);
        tracking.findViewById(R.id.img_message_driver).performClick();
        ChatDeliveryActivity chat = opened(tracking, ChatDeliveryActivity.class);

        waitUntil(() -> rows(chat).size() == 1);
        assertEquals("Agus Setiawan: Saya sudah di restoran", rows(chat).get(0));
        ((TextView) chat.findViewById(R.id.inp_message)).setText("Baik, terima kasih");
        chat.findViewById(R.id.text_send).performClick();
        waitUntil(() -> rows(chat).size() == 2);
        assertEquals("Budi Santoso: Baik, terima kasih", rows(chat).get(1));
        // After a send, the input is cleared.
        assertEquals("", ((TextView) chat.findViewById(R.id.inp_message)).getText().toString());
        // The backend keeps both messages in order, each tagged with its sender's role rather than
        // a name.
        assertEquals(List.of("driver: Saya sudah di restoran", "user: Baik, terima kasih"), backend.chatOf(id));
    }

    /** The conversation as shown, each row "sender's name: text". */
    static List<String> rows(ChatDeliveryActivity chat) {
        // A RecyclerView creates its child rows only during layout, and nothing lays it out here.
        // It is therefore measured and laid out by hand at 1080 x 4000 px. Without this,
        // getChildCount would be 0, and only rows that fit in that height are read.
        RecyclerView list = chat.findViewById(R.id.rv_chat);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row holds both a driver part and a user part. Whichever part is visible decides
            // which name and message are read.
            if (row.findViewById(R.id.lin_chat_driver).getVisibility() == View.VISIBLE) {
                out.add(text(row, R.id.text_chat_driver_name) + ": " + text(row, R.id.text_chat_driver_message));
            } else {
                out.add(text(row, R.id.text_chat_user_name) + ": " + text(row, R.id.text_chat_user_message));
            }
        }
        return out;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
