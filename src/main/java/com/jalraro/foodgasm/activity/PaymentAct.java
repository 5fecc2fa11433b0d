/*
 * Runs the card payment step for one order, from loading the order to polling its final status.
 * onCreate loads the order detail, which fills the screen fields and then fetches the saved card
 * token. The pay button checks the CVV, requests a charge token with the saved token, CVV and
 * total, and loads the returned redirect page in the WebView. When that page finishes on the
 * payment API callback URL, the token and bank are posted for the order. The status is then polled
 * every five seconds until it is accepted or declined; both outcomes open BookOrderCompleteAct
 * with the booking fields.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.CreditCard;
import com.jalraro.foodgasm.dao.CreditCardDao;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.data.model.DraritoStatus;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.CreditCardOrder;
import com.jalraro.foodgasm.model.Order;
import com.jalraro.foodgasm.model.OrderDetail;
import com.jalraro.foodgasm.model.PatchOrder;
import com.jalraro.foodgasm.model.Payment;
import com.jalraro.foodgasm.model.PostPayment;
import com.jalraro.foodgasm.utils.Constants;
import com.jalraro.foodgasm.utils.FoodgasmDateUtil;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;

import id.co.drarito.android.api.VTUtil.VTConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class PaymentAct extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvProfileName)
    TextView tvProfileName;
    @BindView(R.id.wvPayment)
    WebView wvPayment;
    @BindView(R.id.relInputCvv)
    RelativeLayout relInputCvv;
    @BindView(R.id.inpCvv)
    EditText inpCvv;
    @BindView(R.id.tvCardNumber)
    TextView tvCardNumber;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    /**
     * Order total from the server plus a fixed 2500, set in getOrderInfo and sent as the charge
     * amount in submitDataToDrarito.
     */
    double total;
    /**
     * cvv is filled by validate; tokenId and bank come from the charge token response and are
     * later posted by sendPaymentData.
     */
    String orderId, cvv, tokenId, bank;
    DaoSession daoSession;
    FoodGasmApp foodGasmApp;
    List<CreditCard> creditCard;
    /**
     * Saved card token from the order's payment credential, distinct from tokenId, which is the
     * per-charge token returned by the gateway.
     */
    private String token_id;


    int notif_id;
    /**
     * These booking fields are filled from the order detail and forwarded unchanged to
     * BookOrderCompleteAct on every outcome screen.
     */
    String bookingDay, bookingCode, restoName, bookingTime;
    boolean isTakeAway = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        foodGasmApp = (FoodGasmApp) getApplication();
        daoSession = foodGasmApp.getDaoSession();
        // getExtras() must be non-null here; a missing "id_notifications" key yields 0 from
        // getInt.
        notif_id = getIntent().getExtras().getInt("id_notifications");
        clearNotif(notif_id);
        tvTitle.setText(getResources().getString(R.string.payment));
        // The toolbar menu text goes through onBackPressed, so leaving by either path asks for
        // cancel confirmation.
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Starts the load chain; getSavedToken runs only from this request's success callback, so
        // the two requests never overlap.
        getOrderInfo();
    }

    /**
     * Bound to the pay button; the charge request is sent only when the CVV passes validate.
     */
    @OnClick(R.id.btnPay)
    public void verifyData() {
        if (!validate()) {
            onSubmitFailed();
            return;
        }
        submitDataToDrarito();
    }

    /**
     * Stores the input in cvv as a side effect, which submitDataToDrarito then sends; only the
     * length is checked here, so "12" and "1234" fail and "123" passes.
     */
    public boolean validate() {
        cvv = inpCvv.getText().toString();
        return !TextUtils.isEmpty(cvv) && cvv.length() == 3;
    }

    public void onSubmitFailed() {
        showMaterialDialogAlert(R.string.payment_cvv_alert);
    }

    void getOrderInfo() {
        orderId = getIntent().getExtras().getString("orderId");

        showProgressDialog("Loading...");
        restClient.getApiService().getOrderDetail(orderId, Utils.getToken(mActivity).getAccessToken(), new Callback<ApiResponse<OrderDetail>>() {
            @Override
            public void success(ApiResponse<OrderDetail> orderDetailApiResponse, Response response) {
                progressDialog.dismiss();
                OrderDetail orderDetail = orderDetailApiResponse.getData();

                tvProfileName.setText(orderDetail.getUser().getFullname());
                total = orderDetail.getPrice().getTotal();
                bookingCode = orderDetail.getCode();
                restoName = orderDetail.getResto().getName();


                // Adds a fixed 2500 to the order total, so a total of 50000 becomes 52500 and is
                // later sent as "52500.0" by String.valueOf.
                total = total + 2500;

                Timber.d("total > %s", String.valueOf(total));

                Date date = Calendar.getInstance().getTime();
                // Today's date in the same "MMM dd, yyy" pattern, so the comparison below is a
                // plain string match; a visit date that does not match today is labelled
                // "tomorrow" whatever day it falls on.
                String yesterdayDate = new SimpleDateFormat("MMM dd, yyy", Locale.ENGLISH).format(date);
                if (String.valueOf(FoodgasmDateUtil.getStringDate(orderDetail.getVisitDate())).equals(yesterdayDate)) {
                    bookingDay = "today";
                } else {
                    bookingDay = "tomorrow";
                }

                bookingTime = String.valueOf(FoodgasmDateUtil.getHourMinuteAMPM(orderDetail.getVisitDate()));

                // Marks take-away only when the order has a preorder and no table booking;
                // otherwise it stays false.
                if (orderDetail.getPreorder().getIsOrder() && !orderDetail.getBooking().getIsBooking()) {
                    isTakeAway = true;
                }

                // Reads at most one locally stored card whose State is true, used only to fill the
                // card text until getSavedToken replaces it.
                creditCard = daoSession.getCreditCardDao().queryBuilder().where(CreditCardDao.Properties.State.eq(true)).limit(1).list();

                if (creditCard.size() != 0) {
                    String maskedString = creditCard.get(0).getMasked_card();
                    // substring(length - 4) throws if the masked string is shorter than four
                    // characters.
                    String lastFour = maskedString.substring(maskedString.length() - 4, maskedString.length());
                    String formattedCardString = String.format(getString(R.string.credit_card_display), lastFour);
                    tvCardNumber.setText(creditCard.get(0).getMasked_card());
                } else {
                    tvCardNumber.setText("");
                }

                // Passes the order's payment credential on to fetch the saved token; this runs
                // only after the fields above are set.
                getSavedToken(orderDetail.getPaymentCredential());

            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                showAlertDialog("Failed", error.getMessage());
            }
        });
    }

    void getSavedToken(String orderDetail) {
        showProgressDialog("Loading...");
        restClient.getApiService().setCreditCardActivePay(orderDetail, Utils.getToken(mActivity).getAccessToken(), new Callback<ApiResponse<CreditCardOrder>>() {
            @Override
            public void success(ApiResponse<CreditCardOrder> creditCardOrderApiResponse, Response response) {
                progressDialog.dismiss();
                CreditCardOrder creditCardOrder = creditCardOrderApiResponse.getData();

                // This saved token is what submitDataToDrarito sends. It stays null until this
                // call succeeds.
                token_id = creditCardOrder.getSavedTokenId();

                String cardNumber = creditCardOrder.getMaskedCard();
                // Overwrites the local card text with the server's card, keeping only its last
                // four characters behind a fixed masked prefix.
                String formattedCardNumber = "**** **** **** " + cardNumber.substring(cardNumber.length() - 4);
                tvCardNumber.setText(formattedCardNumber);
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                showMaterialDialogAlert(NetworkErrorUtil.getErrorMessage(error));
            }
        });
    }

    /**
     * Sends a cancel patch for the order; on success it clears the "status_inbox" preference and
     * returns to MainAct, and on failure the user stays here.
     */
    void patchOrderCancel(String orderId) {

        showProgressDialog("Loading...");
        restClient.getApiService().patchOrder(orderId, Utils.getToken(mActivity).getAccessToken(), new PatchOrder("cancel", "User cancelled the order"), new Callback<Order>() {
            @Override
            public void success(Order orders, Response response) {
                progressDialog.dismiss();

                SPManager.saveString(getApplicationContext(), "status_inbox", null);
                Intent intent = new Intent(PaymentAct.this, MainAct.class);
                PaymentAct.this.finish();
                PaymentAct.this.startActivity(intent);
                PaymentAct.this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                showMaterialDialogAlert(NetworkErrorUtil.getErrorMessage(error));
            }
        });
    }

    /**
     * Needs token_id from getSavedToken and cvv from validate; it sets the static VTConfig values
     * first because the request below reads VTConfig.CLIENT_KEY.
     */
    void submitDataToDrarito() {

        VTConfig.VT_IsProduction = "production".equals("production");
        VTConfig.CLIENT_KEY = "YOUR_DRARITO_CLIENT_KEY";

        List<CreditCard> creditCard = daoSession.getCreditCardDao().queryBuilder().orderDesc(CreditCardDao.Properties.State).list();

        showProgressDialog("Submitting...");
        // Arguments are the saved token, the CVV, the client key and the total as text; on success
        // the CVV panel is swapped for the WebView.
        restClientForDrarito.getApiService().getDraritoToken(token_id, cvv, true, VTConfig.CLIENT_KEY, String.valueOf(total), true, "credit_card", new Callback<com.jalraro.foodgasm.model.CreditCard>() {
            @Override
            public void success(com.jalraro.foodgasm.model.CreditCard creditCard, Response response) {
                progressDialog.dismiss();

                wvPayment.setVisibility(View.VISIBLE);
                relInputCvv.setVisibility(View.GONE);

                String redirectUrl = creditCard.getRedirect_url();
                bank = creditCard.getBank();
                tokenId = creditCard.getTokenId();
                wvPayment.getSettings().setJavaScriptEnabled(true);
                // Giving the WebView focus on touch down and up lets form fields inside the loaded
                // page receive keyboard input; returning false leaves the touch for the WebView to
                // handle.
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

                // The client keeps the token and bank from this response so they can be posted
                // when the callback page loads.
                wvPayment.setWebViewClient(new VtWebViewClient(tokenId, bank));

                wvPayment.loadUrl(redirectUrl);
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                showMaterialDialogAlert(NetworkErrorUtil.getErrorMessage(error));
            }
        });
    }

    /**
     * Posts the charge token and bank for orderId, then starts the status polling chain through
     * getDraritoStatus.
     */
    void sendPaymentData(String tokenId, String bank) {
        restClient.getApiService().postPayment(orderId, new PostPayment(tokenId, bank), Utils.getToken(mActivity).getAccessToken(), new Callback<ApiResponse<Payment>>() {
            @Override
            public void success(ApiResponse<Payment> payment, Response response) {
                // give the payment gateway time before polling the status
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getDraritoStatus();
                    }
                }, 5000);
            }

            @Override
            public void failure(RetrofitError error) {
                // A 202 status on the error response is treated as a declined transaction; any
                // other failure shows the network error message and stops the flow.
                if (error.getResponse() != null && error.getResponse().getStatus() == 202) {
                    showDeclinedOrderDialog();
                } else {
                    showMaterialDialogAlert(NetworkErrorUtil.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * Non-cancelable, so the only way out is OK, which opens BookOrderCompleteAct with FLAG -2 and
     * the booking fields.
     */
    void showDeclinedOrderDialog() {
        new MaterialDialog.Builder(mActivity)
                .content("Transaction has been decline. Please contact your bank")
                .cancelable(false)
                .positiveText("OK")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent i = new Intent(mActivity, BookOrderCompleteAct.class);
                        i.putExtra("FLAG", -2);
                        // CLEAR_TASK with NEW_TASK removes this activity and the rest of the back
                        // stack, so back cannot return to the payment screen.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        i.putExtra("bookingTime", bookingTime);
                        i.putExtra("bookingDay", bookingDay);
                        i.putExtra("bookingCode", bookingCode);
                        i.putExtra("isTakeAway", isTakeAway);
                        i.putExtra("restoName", restoName);

                        startActivity(i);
                    }
                })
                .build().show();
    }

    /**
     * Repeats every five seconds while the state is pending, and stops on a decline, an accept, a
     * JSON error or a request failure.
     */
    void getDraritoStatus() {
        restClient.getApiService().getStatusDrarito(orderId, Utils.getToken(mActivity).getAccessToken(), new Callback<ApiResponse<DraritoStatus>>() {
            @Override
            public void success(ApiResponse apiResponse, Response response) {
                progressDialog.dismiss();
                try {
                    // Converts the typed data back to JSON text so fields can be read by name; a
                    // missing field or wrong type throws JSONException and shows a failure alert.
                    JSONObject object = new JSONObject(new Gson().toJson(apiResponse.getData()));

                    String id = object.getString("_id");
                    int state = object.getInt("state");
                    String stateMessage = object.getString("stateMessage");
                    String vtstate = object.getString("vtstate");

                    // State 4 counts as declined only when vtstate is "DONE"; state 4 with any
                    // other vtstate falls through to the polling branch.
                    if (vtstate.equals("DONE") && state == 4) {
                        showDeclinedOrderDialog();
                    } else if (state == 1) {
                        // State 1 is the accepted case, shown with FLAG 3 and the same booking
                        // extras as the declined screen.
                        Intent i = new Intent(mActivity, BookOrderCompleteAct.class);
                        i.putExtra("FLAG", 3);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        i.putExtra("bookingTime", bookingTime);
                        i.putExtra("bookingDay", bookingDay);
                        i.putExtra("bookingCode", bookingCode);
                        i.putExtra("isTakeAway", isTakeAway);
                        i.putExtra("restoName", restoName);

                        startActivity(i);
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    } else if (state == 2) {
                        showDeclinedOrderDialog();
                    } else {
                        // still pending, poll again
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                getDraritoStatus();
                            }
                        }, 5000);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showAlertDialog("Failed", e.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showMaterialDialogAlert(NetworkErrorUtil.getErrorMessage(error));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never simply closes this screen; Yes cancels the order through patchOrderCancel,
        // and No only dismisses the dialog.
        new MaterialDialog.Builder(mActivity)
                .content(R.string.cancel_order)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        patchOrderCancel(orderId);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    /**
     * Keeps every navigation inside the WebView and watches finished pages for the payment API
     * callback prefix, which starts sending the payment.
     */
    private class VtWebViewClient extends WebViewClient {
        String tokenId, bank;

        public VtWebViewClient(String tokenId, String bank) {
            super();
            this.tokenId = tokenId;
            this.bank = bank;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps redirects, including bank verification
            // pages, inside this WebView instead of an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Timber.d("VtLog %s", url);
            // A page under Constants.getPaymentApiUrl() + "/callback/" starts the payment post
            // with the token and bank given to this client.
            if (url.startsWith(Constants.getPaymentApiUrl() + "/callback/")) {
                new SendTokenAsync(tokenId, bank).execute(tokenId, bank);
            } else if (url.startsWith(Constants.getPaymentApiUrl() + "/redirect/")) {

            } else if (url.contains("3dsecure")) {

            }
        }
    }

    /**
     * Calls sendPaymentData from doInBackground using the constructor values, returns an empty
     * string and does nothing after the work finishes.
     */
    private class SendTokenAsync extends AsyncTask<String, Void, String> {
        private String tokenId, bank;

        private SendTokenAsync(String tokenId, String bank) {
            this.tokenId = tokenId;
            this.bank = bank;
        }

        @Override
        protected String doInBackground(String... params) {
            sendPaymentData(tokenId, bank);
            return "";
        }
    }

}
