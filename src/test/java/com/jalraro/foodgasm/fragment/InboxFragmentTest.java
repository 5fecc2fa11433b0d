/*
 * Checks that the inbox lists the user's messages, newest first, and marks that there is mail. An
 * order is placed and accepted so the backend holds one message about it on top of the seeded
 * ones; the fragment is then added to MainAct by hand and its RecyclerView is laid out by titles()
 * before the rows are read.
 */
package com.jalraro.foodgasm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.utils.OrderStatusUtils;
import com.jalraro.foodgasm.utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InboxFragmentTest {

    /**
     * J39: the inbox lists the user's messages, newest first. Nothing in the tree shows the
     * fragment; its host is the activity that implements its listener, MainAct.
     */
    @Test
    public void inboxListsMessagesNewestFirst() {
        Backend backend = backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
        // Accepting the order adds an "accepted" message for it, which should come first as the
        // newest.
        String id = placeOrder(false, "creditcard", "481111-1114", "cc01");
        backend.acceptOrder(id);
        // Stored as no order, unlike the other tests, where a stored status makes MainAct start
        // another screen on setup.
        OrderStatusUtils.saveOrderStatusNoOrder(context());

        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // commitNow adds the fragment at once; its messages arrive later, which is why the next
        // line waits.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InboxFragment()).commitNow();
        waitUntil(() -> titles(main).size() == 3);
        assertEquals(List.of("Order " + backend.order(id).get("code").getAsString() + " accepted",
                "Weekend Feast", "Welcome to FoodGasm"), titles(main));
        // Loading the messages also stores the preference status_inbox as "ada inbox".
        assertEquals("ada inbox", SPManager.getString(main, "status_inbox"));
    }

    /**
     * Lays the list out in a 1080 by 5000 px box first, because a RecyclerView has no child rows
     * until it is measured and laid out, then reads each row's title in order.
     */
    private static List<String> titles(MainAct main) {
        RecyclerView list = main.findViewById(R.id.rvInbox);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvInboxTitle)).getText().toString());
        }
        return titles;
    }
}
