/*
 * Handles the voucher-validation reply. On success it copies the voucher's value, code, minimum
 * transaction, maximum discount and value type into the fragment. A 100 percent voucher turns the
 * order into one that needs no payment choice, and the discount is then recalculated. On failure
 * it clears those fields and restores the payment-method pickers if a full voucher had removed
 * them. It reports the error unless the fragment's isUpdateCount flag is set, and it resets that
 * flag.
 */
package com.jalraro.foodgasm.feature.revieworder;

import android.view.View;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.Voucher;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReviewOrderType2Fragment$16 implements Callback<ApiResponse<Voucher>> {
    final ReviewOrderType2Fragment this$0;

    ReviewOrderType2Fragment$16(ReviewOrderType2Fragment reviewOrderType2Fragment) {
        this.this$0 = reviewOrderType2Fragment;
    }

    public void success(ApiResponse<Voucher> apiResponse, Response response) {
        if (this.this$0.getActivity() != null && this.this$0.isAdded()) {
            // The dialog is dismissed only while it is showing, so this works whether or not the
            // progress dialog was opened for this call.
            if (this.this$0.progressDialog.isShowing()) {
                this.this$0.progressDialog.dismiss();
            }
            this.this$0.linDisc.setVisibility(0);
            this.this$0.voucherDisc = apiResponse.getData().getVoucherDetail().getValue();
            this.this$0.coupon = apiResponse.getData().getCode();
            this.this$0.minTransaction = apiResponse.getData().getVoucherDetail().getMinTransaction();
            this.this$0.maxDiscount = apiResponse.getData().getVoucherDetail().getMaxDiscount();
            this.this$0.valueType = apiResponse.getData().getVoucherDetail().getValueType();
            // Only a percent voucher worth exactly 100 takes the else branch. A percent voucher of
            // 50, or a non-percent voucher of 100, just shows the success message.
            if (!this.this$0.valueType.equals("percent") || this.this$0.voucherDisc != 100) {
                this.this$0.showMaterialDialog(R.string.validate_voucher_success);
            } else {
                // A 100% voucher covers the whole order, so no payment method is needed
                this.this$0.showAlertDialog(this.this$0.getString(R.string.validate_voucher_success), this.this$0.getString(R.string.payment_managed));
                // Setting paymentMethod to 0 and enabling confirm marks the order as needing no
                // payment choice. Clearing both listeners stops the payment rows from opening a
                // picker.
                this.this$0.paymentMethod = 0;
                this.this$0.payWithtxt = "";
                this.this$0.linConfirm.setEnabled(true);
                this.this$0.linPaymentMethod.setOnClickListener(null);
                this.this$0.linPaymentMethodDelivery.setOnClickListener(null);
            }
            // This runs for every accepted voucher, so the discount is recalculated whichever
            // branch was taken above.
            this.this$0.calculateDiscount((int) apiResponse.getData().getValue());
        }
    }

    public void failure(RetrofitError retrofitError) {
        if (this.this$0.getActivity() != null && this.this$0.isAdded()) {
            if (this.this$0.progressDialog.isShowing()) {
                this.this$0.progressDialog.dismiss();
            }
            // This block undoes the full-voucher state. It runs only when coupon and valueType are
            // set, valueType is "percent", and voucherDiscountInPercent equals subTotal. It then
            // reattaches openPaymentMethodDialog to both payment rows and hides the discount row.
            if (!(this.this$0.coupon == null || this.this$0.valueType == null || !this.this$0.valueType.equals("percent") || this.this$0.voucherDiscountInPercent != this.this$0.subTotal)) {
                this.this$0.linPaymentMethod.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ReviewOrderType2Fragment$16.this.this$0.openPaymentMethodDialog();
                    }
                });
                this.this$0.linPaymentMethodDelivery.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ReviewOrderType2Fragment$16.this.this$0.openPaymentMethodDialog();
                    }
                });
                this.this$0.linDisc.setVisibility(8);
                // The card label is reset only if it still reads payment_managed, so a label for a
                // method the user already chose is kept.
                if (this.this$0.tvCardNumber.getText().toString().equals(this.this$0.getString(R.string.payment_managed))) {
                    this.this$0.tvCardNumber.setText(R.string.select_payment_method);
                }
            }
            // The voucher fields are cleared only after the check above, because that check reads
            // the old coupon and valueType.
            this.this$0.voucherDisc = 0;
            this.this$0.minTransaction = 0;
            this.this$0.maxDiscount = 0;
            this.this$0.valueType = "";
            this.this$0.coupon = "";
            // A failure while isUpdateCount is set is silently absorbed once and the flag is
            // reset; any other failure shows the error dialog.
            if (this.this$0.isUpdateCount) {
                this.this$0.isUpdateCount = false;
            } else {
                this.this$0.showAlertDialog("Validate voucher failed", NetworkErrorUtil.getErrorMessage(retrofitError));
            }
        }
    }
}
