/*
 * Runs an e-cash payment for an existing order: it shows the order total and wallet balance, then
 * either pays or cancels the order. onCreate binds views, reads orderId and accountId from the
 * launching intent and calls getOrderInfo, whose success fills the booking fields and starts
 * getBalance. The progress dialog opened by getOrderInfo is closed by getBalance's callbacks, or
 * by getOrderInfo's own failure. The yes button calls postEcashPayment, which on a "PROCESSED"
 * status opens BookOrderCompleteAct with the booking fields as extras. The no button and the
 * toolbar's CANCEL label both call patchOrderCancel, which returns to MainAct.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.EcashBalance;
import com.jalraro.foodgasm.model.EcashPayment;
import com.jalraro.foodgasm.model.EcashPaymentModel;
import com.jalraro.foodgasm.model.Order;
import com.jalraro.foodgasm.model.OrderDetail;
import com.jalraro.foodgasm.model.PatchOrder;
import com.jalraro.foodgasm.utils.CTools;
import com.jalraro.foodgasm.utils.FoodgasmDateUtil;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class EcashPaymentAct extends BaseActivity {

    @BindView(com.miguelbcr.ui.rx_paparazzo.library.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.id_ecash)
    TextView id_ecash;
    @BindView(R.id.txt_conf_no)
    TextView txtConNo;
    @BindView(R.id.txt_conf_yes)
    TextView txtConYes;
    @BindView(R.id.txt_total_payment_wallet)
    TextView txtTotalPaymentWallet;
    @BindView(R.id.txt_total_payment_value)
    TextView txt_total_payment_value;
    @BindView(R.id.txt_wallet_balance)
    TextView txt_wallet_balance;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;

    /**
     * The two ids come from intent extras. The booking values come from getOrderInfo and stay null
     * until it succeeds; postEcashPayment and dummyPayment forward them to the completion screen.
     */
    private String orderId, accountId, bookingTime, bookingDay, bookingCode, restoName;
    /**
     * total is derived from the subtotal in getOrderInfo; totalPrice is the order total that is
     * shown on screen.
     */
    private int total, totalPrice;

    /**
     * Set true in getOrderInfo only for a preorder without a table booking, and never reset to
     * false in this class.
     */
    private boolean isTakeAway = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_cash_payment);
        // Must follow setContentView, because the bound views are looked up in the inflated layout
        // and every listener below uses them.
        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's CANCEL label cancels the order on the server rather than simply
                // leaving the screen.
                patchOrderCancel(orderId);
            }
        });

        tvTitle.setText(R.string.ecash);
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText("CANCEL");
        tvMenu.setTextColor(Color.parseColor("#eeaa4a"));
        // getExtras() must be non-null here. A missing key falls back to the key name itself, so
        // with no "orderId" extra, orderId holds the text "orderId".
        orderId = getIntent().getExtras().getString("orderId", "orderId");
        accountId = getIntent().getExtras().getString("accountId", "accountId");
        Timber.d("order id+account id > "+orderId+" "+accountId);

        txtConNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                patchOrderCancel(orderId);
            }
        });
        txtConYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pays with the ids read at creation and does not wait for getOrderInfo, so a tap
                // before the order detail loads forwards null booking fields to the completion
                // screen.
                postEcashPayment(orderId, accountId);
            }
        });
        // Starts the load chain getOrderInfo then getBalance; the progress dialog shown there
        // stays up until getBalance answers.
        getOrderInfo();
    }


    /**
     * Posts the account id for the order with the stored access token. The outcome is read from
     * the status string in the response data, not only from the HTTP result.
     */
    private void postEcashPayment(final String orderId, final String accountId) {
        showProgressDialog("Submitting..");
        restClient.getApiService().postEcashPayment(orderId, Utils.getToken(EcashPaymentAct.this).getAccessToken(), new EcashPayment(accountId), new Callback<ApiResponse<EcashPaymentModel>>() {
            @Override
            public void success(ApiResponse<EcashPaymentModel> apiResponse, Response response) {
                progressDialog.dismiss();
                // Only the exact status "PROCESSED" counts as paid. Any other status shows the
                // server's description in a dialog and leaves the user here to retry or cancel.
                if (apiResponse.getData().getStatus().equals("PROCESSED")){
                    Intent c = new Intent(mActivity, BookOrderCompleteAct.class);
                    c.putExtra("FLAG", 3);
                    // CLEAR_TASK with NEW_TASK replaces the whole task, so pressing back on the
                    // completion screen cannot return to this payment screen.
                    c.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    c.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.putExtra("bookingTime", bookingTime);
                    c.putExtra("bookingDay", bookingDay);
                    c.putExtra("bookingCode", bookingCode);
                    c.putExtra("isTakeAway", isTakeAway);
                    c.putExtra("restoName", restoName);
                    startActivity(c);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                } else {
                    new MaterialDialog.Builder(mActivity)
                            .content(apiResponse.getData().getDescription())
                            .positiveText(R.string.ok)
                            .cancelable(true)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                }
                            })
                            .show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                // NetworkErrorUtil turns network and HTTP errors into text. The alert cannot be
                // cancelled, so its OK button is the only way to close it.
                String message = NetworkErrorUtil.getErrorMessage(error);
                new MaterialDialog.Builder(EcashPaymentAct.this).title(R.string.alert)
                    .content(message)
                    .positiveText(R.string.ok)
                    .cancelable(false)
                    .show();
            }
        });
    }

    /**
     * Sends a "cancel" patch with a fixed reason for the given order. Both the toolbar CANCEL
     * label and the no button call it.
     */
    void patchOrderCancel(final String orderId) {
        showProgressDialog("Loading...");
        restClient.getApiService().patchOrder(
            orderId, Utils.getToken(mActivity).getAccessToken(),
            new PatchOrder("cancel", "User cancelled the order"),
            new Callback<Order>() {
                @Override
                public void success(Order order, Response response) {
                    progressDialog.dismiss();
                    MaterialDialog dialogError = new MaterialDialog.Builder(mActivity)
                        .content(R.string.order_cancelled)
                        .positiveText(R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Clears the stored "status_inbox" value before leaving, then
                                // finishes this screen and opens MainAct.
                                SPManager.saveString(getApplicationContext(), "status_inbox", null);
                                Intent c = new Intent(EcashPaymentAct.this, MainAct.class);
                                finish();
                                startActivity(c);
                                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                            }
                        })
                        .cancelable(false)
                        .build();
                    dialogError.show();
                }

                @Override
                public void failure(RetrofitError error) {
                    progressDialog.dismiss();
                    // On failure the user stays on this screen, with the order unchanged, and can
                    // try again.
                    showMaterialDialogAlert(NetworkErrorUtil.getErrorMessage(error));
                }
            });
    }

    void getOrderInfo() {
        // Re-reads orderId without the fallback used in onCreate, so a missing extra leaves it
        // null here.
        orderId = getIntent().getExtras().getString("orderId");
        showProgressDialog("Loading...");
        restClient.getApiService().getOrderDetail(orderId, Utils.getToken(mActivity).getAccessToken(),
                new Callback<ApiResponse<OrderDetail>>() {

                    @Override
                    public void success(ApiResponse<OrderDetail> apiResponse, Response response) {
                        // The balance request starts before the order fields are filled. Its
                        // callback, not this one, closes the progress dialog.
                        getBalance(orderId, accountId);
                        OrderDetail orderDetail = apiResponse.getData();
                        // Scales the subtotal by 0.001 and negates it; Math.ceil then rounds
                        // toward zero. For example, a subtotal of 25500 gives -25.5, which becomes
                        // -25.
                        total = (int) Math.ceil(orderDetail.getPrice().getSubtotal() * 0.001 * -1);
                        totalPrice = orderDetail.getPrice().getTotal();
                        bookingCode = orderDetail.getCode();
                        restoName = orderDetail.getResto().getName();
                        bookingTime = String.valueOf(FoodgasmDateUtil.getHourMinuteAMPM(orderDetail.getVisitDate()));
                        Date date = Calendar.getInstance().getTime();
                        // Compares the visit date's display string with today's date formatted in
                        // English as "MMM dd, yyy". If the strings differ for any reason,
                        // bookingDay is set to "tomorrow".
                        if (!String.valueOf(FoodgasmDateUtil.getStringDate(orderDetail.getVisitDate())).equals(new SimpleDateFormat("MMM dd, yyy", Locale.ENGLISH).format(date))){
                            bookingDay = "tomorrow";
                        }else {
                            bookingDay = "today";
                        }

                        // getPreorder() and getBooking() must both return objects here; take-away
                        // means a preorder with no table booking.
                        if (orderDetail.getPreorder().getIsOrder() && !orderDetail.getBooking().getIsBooking()) {
                            isTakeAway = true;
                        }
                        id_ecash.setText(orderDetail.getMaskedCard());
                        txtTotalPaymentWallet.setText("Total Payment");
                        // The amount on screen is totalPrice, not the scaled total.
                        txt_total_payment_value.setText(CTools.getRP(String.valueOf(totalPrice), true));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                        // Unlike the other failures, this one shows Retrofit's raw error message
                        // rather than NetworkErrorUtil's text.
                        showAlertDialog("Failed", error.getMessage());

                    }
                });
    }

    /**
     * Requests a payment result without any order or account id and handles a "PROCESSED" status
     * exactly like postEcashPayment. Its failure callback is empty.
     */
    private void dummyPayment() {
        showProgressDialog("Loading. . .");
        restClient.getApiService().getDummyPaymentEcash(new Callback<ApiResponse<EcashPaymentModel>>() {
            @Override
            public void success(ApiResponse<EcashPaymentModel> apiResponse, Response response) {
                progressDialog.dismiss();
                if (apiResponse.getData().getStatus().equals("PROCESSED")){
                    Intent c = new Intent(EcashPaymentAct.this, BookOrderCompleteAct.class);
                    c.putExtra("FLAG", 3);
                    c.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    c.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.putExtra("bookingTime", bookingTime);
                    c.putExtra("bookingDay", bookingDay);
                    c.putExtra("bookingCode", bookingCode);
                    c.putExtra("isTakeAway", isTakeAway);
                    c.putExtra("restoName", restoName);
                    startActivity(c);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                } else {
                    new MaterialDialog.Builder(mActivity)
                            .content(apiResponse.getData().getDescription())
                            .positiveText(R.string.ok)
                            .cancelable(true)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                }
                            })
                            .show();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Asks for the wallet balance for this order and account. The response data is turned back
     * into text with toString() and parsed as JSON with "status" and "accountBalance" keys.
     */
    private void getBalance(String orderId, String accountId) {
        restClient.getApiService().postBalanceEcash(Utils.getToken(this).getAccessToken(), new EcashBalance(orderId, accountId), new Callback<ApiResponse>() {
            @Override
            public void success(ApiResponse apiResponse, Response response) {
                // Closes the progress dialog that getOrderInfo opened.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(apiResponse.getData().toString());
                    String status = jsonObject.getString("status");
                    // The balance text changes only on "PROCESSED"; other statuses and JSON errors
                    // leave the label as laid out.
                    if (status.equals("PROCESSED")) {
                        // getInt throws a JSONException when the key is missing or not numeric;
                        // the catch below only prints the stack trace.
                        int accountBalance = jsonObject.getInt("accountBalance");
                        Timber.d("accountBalance " + String.valueOf(accountBalance));

                        txt_wallet_balance.setText("Balance: "+CTools.getRP(String.valueOf(accountBalance), true));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                new MaterialDialog.Builder(EcashPaymentAct.this).title(R.string.alert)
                        .content(error.getMessage())
                        .positiveText(R.string.ok)
                        .cancelable(false)
                        .show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity by default. MainAct is then started
        // explicitly, so back from this screen lands on the main screen with a fade.
        super.onBackPressed();
        Intent intent = new Intent(this, MainAct.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
