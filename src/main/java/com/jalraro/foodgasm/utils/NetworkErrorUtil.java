/*
 * Turns a Retrofit failure into a message for the user. Each method first converts the response
 * body into a model and returns the message it carries. Any exception there, including one from a
 * null body, falls through to checks on the cause. Timeouts or interrupted I/O and unknown hosts
 * map to fixed texts; any other cause returns the error's own message.
 */
package com.jalraro.foodgasm.utils;

import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.MetaMessage;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit.RetrofitError;

public class NetworkErrorUtil {

    public static String getErrorMessage(RetrofitError error) {
        try {
            ApiResponse responseBody = (ApiResponse) error.getBodyAs(ApiResponse.class);
            return responseBody.getMeta().getMessage();
        } catch (Exception e) {
            if (error.getCause() instanceof SocketTimeoutException || error.getCause() instanceof InterruptedIOException)
                return "Your request took too long time to process. Please try again.";

            if (error.getCause() instanceof UnknownHostException)
                return "Failed to establish connection.";

        }

        return error.getMessage();
    }

    public static String getUberErrorMessage(RetrofitError error) {
        try {
            // Same fallback chain as above, but the body is read as a bare MetaMessage instead of
            // an ApiResponse wrapper.
            MetaMessage responseBody = (MetaMessage) error.getBodyAs(MetaMessage.class);
            return responseBody.getMessage();
        } catch (Exception e) {
            if (error.getCause() instanceof SocketTimeoutException || error.getCause() instanceof InterruptedIOException)
                return "Your request took too long time to process. Please try again.";

            if (error.getCause() instanceof UnknownHostException)
                return "Failed to establish connection.";

        }

        return error.getMessage();
    }
}
