/*
 * Takes a bill amount, an optional voucher and a payment method, then pays through the Doku SDK.
 * Typing in the invoice field or picking a method reruns displayTotal, which also stores the
 * parsed amount in subtotal for pay to check. pay checks the amount, the method and the login, and
 * optionally has the server validate the voucher. submitPayment then asks the server for the SDK's
 * request data, and payWithSdk hands that data to the SDK. A successful SDK answer replaces this
 * screen with ResultPaymentAct.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.doku.sdkocov2.DirectSDK;
import com.doku.sdkocov2.interfaces.iPaymentCallback;
import com.doku.sdkocov2.model.PaymentItems;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.AccessToken;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.DirectPay;
import com.jalraro.foodgasm.model.DokuSample;
import com.jalraro.foodgasm.model.Voucher;
import com.jalraro.foodgasm.utils.AppsUtil;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;
import com.jalraro.foodgasm.utils.PaymentPicker;
import com.jalraro.foodgasm.utils.Utils;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pays a restaurant bill: the user types the invoice amount and an optional voucher, picks Doku or
 * credit card, and pays. Started from DetailRestaurantAct with "restoId", "restoName",
 * "restoAddress", "restoCity", "getClosetime" and "getOpentime".
 */
public class TotalPayment extends BaseActivity {

    /**
     * Upper-cases voucher codes as they are typed.
     */
    public static class AllCaps extends InputFilter.AllCaps {
    }

