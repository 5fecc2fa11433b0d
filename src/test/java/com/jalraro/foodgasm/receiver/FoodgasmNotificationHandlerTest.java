/*
 * Sends push payloads to the app as RECEIVE broadcasts and checks how FoodgasmNotificationHandler
 * responds. With the app in front it should start a screen and store an order status; with the app
 * away it should only post a tray notification. The IN_FRONT and IN_TRAY tables drive the loops,
 * and screen reduces each intent to a short string such as "DeliveryActivity o-7" to compare
 * against them. push cancels all notifications before each broadcast, so trayScreen sees only what
 * that push posted. The tests share the application's started-activity queue, the notification
 * manager and SharedPreferences.
 */
package com.jalraro.foodgasm.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.BookOrderCompleteAct;
import com.jalraro.foodgasm.activity.LoginAct;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity;
import com.jalraro.foodgasm.feature.nodriver.NoDriverActivity;
import com.jalraro.foodgasm.service.GCMService;
import com.jalraro.foodgasm.utils.Constants;
import com.jalraro.foodgasm.utils.OrderStatusUtils;
import com.jalraro.foodgasm.utils.SPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FoodgasmNotificationHandlerTest {

    /** Each push type, the screen it opens while the app is in front, and the order status it stores. */
    static final String[][] IN_FRONT = {
            {"order_declined", "BookOrderCompleteAct FLAG 2 o-7", "-1"},
            {"order_canceled", "BookOrderCompleteAct FLAG 7 o-7", "-1"},
            {"order_expired", "BookOrderCompleteAct FLAG 6 o-7", "-1"},
            {"payment_notification", "BookOrderCompleteAct FLAG 3 o-7", "-1"},
            {"order_reorder", "ReorderAct o-7", "5"},
            {"booking_accepted", "MainAct FLAG 5 o-7", "-1"},
            {"waiting_driver", "DeliveryActivity o-7", "15"},
            {"order_delivery_accepted", "DeliveryActivity o-7", "15"},
            {"order_picking_up", "DeliveryActivity o-7", "15"},
            {"order_in_delivery", "DeliveryActivity o-7", "15"},
            {"payment_notification_delivery", "DeliveryActivity o-7", "15"},
            {"order_delivery_canceled", "NoDriverActivity o-7", "13"},
            {"order_delivery_completed", "DeliveryCompleteActivity FLAG 3 o-7", "-1"},
            {"order_accepted", "DeliveryCompleteActivity FLAG 3 o-7", "-1"},
    };

    /** Each push type and the screen its tray notification opens. */
    static final String[][] IN_TRAY = {
            {"order_declined", "BookOrderCompleteAct FLAG 2 o-7"},
            {"order_canceled", "BookOrderCompleteAct FLAG 7 o-7"},
            {"order_expired", "BookOrderCompleteAct FLAG 6 o-7"},
            {"payment_notification", "BookOrderCompleteAct FLAG 3 o-7"},
            {"booking_accepted", "BookOrderCompleteAct FLAG 5 o-7"},
            {"order_reorder", "ReorderAct o-7"},
            {"waiting_driver", "DeliveryActivity o-7"},
            {"order_delivery_accepted", "DeliveryActivity o-7"},
            {"order_picking_up", "DeliveryActivity o-7"},
            {"order_in_delivery", "DeliveryActivity o-7"},
            {"payment_notification_delivery", "DeliveryActivity o-7"},
            {"order_delivery_canceled", "NoDriverActivity o-7"},
            {"order_delivery_completed", "DeliveryCompleteActivity FLAG 3 o-7"},
            {"order_accepted", "DeliveryCompleteActivity FLAG 3 o-7"},
            {"deals_notification", "MainAct"},
            {"order_waiting", "none"},
    };

    Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        setLocation(LAT, LNG);
    }

    /** After a log in the device is on the hub under the user's id, and each push opens its screen. */
    @Test
    public void afterLogInEachPushOpensItsScreen() {
        // Logs in through the real LoginAct form so that the hub registration it starts can be
        // checked.
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.inpUsername)).setText("budi@foodgasm.test");
        ((EditText) login.findViewById(R.id.inpPassword)).setText("secret123");
        login.findViewById(R.id.btnSignIn).performClick();
        waitUntil(login::isFinishing);
        // startedService finds the GCMService intent that the log-in queued, and running it stores
        // the hub tags.
        Robolectric.buildIntentService(GCMService.class, startedService(GCMService.class)).handleIntent();
        // The only tag is the user's id u01, so pushes can be addressed to that user.
        assertEquals(Set.of("u01"), context().getSharedPreferences("notification_hub_" + Constants.getHubName(),
                Context.MODE_PRIVATE).getStringSet("tags", null));
        // Taking the MainAct started by log-in puts the app in front for the IN_FRONT loop.
        next(login, MainAct.class);

        for (String[] route : IN_FRONT) {
            push(route[0], "reason", "Kitchen closed");
            // Each started screen is removed from the queue as it is read; the push type is the
            // assert message, so a failure names the row.
            assertEquals(route[0], route[1], screen(Shadows.shadowOf(app()).getNextStartedActivity()));
            assertEquals(route[0], route[2], String.valueOf(OrderStatusUtils.getOrderStatus(context())));
        }
        // Sent again so BookOrderCompleteAct can be built from the real intent and the reason
        // extra checked on screen.
        push("order_declined", "reason", "Kitchen closed");
        BookOrderCompleteAct declined = Robolectric.buildActivity(BookOrderCompleteAct.class,
                Shadows.shadowOf(app()).getNextStartedActivity()).setup().get();
        assertEquals("Kitchen closed", ((TextView) declined.findViewById(R.id.tvDescDeclined)).getText().toString());
    }

    /** An accepted booking also reaches the home screen, which opens the placed order's booking screen. */
    @Test
    public void bookingAcceptedTellsTheHomeScreen() {
        logIn();
        MainAct home = Robolectric.buildActivity(MainAct.class).setup().get();
        // These two values are stored before the push; the booking screen the home screen opens
        // carries bookingCode FG-42.
        SPManager.saveString(context(), "stack", "1");
        SPManager.saveString(context(), "bookingCode", "FG-42");

        push("booking_accepted", "orderId", "o-7");
        // The home screen starts the booking screen itself, so the test waits on home's own queue.
        waitUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        Intent booking = Shadows.shadowOf(home).getNextStartedActivity();
        // The handler's own MainAct FLAG 5 intent goes through the application's queue, separate
        // from home's.
        Intent homeAgain = Shadows.shadowOf(app()).getNextStartedActivity();
        // The booking screen is started with FLAG 0 and no order id.
        assertEquals("BookOrderCompleteAct FLAG 0", screen(booking));
        assertEquals("MainAct FLAG 5 o-7", screen(homeAgain));
        assertEquals("FG-42", booking.getStringExtra("bookingCode"));
    }

    /**
     * With the app away each push only posts its notification; in front, a cancelled delivery posts
     * none and deals open nothing; a message from the instance-id sender is dropped.
     */
    @Test
    public void awayPushesOnlyNotifyAndInstanceIdMessagesAreDropped() {
        logIn();
        ActivityController<MainAct> home = Robolectric.buildActivity(MainAct.class).setup();
        // Pausing and stopping home leaves the app away, so each push should only notify.
        home.pause().stop();
        for (String[] route : IN_TRAY) {
            push(route[0]);
            // While the app is away, no push may start a screen.
            assertEquals(route[0], "none", screen(Shadows.shadowOf(app()).getNextStartedActivity()));
            assertEquals(route[0], route[1], trayScreen());
        }

        // Brings the app back to the front for the in-front exceptions that follow.
        home.start().resume();
        push("order_delivery_canceled");
        assertEquals("NoDriverActivity o-7", screen(Shadows.shadowOf(app()).getNextStartedActivity()));
        // A cancelled delivery in front opens NoDriverActivity but posts no notification.
        assertEquals("none", trayScreen());
        push("deals_notification");
        assertEquals("none", screen(Shadows.shadowOf(app()).getNextStartedActivity()));
        // Deals in front start nothing but still post a notification that opens MainAct.
        assertEquals("MainAct", trayScreen());
        push("order_waiting");
        assertEquals("none", screen(Shadows.shadowOf(app()).getNextStartedActivity()));
        assertEquals("none", trayScreen());
        // A message whose from is google.com/iid is dropped even though its type is a known one.
        push("order_declined", "from", "google.com/iid");
        assertEquals("none", screen(Shadows.shadowOf(app()).getNextStartedActivity()));
        assertEquals("none", trayScreen());
    }

    /** Signs in and, as the log-in screens then do, registers for pushes. */
    static void logIn() {
        // Uses the shared sign-in instead of the log-in form.
        signIn("budi@foodgasm.test", "secret123");
        ((FoodGasmApp) app()).registerWithNotificationHubs();
    }

    /** Sends a push as the push service does: a RECEIVE broadcast with the payload as extras. */
    static void push(String type, String... extras) {
        // Cancelling first ensures that notification 0, read by trayScreen, belongs to this push
        // and not an earlier one.
        notifications().cancelAll();
        // Every push carries orderId o-7, the title FoodGasm, and the type as text. Extras given
        // later replace these keys, as "orderId", "o-7" does with the same value.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("type", type).putExtra("orderId", "o-7").putExtra("title", "FoodGasm").putExtra("text", type);
        // extras are read as key/value pairs, so the array length must be even.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        context().sendBroadcast(intent);
        waitUntil(() -> true);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static NotificationManager notifications() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The screen the tray notification opens, or "none". */
    static String trayScreen() {
        // Reads the notification posted with id 0; it is null when none is posted.
        Notification n = Shadows.shadowOf(notifications()).getNotification(0);
        // The pending intent's saved intent is the screen a tap on the notification would start.
        return n == null ? "none" : screen(Shadows.shadowOf(n.contentIntent).getSavedIntent());
    }

    /** e.g. "BookOrderCompleteAct FLAG 2 o-7": the screen, its FLAG extra and the order id it is given. */
    static String screen(Intent intent) {
        if (intent == null) {
            return "none";
        }
        // Keeps only the text after the last dot, so "com.jalraro.foodgasm.activity.MainAct" and
        // ".activity.MainAct" both become "MainAct".
        String s = intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
        if (intent.hasExtra("FLAG")) {
            s += " FLAG " + intent.getIntExtra("FLAG", 0);
        }
        // The order id can sit under any of three keys; the first one present is appended, so at
        // most one id is shown.
        for (String key : new String[]{FoodgasmNotificationHandler.NOTIF_ORDER_ID,
                DeliveryActivity.Companion.getEXTRA_ORDER_ID(), NoDriverActivity.Companion.getEXTRA_ORDER_ID()}) {
            if (intent.getStringExtra(key) != null) {
                return s + " " + intent.getStringExtra(key);
            }
        }
        return s;
    }

    static Intent startedService(Class<?> type) {
        // Each call removes a started service from the queue, so non-matching intents before the
        // match are dropped. The loop ends when the queue is empty.
        for (Intent i; (i = Shadows.shadowOf(app()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }
}
