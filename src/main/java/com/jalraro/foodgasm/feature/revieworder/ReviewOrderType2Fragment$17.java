/*
 * Handles the app-version lookup. On success it compares the server's Android version with the
 * version captured at construction and offers an update when the result is -1. On failure it
 * retries checkAppVer after 5 seconds for as long as the fragment stays attached, which can repeat
 * on each failure.
 */
package com.jalraro.foodgasm.feature.revieworder;

import android.os.Handler;

import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.AppVersion;
import com.jalraro.foodgasm.model.Version;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReviewOrderType2Fragment$17 implements Callback<ApiResponse<AppVersion>> {
    final ReviewOrderType2Fragment this$0;
    final Version val$version;

    ReviewOrderType2Fragment$17(ReviewOrderType2Fragment reviewOrderType2Fragment, Version version) {
        this.this$0 = reviewOrderType2Fragment;
        this.val$version = version;
    }

    public void success(ApiResponse<AppVersion> apiResponse, Response response) {
        if (!this.this$0.isRemoving()) {
            Version version = new Version(apiResponse.getData().getAndroid());
            // Only a compareTo result of exactly -1 shows the update dialog; any other result does
            // nothing.
            if (this.val$version.compareTo(version) == -1) {
                this.this$0.showUpdateDialog(version.get());
            }
        }
    }

    public void failure(RetrofitError retrofitError) {
        if (this.this$0.isAdded() && !this.this$0.isRemoving()) {
            // Retry the version check after a delay
            new Handler().postDelayed(() -> {
                // Attachment is checked again inside the delayed task, because the fragment may be
                // detached during the 5000 ms wait.
                if (this.this$0.isAdded() && !this.this$0.isRemoving()) {
                    this.this$0.checkAppVer();
                }
            }, 5000);
        }
    }
}
