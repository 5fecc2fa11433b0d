package com.jalraro.foodgasm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the Facebook and Google sign-in SDKs hand the app once a person has signed in, since their
 * services can't be reached here: the result intent of their sign-in screens, and the Graph /me
 * reply (tests that use it run with {@code @Config(shadows = SocialSignIn.Graph.class)}).
 */
public final class SocialSignIn {

    private SocialSignIn() {
    }

    /** Answers every Graph request with the given /me fields, on the main thread, as the SDK's task does. */
    @Implements(GraphRequest.class)
    public static class Graph {
        public static JSONObject me = new JSONObject();

        @RealObject
        GraphRequest real;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() throws ReflectiveOperationException {
            Constructor<GraphResponse> c = GraphResponse.class.getDeclaredConstructor(
                    GraphRequest.class, HttpURLConnection.class, String.class, JSONObject.class);
            c.setAccessible(true);
            GraphResponse response = c.newInstance(real, null, me.toString(), me);
            if (real.getCallback() != null) {
                new Handler(Looper.getMainLooper()).post(() -> real.getCallback().onCompleted(response));
            }
            return null;
        }
    }

    /** Sets the Graph /me reply: id, name and, unless null, email; no Facebook session is left from an earlier test. */
    public static void facebookProfile(String id, String name, String email) throws JSONException {
        LoginManager.getInstance().logOut();
        Graph.me = new JSONObject().put("id", id).put("name", name);
        if (email != null) {
            Graph.me.put("email", email);
        }
    }

    /** What a sign-in screen returns, given the intent that started it. */
    public interface Result {
        Intent of(Intent started) throws Exception;
    }

    /** Taps the button that opens a sign-in screen, then hands its result back to the host as the system does. */
    public static void signIn(Activity host, int button, Result result) throws Exception {
        host.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).getNextStartedActivity(); // the same screen
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, result.of(started.intent));
    }

    /** The result FacebookActivity returns when the person allows the log-in request it was started with. */
    public static Intent facebookResult(Intent started, String userId) throws ReflectiveOperationException {
        Bundle extras = started.getBundleExtra("com.facebook.LoginFragment:Request");
        Parcelable request = extras.getParcelable("request");
        AccessToken token = new AccessToken("fb-token-" + userId, FacebookSdk.getApplicationId(), userId,
                Arrays.asList("public_profile", "email"), Collections.emptyList(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3_600_000L), new Date(), new Date(System.currentTimeMillis() + 3_600_000L));
        Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
        Method create = result.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        create.setAccessible(true);
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) create.invoke(null, request, token));
    }

    /** The result Google's sign-in screen returns for an account. */
    public static Intent googleResult(String id, String email, String name) throws JSONException {
        JSONObject account = new JSONObject().put("id", id).put("email", email).put("displayName", name)
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .put("obfuscatedIdentifier", "obf-" + id).put("grantedScopes", new org.json.JSONArray());
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()));
    }
}
