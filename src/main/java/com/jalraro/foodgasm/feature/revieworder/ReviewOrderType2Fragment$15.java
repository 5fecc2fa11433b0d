/*
 * Handles the reply to a phone-number update. It closes the progress dialog first. On success it
 * shows a confirmation whose OK button checks the order before moving on to payment selection. On
 * failure it shows the network error message.
 */
package com.jalraro.foodgasm.feature.revieworder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.Profile;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReviewOrderType2Fragment$15 implements Callback<ApiResponse<Profile>> {
    final ReviewOrderType2Fragment this$0;

    ReviewOrderType2Fragment$15(ReviewOrderType2Fragment reviewOrderType2Fragment) {
        this.this$0 = reviewOrderType2Fragment;
    }

    public void success(ApiResponse<Profile> apiResponse, Response response) {
        this.this$0.progressDialog.dismiss();
        // The confirmation needs a live activity; if the fragment is detached, the callback stops
        // here after closing the progress dialog.
        if (!this.this$0.isAdded() || this.this$0.getActivity() == null) {
            return;
        }
        new MaterialDialog.Builder(this.this$0.getActivity()).content((CharSequence) "Phone number is successfully updated").positiveText((int) R.string.ok).cancelable(true).onPositive((dialog, action) -> {
            // Only continue to payment when at least one item is ordered
            int totalAmount = 0;
            // Sums every item's amount in menuList. For example, amounts 0, 2 and 1 total 3 and go
            // on to paymentMethodAct, while an empty list or all zeros total 0 and show the order
            // alert instead.
            for (int index = 0; index < this.this$0.menuList.size(); index++) {
                totalAmount += this.this$0.menuList.get(index).getAmount().intValue();
            }
            if (totalAmount == 0) {
                this.this$0.showAlertDialog(this.this$0.getResources().getString(R.string.alert),
                        this.this$0.getResources().getString(R.string.order_alert_msg));
            } else {
                this.this$0.paymentMethodAct();
            }
        }).show();
    }

    public void failure(RetrofitError retrofitError) {
        this.this$0.progressDialog.dismiss();
        this.this$0.showAlertDialog("Error", NetworkErrorUtil.getErrorMessage(retrofitError));
    }
}
