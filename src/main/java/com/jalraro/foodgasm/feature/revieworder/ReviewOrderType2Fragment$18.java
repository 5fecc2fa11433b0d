/*
 * Click handler for cancelling the order. It asks for confirmation in a dialog that cannot be
 * dismissed by tapping outside. Only "Yes" calls the presenter's cancel with the fragment's
 * orderId; "No" just closes the dialog.
 */
package com.jalraro.foodgasm.feature.revieworder;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class ReviewOrderType2Fragment$18 implements View.OnClickListener {
    final ReviewOrderType2Fragment this$0;

    ReviewOrderType2Fragment$18(ReviewOrderType2Fragment reviewOrderType2Fragment) {
        this.this$0 = reviewOrderType2Fragment;
    }

    public void onClick(View v) {
        new MaterialDialog.Builder(this.this$0.mContext).content((CharSequence) "Are you sure want to cancel this order?").positiveText((CharSequence) "Yes").negativeText((CharSequence) "No").cancelable(false).onPositive((dialog, action) -> this.this$0.presenter.cancel(this.this$0.orderId)).onNegative((dialog, action) -> dialog.dismiss()).build().show();
    }
}
