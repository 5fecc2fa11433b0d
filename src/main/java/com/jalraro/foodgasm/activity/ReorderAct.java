/*
 * Shows an order that arrived by notification, lets the user confirm or cancel it, and holds a
 * card-payment path through the DirectSDK. onCreate reads the order id and notification id from
 * the intent, clears that notification and loads the order detail. That load fills the price views
 * and menu rows and sets the booking time, day and code that confirmFreeOrder later sends on.
 * Confirm either accepts a free order by PATCH or hands off to PayActivity, while cancel asks
 * first and then sends a cancel PATCH; both successes open BookOrderCompleteAct in a cleared task.
 * The payment path runs getDokuSample, then registerDokuToken, which builds its cart with
 * InputCard and posts the SDK's token response to the server before opening ResultPaymentAct.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.doku.sdkocov2.DirectSDK;
import com.doku.sdkocov2.interfaces.iPaymentCallback;
import com.doku.sdkocov2.model.PaymentItems;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.CreditCard;
import com.jalraro.foodgasm.dao.CreditCardDao;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.feature.pay.PayActivity;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.DokuResponse;
import com.jalraro.foodgasm.model.DokuSample;
import com.jalraro.foodgasm.model.Inbox;
import com.jalraro.foodgasm.model.Menu;
import com.jalraro.foodgasm.model.Order;
import com.jalraro.foodgasm.model.OrderDetail;
import com.jalraro.foodgasm.model.PatchOrder;
import com.jalraro.foodgasm.receiver.FoodgasmNotificationHandler;
import com.jalraro.foodgasm.rest.RestClient;
import com.jalraro.foodgasm.utils.AppsUtil;
import com.jalraro.foodgasm.utils.FoodgasmDateUtil;
import com.jalraro.foodgasm.utils.FormatterUtil;
import com.jalraro.foodgasm.utils.OrderStatusUtils;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReorderAct extends BaseActivity {

    // The Doku SDK's public key, also used by TotalPayment.
    static final String DOKU_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiwz9tMtvtz2Ch2UbvzUr9XX1Olb5nPG7egobwlcyBoblY1aqIUw2LFJeTGtOZ5JMAk7w8AFG36ii6b2lo5K8bORvx3StVcavwT8pD8VMQ2AI9uaEmseS4Gn8AJzPSMV5lw/1lMpTDId2ug0pH5xnAS4StAvrKQ47wyQ1tVE/v7UbApVlX/ok/I24FN7uvKoteEXPGsLrwFRcjseXYYNDZ1OIyqIPc5HftL1PiW6P29Fjn++3aEFtHl+xDyOkBqo95NdHqQAqH9RF3jladh21PsGlQHZeTXSfSUz9/a9ebkbOc41TLvtJt50f5MzwGfoTheBOiGh4xwaX/Y+NHkgSDQIDAQAB";


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.button_confirm)
    Button buttonConfirm;
    @BindView(R.id.linMenu)
    LinearLayout linMenu;
    @BindView(R.id.tvRestaurantName)
    TextView tvRestaurantName;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvVoucherDisc)
    TextView tvVoucherDisc;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.linDisc)
    LinearLayout linDisc;
    @BindView(R.id.tv_share_code)
    TextView mTvShareCodeView;
    MaterialDialog progressDialog;
    @BindView(R.id.tvValueConvenienceCharge)
    TextView tvConvenienceChargeValue;

    @BindView(R.id.tvValueTotal)
    TextView tvTotalValue;

    @BindView(R.id.tvValueSubtotal)
    TextView tvSubtotalValue;
    @BindView(R.id.tvVoucherDiscValue)
    TextView tvVoucherDiscValue;
    @BindView(R.id.tvTitle)
    TextView tvTitle;



    private Inbox inbox;

    /**
     * Whole-unit amounts copied from the loaded order's price; displayTotal formats them, and
     * subTotal being 0 is what disables the confirm button.
     */
    int subTotal = 0, tax = 0, total = 0, disc = 0, convenience_charge = 0;
    String orderId;

    int menuPriceFinal;
    /**
     * Filled once from the order's preorder menus in the detail callback and read by inflateMenu;
     * nothing here clears it, so a second detail load would append duplicates.
     */
    ArrayList<Menu> menuList = new ArrayList<>();


    OrderDetail orderDetail;

    int countTax;

    private JSONObject respongetTokenSDK;
    private DirectSDK directSDK ;

    /**
     * Set by InputCard from a query of stored cards ordered by State, highest first.
     */
    List<CreditCard> creditCardDaoList;
    DaoSession daoSession;
    TelephonyManager telephonyManager;

    private DokuSample dokuData;
    private List<Inbox> inboxList;
    private String jsonRespon;
    private String position;

    String invoiceNumber;
    String bookingCode;
    int notif_id;
    String bookTime;

    /**
     * Either "today" or "tomorrow", set in the detail callback and passed to BookOrderCompleteAct
     * as bookingDay for free orders.
     */
    String bookTimeInDay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reorder);
        ButterKnife.bind(this);
        getTracker(getResources().getString(R.string.order_confirmation));
        tvTitle.setText(R.string.order_confirmation);


        // getExtras() is dereferenced directly, so the launching intent must carry extras
        // including the order id; notif_id falls back to 0 when "id_notifications" is absent.
        orderId = getIntent().getExtras().getString(FoodgasmNotificationHandler.NOTIF_ORDER_ID);
        notif_id =  getIntent().getExtras().getInt("id_notifications");
        clearNotif(notif_id);
        // Every later action uses orderId, and the free-order check and the completion extras rely
        // on orderDetail, which stays null until this load succeeds.
        getOrderDetail();
    }



    @OnClick(R.id.button_cancel)
    void patchCancelOrder() {
        new MaterialDialog.Builder(mActivity)
                .content(R.string.cancel_order)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive((dialog, which) -> {
                    cancelOrder();
                })
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                })
                .build()
                .show();
    }








    @OnClick(R.id.button_confirm)
    void proceedToPayment() {
        // Until the detail has loaded, orderDetail is null and the click goes to PayActivity; only
        // a loaded order whose paymentWith is exactly "free" (case-sensitive) skips payment.
        if (orderDetail != null && orderDetail.getPaymentWith() != null &&
                orderDetail.getPaymentWith().equals("free")) {
            confirmFreeOrder();
        } else {
            PayActivity.Companion.start(ReorderAct.this, orderId, notif_id);
        }
    }


    /*
    Cancel order
     */
    void cancelOrder() {
        showProgressDialog("Loading...");
        // Sends the "cancel" action with a fixed reason; the access token is read fresh from Utils
        // on each call.
        restClient.getApiService().patchOrder(orderId, Utils.getToken(mActivity).getAccessToken(), new PatchOrder("cancel", "User cancelled the order"), new Callback<Order>() {
            @Override
            public void success(Order order, Response response) {
                progressDialog.dismiss();
                // The result dialog cannot be dismissed by back or outside taps, so OK is the only
                // way on to the completion screen.
                new MaterialDialog.Builder(mActivity)
                        .content(R.string.order_cancelled)
                        .positiveText(R.string.ok)
                        .onPositive((dialog, which) -> {
                            // The order status is reset before leaving, so other screens no longer
                            // see a pending order.
                            OrderStatusUtils.saveOrderStatusNoOrder(ReorderAct.this);
                            Intent i = new Intent(mActivity, BookOrderCompleteAct.class);
                            // Flag 7 marks the cancel outcome; the booking extras below carry
                            // their own key names as fixed text rather than order data.
                            i.putExtra("FLAG", 7);
                            // CLEAR_TASK together with NEW_TASK removes this screen and everything
                            // beneath it, so back from the completion screen does not return here.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, orderId);
                            i.putExtra("bookingTime", "bookingTime");
                            i.putExtra("bookingDay", "bookingDay");
                            i.putExtra("bookingCode", "bookingCode");
                            i.putExtra("isTakeAway", "isTakeAway");
                            i.putExtra("restoName", "restoName");

                            startActivity(i);


                        })
                        .cancelable(false)
                        .build()
                        .show();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                showAlertDialog("Failed", error.getMessage());
            }
        });
    }

    /*
    Confirm free order
     */
    void confirmFreeOrder() {
        showProgressDialog("Loading...");
        // Accepts the order with an empty reason instead of going through payment;
        // proceedToPayment calls this only when paymentWith is "free".
        restClient.getApiService().patchOrder(orderId, Utils.getToken(mActivity).getAccessToken(), new PatchOrder("accept", ""), new Callback<Order>() {
            @Override
            public void success(Order order, Response response) {
                progressDialog.dismiss();
                OrderStatusUtils.saveOrderStatusNoOrder(ReorderAct.this);
                Intent i = new Intent(mActivity, BookOrderCompleteAct.class);
                // Flag 5 marks the free-order outcome; unlike the cancel path, the extras here
                // carry the real values set by getOrderDetail.
                i.putExtra("FLAG", 5);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("bookingTime", bookTime);
                i.putExtra("bookingDay", bookTimeInDay);
                i.putExtra("bookingCode", bookingCode);
                // Counts as take-away only when the preorder is an order and there is no table
                // booking; either getter returning null would throw here.
                i.putExtra("isTakeAway", orderDetail.getPreorder().getIsOrder() && !orderDetail.getBooking().getIsBooking());
                i.putExtra("restoName", orderDetail.getResto().getName());
                i.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, orderId);
                startActivity(i);
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                showAlertDialog("Failed", error.getMessage());
            }
        });
    }

    /*
    Get order detail
     */
    void getOrderDetail() {
        // Cancelable, so the user can close the spinner while the request keeps running; the
        // callback still fills the views when it returns.
        progressDialog = new MaterialDialog
                .Builder(this)
                .content("Loading...")
                .cancelable(true)
                .progress(true, 0)
                .build();
        progressDialog.show();
        restClient.getApiService().getOrderDetail(orderId, Utils.getToken(mActivity).getAccessToken(), new Callback<ApiResponse<OrderDetail>>() {
            @Override
            public void success(ApiResponse<OrderDetail> respon, Response response) {
                progressDialog.dismiss();
                orderDetail = respon.getData();

                tvRestaurantName.setText(orderDetail.getResto().getName());
                convenience_charge= (int) Math.ceil(orderDetail.getPrice().getSubtotal()*-0.001);

                String textInfo = getString(R.string.info_order_detail);
                // The people count is formatted as a string into the info_order_datetime-style
                // template from resources, so the template's placeholder must be %s.
                String informationOrder = String.format(textInfo, String.valueOf(orderDetail.getNumOfPeople()));
                tvInfo.setText(informationOrder);
                // The server-supplied convenience amount is the value shown and kept.
                convenience_charge = orderDetail.getPrice().getConvenience();

                subTotal = orderDetail.getPrice().getSubtotal();
                // Discount is rounded to the nearest whole unit, e.g. 1500.5 becomes 1501 and
                // 1500.4 becomes 1500.
                disc = (int) Math.round(orderDetail.getPrice().getDiscount());
                tax = orderDetail.getPrice().getTax();
                total = orderDetail.getPrice().getTotal();




                String dateinfo = String.format(getString(R.string.info_order_datetime), FoodgasmDateUtil.getStringDate(orderDetail.getVisitDate()), FoodgasmDateUtil.getHourMinuteAMPM(orderDetail.getVisitDate()));
                tvDate.setText(dateinfo);
                tvNote.setText(orderDetail.getNote());
                mTvShareCodeView.setText(orderDetail.getCode());


                // Locale.ENGLISH fixes the grouping to commas regardless of device locale, e.g.
                // 125000 becomes "125,000".
                String total_subtotal = String.format(Locale.ENGLISH, "%,d", subTotal).replace(',', ',');
                String tax_str = String.format(Locale.ENGLISH, "%,d", tax).replace(',', ',');
                String convenience_charge_str = String.format(Locale.ENGLISH, "%,d", convenience_charge).replace(',', ',');
                String total_total = String.format(Locale.ENGLISH, "%,d", total).replace(',', ',');
                String disc_str = String.format(Locale.ENGLISH, "%,d", disc).replace(',', ',');


                tvSubtotalValue.setText(total_subtotal);
                tvConvenienceChargeValue.setText(convenience_charge_str);
                tvTotalValue.setText(total_total);

                // The discount row is hidden for zero and also for a negative discount.
                if (disc > 0) {
                    linDisc.setVisibility(View.VISIBLE);
                    tvVoucherDiscValue.setText(disc_str);
                } else linDisc.setVisibility(View.GONE);

                // Copies the menus into menuList so inflateMenu can build one row per item.
                for(int i = 0; i < orderDetail.getPreorder().getMenus().size(); i++ ){
                    menuList.add(orderDetail.getPreorder().getMenus().get(i));
                }
                countTax = (orderDetail.getPrice().getTax() != 0) ? orderDetail.getPrice().getTax() : 0;


                // Rows are built only after subTotal and the other totals are set, because
                // displayTotal runs for each row and reads them.
                inflateMenu();

                Date c_month = Calendar.getInstance().getTime();
                // Today's date is formatted in English to compare with the visit date's string
                // form below.
                SimpleDateFormat df_month = new SimpleDateFormat("MMM dd, yyy", Locale.ENGLISH);
                String formattedDate_month = df_month.format(c_month);

                String takeTime_month = String.valueOf(FoodgasmDateUtil.getStringDate(orderDetail.getVisitDate()));

                // Any visit date whose string differs from today's, whether later or earlier, is
                // labelled "tomorrow"; only an exact match gives "today".
                if(!takeTime_month.equals(formattedDate_month)){
                    bookTimeInDay = "tomorrow";
                }else{
                    bookTimeInDay = "today";
                }

                bookTime = String.valueOf(FoodgasmDateUtil.getHourMinuteAMPM(orderDetail.getVisitDate()));
                bookingCode = orderDetail.getCode();



            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();

                showAlertDialog("Failed", error.getMessage());

            }
        });
    }



    /**
     * Adds one row_reorder view per entry in menuList to linMenu, each showing count, name,
     * availability and the item's subtotal price.
     */
    private void inflateMenu() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (int i = 0; i < menuList.size(); i++) {
            // Passing linMenu with attach false lets the row take that parent's layout params
            // while addView below does the attaching.
            View view = inflater.inflate(R.layout.row_reorder, linMenu, false);
            TextView tvFoodName = ButterKnife.findById(view, R.id.tvFoodName);
            TextView tvAvailable = ButterKnife.findById(view, R.id.tvAvailable);
            TextView tvPrice = ButterKnife.findById(view, R.id.tvPrice);
            TextView tvCount = ButterKnife.findById(view, R.id.tvCount);

            Menu menu = menuList.get(i);

            tvCount.setText(String.valueOf(menu.getAmount()));
            tvFoodName.setText(menu.getName());

            // Line price is amount times unit price minus the item discount, floored at 0; e.g. 2
            // x 15000 - 5000 gives 25000, while a 40000 discount gives 0.
            menuPriceFinal = menu.getAmount() * menu.getPrice() - menu.getDiscountPrice() < 0 ? 0 : menu.getAmount() * menu.getPrice() - menu.getDiscountPrice();

            int subtotal = menu.getSubtotalPrice();
            // Five percent in integer arithmetic, multiplying first: 25000 gives 1250 and 30 gives
            // 1.
            int total_tax = menuPriceFinal * (5) / (100);

            // The row shows the menu's own subtotal from the server, not menuPriceFinal.
            tvPrice.setText(FormatterUtil.convertToIDRFormat(subtotal));
            // Unavailable items keep their name but get red "not available" text, with count and
            // price hidden and their space still held by INVISIBLE.
            if (menu.getAvailable()) {
                tvAvailable.setText(R.string.available);
            } else {
                tvAvailable.setText(R.string.not_available);
                tvAvailable.setTextColor(Utils.getColor(this, android.R.color.holo_red_light));
                tvCount.setVisibility(View.INVISIBLE);
                tvPrice.setVisibility(View.INVISIBLE);
            }

            // Runs once per row, so the totals are rewritten for each item; with an empty menu
            // list it never runs and the confirm button keeps its enabled state.
            displayTotal();
            linMenu.addView(view);
        }
    }


    /**
     * Writes the stored totals to their views and disables and dims the confirm button when
     * subTotal is 0, so an order with no charge cannot be confirmed through this button.
     */
    private void displayTotal() {


        String total_subtotal = String.format(Locale.ENGLISH, "%,d", subTotal).replace(',', ',');
        String tax_str = String.format(Locale.ENGLISH, "%,d", tax).replace(',', ',');
        String convenience_charge_str = String.format(Locale.ENGLISH, "%,d", convenience_charge).replace(',', ',');
        String total_total = String.format(Locale.ENGLISH, "%,d", total).replace(',', ',');


        if (subTotal == 0) {
            buttonConfirm.setEnabled(false);
            buttonConfirm.setBackground(Utils.getDrawable(mActivity, R.color.colorGreyDisableConfirm));
            // Alpha 50 of 255 gives the grey background its faded look.
            buttonConfirm.getBackground().setAlpha(50);
        }

        tvSubtotalValue.setText(total_subtotal);
        tvConvenienceChargeValue.setText(convenience_charge_str);
        tvTotalValue.setText(total_total);
    }

    //    FOR DOKU
    public void getDokuSample(int pos)
    {

        // The shared RestClient instance is assigned again before the call.
        restClient = RestClient.getInstance();

        // pos indexes inboxList; the same index picks the inbox entry again in registerDokuToken
        // and InputCard, so the list must not change between these calls.
        restClient.getApiService().getDokuSampleSandBox(inboxList.get(pos).getId(), Utils.getToken(this).getAccessToken(), new Callback<ApiResponse<DokuSample>>() {
            @Override
            public void success(ApiResponse<DokuSample> apiResponse, Response response) {
                dokuData = apiResponse.getData();
                // The SDK step needs dokuData, which is why it starts only after this response is
                // stored.
                registerDokuToken(pos);

            }

            @Override
            public void failure(RetrofitError error) {
                showAlertDialog("Failed", error.getMessage());
            }
        });
    }




    public void registerDokuToken(int pos)
    {
        // The dialog is built here but shown only after the SDK returns a successful token.
        progressDialog = new MaterialDialog
                .Builder(this)
                .content("Submitting..")
                .cancelable(true)
                .progress(true, 0)
                .build();



        // Must be set before InputCard, which reads the device ID from it for both the words hash
        // and the IMEI field.
        telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);

        PaymentItems items = InputCard(pos);
        directSDK = new DirectSDK();
        directSDK.setCart_details(items);
        // Channel 1 is the value passed to the SDK for this payment.
        directSDK.setPaymentChannel(1);
        directSDK.getResponse(new iPaymentCallback() {

            @Override
            public void onSuccess(String response) {
                progressDialog.dismiss();

                jsonRespon = response;
                try {
                    respongetTokenSDK = new JSONObject(response);
                    progressDialog.dismiss();
                    // Only a "0000" code (any case) from the SDK goes on to the server; any other
                    // code ends here after the dialog is dismissed.
                    if (respongetTokenSDK.getString("res_response_code").equalsIgnoreCase("0000")) {

                        // The token id is kept in shared preferences under "res_token_id" for
                        // later use.
                        SPManager.saveString(ReorderAct.this, "res_token_id", respongetTokenSDK.getString("res_token_id"));

                        progressDialog.setContent("Silahkan Tunggu");
                        progressDialog.show();
                        // Sends the SDK's raw JSON response, kept in jsonRespon, to the server for
                        // the same inbox entry.
                        restClient.getApiService().postDokuResponseSandbox(inboxList.get(pos).getId(),Utils.getToken(ReorderAct.this).getAccessToken(), new DokuResponse(jsonRespon), new Callback<ApiResponse<String>>() {
                            @Override
                            public void success(ApiResponse<String> apiResponse, Response response) {
                                progressDialog.dismiss();
                                try {
                                    JSONObject paymentResponse = new JSONObject(apiResponse.getData().toString());
                                    // Both outcomes open ResultPaymentAct with the server's JSON
                                    // and close this screen; only the toast text differs.
                                    if(paymentResponse.getString("res_response_code").equalsIgnoreCase("0000"))
                                    {
                                        Intent i = new Intent(getApplicationContext(),ResultPaymentAct.class);
                                        i.putExtra("data", paymentResponse.toString());
                                        startActivity(i);
                                        finish();
                                        Toast.makeText(getApplicationContext()," PAYMENT SUKSES", Toast.LENGTH_SHORT).show();

                                    }
                                    else
                                    {
                                        Intent i = new Intent(getApplicationContext(),ResultPaymentAct.class);
                                        i.putExtra("data", paymentResponse.toString());
                                        startActivity(i);
                                        finish();
                                        Toast.makeText(getApplicationContext(),"PAYMENT ERROR", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showAlertDialog("Failed", e.getMessage());
                                }

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                progressDialog.dismiss();
                                // Not cancelable, so the user must press OK to leave the error.
                                new MaterialDialog.Builder(ReorderAct.this)
                                        .title(R.string.alert)
                                        .content(error.getMessage())
                                        .positiveText(R.string.ok)
                                        .cancelable(false)
                                        .show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                progressDialog.dismiss();
                showAlertDialog("Failed", s);
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
            }
        }, getApplicationContext());
    }


    /**
     * Builds the SDK cart from dokuData, so getDokuSample must have stored it, and
     * telephonyManager must already be set.
     */
    private PaymentItems InputCard(int pos    ){
        PaymentItems items;

        daoSession = ((FoodGasmApp) getApplication()).getDaoSession();
        // Stored cards are loaded into a field ordered by State, highest first.
        creditCardDaoList   = daoSession.getCreditCardDao().queryBuilder().orderDesc(CreditCardDao.Properties.State).list();

        // The words value is the SHA1 of amount, mall id, the shared-key string, transaction id,
        // the literal "360" and the device ID, concatenated in that order; changing the order or
        // any part changes the hash.
        String dataWords = AppsUtil.SHA1(dokuData.getReq_amount()+dokuData.getReq_mall_id()+"YOUR_DOKU_SHARED_KEY"+dokuData.getReq_transaction_id()+"360"+telephonyManager.getDeviceId());
        // Customer ID defaults to an eight-digit value from AppsUtil.nDigitRandomNo, replaced
        // below when a saved credential applies.
        String currentCustomerId = String.valueOf(AppsUtil.nDigitRandomNo(8));

        items = new PaymentItems();
        items.setDataAmount(dokuData.getReq_amount());                      //Jumlah yang harus dibayar
        items.setDataBasket(dokuData.getReq_basket());
        items.setDataCurrency(dokuData.getReq_currency());                  //Mata Uang ("360")
        items.setDataWords(dataWords);
        items.setDataMerchantChain(dokuData.getReq_chain_merchant());
        items.setDataSessionID(dokuData.getReq_session_id());
        items.setDataTransactionID(dokuData.getReq_transaction_id());
        items.setDataMerchantCode(dokuData.getReq_mall_id());                //Merchant Kode yang di berikan oleh Doku
        items.setDataImei(telephonyManager.getDeviceId());
        items.setMobilePhone("");                              //OPTIONAL MobilePhone
        items.setPublicKey(DOKU_PUBLIC_KEY);
        items.isProduction(true);
        items.setCustomerID(currentCustomerId);

        // A saved payment credential switches to the stored token and customer
        if( inboxList.get(pos).getPaymentCredential()!=null  && !(inboxList.get(pos).getPaymentCredential().isEmpty() || (inboxList.get(pos).getPaymentCredential().equals("null")))  && dokuData.getCustomer_id() != null )
        {
            items.setTokenPayment(dokuData.getSaved_token_id());
            items.setCustomerID(dokuData.getCustomer_id());
        }
        return items;
    }

}
