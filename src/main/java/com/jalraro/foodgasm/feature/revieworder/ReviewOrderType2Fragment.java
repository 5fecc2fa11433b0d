package com.jalraro.foodgasm.feature.revieworder;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.appsflyer.AppsFlyerLib;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.BookOrderAct;
import com.jalraro.foodgasm.activity.BookOrderCompleteAct;
import com.jalraro.foodgasm.activity.CreditCardAct;
import com.jalraro.foodgasm.activity.ReviewOrderAct;
import com.jalraro.foodgasm.activity.TotalPayment;
import com.jalraro.foodgasm.adapters.DialogDokuAdapter;
import com.jalraro.foodgasm.dao.CreditCard;
import com.jalraro.foodgasm.dao.CreditCardDao;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.dao.Menu;
import com.jalraro.foodgasm.data.model.Delivery;
import com.jalraro.foodgasm.data.model.DeliveryPayload;
import com.jalraro.foodgasm.data.model.tcash.Headers;
import com.jalraro.foodgasm.data.response_gopay.ActionsItem;
import com.jalraro.foodgasm.data.response_gopay.ResponseGopay;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerAct;
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity;
import com.jalraro.foodgasm.feature.webviewtcash.WebviewTcashAct;
import com.jalraro.foodgasm.fragment.BaseFragment;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.Order;
import com.jalraro.foodgasm.model.PostOrder;
import com.jalraro.foodgasm.model.PostRegister;
import com.jalraro.foodgasm.model.Price;
import com.jalraro.foodgasm.model.AppVersion;
import com.jalraro.foodgasm.model.Profile;
import com.jalraro.foodgasm.model.ReqPhoneVerify;
import com.jalraro.foodgasm.model.Restaurant;
import com.jalraro.foodgasm.model.Version;
import com.jalraro.foodgasm.model.Voucher;
import com.jalraro.foodgasm.receiver.FoodgasmNotificationHandler;
import com.jalraro.foodgasm.utils.Constants;
import com.jalraro.foodgasm.utils.FoodgasmDateUtil;
import com.jalraro.foodgasm.utils.FormatterUtil;
import com.jalraro.foodgasm.utils.KeyboardHeightObserver;
import com.jalraro.foodgasm.utils.KeyboardHeightProvider;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;
import com.jalraro.foodgasm.utils.OrderStatusUtils;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;
import com.hbb20.CountryCodePicker;
import com.orhanobut.hawk.Hawk;

