/*
 * Displays one restaurant's detail screen and routes the user on to its reviews, map, website,
 * menu ordering, payment, gallery and promos. onCreate reads the restaurant passed in the intent,
 * binds the views and loads the gallery once. onResume reloads the detail and asks for the map
 * each time the screen returns to the front. A successful detail load fills the text views,
 * decides whether ordering is available, wires the click listeners and then loads the promo list.
 * The map marker needs both the map and the loaded detail, so whichever of the two callbacks
 * finishes second adds it.
 */
package com.jalraro.foodgasm.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.adapters.PromoAdapter;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.Gallery;
import com.jalraro.foodgasm.model.Promo;
import com.jalraro.foodgasm.model.Restaurant;
import com.jalraro.foodgasm.rest.RestClient;
import com.jalraro.foodgasm.utils.DensityPixelUtil;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements three callbacks: promo taps from PromoAdapter, clicks on the bound views, and the
 * Google Maps ready callback; restClient and mActivity are inherited rather than declared here.
 */
public class DetailRestaurantAct extends BaseActivity implements PromoAdapter.PromoItemClickListener, View.OnClickListener, OnMapReadyCallback {

    private static final String TAG = DetailRestaurantAct.class.getSimpleName();
    /**
     * restaurant is the lightweight copy from the launching intent, while restaurantDetail stays
     * null until getDetailRestaurant succeeds and is then replaced on every successful reload.
     */
    Restaurant restaurant, restaurantDetail;
    /**
     * Null until onMapReady runs; setUpMapIfNeeded and addMarkerToMaps both test it to know
     * whether the map can be used yet.
     */
    private GoogleMap mMap;
    @BindView(R.id.lin_gallery)
    LinearLayout linGallery;
    @BindView(R.id.linPhone)
    LinearLayout linPhone;
    @BindView(R.id.linReview)
    LinearLayout linReview;
    @BindView(R.id.text_see_more_gallery)
    TextView tvSeeMoreGallery;
    @BindView(R.id.img_gallery1)
    ImageView imgGallery1;
    @BindView(R.id.img_gallery2)
    ImageView imgGallery2;
    @BindView(R.id.img_gallery3)
    ImageView imgGallery3;
    @BindView(R.id.img_overlay)
    ImageView imgOverlay;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rvPromo)
    RecyclerView rvPromo;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.linContainer)
    LinearLayout linContainer;
    @BindView(R.id.linBtnReqest)
    LinearLayout linBtnRequest;
    @BindView(R.id.relMap)
    RelativeLayout relMap;
    @BindView(R.id.tvReview)
    TextView tvReview;
    @BindView(R.id.tvRestaurantName)
    TextView tvRestaurantName;
    @BindView(R.id.tvRestaurantLocation)
    TextView tvRestaurantLocation;
    @BindView(R.id.tvRestaurantType)
    TextView tvRestaurantType;
    @BindView(R.id.tvRestaurantContact)
    EditText tvRestaurantContact;
    @BindView(R.id.tvOpenTime)
    TextView tvOpenTime;
    @BindView(R.id.tvProcess)
    TextView tvProcess;
    @BindView(R.id.tvRestaurantWeb)
    TextView tvRestaurantWeb;
    @BindView(R.id.linWebsite)
    LinearLayout linWebsite;
    @BindView(R.id.tvUber)
    TextView tvUber;
    @BindView(R.id.btnPay)
    ImageView btnPay;

    LinearLayoutManager linLayoutManager;
    PromoAdapter mAdapter;
    /**
     * Starts empty and is overwritten with the loaded website before viewOnClickListener runs,
     * which uses its emptiness to decide whether the website row is clickable.
     */
    String url = "";
    /**
     * The same list instance is handed to PromoAdapter, so getListPromo clears and refills it in
     * place instead of replacing it.
     */
    List<Promo> promoList = new ArrayList<Promo>();
    FoodGasmApp foodGasmApp;
    DaoSession daoSession;
    /**
     * tax, commission and the opening and closing times are cached from the loaded detail so the
     * click handlers can forward them to the menu and payment screens; they hold their defaults
     * until the first successful load.
     */
    double tax;
    String commission, restoInitial;
    private String getClosetime;
    private String getOpentime;
    String distanceFinal;

    @Override
    public void onResume() {
        super.onResume();
        getDetailRestaurant();
        setUpMapIfNeeded();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_restaurant_v2);
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.mipmap.btn_back_maps_blue);
        setSupportActionBar(mToolbar);
        // getExtras() must be non-null and carry the Parcelable under "RESTAURANT"; start()
        // supplies only that key, so restoInitial is null when the screen is opened through
        // start().
        restaurant = getIntent().getExtras().getParcelable("RESTAURANT");
        restoInitial = getIntent().getExtras().getString("restoInitial");

        tvRestaurantName.setText(restaurant.getName());

        getTracker(restaurant.getName() + " Detail (" + restaurant.getId() + ")");

        foodGasmApp = (FoodGasmApp) getApplication();
        daoSession = foodGasmApp.getDaoSession();

        // The gallery is requested once per creation, unlike the detail, which is requested on
        // every resume.
        getGalleryList();
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(9472);
            // setStatusBarColor exists only from API 21, hence the version check around it.
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        }

    }

    protected void setUpMapIfNeeded() {
        // getMapAsync calls back into onMapReady; the null check stops a new request once the map
        // is held, and the cast requires R.id.map in this layout to be a MapFragment.
        if (mMap == null) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        }

    }

    /**
     * Runs only from the detail success callback, so these rows respond only after a load;
     * repeated loads just set the same listener again.
     */
    void viewOnClickListener() {
        linReview.setOnClickListener(this);
        linPhone.setOnClickListener(this);
        relMap.setOnClickListener(this);
        linBtnRequest.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        // url already holds the loaded website here; a null or empty value leaves the website row
        // unclickable and greys its label, and the next load resets the colour before this check
        // runs again.
        if (!TextUtils.isEmpty(url))
            linWebsite.setOnClickListener(this);
        else {
            linWebsite.setClickable(false);
            tvRestaurantWeb.setTextColor(getResources().getColor(R.color.icons_inactive));
        }

    }

    //region getDetailResto
    void getDetailRestaurant() {
        // The current latitude and longitude are sent with the request so the server can return
        // the distance used further down.
        restClient.getApiService().getRestaurantDetail(restaurant.getId(),
                Utils.getLatString(mActivity), Utils.getLngString(mActivity),
                new Callback<ApiResponse<Restaurant>>() {
                    @Override
                    public void success(ApiResponse<Restaurant> restaurantApiResponse, Response response) {
                        // Resets the toolbar to transparent and clears the title, undoing the red
                        // error state that an earlier failed load may have left.
                        mToolbar.setBackgroundColor(ContextCompat.getColor(mActivity, android.R.color.transparent));
                        tvTitle.setText(null);
                        progressBar.setVisibility(View.GONE);
                        mToolbar.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                        linContainer.setVisibility(View.VISIBLE);
                        linBtnRequest.setVisibility(View.VISIBLE);
                        restaurantDetail = restaurantApiResponse.getData();
                        // Does nothing if the map is not ready yet; onMapReady adds the marker
                        // later in that case.
                        addMarkerToMaps();
                        // A menu version of zero or less, or a menu state of 0, marks the
                        // restaurant as not yet orderable and disables the request button.
                        if (restaurantApiResponse.getData().getMenuVersion() <= 0 || restaurantApiResponse.getData().getMenuState() == 0) {
                            tvProcess.setText("COMING SOON");
                            linBtnRequest.setEnabled(false);
                            linBtnRequest.setBackgroundColor(Color.parseColor("#e0e0e0"));
                        }
                        // The same disabled state applies when none of the four order types (table
                        // request, table preorder, take away, delivery) is offered.
                        if (!restaurantDetail.getSetting().getOrderType().getRequestTabel() &&
                                !restaurantDetail.getSetting().getOrderType().getRequestTabelPreorder() &&
                                !restaurantDetail.getSetting().getOrderType().getTakeAway() &&
                                !restaurantDetail.getSetting().getOrderType().isDeliverySupport()) {
                            tvProcess.setText("COMING SOON");
                            linBtnRequest.setEnabled(false);
                            linBtnRequest.setBackgroundColor(Color.parseColor("#e0e0e0"));

                        }

                        tax = restaurantDetail.getTax();
                        commission = restaurantDetail.getCommission();
                        getClosetime = restaurantDetail.getOpen().getClosetime();
                        getOpentime = restaurantDetail.getOpen().getOpentime();

                        String location = String.format(getString(R.string.resto_location),
                                restaurantDetail.getAddress().getDistrict(),
                                restaurantDetail.getAddress().getCity());

                        // A location longer than 35 characters is cut to its first 20 characters
                        // and put through the shorter format; for example, a 40-character
                        // "district, city" string keeps only characters 0 to 19.
                        if (location.length() > 35) {

                            location = String.format(getString(R.string.resto_location_cut), location.substring(0, 20));
                        }

                        tvRestaurantType.setText(restaurantDetail.getCategory().getCategoryName()
                                + " | " + location);

                        tvReview.setText(String.valueOf(restaurantDetail.getNumOfReview()));

                        String address = String.format(getString(R.string.resto_address),
                                restaurantDetail.getAddress().getStreet(), restaurantDetail.getAddress().getDistrict(),
                                restaurantDetail.getAddress().getCity(), restaurantDetail.getAddress().getProvince(),
                                restaurantDetail.getAddress().getPostalCode());

                        tvRestaurantLocation.setText(address);
                        tvRestaurantContact.setText(restaurantDetail.getPhone());
                        String openTime = String.format(getString(R.string.open_time),
                                restaurantDetail.getOpen().getOpentime(), restaurantDetail.getOpen().getClosetime());

                        tvOpenTime.setText(openTime);
                        url = restaurantDetail.getWebsites();
                        tvRestaurantWeb.setText(getString(R.string.website));
                        tvRestaurantWeb.setTextColor(getResources().getColor(R.color.textColorSecondary));

                        // Distances of at least 1 km are truncated to whole kilometres, so 2.7
                        // becomes "2 km".
                        Double getKmDistance = restaurantDetail.getDistance();
                        int integer = getKmDistance.intValue();
                        if (integer >= 1)
                            distanceFinal = String.valueOf(integer) + " km";

                        else {
                            // Below 1 km the value is rounded to two decimals before scaling:
                            // 0.4567 gives round(45.67) = 46, then 0.46, then "460 m"; 0.999
                            // rounds up to 1.0 and shows "1000 m".
                            Double getMetter = 1000 * (Double.valueOf(Math.round(getKmDistance * 100) / 100d));
                            integer = getMetter.intValue();
                            distanceFinal = String.valueOf(integer) + " m";
                        }

                        String distance = String.format(mActivity.getResources().getString(R.string.resto_distance), distanceFinal);
                        tvUber.setText(distance);

                        // Must come after url is assigned above so the website row reflects the
                        // loaded detail.
                        viewOnClickListener();
                        // Promos are requested only after a successful detail load, once per load.
                        getListPromo();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the content is still shown, but the toolbar and, from
                        // Lollipop, the status bar turn red; a network error shows the
                        // no-connection title, and any other error shows the detail-error title
                        // plus a toast with the server's message.
                        progressBar.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        mToolbar.setVisibility(View.VISIBLE);
                        linContainer.setVisibility(View.VISIBLE);
                        linBtnRequest.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, R.color.red_error));
                        }
                        mToolbar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.red_error));
                        if (error.getKind() == RetrofitError.Kind.NETWORK) {
                            tvTitle.setText(R.string.alert_no_internet_connection);
                        } else {
                            tvTitle.setText(R.string.restaurant_detail_error);
                            String msgError = NetworkErrorUtil.getErrorMessage(error);
                            showToast(msgError);
                        }
                    }
                });
    }
    //endregion

    void getListPromo() {

        // Asks for promos of type "resto" using the restaurant id from the intent.
        restClient.getApiService().getListPromo("resto", restaurant.getId(), new Callback<ApiResponseList<Promo>>() {
            @Override
            public void success(ApiResponseList<Promo> promoApiResponseList, Response response) {

                promoList.clear();
                promoList.addAll(promoApiResponseList.getData());
                // A non-empty result builds a fresh layout manager and adapter on each load; an
                // empty one hides the promo strip.
                if (promoList.size() != 0) {
                    setUpRecyclerView();
                    mAdapter.notifyDataSetChanged();
                } else {
                    rvPromo.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("No Internet Connection");
            }
        });

    }

    private void setUpRecyclerView() {
        // Horizontal, not reversed, so promos scroll sideways in list order.
        linLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        rvPromo.setLayoutManager(linLayoutManager);
        mAdapter = new PromoAdapter(mActivity, promoList);
        rvPromo.setAdapter(mAdapter);
    }


    @Override
    public void onBackPressed() {
        // Back does not pop the stack: it starts MainAct in a new task that clears the existing
        // one, then finishes this screen with a fade.
        Intent i = new Intent(this, MainAct.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the options menu has no entries of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home arrow takes the same route to MainAct as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts only the "RESTAURANT" extra, so callers using this helper leave restoInitial unset.
     */
    public static void start(Context from, Restaurant restaurant) {
        Intent i = new Intent(from, DetailRestaurantAct.class);
        i.putExtra("RESTAURANT", restaurant);
        from.startActivity(i);
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.string_null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // See which child activity is calling us back.
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    getDetailRestaurant();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPromoClick(Promo promo) {
        // The dialog is shown straight away and filled in when the promo detail arrives; the email
        // and message buttons get listeners only on success, and a failed request disables all
        // three share buttons.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.promo_dialog_layout);
        ImageView close = (ImageView) dialog.findViewById(R.id.ivClosePromo);
        final ImageView ivShareFb = (ImageView) dialog.findViewById(R.id.ivShareFb);
        final ImageView ivShareEmail = (ImageView) dialog.findViewById(R.id.ivShareEmail);
        final ImageView ivShareMessage = (ImageView) dialog.findViewById(R.id.ivShareMessage);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final ImageView image = (ImageView) dialog.findViewById(R.id.imgPromo);
        final TextView tvPromoName = (TextView) dialog.findViewById(R.id.tvPromoName);
        final TextView tvPromoDesc = (TextView) dialog.findViewById(R.id.tvPromoDesc);
        restClient.getApiService().getPromoDetail(promo.getId(), new Callback<ApiResponse<Promo>>() {
            @Override
            public void success(ApiResponse<Promo> promoApiResponse1, Response response) {
                final Promo promoData = promoApiResponse1.getData();
                tvPromoName.setText(promoData.getName());
                tvPromoDesc.setText(promoData.getDescription());
                // Picasso loads the promo picture into the dialog's image view asynchronously.
                Picasso.with(mActivity).load(promoData.getPic()).into(image);
                promoData.getPic();
                ivShareEmail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Uri path = Uri.parse("mailto:");
                        // Shares "promo name @ restaurant name" as text through a chooser, using
                        // the restaurant name from the intent copy.
                        Intent email = new Intent(android.content.Intent.ACTION_SEND, path);
                        email.setType("text/html");
                        email.putExtra(Intent.EXTRA_TEXT, promoData.getName() + " @ " + restaurant.getName());
                        startActivity(Intent.createChooser(email, "Send mail"));
                    }
                });
                ivShareMessage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Uri path = Uri.parse("smsto:");
                        // SENDTO with an empty "smsto:" address opens a messaging app with the
                        // same text prefilled in "sms_body".
                        Intent sms = new Intent(android.content.Intent.ACTION_SENDTO, path);
                        sms.putExtra("sms_body", promoData.getName() + " @ " + restaurant.getName());
                        startActivity(sms);
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                error.getMessage();
                ivShareFb.setClickable(false);
                ivShareFb.setEnabled(false);
                ivShareEmail.setClickable(false);
                ivShareEmail.setEnabled(false);
                ivShareMessage.setClickable(false);
                ivShareMessage.setEnabled(false);
            }
        });

        // A transparent window background lets the dialog layout draw its own shape instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onClick(View v) {

        // Dispatches on view identity, so each branch matches exactly one of the rows wired in
        // viewOnClickListener.
        if (v == linReview) {
            Intent i = new Intent(this, ReviewAct.class);
            i.putExtra("RESTAURANT", restaurantDetail);
            i.putExtra("restoInitial", restoInitial);
            i.putExtra("commission", commission);
            // Request code 0 is the value onActivityResult checks for to decide on a reload.
            startActivityForResult(i, 0);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

        } else if (v == linPhone) {
            // A call prompt is offered only when the contact field holds a non-empty number.
            if (!tvRestaurantContact.getText().toString().equals("")) {
                showAlertDialog(tvRestaurantContact.getText().toString(), "Call", "Cancel");
            }

        } else if (v == relMap) {
            Intent intent = new Intent(DetailRestaurantAct.this, MapsAct.class);
            intent.putExtra("RESTAURANT", restaurantDetail);
            startActivity(intent);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

        } else if (v == linWebsite) {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));

        } else if (v == linBtnRequest) {

            // The menu screen receives the tax truncated to an int while preferences keep the full
            // value, so a tax of 10.5 is sent as 10 but saved as "10.5".
            Double d = new Double(tax);
            int taxInt = d.intValue();

            Intent i = new Intent(this, MenuDetailAct.class);
            i.putExtra("RESTAURANT", restaurantDetail);
            i.putExtra("tax", taxInt);
            i.putExtra("commission", commission);
            i.putExtra("getClosetime", getClosetime);
            i.putExtra("getOpentime", getOpentime);
            SPManager.saveString(DetailRestaurantAct.this, "taxResto", String.valueOf(tax));
            // String.valueOf turns a null commission into the text "null" in preferences.
            SPManager.saveString(DetailRestaurantAct.this, "commission", String.valueOf(commission));
            startActivity(i);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        } else if (v == btnPay) {
            // Payment uses the restaurant from the launching intent, not the loaded detail, so it
            // works before the detail arrives. A search-history entry has no address, only its city.
            Intent i = new Intent(this, TotalPayment.class);
            i.putExtra("restoId", restaurant.getId());
            i.putExtra("restoName", restaurant.getName());
            i.putExtra("restoAddress", restaurant.getAddress() == null ? null : restaurant.getAddress().getStreet());
            i.putExtra("restoCity", restaurant.getAddress() == null ? restaurant.getCity() : restaurant.getAddress().getCity());
            i.putExtra("getClosetime", getClosetime);
            i.putExtra("getOpentime", getOpentime);
            startActivity(i);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The 24 dp top padding is converted to pixels for the current screen density and rounded
        // before being applied.
        mMap.setPadding(0, Math.round(DensityPixelUtil.convertDpToPixel(24, mActivity)), 0, 0);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        // Covers the case where the detail arrived before the map: the marker is added here
        // instead of from the success callback.
        if (restaurantDetail != null) {
            addMarkerToMaps();
        }
    }

    /**
     * Any of the three gallery images or the overlay opens the full gallery.
     */
    @OnClick({R.id.img_gallery1, R.id.img_gallery2, R.id.img_gallery3, R.id.img_overlay})
    void seeMoreGallery() {
        Intent intent = new Intent(DetailRestaurantAct.this, GalleryAct.class);
        // Here "RESTAURANT" carries only the restaurant id, not the Parcelable that the other
        // screens receive under the same key.
        intent.putExtra("RESTAURANT", restaurant.getId());
        startActivity(intent);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    void getGalleryList() {
        // This runs from onCreate, so restClient is assigned before onResume's detail request
        // reads it.
        restClient = RestClient.getInstance();
        restClient.getApiService().getListGallery(restaurant.getId(), new Callback<ApiResponseList<Gallery>>() {
            @Override
            public void success(ApiResponseList<Gallery> galleryApiResponseList, Response response) {
                int metaCode = galleryApiResponseList.getMeta().getCode();
                // Only a meta code of 200 updates the gallery; any other code, or a failed
                // request, leaves the gallery section as laid out.
                if (metaCode == 200) {
                    List<Gallery> galleryList = new ArrayList<>();
                    galleryList.addAll(galleryApiResponseList.getData());
                    if (galleryList.size() > 0) {
                        // Fewer than three pictures leave the remaining slots empty
                        try {
                            // Each slot is loaded before the next index is read, so with two
                            // pictures slots one and two are filled, get(2) throws, and the catch
                            // leaves slot three empty.
                            Picasso.with(mActivity).load(galleryList.get(0).getPic()).into(imgGallery1);
                            Picasso.with(mActivity).load(galleryList.get(1).getPic()).into(imgGallery2);
                            Picasso.with(mActivity).load(galleryList.get(2).getPic()).into(imgGallery3);
                        } catch (Exception e) {

                        }
                        // The overlay and the "see more" label stay visible only when there are
                        // four or more pictures.
                        if (galleryList.size() <= 3) {
                            imgOverlay.setVisibility(View.GONE);
                            tvSeeMoreGallery.setVisibility(View.GONE);

                        }
                    } else {
                        // An empty list hides the whole gallery section.
                        linGallery.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void addMarkerToMaps() {

        if (mMap != null) {
            // The coordinate list is read in longitude, latitude order: index 1 becomes the
            // latitude and index 0 the longitude.
            LatLng position = new LatLng(restaurantDetail.getLocation().getCoordinates().get(1), restaurantDetail.getLocation().getCoordinates().get(0));
            // Clearing first means a reload on resume replaces the marker instead of stacking a
            // second one.
            mMap.clear();
            mMap.addMarker(new MarkerOptions().position(position).title(restaurantDetail.getName())
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icn_marker_maps)));
            // The camera jumps to zoom 15 on the restaurant and then animates in to zoom 19 over
            // 1500 milliseconds.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(19), 1500, null);
        }
    }
}
