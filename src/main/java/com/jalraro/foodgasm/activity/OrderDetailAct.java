/*
 * Shows one past order. onCreate reads the order id from the launching intent, then getOrderDetail
 * fetches the order from the API and, on success, fills the header, payment method, restaurant
 * address, price fields and menu list. The success callback copies the price breakdown into fields
 * and sets isCreditCard from the payment method, and only then calls displayTotal, which reads
 * those fields to format the amounts and adds the fixed surcharge for card payments. Menu rows are
 * built by inflateMenu from menuList, which the callback fills from the order's preorder menus.
 * Both Back and the toolbar home button return result code 1.
 */
package com.jalraro.foodgasm.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.dao.RestoAdress;
import com.jalraro.foodgasm.dao.RestoAdressDao;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.Menu;
import com.jalraro.foodgasm.model.OrderDetail;
import com.jalraro.foodgasm.utils.CCUtils;
import com.jalraro.foodgasm.utils.FoodgasmDateUtil;
import com.jalraro.foodgasm.utils.FormatterUtil;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderDetailAct extends BaseActivity {

  @BindView(R.id.tvRestaurantName) TextView tvRestaurantName;
  @BindView(R.id.tvAddress) TextView tvAddress;
  @BindView(R.id.tvInfo) TextView tvInfo;
  @BindView(R.id.tvDate) TextView tvDate;
  @BindView(R.id.linMenu) LinearLayout linMenu;
  @BindView(R.id.tvNote) TextView tvNote;
  @BindView(R.id.tvSubtotalValue) TextView tvSubtotalValue;
  @BindView(R.id.tvTaxValue) TextView tvTaxValue;
  @BindView(R.id.tvConvenienceChargeValue) TextView tvConvenienceChargeValue;
  @BindView(R.id.tvTotalValue) TextView tvTotalValue;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.scrollView) ScrollView scrollView;
  @BindView(R.id.tv_share_code) TextView mTvShareCodeView;
  @BindView(R.id.tv_bank_total_value) TextView mTvBankTotalValueView;
  @BindView(R.id.l_paywith) LinearLayout l_paywith;
  @BindView(R.id.tvSurcharge) TextView tvSurcharge;
  @BindView(R.id.tvSurchargeValue) TextView tvSurchargeValue;
  @BindView(R.id.tvDisc) TextView tvDisc;
  @BindView(R.id.tvDiscValue) TextView tvDiscValue;
  @BindView(R.id.img_gopay_delivery) ImageView imgGopayDelivery;
  @BindView(R.id.img_link_aja) ImageView imgLinkAJa;
  @BindView(R.id.image_logo_cc_doku) ImageView imgCcDoku;
  @BindView(R.id.txt_paywith) TextView txtPayWith;

  /**
   * Order id taken from the ORDER intent extra and sent as the first argument of the detail
   * request.
   */
  String order;
  int menuPriceFinal;
  int subTotal = 0;
  int tax = 0;
  int countTax = 0;
  int total = 0;
  int bank_charge = 0;
  int convenience_charge = 0;
  /**
   * Fixed amount shown in the surcharge row and added to the total in displayTotal when
   * isCreditCard is true.
   */
  int surCharge = 2500;
  int valueDisc = 0;
  /**
   * Filled by the success callback from the preorder menus; inflateMenu renders one row per entry.
   */
  ArrayList<Menu> menuList = new ArrayList<>();
  /**
   * Set only in the success callback and true just for creditcard payments that have a masked
   * card; displayTotal reads it to decide whether to add surCharge.
   */
  private boolean isCreditCard = false;
  FoodGasmApp foodGasmApp;
  DaoSession daoSession;

  /**
   * Local database rows whose _id matches the order's restaurant id; only the first row is
   * displayed.
   */
  List<RestoAdress> restoAddress;

  String restoStreet;
  String restoDistrict;
  String restoCity;
  String restoProvince;
  String restoPostalCode;

  /**
   * Convenience charge plus bank charge, e.g. 2000 + 1000 = 3000.
   */
  private int totalCharge;
  /**
   * Last four characters of the masked card, or null when the response has no masked card.
   */
  private String creditCardNumber;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_detail);
    ButterKnife.bind(this);

    getTracker("History Order Detail");

    foodGasmApp = (FoodGasmApp) getApplication();
    daoSession = foodGasmApp.getDaoSession();

    setToolbar(true);
    // The ORDER extra must be present, because it identifies the order to fetch.
    order = getIntent().getExtras().getString("ORDER");

    // menuList is still empty at this point, so no rows are added here; the rows come from the
    // later call in the success callback.
    inflateMenu(0);
    getOrderDetail();
    // Orders still waiting for payment have no payment method to show
    if (SPManager.getString(this, "orderDetail").equals("waiting") ) {
      l_paywith.setVisibility(View.GONE);
    }
  }

  void getOrderDetail() {
    restClient.getApiService()
        .getOrderDetail(order, Utils.getToken(mActivity).getAccessToken(),
            new Callback<ApiResponse<OrderDetail>>() {
              @Override
              public void success(ApiResponse<OrderDetail> orderDetailApiResponse, Response response) {
                // The spinner is hidden and the content shown before the views are filled.
                progressBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                OrderDetail orderDetail = orderDetailApiResponse.getData();
                tvRestaurantName.setText(orderDetail.getResto().getName());

                mTvShareCodeView.setText(orderDetail.getCode());

                // Keeps the last four characters of the masked card, e.g. a card ending in 1234
                // gives 1234. A masked card needs at least four characters or substring throws.
                if (orderDetail.getMaskedCard() != null)
                  creditCardNumber = orderDetail.getMaskedCard()
                      .substring(orderDetail.getMaskedCard().length() - 4,
                          orderDetail.getMaskedCard().length());

                // The payment method string selects the text and logo. Any value not matched by
                // the named branches, including dokuwallet, falls through to the final else.
                if (orderDetail.getPaymentWith().equals("kaspro")) {
                  txtPayWith.setText(orderDetail.getMaskedCard());
                  imgCcDoku.setImageResource(R.mipmap.kaspro);
                  isCreditCard = false;
                } else if (orderDetail.getPaymentWith().equals("dokucc")) {
                  txtPayWith.setText("Doku");
                  imgCcDoku.setImageResource(R.mipmap.doku_logo);
                  isCreditCard = false;
                } else if (orderDetail.getPaymentWith().equals("ecash")) {
                  txtPayWith.setText(orderDetail.getMaskedCard());
                  imgCcDoku.setImageResource(R.drawable.list_ecash);
                  isCreditCard = false;
                } else if (orderDetail.getPaymentWith().equals("tcash")) {
                  txtPayWith.setVisibility(View.GONE);
                  imgLinkAJa.setVisibility(View.VISIBLE);
                  imgGopayDelivery.setVisibility(View.GONE);
                  imgCcDoku.setVisibility(View.GONE);
                  isCreditCard = false;
                } else if (orderDetail.getPaymentWith().equals("gopay")) {
                  txtPayWith.setVisibility(View.GONE);
                  imgGopayDelivery.setVisibility(View.VISIBLE);
                  imgCcDoku.setVisibility(View.GONE);
                  isCreditCard = false;
                } else if (orderDetail.getPaymentWith().equals("creditcard")) {
                  txtPayWith.setText(creditCardNumber);
                  tvSurcharge.setVisibility(View.VISIBLE);
                  tvSurchargeValue.setVisibility(View.VISIBLE);
                  if (orderDetail.getMaskedCard() != null) {
                    imgCcDoku.setImageResource(CCUtils.getCardLogo(
                        orderDetail.getMaskedCard().replaceAll("\\s", "")));
                    isCreditCard = true;
                  }
                } else if (orderDetail.getPaymentWith().equals("free")) {
                  txtPayWith.setText("Free Charge");
                  imgCcDoku.setVisibility(View.GONE);
                } else {
                  txtPayWith.setText(creditCardNumber);
                  if (orderDetail.getMaskedCard() != null) {
                    imgCcDoku.setImageResource(CCUtils.getCardLogo(
                        orderDetail.getMaskedCard().replaceAll("\\s", "")));
                  }
                  // The wallet logo replaces any card logo set just above.
                  if (orderDetail.getPaymentWith().equals("dokuwallet")) {
                    imgCcDoku.setImageResource(R.mipmap.doku_wallet);
                  }
                }

                // The restaurant address comes from the local database and not from the API
                // response, so it appears only if a row with this restaurant id was stored.
                restoAddress = daoSession.getRestoAdressDao()
                            .queryBuilder()
                            .where(RestoAdressDao.Properties._id.eq(orderDetail.getResto().getId()))
                            .list();

                if (restoAddress.size() == 0) {
                  tvAddress.setVisibility(View.GONE);

                } else {
                  restoStreet = restoAddress.get(0).getStreet();
                  restoDistrict = restoAddress.get(0).getDistrict();
                  restoCity = restoAddress.get(0).getCity();
                  restoProvince = restoAddress.get(0).getProvince();
                  restoPostalCode = restoAddress.get(0).getPostalCode();

                  // resto_address takes five placeholders, in the order street, district, city,
                  // province and postal code.
                  String address = String.format(getString(R.string.resto_address),
                          restoStreet,
                          restoDistrict,
                          restoCity,
                          restoProvince,
                          restoPostalCode);
                  tvAddress.setText(address);

                }



                // The server's price breakdown is copied into fields. displayTotal reads these
                // fields, so they must be set before it runs.
                subTotal = orderDetail.getPrice().getSubtotal();
                convenience_charge = orderDetail.getPrice().getConvenience();
                tax = orderDetail.getPrice().getTax();
                bank_charge = orderDetail.getPrice().getBankCharge();
                valueDisc = (int) orderDetail.getPrice().getDiscount();

                total = orderDetail.getPrice().getTotal();
                totalCharge = Integer.valueOf(convenience_charge) + Integer.valueOf(bank_charge);

                // isCreditCard was decided above, so the total shown already includes the
                // surcharge when it applies.
                displayTotal();
                String info = "";
                // A positive party size gives dine-in text with the count. Otherwise the order is
                // shown as delivery or take away, depending on isDelivery.
                if (orderDetail.getNumOfPeople() > 0) {
                  info = String.format(getString(R.string.info_order_detail),
                      orderDetail.getNumOfPeople());
                } else {
                  if (orderDetail.isDelivery()) {
                    info = getString(R.string.delivery_by_fleet);
                  } else {
                    info = getString(R.string.take_away);
                  }
                }
                tvInfo.setText(info);
                // Both the date and the 12-hour time come from the visit date.
                String infoDate =
                    String.format(getString(R.string.info_order_datetime), FoodgasmDateUtil.getStringDate(orderDetail.getVisitDate()),
                        FoodgasmDateUtil.getHourMinuteAMPM(orderDetail.getVisitDate()));
                tvDate.setText(infoDate);
                tvNote.setText(orderDetail.getNote());
                // Each preorder menu is copied into menuList so that inflateMenu can render it.
                for (int i = 0; i < orderDetail.getPreorder().getMenus().size(); i++) {
                  menuList.add(orderDetail.getPreorder().getMenus().get(i));
                }


                countTax = orderDetail.getPrice().getTax() != 0 ? orderDetail.getPrice().getTax() : 0;

                // Builds the menu rows now that menuList is filled.
                inflateMenu(orderDetail.getPrice().getConvenience());
              }

              // On any request failure, the content area is shown with whatever it holds, together
              // with a no-connection toast.
              @Override public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                showToast("No Internet Connection");

              }
            });
  }

  @Override protected int getToolbarTitle() {
    return R.string.detail_order;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // Returns result code 1 and closes with a fade. The item is still passed on to the base
    // handler afterwards.
    if (id == android.R.id.home) {
      setResult(1);
      finish();
      overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
      // The result is set before the base handler finishes the activity, which sends it.
      setResult(1);
      super.onBackPressed();
      finish();
      overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
  }

  /**
   * Inflates one row_reorder view per menuList entry into linMenu. It is called from onCreate
   * before any data exists, and again after the response arrives.
   */
  private void inflateMenu(int comvenienceFee) {
    LayoutInflater inflater = LayoutInflater.from(mActivity);
    for (int i = 0; i < menuList.size(); i++) {
      View v = inflater.inflate(R.layout.row_reorder, linMenu, false);
      TextView tvFoodName = ButterKnife.findById(v, R.id.tvFoodName);
      TextView tvAvailable = ButterKnife.findById(v, R.id.tvAvailable);
      TextView tvPrice = ButterKnife.findById(v, R.id.tvPrice);
      TextView tvCount = ButterKnife.findById(v, R.id.tvCount);
      Menu menu = menuList.get(i);

      tvCount.setText(String.valueOf(menu.getAmount()));
      tvFoodName.setText(menu.getName());

      // Line price after discount, never below zero
      menuPriceFinal = (menu.getAmount() * menu.getPrice()) - menu.getDiscountPrice() < 0 ? 0
          : (menu.getAmount() * menu.getPrice()) - menu.getDiscountPrice();

      FormatterUtil.convertToIDRFormat(menuPriceFinal);

      // The displayed price is the menu's subtotal price from the response, in German currency
      // format.
      tvPrice.setText(FormatterUtil.getGermanCurrencyFormat(menu.getSubtotalPrice()));

      // Unavailable items get the not-available text and colour, but their whole row is set to
      // GONE, so only available items stay visible.
      if (menu.getAvailable()) {
        tvAvailable.setText(R.string.available);
      } else {
        v.setVisibility(View.GONE);
        tvAvailable.setText(R.string.not_available);
        tvAvailable.setTextColor(Utils.getColor(this, android.R.color.holo_red_light));
        tvCount.setVisibility(View.INVISIBLE);
        tvPrice.setVisibility(View.INVISIBLE);
      }

      // Rewrites the total views once per row. Because the values come from fields, repeated calls
      // show the same result.
      displayTotal();

      linMenu.addView(v);
    }
  }

  /**
   * Formats the stored amounts with thousands grouping and writes them to the price views. The tax
   * row always shows Included rather than the stored tax amount.
   */
  private void displayTotal() {
    String subTotalaFormat = String.format("%,d", subTotal).replace(',', ',');
    String taxFormat = String.format("%,d", tax).replace(',', ',');
    String comFormat = String.format("%,d", convenience_charge).replace(',', ',');
    String totalFormat = String.format("%,d", total).replace(',', ',');
    String bankChargeFormat = String.format("%,d", bank_charge).replace(',', ',');

    String surChargeFormat = String.format("%,d", surCharge).replace(',', ',');
    String discValue = String.format(Locale.ENGLISH, "%,d", valueDisc).replace(',', ',');
    String charges = String.format("%,d", totalCharge).replace(',', ',');

    tvSubtotalValue.setText(subTotalaFormat);
    tvTaxValue.setText("Included");
    tvConvenienceChargeValue.setText(comFormat);
    mTvBankTotalValueView.setText(bankChargeFormat);
    tvSurchargeValue.setText(surChargeFormat);

    // The discount row is made visible only for a positive discount, e.g. 5000 shows as 5,000.
    if (valueDisc > 0) {
      tvDisc.setVisibility(View.VISIBLE);
      tvDiscValue.setVisibility(View.VISIBLE);
      tvDiscValue.setText(discValue);
    }

    // Credit card payments carry the surcharge on top of the total
    if (isCreditCard) {
      // For example, a total of 50000 plus 2500 gives 52500, which is shown as 52,500 using
      // English grouping.
      int grandTotal = total + surCharge;
      totalFormat = String.format(Locale.ENGLISH, "%,d", grandTotal).replace(',', ',');
    }

    tvTotalValue.setText(totalFormat);
  }
}
