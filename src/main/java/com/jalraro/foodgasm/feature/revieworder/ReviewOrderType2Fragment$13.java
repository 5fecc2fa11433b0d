/*
 * Handles the reply to a phone-verification request. On success it opens a PIN dialog, and its
 * confirm button passes the typed PIN, the returned token and the phone number captured at
 * construction to the fragment's reqPhoneNumber. On failure it shows a network error message. Both
 * paths first check that the fragment is still attached, then dismiss the fragment's progress
 * dialog.
 */
package com.jalraro.foodgasm.feature.revieworder;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.ReqPhoneVerify;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReviewOrderType2Fragment$13 implements Callback<ApiResponse<ReqPhoneVerify>> {
    final ReviewOrderType2Fragment this$0;
    /**
     * Phone number captured when the request was sent; it is passed unchanged to reqPhoneNumber
     * once a PIN is entered.
     */
    final String val$phoneNumber;

    ReviewOrderType2Fragment$13(ReviewOrderType2Fragment reviewOrderType2Fragment, String str) {
        this.this$0 = reviewOrderType2Fragment;
        this.val$phoneNumber = str;
    }

    public void success(ApiResponse<ReqPhoneVerify> apiResponse, Response response) {
        // All UI work is skipped if the fragment was detached while the request was in flight,
        // because the dialog needs a live activity.
        if (this.this$0.getActivity() != null && this.this$0.isAdded()) {
            this.this$0.progressDialog.dismiss();
            final AlertDialog create = new AlertDialog.Builder(this.this$0.getActivity()).create();
            create.setView(this.this$0.getActivity().getLayoutInflater().inflate(R.layout.dialog_verification_phone, null));
            create.setCancelable(true);
            // The dialog is shown before the findViewById calls below, because those lookups need
            // the inflated content to be installed in the dialog.
            create.show();
            final EditText editText = (EditText) create.findViewById(R.id.txt_pin_number);
            TextView textView = (TextView) create.findViewById(R.id.txt_conf_yes);
            ((TextView) create.findViewById(R.id.txt_conf_no)).setOnClickListener(v -> create.dismiss());
            final ApiResponse<ReqPhoneVerify> apiResponse2 = apiResponse;
            // Confirming sends the entered PIN together with the token from the request
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    create.dismiss();
                    // The token is read from the response only when confirm is tapped, so the
                    // response's data must carry a token_id by then.
                    ReqPhoneVerify reqPhoneVerify = new ReqPhoneVerify(editText.getText().toString(), apiResponse2.getData().getToken_id());
                    ReviewOrderType2Fragment$13.this.this$0.reqPhoneNumber(reqPhoneVerify, ReviewOrderType2Fragment$13.this.val$phoneNumber);
                }
            });
        }
    }

    public void failure(RetrofitError retrofitError) {
        if (this.this$0.getActivity() != null && this.this$0.isAdded()) {
            this.this$0.progressDialog.dismiss();
            // The message text comes from NetworkErrorUtil, which turns the RetrofitError into
            // something the user can read.
            this.this$0.showAlertDialog("Error", NetworkErrorUtil.getErrorMessage(retrofitError));
        }
    }
}
