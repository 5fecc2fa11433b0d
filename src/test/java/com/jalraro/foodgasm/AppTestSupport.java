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

    /** Starts the replacement (or resets it to its seed) and points the app's settings at it. */
    public static Backend backend() {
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
}