import id.co.drarito.android.api.VTUtil.VTConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReviewOrderType2Fragment extends BaseFragment implements ReviewOrderType2MvpView, KeyboardHeightObserver {
    /**
     * Pattern for the schedule sent with every order. addOnClickListener formats with it in the
     * GMT+7 zone, so the string carries a fixed +0700 offset whatever the device zone is. The
     * pattern has two fraction digits, so milliseconds are printed with at least two digits.
     */
    static final String ISO8601DATEFORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSZ";
    private static String TAG = "MainAct";

    @BindView(R.id.imgStepbar)
    ImageView imgStepbar;

    @BindView(R.id.tvRestaurantName)
    TextView tvRestaurantName;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvProceed)
    TextView tvProceed;
    @BindView(R.id.linMenu)
    LinearLayout linMenu;
    @BindView(R.id.etVoucher)
    EditText etVoucher;
    @BindView(R.id.btnApplyVoucher)
    Button btnApplyVoucher;
    @BindView(R.id.inpDeliveryAddress)
    EditText inpDeliveryAddress;
    @BindView(R.id.inpDeliveryNote)
    EditText inpDeliveryNote;
    @BindView(R.id.imgGopay)
    ImageView img_gopay;
    @BindView(R.id.img_link_aja_delivery)
    ImageView imgLinkAjaDelivery;
    @BindView(R.id.img_gopay_delivery)
    ImageView imgGopayDelivery;
    @BindView(R.id.tvCardNumberDelivery)
    TextView tvCardNumberDelivery;
    @BindView(R.id.linPaymentMethodDelivery)
    LinearLayout linPaymentMethodDelivery;
    @BindView(R.id.linPaymentMethod)
    LinearLayout linPaymentMethod;
    @BindView(R.id.imgCcDoku)
    ImageView imgCcDoku;
    @BindView(R.id.imgCcDokuDelivery)
    ImageView imgCcDokuDelivery;
    @BindView(R.id.arrow_delivery)
    ImageView arrowDelivery;
    @BindView(R.id.inpBalance)
    EditText inpBalanceCvv;
    @BindView(R.id.linBalance)
    LinearLayout linBalance;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvVoucherDisc)
    TextView tvVoucherDisc;
    @BindView(R.id.tvVoucherDiscValue)
    TextView tvVoucherDiscValue;
    @BindView(R.id.linReview)
    LinearLayout linReview;
    @BindView(R.id.linConfirm)
    LinearLayout linConfirm;
    @BindView(R.id.linSurcharge)
    LinearLayout linSurcharge;
    @BindView(R.id.tvSurChargeValue)
    TextView tvSurChargeValue;
    @BindView(R.id.sv_order)
    ScrollView svOrder;
    @BindView(R.id.linEdit)
    LinearLayout linEdit;
    @BindView(R.id.lin_delivery)
    LinearLayout linDelivery;
    @BindView(R.id.tvDeliveryFeeCaption)
    TextView tvDeliveryFeeCaption;
    @BindView(R.id.tvDeliveryFee)
    TextView tvDeliveryFee;
    @BindView(R.id.imgLinkAja)
    ImageView img_link_Aja;
    @BindView(R.id.text_direct_gopay)
    TextView textDirectGopay;
    @BindView(R.id.lin_waiting_gopay)
    LinearLayout linWaitingGopay;
    @BindView(R.id.text_go_to_gojek)
    TextView textGoToGojek;
    @BindView(R.id.text_cancel)
    TextView textCancel;
    @BindView(R.id.text_step_1)
    TextView textStep1;
    @BindView(R.id.text_step_2)
    TextView textStep2;
    @BindView(R.id.text_step_3)
    TextView textStep3;
    @BindView(R.id.view_gopay)
    View viewGopay;

    @BindView(R.id.wv_payment)
    WebView wvPayment;

    /**
     * Payment type string put both in the PostOrder body and in the separate request argument of
     * postOrderNew. The dialog sets it on some branches, and the three paid order methods set it
     * again from payWithtxt just before posting, so the value at posting time is what counts.
     */
    private String pickPayment;

    /**
     * Injected in onActivityCreated, which must run before any presenter call. It is attached
     * there and detached in onDestroy, so presenter callbacks can reach the view between those two
     * points.
     */
    @Inject
    ReviewOrderType2Presenter presenter;
    /**
     * Set to true by the plus and minus buttons of a row. While it is true, verifyVoucher skips
     * its "Validating.." progress dialog, so a count change does not flash a dialog. The count
     * handlers set it back to false on the branches that recalculate without asking the server.
     */
    boolean isUpdateCount = false;
    /**
     * The host activity, cast in onAttach. Hosting this fragment in any other activity makes that
     * cast throw ClassCastException. showLoadingPay calls back into it for GoPay.
     */
    private ReviewOrderAct mListener;
    private LinearLayoutManager linLayoutManager;
    private DialogDokuAdapter mAdapter;
    private int taxMenu;
    /**
     * Commission percentage kept as text. Each price loop parses it with Double.parseDouble, so a
     * null value throws NullPointerException and a non-numeric one throws NumberFormatException
     * the first time a row is priced.
     */
    private String commission;
    private String getOpentime;
    private String getClosetime;
    String categoryId;
    int flag;
    /**
     * Delivery details from the arguments. The code reads them only when idValue is 3: address and
     * note for display, and fee, coordinates, distance and vendor for the order payload.
     */
    private Delivery delivery;
    /**
     * Created in setupKeyboardListener from onActivityCreated. onResume attaches this fragment as
     * its observer, onPause detaches it and onDestroyView closes it, so those callbacks rely on
     * onActivityCreated having run first.
     */
    private KeyboardHeightProvider keyboardHeightProvider;
    private View positiveAction;
    /**
     * The next four fields hold the inputs of the dialog opened for a wallet row without a saved
     * token. They are fields so that the confirm lambda in that dialog can read them after the
     * dialog is built.
     */
    private EditText edit_no_hp;
    private EditText edit_kode_merchant;
    private EditText passwordInput;
    private EditText edit_pin;
    /**
     * Last four characters of the first locally saved card's masked number, cut in
     * onActivityCreated.
     */
    private String creditCardNumber;
    private Order order;

    Restaurant restaurant;
    int idValue;
    /**
     * Server id of the delivery order. Only the two delivery success callbacks assign it.
     * showSuccess, navigateToCancelled, the declined-order dialog, the cancel call and the webview
     * callback read it, so before a delivery order exists they see null.
     */
    String orderId;
    /**
     * Sum of the row prices after tax and commission, each row rounded up on its own. inflateMenu
     * adds to it row by row, calculateSubtotal rebuilds it from zero, and calculateDiscount lowers
     * it before calculateTotal rebuilds it again.
     */
    int subTotal = 0;
    /**
     * Amount to pay. It includes the delivery fee when idValue is 3 and the convenience charge,
     * and calculateTotal clamps it at zero. orderFoodWithDelivery compares wallet balances against
     * it, and displayTotal shows it with the card surcharge added when isCredit is set.
     */
    int total = 0;
    /**
     * Because each loop iteration overwrites it, it holds the discount of the last row visited in
     * inflateMenu or calculateSubtotal, not a sum over rows.
     */
    int disc = 0;
    int convenience_charge = 0;
    int bank_charge = 0;
    /**
     * Convenience charge plus bank charge. The credit card branch of the payment dialog shows it
     * as the total text before displayTotal overwrites that text.
     */
    private int totalCharge;

    /**
     * Discount amount worked out for a "percentage" voucher: subTotal times the voucher value over
     * 100, rounded up and capped at maxDiscount when that cap is positive. calculateDiscount sets
     * it back to 0 when the minimum transaction is not met.
     */
    int voucherDisc = 0;
    int menuDisc = 0;
    /**
     * For vouchers whose type is not "percentage", this receives the server's discount value as a
     * whole number, and that number is passed on as the amount to subtract. calculateDiscount sets
     * it back to 0 after each use.
     */
    int voucherDiscountInPercent = 0;
    /**
     * Minimum subtotal and maximum discount from the accepted voucher. A value of 0 switches the
     * check off. calculateDiscount clears both when the subtotal falls below the minimum.
     */
    int minTransaction = 0;
    int maxDiscount = 0;
    /**
     * Card surcharge. It is added to the shown and sent total while isCredit is set, and it
     * becomes the Price additional charge when the surcharge row is visible at confirm time.
     */
    int surcharge = 2500;
    /**
     * Code of the accepted voucher. An empty or null value means no voucher: calculateDiscount
     * returns early and the method pickers skip revalidation. A failed validation sets it to "",
     * and a minimum-transaction failure sets it to null.
     */
    String coupon = "";
    Boolean isCreditCard = false;
    String valueType;

    ArrayList<Menu> menuList = new ArrayList<>();
    /**
     * Local saved-card rows ordered by saved token id. The payment dialog queries it again on each
     * opening and passes the same list to its adapter, so a tapped position indexes the row that
     * was shown.
     */
    List<CreditCard> creditCardDaoList;
    /**
     * Server copy of the saved payment methods. getCreditCardList refills it and mirrors each
     * entry into the local table.
     */
    List<com.jalraro.foodgasm.model.CreditCard> creditCardList = new ArrayList<>();
    DaoSession daoSession;

    /**
     * Masked number of the chosen saved method. It is sent with the order and with voucher
     * validation. The tcash and GoPay tiles set it to null, as do the managed and free-order
     * paths.
     */
    String creditCardMaskedNumber;

    /**
     * Price object sent with every order. inflateMenu rebuilds it for each row and calculateTotal
     * rebuilds it on each recalculation. paymentMethodAct writes into it before posting, so at
     * least one row must have been priced by then.
     */
    Price pr;

    String restoName;

    /**
     * 0 until a payment method is picked or a kaspro entry arrives from the server, 1 afterwards.
     * paymentMethodAct sends 0 to the free or managed paths and 1 to the paid order methods.
     */
    int paymentMethod = 0;

    String menuPrice;

    // Date
    Date dateIsoFormatted;
    /**
     * ISO schedule string built once in addOnClickListener and sent unchanged with every order.
     */
    private String finalDateIso;

    String personAmount, day, minute;

    /**
     * Scratch value shared by the row-price loops and the count handlers. A row's amount times
     * price minus its discount, clamped at zero.
     */
    int menuPriceFinal;

    private int totalBankcharge = 0;

    String note;

    /**
     * subTotal times the restaurant tax percentage over 100. It is truncated to int when put into
     * Price and when the bank charge is computed.
     */
    double tax;

    /**
     * Phone verification flag from the profile. Confirming with a null or "false" value opens the
     * phone verification dialog instead of ordering. getProfileData and putProfileData set it.
     */
    private String verifyStatus = "";

    /**
     * Provider of the chosen method: "tcash" or "gopay" from the dialog tiles, the saved row's
     * provider, or "kaspro" from the server list. The order methods map any value other than the
     * wallet names to "creditcard". They call equals on it, so it must be set before a paid order.
     */
    String payWithtxt;
    /**
     * Local id of the chosen saved method, sent with the order. The tiles and the managed paths
     * set it to null. verifyVoucher reloads it from Hawk for kaspro.
     */
    String paymentCredential;
    /**
     * Guest count taken from the digits of personAmount. Only the booking path sends
     * finalPersonNum.
     */
    private int personNum, finalPersonNum;
    /**
     * Wallet balance delivered by showBalance. It is reset to 0 whenever a method is picked, so
     * until the presenter reports a balance, the delivery check treats the wallet as empty.
     */
    float mBalance;
    /**
     * True only after the credit card branch of the payment dialog. While it is set, displayTotal
     * adds the surcharge to the total shown and to pr.
     */
    boolean isCredit = false;
    private Handler handler;

    //flag for on click menu and voucher
    private boolean isDiscount = false;

    @BindView(R.id.tvCardNumber)
    TextView tvCardNumber;

    @BindView(R.id.tvSubtotalValue)
    TextView tvSubtotalValue;

    @BindView(R.id.tvConvenienceChargeValue)
    TextView tvConvenienceChargeValue;

    @BindView(R.id.tvTotalValue)
    TextView tvTotalValue;

    @BindView(R.id.linDeliveryFee)
    LinearLayout linDeliveryFee;

    @BindView(R.id.linDisc)
    LinearLayout linDisc;

    /**
     * Sets up the screen in a fixed order: dependencies, arguments, header texts, voucher input,
     * the server and local card lists, the menu rows and prices, click handlers, the profile and
     * version checks, and the keyboard watcher.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter field is null until injection, so this has to come before attachView and
        // before any click that reaches the presenter.
        getApplicationComponent().inject(this);
        presenter.attachView(this);

        getTracker("Review Order");

        // These keys must match the ones written by newInstance. "flag" and "id" are read from the
        // host activity's intent instead, so the "flag" argument written by newInstance is not
        // used here.
        menuList = getArguments().getParcelableArrayList("MENU");
        restaurant = getArguments().getParcelable("RESTAURANT");
        personAmount = getArguments().getString("personAmount");
        day = getArguments().getString("day");
        minute = getArguments().getString("minute");
        taxMenu = getArguments().getInt("tax");
        commission = getArguments().getString("commission");

        flag = getActivity().getIntent().getExtras().getInt("flag");
        categoryId = getArguments().getString("categoryId");
        commission = getArguments().getString("commission");
        getOpentime = getArguments().getString("getOpentime");
        getClosetime = getArguments().getString("getClosetime");
        delivery = getArguments().getParcelable("delivery");
        idValue = getActivity().getIntent().getExtras().getInt("id");
        // Local database session from the application object. It is used to read and replace saved
        // payment rows.
        daoSession = ((FoodGasmApp) getActivity().getApplication()).getDaoSession();

        // restaurant comes from the arguments and is dereferenced here without a check, so the
        // caller must pass a non-null restaurant.
        tvRestaurantName.setText(restaurant.getName());

        // Both texts fill format placeholders in string resources: the schedule from day and
        // minute, the guest text from personAmount.
        String schedule = String.format(getString(R.string.info_order_datetime), day, minute);
        String numberPerson = String.format(getString(R.string.info_order_detail), personAmount);

        // id 2 replaces the guest and schedule texts with fixed order-now texts and hides the edit
        // link.
        if (idValue == 2) {
            tvInfo.setText(R.string.by_myself);
            tvDate.setText(R.string.order_now);
            linEdit.setVisibility(View.GONE);
        } else if (idValue == 3) {

            // id 3 is the delivery layout. The edit link, step bar and step labels are hidden, the
            // confirm label becomes "pay", and the delivery address, note and fee rows are shown.
            linEdit.setVisibility(View.GONE);

            tvInfo.setText(R.string.delivery_using_foodgasm_driver);

            tvProceed.setText(R.string.pay);
            tvDate.setText(schedule);
            imgStepbar.setVisibility(View.GONE);
            textStep1.setVisibility(View.GONE);
            textStep2.setVisibility(View.GONE);
            textStep3.setVisibility(View.GONE);
            linDelivery.setVisibility(View.VISIBLE);
            inpDeliveryAddress.setText(delivery.getAddress());
            // The placeholder note is only displayed. The order payload still takes
            // delivery.getNote(), so an empty note stays empty on the server.
            if (TextUtils.isEmpty(delivery.getNote())) {
                inpDeliveryNote.setText("No additional note");
            } else {
                inpDeliveryNote.setText(delivery.getNote());
            }

            linDeliveryFee.setVisibility(View.VISIBLE);
            tvDeliveryFeeCaption.setText(R.string.delivery_fee);

        } else {
            tvInfo.setText(numberPerson);
            tvDate.setText(schedule);
        }
        // Focus is moved to the review container first. Pan mode for the soft keyboard is set only
        // if the voucher field still holds focus after that.
        linReview.requestFocus();
        if (etVoucher.hasFocus()) {
            ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // setFilters replaces any earlier filters. The voucher field gets the uppercase filter and
        // a 16-character limit together, and the input type asks the keyboard for capitals.
        etVoucher.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        etVoucher.setFilters(new InputFilter[]{new TotalPayment.AllCaps(), new InputFilter.LengthFilter(16)});
        etVoucher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The apply button follows the field: enabled while it has any text, disabled when
                // it is empty.
                if (s.length() > 0) {
                    btnApplyVoucher.setEnabled(true);
                } else {
                    btnApplyVoucher.setEnabled(false);
                }
            }
        });
        // This request is asynchronous. Its callback may switch the selection to a kaspro entry
        // after inflateMenu and the code below have run.
        getCreditCardList();
        // Must run before the confirm row can be used, because it creates pr, which
        // paymentMethodAct writes into.
        inflateMenu();

        // Also derives finalDateIso and the guest count. It throws NumberFormatException if
        // personAmount contains no digits, because parseInt gets an empty string.
        addOnClickListener();

        //Request profile user
        getProfileData();

        //Load saved credit cards from the local db
        creditCardDaoList = daoSession.getCreditCardDao().queryBuilder()
                .orderAsc(CreditCardDao.Properties.Saved_token_id).list();

        // The first local row, by saved token id order, becomes the default masked number and
        // credential. substring needs a masked number of at least four characters.
        if (creditCardDaoList.size() != 0) {
            creditCardMaskedNumber = creditCardDaoList.get(0).getMasked_card();
            this.creditCardNumber = creditCardDaoList.get(0).getMasked_card();
            paymentCredential = creditCardDaoList.get(0).get_id();
            this.creditCardNumber = creditCardNumber.substring(creditCardNumber.length() - 4, creditCardNumber.length());
        }
        checkAppVer();

        // The provider is created here, but start is posted to linReview so it runs after the view
        // is laid out.
        setupKeyboardListener();

        // An empty listener still makes the waiting panel clickable, so taps on it are consumed
        // and do not reach the views behind it.
        linWaitingGopay.setOnClickListener(view -> {
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_review_order_type2;
    }

    /**
     * Packs the constructor values into arguments under the keys onActivityCreated reads. The
     * service id is not among them; it has to be in the host intent's extras.
     */
    public static ReviewOrderType2Fragment newInstance(ArrayList<Menu> menuList, Parcelable
            restaurants, String personAmount, String day, String minute, int flag, int
                                                               tax, String commission, String getOpentime, String getClosetime, Delivery delivery) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("MENU", menuList);
        args.putParcelable("RESTAURANT", restaurants);
        args.putString("personAmount", personAmount);
        args.putString("day", day);
        args.putString("minute", minute);
        args.putInt("flag", flag);
        args.putInt("tax", tax);
        args.putString("commission", commission);
        args.putString("getOpentime", getOpentime);
        args.putString("getClosetime", getClosetime);
        args.putParcelable("delivery", delivery);
        ReviewOrderType2Fragment fragment = new ReviewOrderType2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the GoPay branch of showLoadingPay can notify the host activity.
        mListener = (ReviewOrderAct) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is attached only while the fragment is resumed, so keyboard height changes
        // are not delivered while paused.
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the keyboard provider together with the view it was started on.
        keyboardHeightProvider.close();
    }

    private void setupKeyboardListener() {
        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
        linReview.post(() -> keyboardHeightProvider.start());
    }

    /**
     * Wires the edit, confirm and payment rows and derives finalDateIso and the guest count from
     * the schedule and person texts.
     */
    void addOnClickListener() {
        linEdit.setOnClickListener(v -> {
            // Opens BookOrderAct again with the current selections and MENU_TYPE 2. Note that
            // "tax" carries the double tax field computed here, not the int tax argument.
            Intent intent = new Intent(mContext, BookOrderAct.class);
            intent.putExtra("id", idValue);
            intent.putExtra("RESTAURANT", restaurant);
            intent.putExtra("MENU_TYPE", 2);
            intent.putExtra("MENU", menuList);
            intent.putExtra("personAmount", personAmount);
            intent.putExtra("day", day);
            intent.putExtra("minute", minute);
            intent.putExtra("tax", tax);
            intent.putExtra("commission", commission);
            intent.putExtra("getClosetime", getClosetime);
            intent.putExtra("getOpentime", getOpentime);
            startActivity(intent);
        });

        // day and minute are joined with a space and must match "MMM d, yyyy HH:mm" in English,
        // meaning a month abbreviation, day and year followed by hour and minute.
        String getDate = day + " " + minute;
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy HH:mm", Locale.ENGLISH);
        SimpleDateFormat formatterIsoTime = new SimpleDateFormat(ISO8601DATEFORMAT, Locale.ENGLISH);
        // Parsing uses the device zone and formatting uses GMT+7, so the wall-clock time is
        // converted to a +0700 offset. For example, 10:00 on a device set to UTC+8 becomes
        // 09:00+0700.
        formatterIsoTime.setTimeZone(TimeZone.getTimeZone("GMT+7"));
        String str = "";
        // If the schedule does not parse, str stays "" and finalDateIso is sent empty. The second
        // parse then fails as well and dateIsoFormatted keeps its previous value.
        try {
            str = formatterIsoTime.format(formatter.parse(getDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            dateIsoFormatted = formatterIsoTime.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Every non-digit is stripped before parsing, so "4 Person" gives 4. "12 people" gives 12,
        // and text without digits throws.
        personNum = Integer.parseInt(personAmount.replaceAll("[\\D]", ""));
        finalPersonNum = personNum;
        finalDateIso = str;
        linConfirm.setOnClickListener(v -> {

            // The checkout event describes only the first menu row, so an empty menu list throws
            // IndexOutOfBoundsException here before anything else happens.
            Map<String, Object> afValues = new HashMap<>();
            afValues.put("af_content", menuList.get(0).getName());
            afValues.put("af_price", menuList.get(0).getPrice());
            afValues.put("af_quantity", menuList.get(0).getAmount());
            afValues.put("af_currency", "IDR");
            AppsFlyerLib.getInstance().trackEvent(getActivity().getApplicationContext(), "af_initiated_checkout", afValues);

            // A phone that is not verified blocks ordering. The dialog collects a number and
            // starts the SMS check. After putProfileData stores the new status, the next tap
            // proceeds to ordering.
            if (verifyStatus == null || verifyStatus.equals("false")) {
                AlertDialog dialogVerify = new AlertDialog.Builder(getActivity()).create();
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.dialog_review_verification_phone, null);
                dialogVerify.setView(dialogLayout);
                dialogVerify.setCancelable(true);
                dialogVerify.show();

                EditText editPromo = (EditText) dialogVerify.findViewById(R.id.edit_promo);

                CountryCodePicker ccp = (CountryCodePicker) dialogVerify.findViewById(R.id.ccp);

                TextView textOk = (TextView) dialogVerify.findViewById(R.id.txt_conf_yes);

                TextView textNo = (TextView) dialogVerify.findViewById(R.id.txt_conf_no);
                textOk.setOnClickListener(vieww -> {
                    String numberPhone = editPromo.getText().toString();
                    // Strips the national prefix before the picker's code is added. "0812345"
                    // becomes "812345", and with code "62" the result is "62812345". A leading
                    // "62" is checked before "+62", and a "+62" entry matches only the second
                    // test.
                    if (numberPhone.startsWith("62")) {
                        numberPhone = numberPhone.replaceFirst("62", "");
                    } else if (numberPhone.startsWith("+62")) {
                        numberPhone = numberPhone.replace("+62", "");
                    } else if (numberPhone.startsWith("0")) {
                        numberPhone = numberPhone.replaceFirst("0", "");
                    }

                    numberPhone = ccp.getSelectedCountryCode() + numberPhone;
                    Log.d("Cek > ", numberPhone);
                    dialogVerify.dismiss();
                    // The dialog is dismissed before the request, so a failure reports through an
                    // alert rather than leaving this dialog open.
                    reqPhoneVerify(numberPhone);
                });
                textNo.setOnClickListener(vieww -> {
                    dialogVerify.dismiss();
                });

            } else {
                // The item count adds up the amounts of every row, including hidden rows that are
                // at zero. A total of 0 shows the empty-order alert instead of ordering.
                int countItem = 0;
                for (int i = 0; i < menuList.size(); i++) {
                    countItem += menuList.get(i).getAmount();
                }

                if (countItem == 0) {
                    showAlertDialog(getResources().getString(R.string.alert), getResources().getString(R.string.order_alert_msg));
                } else {
                    paymentMethodAct();
                }
            }
        });

        linPaymentMethod.setOnClickListener(v -> {
            // While the text reads payment_managed (nothing left to pay), the payment row ignores
            // taps. calculateTotal also removes this listener in that case.
            if (tvCardNumber.getText().equals(getString(R.string.payment_managed))) {

            } else {
                openPaymentMethodDialog();
            }
        });

        linPaymentMethodDelivery.setOnClickListener(v -> {
            openPaymentMethodDialog();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * Builds the payment picker: saved methods in a list, plus tcash and GoPay tiles and an
     * add-method row. Each choice resets the selection fields, swaps the icons on the normal or
     * delivery row, and recalculates the shown total.
     */
    final void openPaymentMethodDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.payment_pick);

        // Queried again so that methods saved since the last opening appear, and so that positions
        // match the adapter built just below.
        creditCardDaoList = daoSession.getCreditCardDao().queryBuilder()
                .orderAsc(CreditCardDao.Properties.Saved_token_id).list();

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recy_doku);

        ImageView img_link_aja = (ImageView) dialog.findViewById(R.id.img_link_aja);
        ImageView imgGopayPick = (ImageView) dialog.findViewById(R.id.img_gopay);
        ImageView img_gopay_bw = (ImageView) dialog.findViewById(R.id.img_gopay_bw);
        mAdapter = new DialogDokuAdapter(getActivity(), creditCardDaoList);
        linLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linLayoutManager);
        recyclerView.setAdapter(mAdapter);
        dialog.show();

        // This tile selects "tcash" with no saved credential. The balance and card fields are
        // cleared so that a previously chosen card is not sent with the order.
        img_link_aja.setOnClickListener(v -> {

            dialog.dismiss();
            mBalance = 0;
            creditCardMaskedNumber = null;
            paymentCredential = null;
            linConfirm.setEnabled(true);
            payWithtxt = "tcash";
            tvCardNumber.setText("");
            img_link_Aja.setVisibility(View.VISIBLE);
            img_gopay.setVisibility(View.GONE);
            imgCcDoku.setVisibility(View.GONE);
            paymentMethod = 1;
            linSurcharge.setVisibility(View.GONE);
            isCredit = false;
            // For delivery, any pending balance request is cancelled, the delivery payment row
            // takes over, and the balance box is disabled showing "-".
            if (idValue == 3) {
                presenter.unsubscribeBalanceCall();
                linPaymentMethod.setVisibility(View.GONE);
                linPaymentMethodDelivery.setVisibility(View.VISIBLE);
                tvCardNumberDelivery.setText("");
                imgCcDokuDelivery.setVisibility(View.GONE);
                imgLinkAjaDelivery.setVisibility(View.VISIBLE);
                imgGopayDelivery.setVisibility(View.GONE);
                linBalance.setVisibility(View.GONE);
                inpBalanceCvv.setText("-");
                inpBalanceCvv.setEnabled(false);
                tvBalance.setText(R.string.balance_idr);
                paymentMethod = 1;
                isCredit = false;
                textDirectGopay.setVisibility(View.GONE);
            }
            // The voucher is validated again because the server request carries payWithtxt and the
            // card number, which just changed.
            if (!TextUtils.isEmpty(coupon)) {
                verifyVoucher();
            }
            displayTotal();
        });

        // Same reset as the tcash tile, but selects "gopay".
        imgGopayPick.setOnClickListener(v -> {

            dialog.dismiss();
            mBalance = 0;
            creditCardMaskedNumber = null;
            paymentCredential = null;
            linConfirm.setEnabled(true);
            payWithtxt = "gopay";
            tvCardNumber.setText("");
            img_gopay.setVisibility(View.VISIBLE);
            imgCcDoku.setVisibility(View.GONE);
            img_link_Aja.setVisibility(View.GONE);
            paymentMethod = 1;
            // Without the Gojek app, the confirm row's listener from addOnClickListener is
            // replaced by one that only shows the install alert.
            if (!isAppInstalled("com.gojek.app") && payWithtxt.equals("gopay")) {
                linConfirm.setOnClickListener(v1 -> {
                    showAlertDialog(getResources().getString(R.string.alert), "Please install GO-JEK app on your phone");
                    img_gopay.setVisibility(View.GONE);
                });
            }
            linSurcharge.setVisibility(View.GONE);
            isCredit = false;
            if (idValue == 3) {
                presenter.unsubscribeBalanceCall();
                linPaymentMethod.setVisibility(View.GONE);
                linPaymentMethodDelivery.setVisibility(View.VISIBLE);
                tvCardNumberDelivery.setText("");
                imgLinkAjaDelivery.setVisibility(View.GONE);
                imgCcDokuDelivery.setVisibility(View.GONE);
                imgGopayDelivery.setVisibility(View.VISIBLE);
                linBalance.setVisibility(View.GONE);
                inpBalanceCvv.setText("-");
                inpBalanceCvv.setEnabled(false);
                tvBalance.setText(R.string.balance_idr);
                paymentMethod = 1;
                isCredit = false;
                textDirectGopay.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(coupon)) {
                verifyVoucher();
            }
            displayTotal();
        });

        // Row taps come through RecyclerTouchListener, which passes the tapped child's position.
        // The branches below choose on the row's provider text.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), recyclerView, new ClickListener() {

            @Override
            public void onClick(View view, final int position) {

                dialog.dismiss();
                // The masked number, credential and provider all come from the same row of
                // creditCardDaoList, the list the adapter shows.
                String creditCardSelectedNumber = creditCardDaoList.get(position).getMasked_card();

                mBalance = 0;
                creditCardMaskedNumber = creditCardSelectedNumber;
                paymentCredential = creditCardDaoList.get(position).get_id();
                payWithtxt = creditCardDaoList.get(position).getProvider();
                tvCardNumber.setText(creditCardSelectedNumber);
                linConfirm.setEnabled(true);
                paymentMethod = 1;

                img_gopay.setVisibility(View.GONE);
                img_link_Aja.setVisibility(View.GONE);

                // A dokuwallet row without a saved token opens a dialog that asks for merchant
                // code and PIN, with the phone prefilled from Hawk. Confirm sends nothing until
                // both fields are filled. Each empty field gets an error and takes focus.
                if (payWithtxt.equals("dokuwallet")) {
                    if (TextUtils.isEmpty(creditCardDaoList.get(position).getSaved_token_id())) {

                        inpBalanceCvv.setEnabled(false);
                        tvBalance.setText(R.string.balance_idr);

                        final Dialog dialogPanDoku = new Dialog(mContext);
                        dialogPanDoku.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogPanDoku.setContentView(R.layout.pan_doku_layout);
                        Button btnCancel = (Button) dialogPanDoku.findViewById(R.id.btnCancel);
                        Button btnConfirm = (Button) dialogPanDoku.findViewById(R.id.btnConfirm);

                        edit_no_hp = (EditText) dialogPanDoku.findViewById(R.id.edit_no_hp);
                        edit_kode_merchant = (EditText) dialogPanDoku.findViewById(R.id.edit_kode_merchant);
                        edit_pin = (EditText) dialogPanDoku.findViewById(R.id.edit_pin);

                        String noHp = (String) Hawk.get("phone");
                        edit_no_hp.setText(noHp);
                        btnCancel.setOnClickListener(v -> dialogPanDoku.dismiss());

                        btnConfirm.setOnClickListener(v -> {
                            if (TextUtils.isEmpty(edit_kode_merchant.getText())) {
                                edit_kode_merchant.setError("Merchant Code is required");
                                edit_kode_merchant.requestFocus();
                            } else if (TextUtils.isEmpty(edit_pin.getText())) {
                                edit_pin.setError("Doku Wallet PIN is required");
                                edit_pin.requestFocus();
                            } else {
                                showProgressDialog("Loading...");
                                // The progress dialog is shown before the request, so the
                                // presenter is expected to close it through hideLoading or
                                // showError.
                                presenter.postRequestPanDoku(edit_no_hp.getText().toString(), edit_kode_merchant.getText().toString(), edit_pin.getText().toString());
                                dialogPanDoku.dismiss();
                            }
                        });

                        dialogPanDoku.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogPanDoku.show();
                    }

                    imgCcDoku.setVisibility(View.VISIBLE);
                    imgCcDoku.setImageResource(R.mipmap.doku);

                    // getCreditCardList stores "true" here for server rows, so those rows load
                    // their balance from the presenter. Rows with another value turn the balance
                    // box into an editable, empty field.
                    if (creditCardDaoList.get(position).getShow_balance() != null) {
                        if (creditCardDaoList.get(position).getShow_balance().equals("true")) {
                            presenter.loadDokuwallet(creditCardSelectedNumber, creditCardDaoList.get(position).getSaved_token_id());
                        } else {
                            inpBalanceCvv.setEnabled(true);
                            inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                            inpBalanceCvv.setText("");
                        }
                    }
                    isCredit = false;
                    paymentMethod = 1;
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }

                    pickPayment = "dokuwallet";

                    // The delivery layout repeats the selection on its own row and shows the
                    // balance box. It asks for the balance again with this row's saved token.
                    if (idValue == 3) {
                        linPaymentMethod.setVisibility(View.GONE);
                        linPaymentMethodDelivery.setVisibility(View.VISIBLE);
                        tvCardNumberDelivery.setText(creditCardSelectedNumber);

                        imgLinkAjaDelivery.setVisibility(View.GONE);
                        imgCcDokuDelivery.setVisibility(View.VISIBLE);
                        imgCcDokuDelivery.setImageResource(R.mipmap.doku);
                        imgGopayDelivery.setVisibility(View.GONE);
                        linBalance.setVisibility(View.VISIBLE);

                        if (creditCardDaoList.get(position).getShow_balance() != null) {
                            if (creditCardDaoList.get(position).getShow_balance().equals("true")) {
                                presenter.loadDokuwallet(creditCardSelectedNumber, creditCardDaoList.get(position).getSaved_token_id());
                            } else {
                                inpBalanceCvv.setEnabled(true);
                                inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                                inpBalanceCvv.setText("");
                            }
                        }
                        if (getActivity() != null) {
                            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                        paymentMethod = 1;
                        isCredit = false;
                        textDirectGopay.setVisibility(View.GONE);

                    }
                } else if (payWithtxt.equals("ecash")) {
                    if (creditCardDaoList.get(position).getShow_balance() != null) {
                        if (creditCardDaoList.get(position).getShow_balance().equals("true")) {
                            presenter.loadDokuwallet(creditCardSelectedNumber, null);
                        } else {
                            inpBalanceCvv.setEnabled(true);
                            inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                            inpBalanceCvv.setText("");
                        }
                    }
                    paymentMethod = 1;
                    isCredit = false;

                    pickPayment = "ecash";
                    imgCcDoku.setVisibility(View.VISIBLE);
                    imgCcDoku.setImageResource(R.mipmap.ecash);

                    if (idValue == 3) {
                        linPaymentMethod.setVisibility(View.GONE);
                        linPaymentMethodDelivery.setVisibility(View.VISIBLE);
                        tvCardNumberDelivery.setText(creditCardSelectedNumber);

                        imgCcDokuDelivery.setImageResource(R.mipmap.ecash);
                        imgLinkAjaDelivery.setVisibility(View.GONE);
                        imgCcDokuDelivery.setVisibility(View.VISIBLE);
                        imgGopayDelivery.setVisibility(View.GONE);
                        if (creditCardDaoList.get(position).getShow_balance() != null) {
                            if (creditCardDaoList.get(position).getShow_balance().equals("true")) {
                                presenter.loadDokuwallet(creditCardSelectedNumber, creditCardDaoList.get(position).getSaved_token_id());
                            } else {
                                inpBalanceCvv.setEnabled(true);
                                inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                                inpBalanceCvv.setText("");
                            }
                        }

                        linBalance.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                        paymentMethod = 1;
                        isCredit = false;
                        textDirectGopay.setVisibility(View.GONE);

                    }
                } else if (payWithtxt.equals("tcash")) {
                    paymentMethod = 1;
                    isCredit = false;

                    pickPayment = "tcash";
                    imgCcDoku.setVisibility(View.VISIBLE);
                    linBalance.setVisibility(View.GONE);
                    imgCcDoku.setImageResource(R.mipmap.tcash);
                    linSurcharge.setVisibility(View.GONE);
                    inpBalanceCvv.setEnabled(false);

                    inpBalanceCvv.setText("-");
                    if (idValue == 3) {
                        linPaymentMethod.setVisibility(View.GONE);
                        linPaymentMethodDelivery.setVisibility(View.VISIBLE);
                        tvCardNumberDelivery.setText(creditCardSelectedNumber);

                        imgCcDokuDelivery.setImageResource(R.mipmap.tcash);
                        imgLinkAjaDelivery.setVisibility(View.GONE);
                        imgCcDokuDelivery.setVisibility(View.GONE);
                        imgGopayDelivery.setVisibility(View.VISIBLE);
                        linBalance.setVisibility(View.GONE);
                        inpBalanceCvv.setText("-");
                        if (getActivity() != null) {
                            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                        paymentMethod = 1;
                        isCredit = false;
                        textDirectGopay.setVisibility(View.GONE);

                        inpBalanceCvv.setEnabled(false);

                    }
                } else if (payWithtxt.equals("gopay")) {
                    paymentMethod = 1;
                    isCredit = false;

                    pickPayment = "gopay";
                    imgCcDoku.setVisibility(View.VISIBLE);
                    linBalance.setVisibility(View.GONE);

                    imgCcDoku.setImageResource(R.mipmap.gopay);
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                } else if (payWithtxt.equals("kaspro")) {

                    presenter.unsubscribeBalanceCall();
                    isCredit = false;
                    paymentMethod = 1;

                    pickPayment = "kaspro";
                    imgCcDoku.setVisibility(View.VISIBLE);
                    linBalance.setVisibility(View.VISIBLE);
                    inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                    imgCcDoku.setImageResource(R.mipmap.kaspro);
                    if (pickPayment.equals("kaspro")) {
                        presenter.getKasproBalance(creditCardSelectedNumber);
                        if (getActivity() != null) {
                            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                    } else {
                        inpBalanceCvv.setEnabled(true);
                        inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        inpBalanceCvv.setText("");
                    }

                    if (idValue == 3) {
                        linPaymentMethod.setVisibility(View.GONE);
                        linPaymentMethodDelivery.setVisibility(View.VISIBLE);
                        tvCardNumberDelivery.setText(creditCardSelectedNumber);

                        imgCcDokuDelivery.setImageResource(R.mipmap.kaspro);
                        imgLinkAjaDelivery.setVisibility(View.GONE);
                        imgCcDokuDelivery.setVisibility(View.VISIBLE);
                        imgGopayDelivery.setVisibility(View.GONE);
                        linBalance.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                        inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        if (pickPayment.equals("kaspro")) {
                            presenter.getKasproBalance(creditCardSelectedNumber);
                        }
                        paymentMethod = 1;
                        isCredit = false;
                        textDirectGopay.setVisibility(View.GONE);

                    }
                } else {
                    // credit card
                    isCredit = true;
                    Log.d("isCredit clik > ", String.valueOf(isCredit));
                    inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    paymentMethod = 1;
                    pickPayment = "creditcard";

                    linSurcharge.setVisibility(View.VISIBLE);
                    tvSurChargeValue.setText(String.format(Locale.ENGLISH, "%,d", surcharge));
                    // The totals set here are shown only briefly: displayTotal below rewrites the
                    // subtotal, convenience and total texts with grouped numbers and adds the
                    // surcharge because isCredit is now set.
                    int totalPrice = total - disc;
                    convenience_charge = (int) Math.ceil((int) (float) totalPrice * -0.001);

                    tvSubtotalValue.setText(subTotal + "");
                    tvConvenienceChargeValue.setText(convenience_charge + "");
                    tvTotalValue.setText(totalPrice + "");
                    if (!TextUtils.isEmpty(coupon)) {
                        verifyVoucher();
                    }
                    displayTotal();
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                    tvCardNumber.setText(creditCardSelectedNumber);
                    imgCcDoku.setImageResource(R.mipmap.credit_card);
                    imgCcDoku.setVisibility(View.VISIBLE);

                    if (idValue == 3) {
                        linPaymentMethodDelivery.setVisibility(View.VISIBLE);
                        linPaymentMethod.setVisibility(View.GONE);
                        tvCardNumberDelivery.setText(creditCardSelectedNumber);

                        imgCcDokuDelivery.setImageResource(R.mipmap.credit_card);
                        imgLinkAjaDelivery.setVisibility(View.GONE);
                        imgCcDokuDelivery.setVisibility(View.VISIBLE);
                        imgGopayDelivery.setVisibility(View.GONE);
                        linBalance.setVisibility(View.VISIBLE);
                        inpBalanceCvv.setEnabled(true);
                        inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        inpBalanceCvv.setText("");
                        linSurcharge.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                        paymentMethod = 1;
                        isCredit = true;

                        textDirectGopay.setVisibility(View.GONE);
                        Log.d("isCredit delivery > ", String.valueOf(isCredit));
                        // creditCardMaskedNumber was set from this same row above, so for a
                        // non-null number the comparison matches and the else branch refreshes the
                        // totals. A null masked number throws at toString.
                        if (!creditCardMaskedNumber.toString().equals(creditCardDaoList.get(position).getMasked_card())) {
                            Log.d("delivery creditCardMaskedNumber > ", String.valueOf(creditCardMaskedNumber));
                        } else {
                            tvSubtotalValue.setText(subTotal + "");
                            tvConvenienceChargeValue.setText(convenience_charge + "");
                            tvTotalValue.setText(totalCharge + "");
                            displayTotal();
                        }

                    } else {
                        if (!creditCardMaskedNumber.toString().equals(creditCardDaoList.get(position).getMasked_card())) {
                            Log.d("creditCardMaskedNumber > ", String.valueOf(creditCardMaskedNumber));
                        } else {
                            // For the normal layout, pr is rebuilt with the surcharge already
                            // inside its total and without bank or convenience charges.
                            // displayTotal then sets its total again from total plus surcharge.
                            int totalPriceDelivery = total - disc + surcharge;
                            pr = new Price();
                            pr.setSubtotal(subTotal);
                            pr.setDiscount(voucherDisc);
                            pr.setTax((int) tax);
                            pr.setTotal(totalPriceDelivery);
                            displayTotal();
                        }

                    }
                }
                // A wallet carries no card surcharge, and its balance needs more room than a CVV.
                if (!isCredit) {
                    linSurcharge.setVisibility(View.GONE);
                    inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                    displayTotal();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }

        }));

        // Adding a method opens CreditCardAct with request code 0. onActivityResult reloads the
        // server list only when the result code is 1.
        RelativeLayout relAddPayment = (RelativeLayout) dialog.findViewById(R.id.rel_add_payment_method);
        relAddPayment.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(getActivity(), CreditCardAct.class);
            intent.putExtra("FLAG", 2);
            startActivityForResult(intent, 0);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        });
        dialog.show();

        // The coloured GoPay tile is offered only when the Gojek app is installed. Otherwise a
        // grey tile is shown that only explains the app is needed.
        if (isAppInstalled("com.gojek.app")) {
            imgGopayPick.setVisibility(View.VISIBLE);
            img_gopay_bw.setVisibility(View.GONE);
            Log.d("dev", "dev" + isAppInstalled("com.gojek.app"));
        } else {
            img_gopay_bw.setVisibility(View.VISIBLE);
            imgGopayPick.setVisibility(View.GONE);
            img_gopay_bw.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog(getResources().getString(R.string.alert), "Please install GO-JEK app on your phone");
                }
            });
        }

    }

    /**
     * Sends the confirmed order down one path. With no method chosen (paymentMethod 0), it posts a
     * fully discounted order or a managed-payment order for the current mode. With a method chosen
     * (1), it checks the item count and starts the paid order for the current mode.
     */
    final void paymentMethodAct() {
        // The surcharge reaches the server only through this field, and only while the surcharge
        // row is visible, which is the card case.
        if (linSurcharge.getVisibility() == View.VISIBLE) {
            pr.setAdditionalCharge(surcharge);
        } else {
            pr.setAdditionalCharge(0);
        }
        if (paymentMethod == 0) {
            // A voucher that covers the whole subtotal with a coupon present is posted as a free
            // order. For example, subTotal 50,000 with voucherDisc 50,000 matches. Credentials are
            // cleared first, so none is sent.
            if ((voucherDisc == subTotal || voucherDiscountInPercent == subTotal) && !TextUtils.isEmpty(coupon)) {
                paymentCredential = null;
                creditCardMaskedNumber = null;
                // Disabled before the request so a second tap cannot post a second order. Only the
                // failure callback enables it again.
                linConfirm.setEnabled(false);
                // The boolean and count arguments are false and 0 here. The booking path sends
                // true and the guest count instead.
                restClient.getApiService().postOrderNew(
                        new PostOrder(
                                Utils.getToken(mContext).getUid(),
                                restaurant.getId(),
                                finalDateIso,
                                false,
                                0,
                                menuList,
                                note,
                                pr,
                                coupon,
                                creditCardMaskedNumber, pickPayment, paymentCredential)
                        , Utils.getToken(mContext).getAccessToken(), pickPayment, paymentCredential, new Callback<ApiResponse<Order>>() {
                            @Override
                            public void success(ApiResponse<Order> setPaymentOrder, Response response) {

                                // On success the booking code, restaurant name and navigation
                                // flags are stored in shared preferences, the order is marked as
                                // waiting for approval with the current timestamp, and the
                                // confirmation timer screen opens.
                                String bookingCode = setPaymentOrder.getData().getCode();
                                restoName = setPaymentOrder.getData().getResto().getName();
                                SPManager.saveString(mContext, "stack", "1");
                                SPManager.saveString(mContext, "FLAG", String.valueOf(0));
                                SPManager.saveString(mContext, "bookingCode", bookingCode);
                                SPManager.saveString(mContext, "restoName", restoName);

                                OrderStatusUtils.saveOrderStatusWaitingApproval(mContext, setPaymentOrder.getData().getId(), FoodgasmDateUtil.getTimestampNow());
                                ConfirmationTimerAct.Companion.start(mContext, setPaymentOrder.getData().getId(), false);

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                linConfirm.setEnabled(true);
                                linConfirm.setClickable(true);
                                showAlertDialog("Add Order Failed", NetworkErrorUtil.getErrorMessage(error));
                            }
                        });

            } else if (idValue == 1 && tvCardNumber.getText().equals(getString(R.string.payment_managed))) {

                proceedApirequestTableAndPreorderFood();

            } else if (idValue == 2 && tvCardNumber.getText().equals(getString(R.string.payment_managed))) {
                preOrderTakeAway();
            } else if (idValue == 3 && tvCardNumber.getText().equals(getString(R.string.payment_managed))) {
                preOrderDelivery();
            } else {
                showAlertDialog(getResources().getString(R.string.alert), getResources().getString(R.string.no_payment));
            }
        } else if (paymentMethod == 1) {

            int countItem = 0;
            for (int i = 0; i < menuList.size(); i++) {
                countItem += menuList.get(i).getAmount();
            }

            if (countItem == 0) {
                showAlertDialog(getResources().getString(R.string.alert), getResources().getString(R.string.order_alert_msg));
            } else if (creditCardDaoList.size() < 0 && !isCreditCard) {
                Log.d("payment method > ", String.valueOf(paymentMethod));
                final Dialog dialogNoPayment = new Dialog(mContext);
                dialogNoPayment.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogNoPayment.setContentView(R.layout.no_payment_layout);
                Button btnCancel = (Button) dialogNoPayment.findViewById(R.id.btnCancel);
                Button btnConfirm = (Button) dialogNoPayment.findViewById(R.id.btnConfirm);

                btnCancel.setOnClickListener(v -> dialogNoPayment.dismiss());

                btnConfirm.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), CreditCardAct.class);
                    intent.putExtra("FLAG", 2);
                    startActivityForResult(intent, 0);
                    dialogNoPayment.dismiss();
                });

                dialogNoPayment.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogNoPayment.show();
            } else {
                // Disabled here so that repeated taps cannot post the order twice. The failure
                // callbacks and the delivery balance checks re-enable it.
                linConfirm.setEnabled(false);

                if (idValue == 1) {
                    requestTableAndPreorderFood();
                } else if (idValue == 2) {
                    orderFoodTakeAway();
                } else if (idValue == 3) {
                    // Delivery asks the user to confirm the phone stored in Hawk first. The dialog
                    // cannot be cancelled, so the order goes on only through OK.
                    new MaterialDialog.Builder(mContext)
                            .content("Please make sure that our delivery team can reach you by phone in " + Hawk.get("phone") + ".")
                            .positiveText(R.string.ok)
                            .onPositive((dialog, which) -> {
                                orderFoodWithDelivery();
                            })
                            .cancelable(false)
                            .build().show();
                }
            }
        }
    }

    /**
     * Posts a take-away order with nothing to pay. payWithtxt, credential and card number are
     * cleared, while pickPayment keeps whatever the dialog last set.
     */
    private void preOrderTakeAway() {
        payWithtxt = null;
        paymentCredential = null;
        creditCardMaskedNumber = null;
        linConfirm.setEnabled(false);
        // Each row gets its line subtotal and discount before posting. A row with price 25,000 and
        // amount 2 is sent with subtotal 50,000.
        for (int j = 0; j < menuList.size(); j++) {
            menuList.get(j).setSubtotalPrice(menuList.get(j).getPrice() * menuList.get(j).getAmount());
            menuList.get(j).setDiscountPrice(menuList.get(j).getDiscount());
        }
        restClient.getApiService().postOrderNew(
                new PostOrder(
                        Utils.getToken(mContext).getUid(),
                        restaurant.getId(),
                        finalDateIso,
                        false,
                        0,
                        menuList,
                        note,
                        pr,
                        coupon,
                        creditCardMaskedNumber, pickPayment, paymentCredential)
                , Utils.getToken(mContext).getAccessToken(), pickPayment, paymentCredential, new Callback<ApiResponse<Order>>() {
                    @Override
                    public void success(ApiResponse<Order> setPaymentOrder, Response response) {

                        String bookingCode = setPaymentOrder.getData().getCode();
                        restoName = setPaymentOrder.getData().getResto().getName();
                        SPManager.saveString(mContext, "stack", "1");
                        SPManager.saveString(mContext, "FLAG", String.valueOf(0));
                        SPManager.saveString(mContext, "bookingCode", bookingCode);
                        SPManager.saveString(mContext, "restoName", restoName);

                        OrderStatusUtils.saveOrderStatusWaitingApproval(mContext, setPaymentOrder.getData().getId(), FoodgasmDateUtil.getTimestampNow());
                        ConfirmationTimerAct.Companion.start(mContext, setPaymentOrder.getData().getId(), false);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        linConfirm.setEnabled(true);
                        linConfirm.setClickable(true);
                        showAlertDialog("Add Order Failed", NetworkErrorUtil.getErrorMessage(error));
                    }
                });
    }

    /**
     * Posts a delivery order with nothing to pay. The delivery fee goes into pr and into the
     * order, along with the address, coordinates, distance and vendor. On success the delivery
     * screen opens directly, with no payment step.
     */
    private void preOrderDelivery() {
        payWithtxt = null;
        paymentCredential = null;
        creditCardMaskedNumber = null;
        linConfirm.setEnabled(false);
        for (int j = 0; j < menuList.size(); j++) {
            menuList.get(j).setSubtotalPrice(menuList.get(j).getPrice() * menuList.get(j).getAmount());
            menuList.get(j).setDiscountPrice(menuList.get(j).getDiscount());
        }
        DeliveryPayload deliveryPayload = new DeliveryPayload(
                delivery.getNote(),
                delivery.getAddress(),
                delivery.getLat(),
                delivery.getLng(),
                delivery.getDistanceValue(),
                delivery.getVendor(),
                null,
                null
        );
        // The fee is written into pr just before posting, so it is part of the Price the server
        // receives.
        pr.setDeliveryCharge(delivery.getPriceValue());
        PostOrder postOrder = new PostOrder(
                Utils.getToken(mContext).getUid(),
                restaurant.getId(),
                finalDateIso,
                false,
                0,
                menuList,
                note,
                pr,
                coupon,
                creditCardMaskedNumber,
                pickPayment,
                paymentCredential,
                true,
                deliveryPayload,
                delivery.getPriceValue()
        );
        restClient.getApiService().postOrderNew(
                postOrder, Utils.getToken(mContext).getAccessToken(), pickPayment, paymentCredential, new Callback<ApiResponse<Order>>() {
                    @Override
                    public void success(ApiResponse<Order> setPaymentOrder, Response response) {

                        String bookingCode = setPaymentOrder.getData().getCode();
                        restoName = setPaymentOrder.getData().getResto().getName();
                        orderId = setPaymentOrder.getData().getId();
                        SPManager.saveString(mContext, "stack", "1");
                        SPManager.saveString(mContext, "FLAG", String.valueOf(0));
                        SPManager.saveString(mContext, "bookingCode", bookingCode);
                        SPManager.saveString(mContext, "restoName", restoName);

                        // The order is stored as a paid delivery with its code, restaurant and
                        // vendor, and the vendor is also stored separately, before the delivery
                        // screen opens.
                        OrderStatusUtils.saveOrderStatusPayDelivery(mContext, setPaymentOrder.getData().getId(), setPaymentOrder.getData().getCode(), setPaymentOrder.getData().getResto().getId(), delivery.getVendor());
                        OrderStatusUtils.saveVendorDelivery(mContext, delivery.getVendor());
                        DeliveryActivity.Companion.start(mContext, orderId);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        linConfirm.setEnabled(true);
                        linConfirm.setClickable(true);
                        showAlertDialog("Add Order Failed", NetworkErrorUtil.getErrorMessage(error));
                    }
                });
    }

    /**
     * Booking path with a chosen method. payWithtxt must be set, because equals is called on it.
     * Any provider other than the five wallet names is sent as "creditcard".
     */
    private void requestTableAndPreorderFood() {

        if (payWithtxt.equals("dokuwallet")) {
            pickPayment = "dokuwallet";
        } else if (payWithtxt.equals("ecash")) {
            pickPayment = "ecash";
        } else if (payWithtxt.equals("tcash")) {
            pickPayment = "tcash";
        } else if (payWithtxt.equals("kaspro")) {
            pickPayment = "kaspro";
        } else if (payWithtxt.equals("gopay")) {
            pickPayment = "gopay";
        } else {
            pickPayment = "creditcard";
        }

        proceedApirequestTableAndPreorderFood();
    }

    /**
     * Take-away path with a chosen method. It uses the same provider-to-type mapping as the
     * booking path and then posts with the chosen credential and masked number.
     */
    private void orderFoodTakeAway() {

        if (payWithtxt.equals("dokuwallet")) {
            pickPayment = "dokuwallet";
        } else if (payWithtxt.equals("ecash")) {
            pickPayment = "ecash";
        } else if (payWithtxt.equals("tcash")) {
            pickPayment = "tcash";
        } else if (payWithtxt.equals("kaspro")) {
            pickPayment = "kaspro";
        } else if (payWithtxt.equals("gopay")) {
            pickPayment = "gopay";
        } else {
            pickPayment = "creditcard";
        }

        for (int j = 0; j < menuList.size(); j++) {
            menuList.get(j).setSubtotalPrice(menuList.get(j).getPrice() * menuList.get(j).getAmount());
            menuList.get(j).setDiscountPrice(menuList.get(j).getDiscount());
        }
        restClient.getApiService().postOrderNew(
                new PostOrder(
                        Utils.getToken(mContext).getUid(),
                        restaurant.getId(),
                        finalDateIso,
                        false,
                        0,
                        menuList,
                        note,
                        pr,
                        coupon,
                        creditCardMaskedNumber, pickPayment, paymentCredential)
                , Utils.getToken(mContext).getAccessToken(), pickPayment, paymentCredential, new Callback<ApiResponse<Order>>() {
                    @Override
                    public void success(ApiResponse<Order> setPaymentOrder, Response response) {

                        String bookingCode = setPaymentOrder.getData().getCode();
                        restoName = setPaymentOrder.getData().getResto().getName();
                        SPManager.saveString(mContext, "stack", "1");
                        SPManager.saveString(mContext, "FLAG", String.valueOf(0));
                        SPManager.saveString(mContext, "bookingCode", bookingCode);
                        SPManager.saveString(mContext, "restoName", restoName);
                        OrderStatusUtils.saveOrderStatusWaitingApproval(mContext, setPaymentOrder.getData().getId(), FoodgasmDateUtil.getTimestampNow());
                        ConfirmationTimerAct.Companion.start(mContext, setPaymentOrder.getData().getId(), false);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        linConfirm.setEnabled(true);
                        linConfirm.setClickable(true);
                        showAlertDialog("Add Order Failed", NetworkErrorUtil.getErrorMessage(error));
                    }
                });
    }

    /**
     * Delivery path with a chosen method. Wallets must cover the total before anything is posted.
     * For example, a balance of 40,000 against a total of 45,500 stops here with an alert and
     * re-enables the confirm row.
     */
    private void orderFoodWithDelivery() {

        if (payWithtxt.equals("kaspro")) {
            pickPayment = "kaspro";
            if ((float) mBalance < total) {
                showAlertDialog("Not Enough Balance", "Your balance is not sufficient for this order");
                linConfirm.setClickable(true);
                linConfirm.setEnabled(true);
                return;
            }
        } else if (payWithtxt.equals("dokuwallet")) {
            pickPayment = "dokuwallet";
            if (mBalance < total) {
                showAlertDialog("Not Enough Balance", "Your balance is not sufficient for this order");
                linConfirm.setClickable(true);
                linConfirm.setEnabled(true);
                return;
            }
        } else if (payWithtxt.equals("ecash")) {
            pickPayment = "ecash";
            if (mBalance < total) {
                showAlertDialog("Not Enough Balance", "Your balance is not sufficient for this order");
                linConfirm.setClickable(true);
                linConfirm.setEnabled(true);
                return;
            }
        } else if (payWithtxt.equals("tcash")) {
            // tcash and GoPay have no balance to check. The confirm row is enabled again at once
            // because their payment finishes outside this screen.
            pickPayment = "tcash";
            linConfirm.setClickable(true);
            linConfirm.setEnabled(true);
        } else if (payWithtxt.equals("gopay")) {
            pickPayment = "gopay";
            linConfirm.setClickable(true);
            linConfirm.setEnabled(true);
        } else {
            // A card needs a CVV unless the row reads payment_managed. An empty CVV on a card row
            // stops with an alert.
            pickPayment = "creditcard";
            if (TextUtils.isEmpty(inpBalanceCvv.getText().toString())) {
                if (!tvCardNumber.getText().equals(getString(R.string.payment_managed))) {
                    showAlertDialog("CVV is required", "Please fill in CVV to continue.");
                    linConfirm.setClickable(true);
                    linConfirm.setEnabled(true);
                    return;
                } else {
                    linConfirm.setClickable(false);
                    linConfirm.setEnabled(false);
                }
            }
        }

        for (int j = 0; j < menuList.size(); j++) {
            menuList.get(j).setSubtotalPrice(menuList.get(j).getPrice() * menuList.get(j).getAmount());
            menuList.get(j).setDiscountPrice(menuList.get(j).getDiscount());
        }
        DeliveryPayload deliveryPayload = new DeliveryPayload(
                delivery.getNote(),
                delivery.getAddress(),
                delivery.getLat(),
                delivery.getLng(),
                delivery.getDistanceValue(),
                delivery.getVendor(),
                null,
                null
        );
        // As in preOrderDelivery, the fee goes into both pr and the order before posting.
        pr.setDeliveryCharge(delivery.getPriceValue());
        PostOrder postOrder = new PostOrder(
                Utils.getToken(mContext).getUid(),
                restaurant.getId(),
                finalDateIso,
                false,
                0,
                menuList,
                note,
                pr,
                coupon,
                creditCardMaskedNumber,
                pickPayment,
                paymentCredential,
                true,
                deliveryPayload,
                delivery.getPriceValue()
        );
        restClient.getApiService().postOrderNew(
                postOrder,
                Utils.getToken(mContext).getAccessToken(),
                pickPayment,
                paymentCredential,
                new Callback<ApiResponse<Order>>() {
                    @Override
                    public void success(ApiResponse<Order> setPaymentOrder, Response response) {
                        String bookingCode = setPaymentOrder.getData().getCode();
                        restoName = setPaymentOrder.getData().getResto().getName();
                        orderId = setPaymentOrder.getData().getId();

                        SPManager.saveString(mContext, "stack", "1");
                        SPManager.saveString(mContext, "FLAG", String.valueOf(0));
                        SPManager.saveString(mContext, "bookingCode", bookingCode);
                        SPManager.saveString(mContext, "restoName", restoName);
                        // The payment type is saved in Hawk for screens opened after this one.
                        Hawk.put("pickPayment", pickPayment);
                        OrderStatusUtils.saveOrderStatusPayDelivery(mContext,
                                setPaymentOrder.getData().getId(),
                                setPaymentOrder.getData().getCode(),
                                setPaymentOrder.getData().getResto().getId(),
                                deliveryPayload.getVendor());

                        // An order with nothing left to pay goes straight to the delivery screen.
                        // Otherwise the presenter runs the payment for the chosen type. tcash and
                        // GoPay read the id and code from OrderStatusUtils, which were stored just
                        // above.
                        if (total <= 0) {
                            DeliveryActivity.Companion.start(mContext, orderId);
                        } else {
                            if (pickPayment.equals("tcash")) {
                                presenter.confirmPayTcash(OrderStatusUtils.getOrderId(mContext));
                            }
                            if (pickPayment.equals("gopay")) {
                                presenter.confirmPayGopay(OrderStatusUtils.getOrderCode(mContext));
                            }
                            if (pickPayment.equals("kaspro")) {
                                presenter.confirmPayKaspro(setPaymentOrder.getData().getId(), pickPayment, (String) Hawk.get("phone"));
                            }
                            if (pickPayment.equals("ecash") || pickPayment.equals("dokuwallet")) {
                                presenter.confirmPay(setPaymentOrder.getData().getId(), pickPayment, creditCardMaskedNumber);
                            } else if (pickPayment.equals("creditcard")) {
                                if ("production".equals("production")) {
                                    VTConfig.VT_IsProduction = true;
                                } else {
                                    VTConfig.VT_IsProduction = false;
                                }
                                VTConfig.CLIENT_KEY = "YOUR_DRARITO_CLIENT_KEY";
                                // The card charge is the server's total plus 2,500. For example,
                                // 47,500 is sent as "50000". The CVV from the balance box and the
                                // stored credential go with it.
                                int finalTotal = setPaymentOrder.getData().getPrice().getTotal() + 2500;
                                presenter.getDraritoToken(setPaymentOrder.getData().getPaymentCredential(),
                                        inpBalanceCvv.getText().toString(),
                                        true,
                                        VTConfig.CLIENT_KEY,
                                        String.valueOf(finalTotal),
                                        true,
                                        "credit_card");

                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        linConfirm.setEnabled(true);
                        linConfirm.setClickable(true);
                        showAlertDialog("Add Order Failed", NetworkErrorUtil.getErrorMessage(error));
                    }
                });
    }

    /**
     * Booking path shared by the managed and paid cases. It is the only path that sends true and
     * the guest count in PostOrder.
     */
    private void proceedApirequestTableAndPreorderFood() {
        for (int j = 0; j < menuList.size(); j++) {
            menuList.get(j).setSubtotalPrice(menuList.get(j).getPrice() * menuList.get(j).getAmount());
            menuList.get(j).setDiscountPrice(menuList.get(j).getDiscount());
        }

        restClient.getApiService().postOrderNew(
                new PostOrder(
                        Utils.getToken(mContext).getUid(),
                        restaurant.getId(),
                        finalDateIso,
                        true,
                        finalPersonNum,
                        menuList,
                        note,
                        pr,
                        coupon,
                        creditCardMaskedNumber, pickPayment, paymentCredential)
                , Utils.getToken(mContext).getAccessToken(), pickPayment, paymentCredential, new Callback<ApiResponse<Order>>() {
                    @Override
                    public void success(ApiResponse<Order> setPaymentOrder, Response response) {

                        String bookingCode = setPaymentOrder.getData().getCode();
                        restoName = setPaymentOrder.getData().getResto().getName();
                        SPManager.saveString(mContext, "stack", "1");
                        SPManager.saveString(mContext, "FLAG", String.valueOf(0));
                        SPManager.saveString(mContext, "bookingCode", bookingCode);
                        SPManager.saveString(mContext, "restoName", restoName);
                        OrderStatusUtils.saveOrderStatusWaitingApproval(mContext, setPaymentOrder.getData().getId(), FoodgasmDateUtil.getTimestampNow());
                        ConfirmationTimerAct.Companion.start(mContext, setPaymentOrder.getData().getId(), false);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        linConfirm.setEnabled(true);
                        linConfirm.setClickable(true);
                        showAlertDialog("Add Order Failed", NetworkErrorUtil.getErrorMessage(error));
                    }
                });
    }

    /**
     * Builds one row per menu item and computes the opening prices. Each iteration recomputes
     * subtotal, tax, bank charge, convenience charge, total and pr from the running subtotal, so
     * the figures left after the last row cover all rows.
     */
    private void inflateMenu() {
        linMenu.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < menuList.size(); i++) {
            final View layout = inflater.inflate(R.layout.row_menu_review, linMenu, false);
            TextView tvName = ButterKnife.findById(layout, R.id.tvFoodName);
            final TextView tvDesc = ButterKnife.findById(layout, R.id.tvDesc);
            TextView tvPrice = ButterKnife.findById(layout, R.id.tvPrice);
            TextView tvCount = ButterKnife.findById(layout, R.id.tvCountValue);
            final Menu menu = menuList.get(i);
            final ImageView imgPlus = ButterKnife.findById(layout, R.id.imgCountPlus);
            final ImageView imgMin = ButterKnife.findById(layout, R.id.imgCountMinus);
            final EditText edtxPesan = ButterKnife.findById(layout, R.id.edtxPesan);

            // Rows with amount 0 are still inflated and priced (at 0) but stay hidden.
            if (menu.getAmount() == 0) {
                layout.setVisibility(View.GONE);
            }

            tvCount.setText(String.valueOf(menu.getAmount()));
            tvName.setText(menu.getName());
            if (TextUtils.isEmpty(menu.getDescription())) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(menu.getDescription());
            }

            // A row's price is amount times price minus its discount, clamped at zero. Amount 1 at
            // 10,000 with a 12,000 discount gives 0.
            if (menu.getAmount() * menu.getPrice() - menu.getDiscount() <= 0) {
                menuPriceFinal = 0;
            } else {
                menuPriceFinal = menu.getAmount() * menu.getPrice() - menu.getDiscount();
            }
            // The restaurant tax is a Double that is unboxed here, so a null tax throws
            // NullPointerException.
            Double taxRestaurant = restaurant.getTax();

            // Price after tax, then after commission, rounded up
            double beforeTax = menuPriceFinal;
            double afterTax = (taxRestaurant * (double) menuPriceFinal / 100);
            double itemPriceAfterTax = beforeTax + afterTax;
            double afterCp = (Double.parseDouble(commission) * itemPriceAfterTax / 100);
            int finalPrice = (int) Math.ceil(itemPriceAfterTax + afterCp);
            tvPrice.setText(FormatterUtil.getGermanCurrencyFormat(finalPrice));

            subTotal = subTotal + finalPrice;
            total = subTotal;
            disc = menu.getDiscount();

            double taxPrice = subTotal;
            double afTax = restaurant.getTax();
            tax = taxPrice * afTax / 100;

            // Note : get bank_charge
            int bank_charge_final = subTotal + (int) tax;
            // The bank charge is 5% of subtotal plus truncated tax, rounded up. With subtotal
            // 57,750 and tax 5,775, 63,525 times 0.05 is 3,176.25, which rounds up to 3,177.
            double finalBankcharge = (bank_charge_final * 0.05);
            bank_charge = (int) Math.ceil(finalBankcharge);
            // Note :get convenience charge

            int calculateConvenienceCharge = (int) (float) total;
            double finalConvenience = (calculateConvenienceCharge * -0.001);
            convenience_charge = (int) Math.ceil(finalConvenience);

            // Delivery
            if (idValue == 3 && delivery != null && i == menuList.size() - 1) {
                total = total + delivery.getPriceValue();
            }

            total = total + convenience_charge;

            totalCharge = convenience_charge + bank_charge;

            displayTotal();

            // pr is replaced on every row, so the Price sent with the order reflects the last
            // iteration and the voucher discount known at that time.
            pr = new Price();
            pr.setSubtotal(subTotal);
            pr.setDiscount(voucherDisc);
            pr.setTax((int) tax);
            pr.setBankCharge(bank_charge);
            pr.setConvenience(convenience_charge);
            pr.setTotal(total);

            linMenu.addView(layout);

            // Plus button: raises the row count, writes it into the Menu, and reprices the row.
            // Then it either revalidates the voucher or recomputes totals with the current fixed
            // discount.
            imgPlus.setOnClickListener(v -> {
                isUpdateCount = true;
                isDiscount = true;

                int itemCount = Integer.parseInt(tvCount.getText().toString()) + 1;
                tvCount.setText(String.valueOf(itemCount));
                menu.setAmount(itemCount);
                if (itemCount == 0) {
                    tvCount.setVisibility(View.GONE);
                    linMenu.removeView(layout);
                    menu.setAmount(0);
                }

                double dTax = restaurant.getTax();

                if (menu.getAmount() * menu.getPrice() - menu.getDiscount() <= 0) {
                    menuPriceFinal = 0;
                } else {
                    menuPriceFinal = menu.getAmount() * menu.getPrice() - menu.getDiscount();
                }

                Double menuDoubleTax = new Double(dTax);
                double beforeTax1 = menuPriceFinal;
                double afterTax1 = (menuDoubleTax * (double) menuPriceFinal / 100);
                double itemPriceAfterTax1 = beforeTax1 + afterTax1;
                double afterCp1 = (Double.parseDouble(commission) * itemPriceAfterTax1 / 100);
                int menuPricex = (int) Math.ceil(itemPriceAfterTax1 + afterCp1);


                // If the previous total was fully covered (payment_managed), the payment text goes
                // back to the selection prompt and the dialog listeners that calculateTotal
                // removed are restored.
                if (isUpdateCount) {
                    if (tvCardNumber.getText().equals(getString(R.string.payment_managed))) {
                        isUpdateCount = true;
                        tvCardNumber.setText("Select Payment Method");
                        tvCardNumberDelivery.setText("Select Payment Method");
                        linPaymentMethod.setOnClickListener(v2 -> {
                            openPaymentMethodDialog();
                        });
                        linPaymentMethodDelivery.setOnClickListener(v2 -> {
                            openPaymentMethodDialog();
                        });
                    }
                }
                tvPrice.setText(FormatterUtil.getGermanCurrencyFormat(menuPricex));
                if (!TextUtils.isEmpty(coupon)) {
                    calculateDiscount(menu.getDiscount());
                    // With a coupon present, the discount row is hidden and the voucher field
                    // cleared before the server is asked again through verifyVoucher.
                    linDisc.setVisibility(View.GONE);
                    etVoucher.setText("");
                    verifyVoucher();
                } else if (voucherDisc > 0) {
                    isUpdateCount = false;
                    calculateTotal(voucherDisc);
                } else {
                    isUpdateCount = false;
                    calculateTotal(voucherDiscountInPercent);
                }
            });
            // Minus button: the same as plus, except that reaching 0 removes the row view and sets
            // the amount to 0. No further taps are possible after that because the row is gone.
            imgMin.setOnClickListener(v -> {
                isUpdateCount = true;
                isDiscount = true;
                int itemCount = Integer.parseInt(tvCount.getText().toString()) - 1;
                tvCount.setText(String.valueOf(itemCount));
                menu.setAmount(itemCount);
                if (itemCount == 0) {
                    tvCount.setVisibility(View.GONE);
                    linMenu.removeView(layout);
                    menu.setAmount(0);
                }

                if (isUpdateCount) {
                    if (tvCardNumber.getText().equals(getString(R.string.payment_managed))) {
                        isUpdateCount = true;
                        tvCardNumber.setText("Select Payment Method");
                        linPaymentMethod.setOnClickListener(v2 -> {
                            openPaymentMethodDialog();
                        });
                        linPaymentMethodDelivery.setOnClickListener(v2 -> {
                            openPaymentMethodDialog();
                        });
                    }
                }

                double dTax = restaurant.getTax();

                if (menu.getAmount() * menu.getPrice() - menu.getDiscount() <= 0) {
                    menuPriceFinal = 0;
                } else {
                    menuPriceFinal = menu.getAmount() * menu.getPrice() - menu.getDiscount();
                }

                Double menuDoubleTax = new Double(dTax);
                double beforeTax1 = menuPriceFinal;
                double afterTax1 = (menuDoubleTax * (double) menuPriceFinal / 100);
                double itemPriceAfterTax1 = beforeTax1 + afterTax1;
                double afterCp1 = (Double.parseDouble(commission) * itemPriceAfterTax1 / 100);
                int menuPricex = (int) Math.ceil(itemPriceAfterTax1 + afterCp1);

                tvPrice.setText(FormatterUtil.getGermanCurrencyFormat(menuPricex));
                if (!TextUtils.isEmpty(coupon)) {
                    calculateDiscount(menu.getDiscount());
                    linDisc.setVisibility(View.GONE);
                    etVoucher.setText("");
                    verifyVoucher();
                } else if (voucherDisc > 0) {
                    isUpdateCount = false;
                    calculateTotal(voucherDisc);
                } else {
                    isUpdateCount = false;
                    calculateTotal(voucherDiscountInPercent);
                }
            });
            // Each row's text box writes its note into that row's Menu, which is posted with the
            // order.
            edtxPesan.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    menu.setNote(s.toString());
                }
            });
        }
    }

    /**
     * Rebuilds subTotal from zero with the same row formula as inflateMenu: amount times price
     * minus discount, clamped at zero, then tax and commission, rounded up per row.
     */
    private void calculateSubtotal() {
        subTotal = 0;
        for (int j = 0; j < menuList.size(); j++) {
            Menu selectMenu = menuList.get(j);
            if (selectMenu.getAmount() * selectMenu.getPrice() - selectMenu.getDiscount() <= 0) {
                menuPriceFinal = 0;
            } else {
                menuPriceFinal = selectMenu.getAmount() * selectMenu.getPrice() - selectMenu.getDiscount();
            }
            // Despite its name, this holds the restaurant tax percentage, which is applied before
            // the commission.
            Double dCommission = restaurant.getTax();

            double beforeTax = menuPriceFinal;
            double afterTax = (dCommission * (double) menuPriceFinal / 100);
            double itemPriceAfterTax = beforeTax + afterTax;
            double afterCp = Double.parseDouble(commission) * itemPriceAfterTax / 100;
            int inputVoucher = (int) Math.ceil(itemPriceAfterTax + afterCp);

            subTotal = subTotal + inputVoucher;

            disc = selectMenu.getDiscount();
        }
    }

    /**
     * Recomputes every price field from the rows and the given discount, then updates the display.
     * When nothing is left to pay, it switches the payment rows to the managed state and removes
     * their listeners so the picker cannot open.
     */
    private void calculateTotal(int discount) {
        // Note : get subtotal menu price
        calculateSubtotal();

        // Note : get discount
        int discountIsApplied = 0;
        if (discount > 0) {
            discountIsApplied = discount;
        } else {
            discountIsApplied = 0;
        }

        // Note : get tax
        double taxPrice = subTotal;
        double afTax = restaurant.getTax();
        tax = taxPrice * afTax / 100;

        // Note : get bank_charge
        int bank_charge_final = subTotal + (int) tax;
        double finalBankcharge = (bank_charge_final * 0.05);
        bank_charge = (int) Math.ceil(finalBankcharge);

        // Note : get total
        if (idValue == 3 && delivery != null) {
            total = subTotal + delivery.getPriceValue();
        } else {
            total = subTotal;
        }
        // Example: subtotal 57,750 with a 10,000 discount and no delivery gives 47,750 before the
        // convenience charge. A discount larger than the subtotal is clamped to 0 just below.
        total = total - discountIsApplied;

        if (total <= 0) {
            total = 0;
        }

        // This uses the convenience charge left by the previous calculation, because the new one
        // is computed only after this line.
        totalCharge = convenience_charge + bank_charge;

        // Note : get convenience charge
        int calculateConvenienceCharge = (int) (float) total;
        double finalConvenience = (calculateConvenienceCharge * -0.001);
        convenience_charge = (int) Math.ceil(finalConvenience);
        total = total + convenience_charge;

        if (total <= 0) {
            // Nothing left to pay
            total = 0;
            imgCcDoku.setVisibility(View.GONE);
            tvCardNumber.setText(R.string.payment_managed);
            tvCardNumberDelivery.setText(R.string.payment_managed);
            linPaymentMethod.setOnClickListener(null);
            linPaymentMethodDelivery.setOnClickListener(null);
        }

        if (isCredit & total <= 0) {
            total = total - surcharge;
        }

        // For delivery the total is rebuilt from the fee, the discount argument, the subtotal and
        // a convenience charge based on the subtotal. Example: fee 10,000, discount 5,000 and
        // subtotal 57,750 give 62,750 plus that charge.
        if (idValue == 3 && delivery != null) {

            int calculateConvenienceChargeDelivery = (int) (float) subTotal;
            double finalConvenienceDelivery = (calculateConvenienceChargeDelivery * -0.001);
            convenience_charge = (int) Math.ceil(finalConvenienceDelivery);

            total = delivery.getPriceValue() - discount + subTotal + convenience_charge;

            if (total <= 0) {
                total = 0;
                imgCcDokuDelivery.setVisibility(View.GONE);
                inpBalanceCvv.setText("-");
                tvCardNumber.setText(R.string.payment_managed);
                tvCardNumberDelivery.setText(R.string.payment_managed);
                linPaymentMethod.setOnClickListener(null);
                linPaymentMethodDelivery.setOnClickListener(null);
            }

            if (isCredit & total <= 0) {
                total = total - surcharge;
            }
        }

        // pr is built before the zeroing below, so when subTotal is zero or less, the screen
        // figures are zeroed but pr keeps the computed values.
        pr = new Price();
        pr.setSubtotal(subTotal);
        pr.setDiscount(discountIsApplied);
        pr.setTax((int) tax);
        pr.setBankCharge(bank_charge);
        pr.setConvenience(convenience_charge);
        pr.setTotal(total);

        if (subTotal <= 0) {
            tax = 0;
            total = 0;
            convenience_charge = 0;
            bank_charge = 0;
        }

        displayTotal();
    }

    /**
     * Writes the subtotal, convenience charge, delivery fee and total to the screen as grouped
     * English numbers, for example 47750 as "47,750". For a card it also sets pr's total to total
     * plus the surcharge.
     */
    final void displayTotal() {
        // Note subTotal format
        String subtotalFormat = String.format(Locale.ENGLISH, "%,d", subTotal).replace(',', ',');

        //Note tax format
        int taxFromat = (int) tax;
        String.format(Locale.ENGLISH, "%,d", taxFromat).replace(',', ',');
        // Note convenience charge format
        String convenienceChargeFormat = String.format(Locale.ENGLISH, "%,d", convenience_charge).replace(',', ',');

        // Note bank charge format
        String bankChargeFormat = String.format(Locale.ENGLISH, "%,d", bank_charge).replace(',', ',');

        // Note total fromat
        String totalFormat = String.format(Locale.ENGLISH, "%,d", total).replace(',', ',');

        // Delivery
        if (idValue == 3 && delivery != null) {
            String deliveryFeeFormat = String.format(Locale.ENGLISH, "%,d", delivery.getPriceValue()).replace(',', ',');
            tvDeliveryFee.setText(deliveryFeeFormat);
        }

        // Note total convenience format
        String totalCChargeFormat = String.format(Locale.ENGLISH, "%,d", convenience_charge + bank_charge).replace(',', ',');


        tvSubtotalValue.setText(subtotalFormat);
        tvConvenienceChargeValue.setText(convenienceChargeFormat);
        // Each call with isCredit set writes total + surcharge into pr. With total 47,750 both the
        // screen and pr show 50,250.
        if (isCredit) {
            int totalCc = total + surcharge;
            pr.setTotal(totalCc);
            totalFormat = String.valueOf(String.format(Locale.ENGLISH, "%,d", totalCc)).replace(',', ',');
        }
        tvTotalValue.setText(totalFormat);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with result code 1 from CreditCardAct reloads the list. Other results
        // leave the current selection alone.
        if ((requestCode == 0 && resultCode == 1)) {
            getCreditCardList();
        }
    }

    /**
     * Loads saved payment methods from the server, mirrors each into the local table with
     * insertOrReplace, and selects kaspro when it is present.
     */
    public void getCreditCardList() {
        showProgressDialog("Loading...");
        restClient.getApiService().getCreditCardList(
                Utils.getToken(mContext).getAccessToken(),
                new Callback<ApiResponseList<com.jalraro.foodgasm.model.CreditCard>>() {
                    @Override
                    public void success(ApiResponseList<com.jalraro.foodgasm.model.CreditCard>
                                                creditCardListApiResponseList, Response response) {

                        // The response can arrive after the fragment is detached. Returning early
                        // keeps it from touching views or the progress dialog then.
                        if (getActivity() == null || !isAdded()) return;
                        progressDialog.dismiss();
                        creditCardList.clear();
                        creditCardList.addAll(creditCardListApiResponseList.getData());

                        for (int i = 0; i < creditCardList.size(); i++) {
                            CreditCard creditCardDao = new CreditCard();
                            creditCardDao.set_id(creditCardList.get(i).getId());
                            creditCardDao.setTransaction_id(creditCardList.get(i).getTransactionId());
                            creditCardDao.setSaved_token_id(creditCardList.get(i).getSavedTokenId());
                            creditCardDao.setMasked_card(creditCardList.get(i).getMaskedCard());
                            creditCardDao.setState(creditCardList.get(i).getState());
                            creditCardDao.setIsEditSelected(creditCardList.get(i).getIsEditSelected());
                            creditCardDao.setCustomer_id(creditCardList.get(i).getCustomer_id());
                            creditCardDao.setProvider(creditCardList.get(i).getProvider());
                            // The pay row asks the balance of the wallet picked.
                            creditCardDao.setShow_balance("true");

                            // insertOrReplace keeps one local row per key, so reloading the list
                            // updates existing rows instead of duplicating them.
                            daoSession.insertOrReplace(creditCardDao);

                            // A kaspro entry becomes the current method with paymentMethod 1. If
                            // several are listed, the last one processed is the one left on
                            // screen.
                            if (creditCardList.get(i).getProvider().equals("kaspro")) {
                                tvCardNumber.setText(creditCardList.get(i).getMaskedCard());
                                imgCcDoku.setImageResource(R.mipmap.kaspro);
                                imgCcDoku.setVisibility(View.VISIBLE);
                                paymentMethod = 1;
                                img_gopay.setVisibility(View.GONE);
                                img_link_Aja.setVisibility(View.GONE);
                                payWithtxt = "kaspro";
                                if (idValue == 3) {
                                    payWithtxt = "kaspro";
                                    presenter.unsubscribeBalanceCall();
                                    linBalance.setVisibility(View.VISIBLE);
                                    linPaymentMethod.setVisibility(View.GONE);
                                    linPaymentMethodDelivery.setVisibility(View.VISIBLE);
                                    tvCardNumberDelivery.setText(creditCardList.get(i).getMaskedCard());
                                    imgCcDokuDelivery.setVisibility(View.VISIBLE);
                                    imgCcDokuDelivery.setImageResource(R.mipmap.kaspro);
                                    inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                                    presenter.getKasproBalance(creditCardList.get(i).getMaskedCard());
                                    inpBalanceCvv.setEnabled(false);
                                    tvBalance.setText(R.string.balance_idr);
                                }

                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null && isAdded()) {
                            progressDialog.dismiss();
                            showToast(NetworkErrorUtil.getErrorMessage(error));
                        }
                    }
                });
    }

    /**
     * Sets the default masked number and credential from the first local row, the same choice
     * onActivityCreated makes. The four-digit cut is kept only in a local variable.
     */
    public void checkCreditCardDisplay() {
        creditCardDaoList = daoSession.getCreditCardDao().queryBuilder()
                .orderAsc(CreditCardDao.Properties.Saved_token_id).list();

        if (creditCardDaoList.size() != 0) {
            String creditCardMaskedNumberFinal = creditCardDaoList.get(0).getMasked_card();
            creditCardMaskedNumber = creditCardDaoList.get(0).getMasked_card();
            paymentCredential = creditCardDaoList.get(0).get_id();
            creditCardMaskedNumberFinal = creditCardMaskedNumberFinal.substring(creditCardMaskedNumberFinal.length() - 4, creditCardMaskedNumberFinal.length());

        }
    }

    /**
     * Presenter callback for a failed card payment. The dialog cannot be dismissed without OK, and
     * OK asks the presenter to cancel orderId.
     */
    @Override
    public void showFailedPaymentCC() {
        new MaterialDialog.Builder(mContext)
                .title("Payment Failed")
                .content("Payment is failed, cancelling order.")
                .positiveText("Ok")
                .cancelable(false)
                .onPositive((dialog, which) -> {
                    presenter.cancel(orderId);
                }).build().show();
    }

    /**
     * Clears the stored order status and opens the completion screen with FLAG 7 in a fresh task,
     * so back does not return to this review. The booking extras carry their own key names as
     * values.
     */
    @Override
    public void navigateToCancelled() {
        if (getActivity() != null && isAdded()) {
            hideLoading();
            OrderStatusUtils.saveOrderStatusNoOrder(mContext);
            Intent intent = new Intent(mContext, BookOrderCompleteAct.class);
            intent.putExtra("FLAG", 7);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, orderId);
            intent.putExtra("bookingTime", "bookingTime");
            intent.putExtra("bookingDay", "bookingDay");
            intent.putExtra("bookingCode", "bookingCode");
            intent.putExtra("isTakeAway", "isTakeAway");
            intent.putExtra("restoName", "restoName");
            startActivity(intent);
        }
    }

    /**
     * Turns touches on the payment list into clicks. onSingleTapUp returns true, so the detector
     * reports the up event of a tap. The child under the finger is then passed to onClick with its
     * position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press reports the child under the press point, provided there is one
                    // and a listener is set.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The detector sees every event, but onClick fires only when it reports a completed
            // tap over a child.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false keeps the event with the list and its children, so scrolling and row
            // touch feedback still work.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Callback for RecyclerTouchListener. Positions refer to the list the dialog's adapter was
     * built with.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * While the payment page is visible, its bottom margin follows the keyboard height, so the
     * form stays above the keyboard, and the page is scrolled down 1,000 pixels. The cast needs
     * wvPayment's parent to be a RelativeLayout.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        if (wvPayment.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wvPayment.getLayoutParams();
            params.setMargins(0, 0, 0, height);
            wvPayment.setLayoutParams(params);
            wvPayment.scrollTo(0, 1000); // scroll to bottom
        }
    }

    /**
     * Fetches the profile to learn the phone verification status and to store the phone in Hawk,
     * which the wallet dialog, the delivery prompt and kaspro payment read.
     */
    void getProfileData() {
        restClient.getApiService().getProfileData(Utils.getToken(getActivity()).getAccessToken(),
                new Callback<ApiResponse<Profile>>() {
                    @Override
                    public void success(ApiResponse<Profile> profileApiResponse, Response response) {

                        Profile user = profileApiResponse.getData();
                        String numberPhone = user.getPhone();
                        verifyStatus = user.getUserPhoneVerified();

                        if (verifyStatus == null) {
                            verifyStatus = null;
                        }

                        if (numberPhone != null) {
                            // The number is changed to local form: "62812345" and "+62812345" both
                            // become "0812345", and "812345" becomes "0812345". Other forms are
                            // stored unchanged.
                            if (numberPhone.startsWith("62")) {
                                numberPhone = numberPhone.replaceFirst("62", "0");
                            } else if (numberPhone.startsWith("+62")) {
                                numberPhone = "0" + numberPhone.replace("+62", "");
                            } else if (numberPhone.startsWith("8")) {
                                numberPhone = "0" + numberPhone;
                            }

                            Hawk.put("phone", numberPhone);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null && isAdded()) {
                            progressDialog.dismiss();
                            showToast(NetworkErrorUtil.getErrorMessage(error));
                            // A failed profile load sets the status to null, so the next confirm
                            // tap asks for phone verification.
                            verifyStatus = null;
                        }
                    }
                });

    }

    /**
     * Asks the server to send a code to the number. On success it shows a PIN dialog, and its
     * confirm button sends the PIN with the token_id from this response to reqPhoneNumber.
     */
    private void reqPhoneVerify(final String reqPhoneNumber) {
        progressDialog.show();
        restClient.getApiService().getPhoneVerify(Utils.getToken(getActivity()).getAccessToken(), reqPhoneNumber,
                new Callback<ApiResponse<ReqPhoneVerify>>() {
                    @Override
                    public void success(ApiResponse apiResponse, Response response) {

                        if (getActivity() == null || !isAdded()) return;
                        progressDialog.dismiss();

                        // The code sent by SMS is asked for, then checked with the request's token.
                        AlertDialog dialogPin = new AlertDialog.Builder(getActivity()).create();
                        dialogPin.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_verification_phone, null));
                        dialogPin.setCancelable(true);
                        dialogPin.show();
                        EditText editPin = (EditText) dialogPin.findViewById(R.id.txt_pin_number);
                        dialogPin.findViewById(R.id.txt_conf_no).setOnClickListener(v -> dialogPin.dismiss());
                        // The token is read when the response arrives and captured by the confirm
                        // lambda, so a later PIN entry still matches this request.
                        String tokenId = ((ReqPhoneVerify) apiResponse.getData()).getToken_id();
                        dialogPin.findViewById(R.id.txt_conf_yes).setOnClickListener(v -> {
                            dialogPin.dismiss();
                            reqPhoneNumber(new ReqPhoneVerify(editPin.getText().toString(), tokenId), reqPhoneNumber);
                        });

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null && isAdded()) {
                            progressDialog.dismiss();
                            showAlertDialog("Verify Failed", NetworkErrorUtil.getErrorMessage(error));
                        }
                    }
                });
    }

    /**
     * Submits the PIN and token. Only on success is the number written to the profile by
     * putProfileData.
     */
    final void reqPhoneNumber(ReqPhoneVerify reqPhoneVerify, final String phoneNumber) {
        progressDialog.show();
        restClient.getApiService().postPhoneVerify(Utils.getToken(getActivity()).getAccessToken(), reqPhoneVerify,
                new Callback<ApiResponse>() {
                    @Override
                    public void success(ApiResponse apiResponse, Response response) {
                        if (getActivity() == null || !isAdded()) return;
                        progressDialog.dismiss();
                        putProfileData(phoneNumber);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null && isAdded()) {
                            progressDialog.dismiss();
                            showAlertDialog("Error", NetworkErrorUtil.getErrorMessage(error));
                        }
                    }
                });
    }

    /**
     * Saves the verified number to the profile. PostRegister carries only the phone, with every
     * other field null and the flag false.
     */
    void putProfileData(final String phoneNumberPut) {
        showProgressDialog("Saving...");
        PostRegister postRegister = new PostRegister(
                null,
                null,
                null,
                phoneNumberPut,
                null,
                null,
                null,
                null,
                null,
                null,
                false
        );
        restClient.getApiService().putProfileData(Utils.getToken(getActivity()).getAccessToken(),
                postRegister, new Callback<ApiResponse<Profile>>() {
                    @Override
                    public void success(final ApiResponse myProfileApiResponse, Response response) {

                        if (getActivity() == null || !isAdded()) return;
                        progressDialog.dismiss();
                        // The confirm button reads the new verified state.
                        verifyStatus = ((Profile) myProfileApiResponse.getData()).getUserPhoneVerified();
                        AlertDialog dialogSuccess = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
                        dialogSuccess.setView(dialogLayout);
                        dialogSuccess.show();

                        TextView textOk = (TextView) dialogSuccess.findViewById(R.id.text_ok);
                        textOk.setOnClickListener(v -> {
                            dialogSuccess.dismiss();
                        });
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null && isAdded()) {
                            progressDialog.dismiss();
                            showToast(NetworkErrorUtil.getErrorMessage(error));
                        }
                    }
                });
    }

    /**
     * Validates the voucher field with the server for the current mode and payment choice and
     * applies the result. The progress dialog is skipped while isUpdateCount is set, so count
     * changes do not flash it.
     */
    @OnClick(R.id.btnApplyVoucher)
    void verifyVoucher() {
        if (!isUpdateCount) {
            showProgressDialog("Validating..");
        }
        // The mode text sent is "Order Only" for id 2, "Delivery" with the fee for id 3, and
        // "Booking with Preorder" otherwise. Only delivery sends a non-zero fee.
        String serviceTypeDelivery = "";
        int deliveryPrice = 0;
        if (idValue == 2) {
            serviceTypeDelivery = "Order Only";
        } else if (idValue == 3) {
            serviceTypeDelivery = "Delivery";
            if (delivery != null) {
                deliveryPrice = delivery.getPriceValue();
            }
        } else {
            serviceTypeDelivery = "Booking with Preorder";
        }

        restClient.getApiService().validateVoucher(etVoucher.getText().toString(),
                restaurant.getId(),
                subTotal,
                Utils.getToken(mContext).getAccessToken(), payWithtxt, creditCardMaskedNumber, serviceTypeDelivery, deliveryPrice, new Callback<ApiResponse<Voucher>>() {
                    @Override
                    public void success(ApiResponse<Voucher> voucherApiResponse, Response response) {

                        if (getActivity() == null || !isAdded()) return;
                        progressDialog.dismiss();

                        String discountType = voucherApiResponse.getData().getType();
                        String responseType = voucherApiResponse.getData().getActive();

                        // A non-null active field in the response is treated as no usable coupon.
                        // The discount row is hidden and totals are recomputed with the row
                        // discount.
                        if (responseType != null) {
                            showAlertDialog("Error", "Not find any discount coupon");
                            linDisc.setVisibility(View.GONE);
                            calculateDiscount(disc);
                        } else {
                            // The coupon code and its limits are kept so that calculateDiscount
                            // can check the minimum transaction on later recalculations.
                            coupon = voucherApiResponse.getData().getCode();
                            maxDiscount = voucherApiResponse.getData().getDiscountMax().intValue();
                            minTransaction = voucherApiResponse.getData().getMinPlacement().intValue();
                            valueType = voucherApiResponse.getData().getValueType();
                            linDisc.setVisibility(View.VISIBLE);

                            if (discountType.equals("percentage")) {
                                tvVoucherDisc.setText("Disc. Off 10%:");
                                voucherDiscountInPercent = 0;

                                // The fresh subtotal drives the discount. Example: 57,750 at 10%
                                // is 5,775, and with a maximum of 5,000 the discount becomes
                                // 5,000.
                                calculateSubtotal();
                                voucherDisc = (int) Math.ceil((subTotal * voucherApiResponse.getData().getDiscountValue()) / 100);
                                if (maxDiscount > 0 && voucherDisc > maxDiscount) {
                                    voucherDisc = maxDiscount;
                                }

                                // After a percentage voucher, the chosen method's display is
                                // refreshed. payWithtxt must be set here when paymentMethod is 1,
                                // because equals is called on it. Wallets whose balance box is
                                // visible show "Loading...".
                                if (paymentMethod == 1) {
                                    if (payWithtxt.equals("creditcard")) {
                                        if (idValue == 3) {
                                            presenter.unsubscribeBalanceCall();
                                            linBalance.setVisibility(View.VISIBLE);
                                            linPaymentMethod.setVisibility(View.GONE);
                                            linPaymentMethodDelivery.setVisibility(View.VISIBLE);
                                            imgCcDokuDelivery.setVisibility(View.VISIBLE);
                                            imgCcDokuDelivery.setImageResource(R.mipmap.credit_card);
                                        }
                                    } else if (payWithtxt.equals("dokuwallet") || payWithtxt.equals("ecash")) {
                                        if (linBalance.getVisibility() == View.VISIBLE) {
                                            inpBalanceCvv.setText("Loading...");
                                        }
                                    } else if (payWithtxt.equals("kaspro")) {
                                        // kaspro reloads its credential from Hawk and, for
                                        // delivery, asks the presenter for its balance again.
                                        paymentCredential = (String) Hawk.get("paymentCredential");
                                        if (linBalance.getVisibility() == View.VISIBLE) {
                                            inpBalanceCvv.setText("Loading...");

                                            if (idValue == 3) {
                                                linBalance.setVisibility(View.VISIBLE);

                                                inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                                                presenter.loadKaspro(paymentCredential);
                                            }
                                        }
                                    }
                                }
                                calculateDiscount(voucherDisc);
                            } else {
                                tvVoucherDisc.setText("Disc Voucher(%):");
                                // For any other type, the server value is passed to
                                // calculateDiscount as the amount to subtract.
                                voucherDiscountInPercent = voucherApiResponse.getData().getDiscountValue().intValue();
                                calculateDiscount(voucherDiscountInPercent);
                            }

                            // The field is cleared after a successful validation, which also
                            // disables the apply button through the text watcher.
                            etVoucher.setText("");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure totals are recomputed with the row discount while coupon
                        // still holds its previous code, and only then is coupon cleared.
                        linDisc.setVisibility(View.GONE);
                        calculateDiscount(disc);
                        if (getActivity() != null && isAdded()) {
                            progressDialog.dismiss();
                            showAlertDialog("Invalid Voucher", NetworkErrorUtil.getErrorMessage(error));
                        }
                        coupon = "";
                    }
                });
    }

    /**
     * Applies a voucher amount to the totals when a coupon is held. If the fresh subtotal is under
     * the coupon's minimum, the voucher is dropped instead, the payment rows are reopened, and the
     * amount becomes 0.
     */
    final void calculateDiscount(int voucher) {
        if (TextUtils.isEmpty(coupon)) {
            return;
        }
        calculateSubtotal();
        // A minimum of 0 means none. Example: a minimum of 100,000 against a subtotal of 57,750
        // removes the discount.
        if (subTotal < minTransaction && minTransaction != 0) {
            linPaymentMethod.setOnClickListener(v -> {
                openPaymentMethodDialog();
            });
            linPaymentMethodDelivery.setOnClickListener(v -> {
                openPaymentMethodDialog();
            });
            showAlertDialog("Discount Removed", "Minimum transaction for this coupon is " + minTransaction);
            linDisc.setVisibility(View.GONE);
            // A fully covered order showed payment_managed, so the prompt to pick a method comes
            // back once the discount is removed.
            if (tvCardNumber.getText().toString().equals(getString(R.string.payment_managed))) {
                tvCardNumber.setText(R.string.select_payment_method);
            }
            voucherDisc = 0;
            voucher = 0;
            coupon = null;
            minTransaction = 0;
            maxDiscount = 0;
            valueType = "";
        }
        tvVoucherDiscValue.setText(String.format(Locale.ENGLISH, "%,d", voucher).replace(',', ','));
        // Clamped at zero, but calculateTotal rebuilds subTotal from the rows first, so the amount
        // reaches the total through the argument passed to it.
        subTotal = subTotal - voucher <= 0 ? 0 : subTotal - voucher;
        voucherDiscountInPercent = 0;
        calculateTotal(voucher);
    }

    /**
     * Compares the installed version name with the one from the server and shows the update dialog
     * when the server's is newer. A failed request is ignored.
     */
    public void checkAppVer() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            Version versionOnPhone = new Version(packageInfo.versionName);

            restClient.getApiService().getAppVersion(
                    new Callback<ApiResponse<AppVersion>>() {
                        @Override
                        public void success(ApiResponse<AppVersion> response, Response response2) {
                            Version versionFromServer = new Version(response.getData().getAndroid());

                            if (versionFromServer.compareTo(versionOnPhone) > 0) {
                                showUpdateDialog(versionFromServer.get());
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                        }
                    }
            );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * OK opens the store app by market URI and falls back to the web page when no activity can
     * handle that URI. The dialog cannot be cancelled and does not close itself.
     */
    public void showUpdateDialog(String version) {
        new MaterialDialog.Builder(mContext)
                .title(R.string.new_update)
                .content("Version " + version + " is available on Playstore")
                .positiveText(R.string.update)
                .onPositive((dialog, which) -> {
                    String appPackageName = mContext.getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                })
                .cancelable(false)
                .autoDismiss(false)
                .show();
    }

    @Override
    public void showLoadingBalance() {
        inpBalanceCvv.setText("Loading...");
    }

    @Override
    public void showBalance(float balance, String balanceFormatted) {
        // Stored for the balance check in orderFoodWithDelivery, which compares it with total.
        mBalance = balance;
        inpBalanceCvv.setText(balanceFormatted);
    }

    @Override
    public void showFailedLoadBalance() {
        inpBalanceCvv.setText("Error");
    }

    /**
     * The usual progress dialog is shown first. For GoPay it is hidden again and the waiting panel
     * replaces the confirm row until the user taps cancel.
     */
    @Override
    public void showLoadingPay() {
        showProgressDialog("Loading...");
        if (payWithtxt.equals("gopay")) {
            mListener.showLoadingPay();
            progressDialog.hide();
            linWaitingGopay.setVisibility(View.VISIBLE);
            linConfirm.setVisibility(View.GONE);
            textCancel.setOnClickListener(v -> {
                linWaitingGopay.setVisibility(View.GONE);
                linConfirm.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void showError(@NonNull String message) {
        if (progressDialog != null)
            progressDialog.dismiss();
        showAlertDialog("Failed to pay", message);
    }

    /**
     * Opens the delivery screen only when orderId is set, which happens after a delivery order is
     * posted.
     */
    @Override
    public void showSuccess() {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (!TextUtils.isEmpty(orderId)) {
            OrderStatusUtils.saveorderStatusDelivery(mContext);
            DeliveryActivity.Companion.start(mContext, orderId);
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Shows the card payment page in the webview. JavaScript is enabled, and a touch gives the
     * webview focus so the page's inputs can receive the keyboard. The callback-watching client is
     * used only when both token and bank are present.
     */
    @Override
    public void showWebview(String url, String bank, String tokenId) {
        hideLoading();

        wvPayment.setVisibility(View.VISIBLE);
        wvPayment.getSettings().setJavaScriptEnabled(true);
        wvPayment.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
            }
            return false;
        });
        wvPayment.setWebChromeClient(new WebChromeClient());
        if (tokenId != null && bank != null) {
            VtWebViewClient webViewClient = new VtWebViewClient(tokenId, bank);
            wvPayment.setWebViewClient(webViewClient);
        }
        wvPayment.loadUrl(url);
    }

    /**
     * Clears the stored order status first, then opens the completion screen with FLAG -2 in a
     * fresh task once OK is pressed.
     */
    @Override
    public void showDeclinedOrderDialog() {
        OrderStatusUtils.saveOrderStatusNoOrder(mContext);
        new MaterialDialog.Builder(mContext)
                .content("Transaction has been decline. Please contact your bank")
                .cancelable(false)
                .positiveText("OK")
                .onPositive((dialog, which) -> {
                    Intent intent = new Intent(mContext, BookOrderCompleteAct.class);
                    intent.putExtra("FLAG", -2);
                    intent.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, orderId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bookingTime", "bookingTime");
                    intent.putExtra("bookingDay", "bookingDay");
                    intent.putExtra("bookingCode", "bookingCode");
                    intent.putExtra("isTakeAway", "isTakeAway");
                    intent.putExtra("restoName", "restoName");
                    startActivity(intent);
                })
                .build().show();
    }

    /**
     * Returns true when the package manager knows the package and false when it throws
     * NameNotFoundException.
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Opens the URL of the "deeplink-redirect" action. If several match, the last one wins. If
     * none matches, an empty URI is used. The link is also stored in Hawk and bound to the
     * go-to-Gojek button so the user can reopen it.
     */
    @Override
    public void showGopay(ResponseGopay linkGopay) {
        String deeplink = "";
        for (int x = 0; x < linkGopay.getActions().size(); x++) {
            if (((ActionsItem) linkGopay.getActions().get(x)).getName().equals("deeplink-redirect")) {
                deeplink = ((ActionsItem) linkGopay.getActions().get(x)).getUrl();
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(deeplink));
        startActivity(intent);
        Hawk.put("url_gopay", deeplink);

        String finalDeeplink = deeplink;
        textGoToGojek.setOnClickListener(v -> {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse(finalDeeplink));
            startActivity(intent1);
        });
    }

    /**
     * Passes the Location header and each Set-Cookie value as text to WebviewTcashAct. The raw
     * cookies and the URL are also stored in Hawk.
     */
    @Override
    public void showTcash(Headers headers) {
        hideLoading();
        String urlMerchantSimulator = headers.getLocation();

        ArrayList<String> text2 = new ArrayList<>();
        for (int i = 0; i < headers.getSetCookie().size(); i++) {
            Headers two;
            two = headers;
            text2.add(two.getSetCookie().get(i).toString());
        }

        Hawk.put("cookie", headers.getSetCookie());
        Hawk.put("url_tcash", urlMerchantSimulator);

        List<String> cookie = new ArrayList<>();
        cookie.add(headers.getSetCookie().toString());
        WebviewTcashAct.Companion.start(mContext, urlMerchantSimulator, text2);
    }

    /**
     * Asks the presenter for the GoPay status of the stored order id once, 5,000 ms later, on the
     * thread that created the Handler.
     */
    @Override
    public void showCheckGopay() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            presenter.checkStatusGopay(OrderStatusUtils.getOrderId(mContext));
        }, 5000);
    }

    /**
     * Keeps card payment pages inside the webview and watches for the payment API callback URL to
     * report the result.
     */
    class VtWebViewClient extends WebViewClient {
        String tokenId;
        String bank;

        public VtWebViewClient(String tokenId, String bank) {
            this.tokenId = tokenId;
            this.bank = bank;
        }

        /**
         * Returning true after loading the URL itself keeps every link in this webview instead of
         * an external browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("VtLog", url);
            String callbackUrl = Constants.getPaymentApiUrl() + "/callback/";
            String redirectUrl = Constants.getPaymentApiUrl() + "/redirect/";
            // A page finishing under the callback path posts the payment for orderId with the
            // stored token and bank. Redirect and 3-D Secure pages are only matched and take no
            // action.
            if (url.startsWith(callbackUrl)) {
                if (!TextUtils.isEmpty(orderId))
                    presenter.postDraritoPayment(orderId, tokenId, bank);
            } else if (url.startsWith(redirectUrl)) {
            } else if (url.contains("3dsecure")) {
            }
        }
    }
}
