package com.jalraro.foodgasm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.model.AccessToken;
import com.jalraro.foodgasm.model.PostLogin;
import com.jalraro.foodgasm.rest.RestClient;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/**
 * What the job tests share: the backend's replacement, a signed-in user, a location, and waiting for
 * the app's network callbacks, which arrive on the main looper from other threads.
 */
public final class AppTestSupport {

    /** A point in central Jakarta; the seed has restaurants within 3 km of it. */
    public static final String LAT = "-6.1803919";
    public static final String LNG = "106.8227971";

    private AppTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the replacement (or resets it to its seed) and points the app's settings at it. Also
     * re-enables ButterKnife's click debounce: a static flag that a main-looper message turns back
     * on, lost when an earlier test ended right after a click.
     */
    public static Backend backend() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return Backend.start();
    }

    public static void setLocation(String lat, String lng) {
        SPManager.saveString(context(), "latitude", lat);
        SPManager.saveString(context(), "longitude", lng);
    }

    /** Logs in through the app's own ApiService and keeps the token as the log-in screens do. */
    public static AccessToken signIn(String email, String password) {
        AccessToken[] token = new AccessToken[1];
        RestClient.getInstance().getApiService().postLogin(new PostLogin(email, password), new Callback<AccessToken>() {
            @Override
            public void success(AccessToken accessToken, Response response) {
                token[0] = accessToken;
            }

            @Override
            public void failure(RetrofitError error) {
                fail("log in failed: " + error.getMessage());
            }
        });
        waitUntil(() -> token[0] != null);
        Utils.saveToken(context(), token[0]);
        SPManager.setIsRegister(context(), true);
        return token[0];
    }

    /** Runs the main looper until the condition holds, waiting up to ten seconds for the network. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("timed out waiting");
    }

    /** Lets delayed messages of the main looper run, as time passing would. */
    public static void advance(Duration duration) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The next activity the given one started, already created, started and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Places an order of one Mie Ayam at r03 (a take-away, or a fleet delivery nearby) through the
     * app's own POST /order, with a payment method as the checkout sends it, and stores its state as
     * the checkout does (waiting for the restaurant, or waiting for the delivery's payment).
     */
    public static String placeOrder(boolean delivery, String payWith, String maskedCard, String credential) {
        return placeOrder(delivery, payWith, maskedCard, credential, 1, 0);
    }

    /** The same with some Mie Ayam (r03-m11, IDR 21,000 each with the commission) and Mie Ayam Bakso (r03-m12, IDR 26,250). */
    public static String placeOrder(boolean delivery, String payWith, String maskedCard, String credential, int mieAyam, int bakso) {
        return placeOrder(delivery, payWith, maskedCard, credential, mieAyam, bakso, "fleet");
    }

    /** The same with the delivery's courier: "fleet", "gowes" or "grab". */
    public static String placeOrder(boolean delivery, String payWith, String maskedCard, String credential, int mieAyam, int bakso, String vendor) {
        com.jalraro.foodgasm.dao.Menu menu = new com.jalraro.foodgasm.dao.Menu("r03-m11");
        menu.setAmount(mieAyam);
        com.jalraro.foodgasm.dao.Menu second = new com.jalraro.foodgasm.dao.Menu("r03-m12");
        second.setAmount(bakso);
        java.util.ArrayList<com.jalraro.foodgasm.dao.Menu> menus = new java.util.ArrayList<>(java.util.List.of(menu, second));
        AccessToken token = Utils.getToken(context());
        String visit = com.jalraro.foodgasm.utils.FoodgasmDateUtil.getTimestampNow();
        com.jalraro.foodgasm.model.Price price = new com.jalraro.foodgasm.model.Price();
        com.jalraro.foodgasm.model.PostOrder order = delivery
                ? new com.jalraro.foodgasm.model.PostOrder(token.getUid(), "r03", visit, false, 0, menus, "", price, null, maskedCard, payWith, credential,
                true, new com.jalraro.foodgasm.data.model.DeliveryPayload("Gate", "Jl. Sabang 1", -6.1850, 106.8250, 600, vendor, null, null), 0)
                : new com.jalraro.foodgasm.model.PostOrder(token.getUid(), "r03", visit, false, 0, menus, "", price, null, maskedCard, payWith, credential);
        com.jalraro.foodgasm.model.Order[] placed = new com.jalraro.foodgasm.model.Order[1];
        RestClient.getInstance().getApiService().postOrderNew(order, token.getAccessToken(), payWith, credential,
                new Callback<com.jalraro.foodgasm.model.ApiResponse<com.jalraro.foodgasm.model.Order>>() {
                    @Override
                    public void success(com.jalraro.foodgasm.model.ApiResponse<com.jalraro.foodgasm.model.Order> r, Response response) {
                        placed[0] = r.getData();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        fail("order failed: " + error.getMessage());
                    }
                });
        waitUntil(() -> placed[0] != null);
        String id = placed[0].getId();
        if (delivery) {
            com.jalraro.foodgasm.utils.OrderStatusUtils.saveOrderStatusPayDelivery(context(), id, placed[0].getCode(), "r03", vendor);
        } else {
            com.jalraro.foodgasm.utils.OrderStatusUtils.saveOrderStatusWaitingApproval(context(), id, visit);
        }
        return id;
    }

    /** Taps a view, then lets the main looper run: ButterKnife ignores another tap until it has. */
    public static void tap(android.view.View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the home screen's account tab (signed in), taps one of its rows and returns the screen it starts. */
    public static <T extends Activity> T openProfileRow(int rowId, Class<T> type) {
        com.jalraro.foodgasm.activity.MainAct main = Robolectric.buildActivity(com.jalraro.foodgasm.activity.MainAct.class).setup().get();
        main.findViewById(com.jalraro.foodgasm.R.id.tabProfile).performClick();
        waitUntil(() -> main.findViewById(rowId) != null);
        main.findViewById(rowId).performClick();
        return next(main, type);
    }

    /** The texts of the last dialog shown, while it still shows (title, content, buttons), joined by " | ". */
    public static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return String.join(" | ", texts);
    }

    private static void collectTexts(android.view.View view, java.util.List<String> texts) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
