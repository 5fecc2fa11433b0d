package com.jalraro.foodgasm.rest;

import com.google.gson.Gson;
import com.jalraro.foodgasm.model.AccessToken;
import com.jalraro.foodgasm.model.ApiResponse;

import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import okio.BufferedSource;

import retrofit2.HttpException;

/**
 * Turns an error of an ApiV2Service call into the text shown to the user, the Rx counterpart of
 * utils.NetworkErrorUtil: the server's meta.message from an error body, fixed texts for a timeout
 * or no connection, else the error's own message. Never returns null.
 */
public class NetworkError {

    public static final String TIMEOUT_MESSAGE = "Your request took too long time to process. Please try again.";
    public static final String NO_CONNECTION_MESSAGE = "Failed to establish connection.";
    public static final String DEFAULT_MESSAGE = "Something went wrong. Please try again.";

    private final Throwable error;

    public NetworkError(Throwable error) {
        this.error = error;
    }

    /**
     * The body read as ApiResponse, {meta:{code, message}}: its meta.message.
     */
    public String getAppErrorMessage() {
        try {
            ApiResponse body = new Gson().fromJson(errorBody(), ApiResponse.class);
            String message = body.getMeta().getMessage();
            if (message != null) {
                return message;
            }
        } catch (Exception e) {
            // no readable body: fall back on the cause
        }
        return fallbackMessage();
    }

    /**
     * The login reply's error body read as AccessToken: its error description, as activity.LoginAct
     * reads the Retrofit 1 one.
     */
    public String getLoginErrorMessage() {
        try {
            AccessToken body = new Gson().fromJson(errorBody(), AccessToken.class);
            String message = body.getErrorDescription();
            if (message != null) {
                return message;
            }
        } catch (Exception e) {
            // no readable body: fall back on the cause
        }
        return fallbackMessage();
    }

    /**
     * Reads a copy of the buffered body, so a second NetworkError of the same error (as the
     * presenters make) still finds it.
     */
    private String errorBody() throws Exception {
        ResponseBody body = ((HttpException) error).response().errorBody();
        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE);
        return source.buffer().clone().readUtf8();
    }

    private String fallbackMessage() {
        // SocketTimeoutException extends InterruptedIOException, so this test covers both.
        if (error instanceof InterruptedIOException) {
            return TIMEOUT_MESSAGE;
        }
        if (error instanceof UnknownHostException) {
            return NO_CONNECTION_MESSAGE;
        }
        if (error != null && error.getMessage() != null) {
            return error.getMessage();
        }
        return DEFAULT_MESSAGE;
    }
}