    // PaymentPicker's labels.
    static final String PAY_DOKU = "Doku";
    /**
     * paymentWith holds one of these labels, or null until a method is picked. Its lower-case
     * form, "doku" or "creditcard", is what the server receives.
     */
    static final String PAY_CREDIT_CARD = "Creditcard";
    // Card surcharge, as at checkout.
    static final int SURCHARGE = 2500;
    // The Doku SDK's payment channels.
    static final int CHANNEL_CREDIT_CARD = 1;
    /**
     * Any method other than PAY_DOKU goes to the SDK on the card channel.
     */
    static final int CHANNEL_DOKU_WALLET = 2;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.txt_paywith_invoice)
    TextView payWithInvoice;
    @BindView(R.id.l_pay_invoice)
    LinearLayout lPayinvoice;
    @BindView(R.id.l_pay)
    LinearLayout lPay;
    @BindView(R.id.img_paywith_invoice)
    ImageView imgPayInvoice;
    @BindView(R.id.invoice_edit)
    EditText invoice_edit;
    @BindView(R.id.pay_resto_name)
    TextView txtRestoName;
    @BindView(R.id.tvSubtotalValue)
    TextView tvSubtotalValue;
    @BindView(R.id.tvTaxValue)
    TextView tvTaxValue;
    @BindView(R.id.tvConvenienceChargeValue)
    TextView tvConvenienceChargeValue;
    @BindView(R.id.tvSurcharge)
    TextView tvSurcharge;
    @BindView(R.id.tvSurchargeValue)
    TextView tvSurchargeValue;
    @BindView(R.id.editText2)
    EditText editTextCoupon;

    /**
     * Null until the picker reports a choice, and pay refuses to continue while it is null.
     */
    String paymentWith;
    String restoId;
    /**
     * Written by displayTotal, so pay uses the amount last shown and does not parse the field
     * again.
     */
    int subtotal = 0;

    @Override
    protected int getToolbarTitle() {
        return R.string.total_payment_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_payment);
        ButterKnife.bind(this);
        setToolbar(true);
        tvTitle.setText(getToolbarTitle());

        txtRestoName.setText(getIntent().getStringExtra("restoName"));
        restoId = getIntent().getStringExtra("restoId");

        // Replacing the filters keeps at most 16 characters, each upper-cased as it is typed.
        editTextCoupon.setFilters(new InputFilter[]{new AllCaps(), new InputFilter.LengthFilter(16)});
        invoice_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit recomputes the figures. After the field is cleared, subtotal goes
                // back to 0.
                displayTotal();
            }
        });

        lPayinvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PaymentPicker(TotalPayment.this, new PaymentPicker.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(String payment) {
                        paymentWith = payment;
                        payWithInvoice.setText(payment);
                        // Only the Doku label gets the Doku icon, and any other choice shows the
                        // card icon.
                        imgPayInvoice.setImageResource(PAY_DOKU.equals(payment) ? R.mipmap.doku : R.mipmap.credit_card);
                        displayTotal();
                    }
                }).showPopWin(TotalPayment.this);
            }
        });

        lPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        // The first call shows zeros and hides the surcharge before anything is typed or picked.
        displayTotal();
    }

    /**
     * Subtotal is the typed invoice; its tax is already on the restaurant's bill. Convenience is
     * the 0.1 % discount of checkout, and a card adds the surcharge.
     */
    void displayTotal() {
        // Every non-digit is stripped, so "Rp 12.500" becomes "12500" and then the number 12500.
        String amount = invoice_edit.getText().toString().replaceAll("[\\D]", "");
        subtotal = TextUtils.isEmpty(amount) ? 0 : Integer.parseInt(amount);
        // For a subtotal of 12,345 this is ceil(-12.345) = -12. Because ceil moves negatives
        // toward zero, the discount never exceeds 0.1 %.
        int convenience = (int) Math.ceil(subtotal * -0.001);
        boolean isCredit = PAY_CREDIT_CARD.equals(paymentWith);

        // format uses English grouping, so 12500 shows as "12,500".
        tvSubtotalValue.setText(format(subtotal));
        tvTaxValue.setText(format(0));
        tvConvenienceChargeValue.setText(format(convenience));
        // The surcharge figure is always written but shown only for a card. It is not added to
        // subtotal here.
        tvSurchargeValue.setText(format(SURCHARGE));
        tvSurcharge.setVisibility(isCredit ? View.VISIBLE : View.GONE);
        tvSurchargeValue.setVisibility(isCredit ? View.VISIBLE : View.GONE);
    }

    String format(int value) {
        return String.format(Locale.ENGLISH, "%,d", value);
    }

    void pay() {
        // subtotal is checked first because displayTotal keeps it current with the field.
        if (subtotal <= 0) {
            showAlertDialog(getString(R.string.alert), getString(R.string.total_payment_fill_invoice));
            return;
        }
        if (paymentWith == null) {
            showAlertDialog(getString(R.string.alert), getString(R.string.select_payment_method));
            return;
        }
        AccessToken token = Utils.getToken(this);
        if (token == null) {
            showAlertDialog(getString(R.string.alert), getString(R.string.total_payment_login_first));
            return;
        }

        final String accessToken = token.getAccessToken();
        // A blank voucher skips validation and goes straight to payment.
        String coupon = editTextCoupon.getText().toString().trim();
        if (TextUtils.isEmpty(coupon)) {
            submitPayment(accessToken);
            return;
        }

        // A typed voucher must be valid before paying.
        showProgressDialog("Validating..");
        // The voucher is checked against this restaurant, the amount and the lower-cased method
        // name.
        restClient.getApiService().validateVoucher(coupon, restoId, subtotal, accessToken,
                paymentWith.toLowerCase(Locale.ENGLISH), null, null, 0, new Callback<ApiResponse<Voucher>>() {
                    @Override
                    public void success(ApiResponse<Voucher> voucherApiResponse, Response response) {
                        progressDialog.dismiss();
                        // A voucher no longer active comes back with "active" set, as at checkout.
                        if (voucherApiResponse.getData().getActive() != null) {
                            showMaterialDialogAlert("Not find any discount coupon");
                            return;
                        }
                        // Only a voucher answer whose active value is null goes on to payment.
                        submitPayment(accessToken);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                        showMaterialDialogAlert(NetworkErrorUtil.getErrorMessage(error));
                    }
                });
    }

    /**
     * Both methods go through the direct payment: the server turns the bill into the Doku SDK's
     * request data, and the SDK takes the payment on the picked channel.
     */
    void submitPayment(String accessToken) {
        showProgressDialog("Loading...");
        // The same trimmed voucher text goes into the bill, and it is empty when none was typed.
        DirectPay bill = new DirectPay(subtotal, restoId, editTextCoupon.getText().toString().trim(), paymentWith.toLowerCase(Locale.ENGLISH));
        restClient.getApiService().getDokuSample(accessToken, bill, new Callback<ApiResponse<DokuSample>>() {
            @Override
            public void success(ApiResponse<DokuSample> dokuSampleApiResponse, Response response) {
                progressDialog.dismiss();
                // The progress dialog is gone before the SDK opens its own screens.
                payWithSdk(dokuSampleApiResponse.getData());
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                showMaterialDialogAlert(NetworkErrorUtil.getErrorMessage(error));
            }
        });
    }

    /**
     * Runs the Doku SDK with the server's request data, as ReorderAct does; its answer opens the
     * payment result, and its error is shown.
     */
    void payWithSdk(DokuSample dokuData) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        PaymentItems items = new PaymentItems();
        items.setDataAmount(dokuData.getReq_amount());
        items.setDataBasket(dokuData.getReq_basket());
        items.setDataCurrency(dokuData.getReq_currency());
        // The words value is a SHA-1 over a concatenation of the amount, the mall id, a fixed key,
        // the transaction id, a fixed number and the device id, in that order.
        items.setDataWords(AppsUtil.SHA1(dokuData.getReq_amount() + dokuData.getReq_mall_id() + "YOUR_DOKU_SHARED_KEY" + dokuData.getReq_transaction_id() + "360" + telephonyManager.getDeviceId()));
        items.setDataMerchantChain(dokuData.getReq_chain_merchant());
        items.setDataSessionID(dokuData.getReq_session_id());
        items.setDataTransactionID(dokuData.getReq_transaction_id());
        items.setDataMerchantCode(dokuData.getReq_mall_id());
        items.setDataImei(telephonyManager.getDeviceId());
        items.setMobilePhone("");
        items.setPublicKey(ReorderAct.DOKU_PUBLIC_KEY);
        items.isProduction(true);
        // A random 8-digit customer id is used unless the server returns one just below.
        items.setCustomerID(String.valueOf(AppsUtil.nDigitRandomNo(8)));
        // A saved card pays with its stored token.
        if (dokuData.getCustomer_id() != null) {
            items.setTokenPayment(dokuData.getSaved_token_id());
            items.setCustomerID(dokuData.getCustomer_id());
        }

        DirectSDK directSDK = new DirectSDK();
        directSDK.setCart_details(items);
        // Doku is paid by wallet, and every other choice is taken as a card.
        directSDK.setPaymentChannel(PAY_DOKU.equals(paymentWith) ? CHANNEL_DOKU_WALLET : CHANNEL_CREDIT_CARD);
        directSDK.getResponse(new iPaymentCallback() {
            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent(TotalPayment.this, ResultPaymentAct.class);
                intent.putExtra("data", response);
                startActivity(intent);
                // This screen is finished once the result opens, and the result screen's back
                // button starts a fresh home screen instead of returning to a bill that was
                // already paid.
                finish();
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }

            @Override
            public void onError(String message) {
                // SDK errors and exceptions leave the user here with the form still filled, free
                // to try again.
                showMaterialDialogAlert(message);
            }

            @Override
            public void onException(Exception e) {
                showMaterialDialogAlert(e.getMessage());
            }
        }, getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
