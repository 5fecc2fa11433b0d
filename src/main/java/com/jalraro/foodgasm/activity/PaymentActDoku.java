/*
 * Shows the server's payment page for one order in a WebView, and once the page reaches the
 * success redirect it lets the user go on to the completion screen. onCreate reads the order id
 * and notification id from the Intent extras and clears that notification. It then loads urlDoku
 * with the order id and access token, and calls getOrderInfo, whose success callback fills the
 * booking fields. DokuWebViewClient checks each finished page and, on the success redirect, shows
 * tvDone and hides tvMenu. tvDone's click passes the fields from getOrderInfo to
 * BookOrderCompleteAct, so until that request succeeds they are still null or false. onBackPressed
 * either acts as Done or offers to cancel the order through patchOrderCancel.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.CreditCard;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.Order;
import com.jalraro.foodgasm.model.OrderDetail;
import com.jalraro.foodgasm.model.PatchOrder;
import com.jalraro.foodgasm.utils.Constants;
import com.jalraro.foodgasm.utils.FoodgasmDateUtil;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class PaymentActDoku extends BaseActivity{

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvMenu) TextView tvMenu;
    @BindView(R.id.tvDone) TextView tvDone;
    @BindView(R.id.wvPayment) WebView wvPayment;
    /**
     * orderId comes from the "orderId" extra. bookingDay, bookingTime, bookingCode and restoName
     * are written only by getOrderInfo's success callback and read by the tvDone click handler.
     */
    String orderId,
            cvv,
            tokenId,
            bank,
            bookingDay,
            bookingTime,
            bookingCode,
            restoName;
    double total;
    DaoSession daoSession;
    List<CreditCard> creditCard;
    FoodGasmApp foodGasmApp;
    /**
     * Read from the "id_notifications" extra and passed to clearNotif; Bundle.getInt gives 0 when
     * the key is absent.
     */
    int notif_id;
    /**
     * Stays false unless getOrderInfo succeeds and finds a preorder with no booking.
     */
    boolean isTakeAway = false;


    /**
     * onCreate appends the order id and the token query, so order "123" loads getApiUrl() +
     * "/payment/doku/123?access_token=" followed by the token.
     */
    String urlDoku = Constants.getApiUrl() + "/payment/doku/";

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_payment_doku);
            ButterKnife.bind(this);

            foodGasmApp = (FoodGasmApp) getApplication();
            daoSession = foodGasmApp.getDaoSession();

            notif_id = getIntent().getExtras().getInt("id_notifications");
            clearNotif(notif_id);
            tvTitle.setText(getResources().getString(R.string.payment));
            tvMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Hidden from the start; onPageFinished is the only shown place that makes it visible
            // again, which also changes how onBackPressed behaves.
            tvDone.setVisibility(View.GONE);
            orderId = getIntent().getExtras().getString("orderId");


            WebSettings settings = wvPayment.getSettings();
            // The payment page is loaded as a normal web page, so its scripts need JavaScript
            // turned on to run.
            settings.setJavaScriptEnabled(true);
            // On each press and release the WebView takes focus if it lacks it, which text fields
            // inside the page need before they accept typing. Returning false leaves the touch to
            // the WebView's own handling.
            wvPayment.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_UP:
                            if (!v.hasFocus()) {
                                v.requestFocus();
                            }
                            break;
                    }
                    return false;
                }
            });
            wvPayment.setWebChromeClient(new WebChromeClient());
            wvPayment.setWebViewClient(new DokuWebViewClient());

            Timber.d("uri cek > %s", urlDoku +
                    "id="+ orderId);

            // The token goes in the query string, so the page request is authorised without any
            // custom headers.
            wvPayment.loadUrl(urlDoku + orderId + "?access_token=" + Utils.getToken(mActivity).getAccessToken());

            // Runs alongside the page load rather than after it, so the order details usually
            // arrive before the user can finish paying.
            getOrderInfo();

            tvDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mActivity, BookOrderCompleteAct.class);
                    i.putExtra("FLAG", 3);
                    // CLEAR_TASK together with NEW_TASK empties the back stack, so Back on the
                    // completion screen cannot return to this payment page.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("bookingTime", bookingTime);
                    i.putExtra("bookingDay", bookingDay);
                    i.putExtra("bookingCode", bookingCode);
                    i.putExtra("isTakeAway", isTakeAway);
                    i.putExtra("restoName", restoName);
                    startActivity(i);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            });

        }

    void getOrderInfo() {
            // Reads the same extra that onCreate already stored, so the method works even if
            // orderId was changed in between.
            orderId = getIntent().getExtras().getString("orderId");
            // Both callbacks dismiss this dialog first, so it never stays up after the request
            // ends.
            showProgressDialog("Loading...");
            restClient.getApiService().getOrderDetail(orderId, Utils.getToken(mActivity).getAccessToken(),
                    new Callback<ApiResponse<OrderDetail>>() {
                        @Override
                        public void success(ApiResponse<OrderDetail> orderDetailApiResponse, Response response) {
                            progressDialog.dismiss();
                            OrderDetail order = orderDetailApiResponse.getData();
                            total = order.getPrice().getTotal();
                            bookingCode = order.getCode();
                            restoName = order.getResto().getName();

                            Calendar calendar = Calendar.getInstance();
                            Date date = calendar.getTime();
                            // The check below is plain string equality, so it matches only when
                            // getStringDate renders the visit date as the same text this pattern
                            // and English locale give for today.
                            String today = new SimpleDateFormat("MMM dd, yyy", Locale.ENGLISH).format(date);

                            // Every visit date whose text differs from today's is labelled
                            // "tomorrow", whatever day it actually falls on.
                            if (!String.valueOf(FoodgasmDateUtil.getStringDate(order.getVisitDate())).equals(today)) {
                                bookingDay = "tomorrow";
                            } else {
                                bookingDay = "today";
                            }

                            bookingTime = String.valueOf(FoodgasmDateUtil.getHourMinuteAMPM(order.getVisitDate()));
                            // A preorder without a booking counts as take-away; a preorder that
                            // also has a booking keeps isTakeAway false.
                            if (order.getPreorder().getIsOrder() &&
                                    !order.getBooking().getIsBooking()) {
                                isTakeAway = true;
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            progressDialog.dismiss();
                            showAlertDialog("Failed", error.getMessage());
                        }
                    });
        }

    /**
     * Sends a "cancel" patch with a fixed reason. On success a non-cancelable dialog blocks the
     * screen until OK, and OK leaves for MainAct. On failure the error is shown and the payment
     * page stays, so the user can retry or keep paying.
     */
    void patchOrderCancel(String orderId) {
            showProgressDialog("Loading...");
            restClient.getApiService().patchOrder(orderId, Utils.getToken(mActivity).getAccessToken(), new PatchOrder("cancel", "User cancelled the order"),
                    new Callback<Order>() {
                        @Override
                        public void success(Order order, Response response) {
                            progressDialog.dismiss();
                            new MaterialDialog.Builder(mActivity)
                                    .content(R.string.order_cancelled)
                                    .positiveText(R.string.ok)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Clears the saved "status_inbox" value by storing
                                            // null before the app returns to MainAct.
                                            SPManager.saveString(getApplicationContext(), "status_inbox", null);
                                            Intent i = new Intent(PaymentActDoku.this, MainAct.class);
                                            finish();
                                            startActivity(i);
                                            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                                        }
                                    })
                                    .cancelable(false)
                                    .build()
                                    .show();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            progressDialog.dismiss();
                            showMaterialDialogAlert(NetworkErrorUtil.getErrorMessage(error));
                        }
                    });
        }

    /**
     * Back, and the tvMenu button that calls this, never leaves directly. Until the payment has
     * succeeded it asks whether to cancel the order, and leaving happens only after a successful
     * cancel; afterwards Back does what Done does.
     */
    @Override
        public void onBackPressed() {
            if (tvDone.getVisibility() == View.VISIBLE) {
                tvDone.performClick();
                return;
            }
            // Choosing No only closes the dialog, leaving the payment page as it was.
            new MaterialDialog.Builder(mActivity)
                    .content(R.string.cancel_order)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            patchOrderCancel(orderId);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show();
        }

    /**
     * Keeps every navigation inside wvPayment and watches finished URLs to detect the end of
     * payment.
     */
    private class DokuWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each link in this same WebView instead of handing it to an outside browser.
            // Returning true tells the WebView the load was handled here, which keeps the
            // redirects visible to onPageFinished.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Timber.d("VtLog : %s ", url);
            // Reaching the success redirect is the only way Done appears. Hiding tvMenu removes
            // that route to the cancel dialog, and onBackPressed acts as Done once Done is shown.
            if (url.startsWith(Constants.getApiHostUrl() + "/callback/doku/redirect")) {
                //pembayaran berhasil
                tvDone.setVisibility(View.VISIBLE);
                tvMenu.setVisibility(View.GONE);
            } else if (url.startsWith(Constants.getPaymentApiUrl() + "/redirect/")) {
                // no action
            } else if (url.contains("3dsecure")) {
                // no action
            }
        }
    }
}
