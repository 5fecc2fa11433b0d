/*
 * Runs the app's home screen: a three-page pager (restaurant list, search, profile) driven by the
 * tab views, with toolbar and status bar restyled on each page change. onCreate first reads the
 * stored order status and may open an order-flow screen. It also asks the server for the latest
 * app version, listens for inbox-count broadcasts, and builds the fused location objects when Play
 * Services is present. Each onResume checks the location settings and requests updates; the first
 * fix is stored in SPManager, the restaurant fragment is told to refresh, and updates are removed
 * again. For signed-in users, a chain of calls (profile, then card list, then balance) fills the
 * balance label.
 */
package com.jalraro.foodgasm.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.kaspro.KasproAccountAct;
import com.jalraro.foodgasm.dao.CreditCard;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.dao.Menu;
import com.jalraro.foodgasm.data.model.Delivery;
import com.jalraro.foodgasm.data.model.LoginSocialEvent;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerAct;
import com.jalraro.foodgasm.feature.nodriver.NoDriverActivity;
import com.jalraro.foodgasm.feature.pay.PayActivity;
import com.jalraro.foodgasm.feature.profile.ProfileContainerFragment;
import com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivty;
import com.jalraro.foodgasm.fragment.InboxFragment;
import com.jalraro.foodgasm.fragment.RestaurantFragment;
import com.jalraro.foodgasm.fragment.SearchRestoFragment;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.AppVersion;
import com.jalraro.foodgasm.model.KasproBalance;
import com.jalraro.foodgasm.model.KasproBalanceResponse;
import com.jalraro.foodgasm.model.Profile;
import com.jalraro.foodgasm.model.Restaurant;
import com.jalraro.foodgasm.model.Version;
import com.jalraro.foodgasm.utils.CTools;
import com.jalraro.foodgasm.utils.OrderStatusUtils;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Implements the inbox listener through setNewInboxCount, which the broadcast receiver below also
 * calls with the pushed count.
 */
public class MainAct extends BaseActivity implements InboxFragment.OnInboxOrderListener {
    /**
     * Has the same text as the literal "MENU_TYPE" key that onCreate reads from the extras.
     */
    public static final String MENU_TYPE = "MENU_TYPE";

    /**
     * Request code passed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    /**
     * Used both for the settings-resolution dialog and for the system location settings screen, so
     * onActivityResult runs the same GPS check after either one returns.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    private static final String TAG = MapsAct.class.getSimpleName();

    /**
     * Milliseconds, applied in createLocationRequest. The callback removes updates after its first
     * result, so one onResume usually yields a single fix.
     */
    private static int UPDATE_INTERVAL = 30000; // 30 sec
    private static int FASTEST_INTERVAL = 5000; // 5 sec
    private static int DISPLACEMENT = 10; // 10 meters

    /**
     * These location objects are created only when Play Services was available in onCreate and
     * stay null otherwise, which is why startLocationUpdates and onPause check for null.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    private Location mLastLocation;

    private boolean mRequestingLocationUpdates = false;

    private boolean mAlreadyRequestPermission = false;

    public static final int FLAG_DELIVERY = 4;

    /**
     * ButterKnife fills these view fields in onCreate, so they must not be touched before
     * ButterKnife.bind runs.
     */
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinator;
    @BindView(com.miguelbcr.ui.rx_paparazzo.library.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(2131297374)
    ViewPager mPager;
    @BindView(2131297232)
    TextView tvTitle;
    @BindView(2131296645)
    ImageView ivLogo;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivDeals)
    ImageView ivDeals;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.tabHome)
    RelativeLayout tabHome;
    @BindView(R.id.tabDeals)
    RelativeLayout tabDeals;
    @BindView(R.id.tabProfile)
    RelativeLayout tabProfile;
    @BindView(R.id.lin_activate)
    LinearLayout linActivate;
    @BindView(R.id.balance)
    TextView txtBalance;

    /**
     * Placeholder arrays that onCreate replaces. Index i must match pager position i, and index 2
     * is the profile/inbox tab used by setNewInboxCount.
     */
    View[] tabsView = new View[3];
    ImageView[] imageTabs = new ImageView[3];
    String person, dayBook, timeBook, id;
    int flag, versionCode;
    PackageInfo pInfo;
    String version;
    Snackbar snackbar;
    DaoSession daoSession;
    FoodGasmApp foodGasmApp;
    List<CreditCard> creditCardDaoList;
    List<com.jalraro.foodgasm.model.CreditCard> creditCardList = new ArrayList<>();

    /**
     * restaurant, menuList, flag, commission and the open/close times are filled from the extras
     * only when the launching intent had any; otherwise restaurant stays null and menuList stays
     * an empty list.
     */
    Restaurant restaurant;
    ArrayList<Menu> menuList = new ArrayList<>();
    /**
     * Created in the adapter constructor and replaced in instantiateItem by the fragment the pager
     * actually shows, so displayLocation talks to the live instance.
     */
    RestaurantFragment mRestaurantFragment;
    ProfileContainerFragment mProfileContainerFragment;
    private String getOpentime, getClosetime, commission, flagClose, vendor;
    private Delivery delivery;
    double tax;

    // The push handler's "unique_name" broadcast carries the new inbox count as its message.
    private final BroadcastReceiver inboxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Integer.parseInt throws NumberFormatException if the message extra is missing or not
            // numeric.
            setNewInboxCount(Integer.parseInt(intent.getStringExtra("message")));
        }
    };

    /**
     * Sets the title view directly; onPageSelected overwrites it with the page title on every page
     * change.
     */
    public void changeText(String str) {
        tvTitle.setText(str);
    }

    /**
     * Starts the screen with no extras, so onCreate skips the extras block and keeps its defaults.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainAct.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just inflated.
        ButterKnife.bind(this);
        // The activity can be started without extras, e.g. through start(Context) or a deep link
        if (this.getIntent().getExtras() != null) {
            restaurant = this.getIntent().getExtras().getParcelable("RESTAURANT");
            menuList = this.getIntent().getExtras().getParcelableArrayList("MENU");
            flag = this.getIntent().getExtras().getInt("MENU_TYPE");
            commission = this.getIntent().getExtras().getString("commission");
            getOpentime = this.getIntent().getExtras().getString("getOpentime");
            getClosetime = this.getIntent().getExtras().getString("getClosetime");
        }
        daoSession = ((FoodGasmApp) this.getApplication()).getDaoSession();

        // Routes on the stored order status: 0 opens the confirmation timer, 5 the reorder screen,
        // 4 payment, 12 driver search and 13 the no-driver screen. Every branch except 5 also
        // needs a stored order id, and any other status stays on this screen. Each comparison
        // reads the status again.
        if (OrderStatusUtils.getOrderStatus(this) == 0) {
            if (OrderStatusUtils.getOrderId(this) != null) {
                ConfirmationTimerAct.Companion.start(this, SPManager.getString(mActivity, "ORDER_ID"), false);
            }
        } else if (OrderStatusUtils.getOrderStatus(this) == 5) {
            Intent i = new Intent(mActivity, ReorderAct.class);
            // CLEAR_TASK together with NEW_TASK clears this task, so the reorder screen replaces
            // MainAct. The rest of onCreate still runs on the instance being cleared.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("id_notifications", 0);
            i.putExtra("orderId", OrderStatusUtils.getOrderId(this));
            startActivity(i);
        } else if (OrderStatusUtils.getOrderStatus(this) == 4) {
            if (OrderStatusUtils.getOrderId(this) != null) {
                PayActivity.Companion.start(mActivity, OrderStatusUtils.getOrderId(this), 0);
            }
        } else if (OrderStatusUtils.getOrderStatus(this) == 12) {
            if (OrderStatusUtils.getOrderId(this) != null) {
                SearchDriverActivty.Companion.start(this, OrderStatusUtils.getOrderId(this));
            }
        } else if (OrderStatusUtils.getOrderStatus(this) == 13) {
            if (OrderStatusUtils.getOrderId(this) != null) {
                NoDriverActivity.Companion.start(this, OrderStatusUtils.getOrderId(this));
            }
        }

        // The starting toolbar style matches the page-0 branch of onPageSelected, which is not
        // called for the first page when the adapter is set.
        setSupportActionBar(mToolbar);
        setTitle("");

        ivLogo.setVisibility(View.VISIBLE);
        linActivate.setVisibility(View.VISIBLE);
        mToolbar.setBackgroundResource(R.color.blue_f8);

        // The order here defines the tab-to-page mapping that setupViewPager and the tint loop
        // depend on.
        tabsView = new View[]{
                tabHome, tabDeals, tabProfile
        };

        imageTabs = new ImageView[]{
                ivHome, ivDeals, ivProfile
        };

        // Runs asynchronously and keeps retrying on failure while the activity is alive; see
        // checkAppVer.
        checkAppVer();
        // Must run after tabsView is filled, because it adds click listeners to every element.
        setupViewPager();
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(inboxReceiver, new IntentFilter("unique_name"));
        // When Play Services is missing this may show a resolution dialog, and all location
        // objects stay null.
        if (isGooglePlayServicesAvailable(this)) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            mSettingsClient = LocationServices.getSettingsClient(this);

            // Kick off the process of building the LocationCallback, LocationRequest, and
            // LocationSettingsRequest objects.
            createLocationCallback();
            // buildLocationSettingsRequest reads mLocationRequest, so this call has to come first.
            createLocationRequest();
            buildLocationSettingsRequest();
        }

        // A stored "close" value is reset to "false" each time this screen is created.
        flagClose = SPManager.getString(mActivity, "FLAG_CLOSE");
        if (flagClose != null && flagClose.equals("close")) {
            SPManager.saveString(mActivity, "FLAG_CLOSE", "false");
        }

        // Without a token the balance bar is hidden and none of the profile, card or balance
        // requests are made.
        if (Utils.getToken(mActivity) != null) {
            getProfileData();
        } else {
            linActivate.setVisibility(View.GONE);
        }


        // Deep-link handling: a data URI whose query has id=15 opens MenuDetailAct with the extra
        // "id" set to "15". A URI without an id parameter is ignored.
        Uri appLinkData = getIntent().getData();
        if (appLinkData != null) {
            String product_id = appLinkData.getQueryParameter("id");
            if (product_id != null) {
                Intent deeplink = new Intent(this, MenuDetailAct.class);
                deeplink.putExtra("id", product_id);
                startActivity(deeplink);
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                Timber.d("sukses parameter: " + product_id);
                Timber.d("sukses url: " + appLinkData);
            }
        }
    }

    private void setupViewPager() {
        // The page-change listener captures this adapter to read page titles, so it is kept in a
        // final local.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < tabsView.length; i++) {
            // Copied into a final local so that each lambda keeps its own index instead of the
            // loop variable.
            final int tabIndex = i;
            tabsView[i].setOnClickListener((View v) -> {
                mPager.setCurrentItem(tabIndex);
            });
        }

        ivLogo.setOnClickListener((View view) -> {
            // Scrolls the restaurant list, reached through a static field, back to the top when
            // the logo is tapped.
            RestaurantFragment.rvRestaurant.smoothScrollToPosition(0);
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Starts from the current decor flags with the light-status-bar bit cleared.
                // Applying them gives light status-bar icons on the dark toolbar colour (page 0,
                // and page 2 when signed in).
                int flags = getWindow().getDecorView().getSystemUiVisibility();
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                tvTitle.setText(adapter.getPageTitle(position));

                // Page 0 shows the toolbar with the logo and refreshes the profile chain so the
                // balance label is up to date.
                if (position == 0) {
                    getTracker("Restaurant List");
                    setTitle("");
                    mToolbar.setVisibility(View.VISIBLE);
                    mToolbar.getMenu().clear();
                    mToolbar.setBackgroundResource(R.color.blue_f8);
                    tvTitle.setVisibility(View.GONE);
                    tvTitle.setTextColor(ContextCompat.getColor(MainAct.this, android.R.color.white));
                    ivLogo.setVisibility(View.VISIBLE);
                    if (Utils.getToken(mActivity) != null) {
                        getProfileData();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(getResources().getColor(R.color.blue_f8));
                        getWindow().getDecorView().setSystemUiVisibility(flags);
                    }
                } else if (position == 1) {
                    // Page 1 hides the toolbar and sets light status-bar mode over the window
                    // background colour.
                    getTracker("Search");
                    setTitle("");
                    mToolbar.setVisibility(View.GONE);
                    mToolbar.getMenu().clear();
                    setTitle("");
                    mToolbar.setBackgroundResource(R.color.blue_f8);
                    tvTitle.setVisibility(View.GONE);
                    tvTitle.setTextColor(ContextCompat.getColor(MainAct.this, android.R.color.white));
                    ivLogo.setVisibility(View.VISIBLE);

                    if (Utils.getToken(mActivity) != null) {
                        getProfileData();
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        Window window = getWindow();
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        window.setStatusBarColor(getResources().getColor(R.color.windowBackground));
                    }
                } else if (position == 2) {
                    // Page 2 picks the status-bar style by login state: a dark bar when a token
                    // exists, a light bar otherwise.
                    getTracker("Profile");
                    mToolbar.getMenu().clear();
                    mToolbar.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        if (Utils.getToken(mActivity) != null) {
                            getWindow().setStatusBarColor(getResources().getColor(R.color.dark_toolbar));
                            getWindow().getDecorView().setSystemUiVisibility(flags);
                        } else {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            getWindow().setStatusBarColor(getResources().getColor(R.color.windowBackground));
                        }
                    }
                } else {
                    mToolbar.getMenu().clear();
                    mToolbar.setVisibility(View.VISIBLE);
                    mToolbar.inflateMenu(R.menu.menu_main);
                }

                // Tints the selected tab icon with the active colour and the others with the
                // inactive one. Index 2 has its filter cleared when not selected so its own
                // drawable shows. Example: position 0 gives icon 0 active, icon 1 inactive and
                // icon 2 untinted.
                for (int i = 0; i < tabsView.length; i++) {
                    imageTabs[i].setColorFilter(ContextCompat.getColor(mActivity, i == position ? R.color.icons_active : R.color.icons_inactive));
                    if (i == 2) {
                        imageTabs[i].setColorFilter(ContextCompat.getColor(mActivity, i == position ? R.color.icons_active : R.color.icons_inactive));
                        if (i != position)
                            imageTabs[i].clearColorFilter();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener was added before the adapter, and setting the adapter does not send
        // onPageSelected for page 0.
        mPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page instantiated once it has been
        // created.
        mPager.setOffscreenPageLimit(3);
    }

    /**
     * A positive count switches tab 2 to the unread icon; zero or less restores the normal icon
     * and jumps to page 0. In both cases a stored "stack" of "1" opens the booking-complete screen
     * in a cleared task, any other non-null value is rewritten to "0", and null is left alone.
     * Example: count 0 with stack "2" shows page 0 and saves "0".
     */
    @Override
    public void setNewInboxCount(int newCount) {
        if (newCount > 0) {
            imageTabs[2].setImageResource(R.mipmap.ic_history_box_unread);
            if (SPManager.getString(this, "stack") != null) {
                Timber.d("stack status %s", SPManager.getString(this, "stack"));
                if (SPManager.getString(this, "stack").equals("1")) {
                    Intent i = new Intent(this, BookOrderCompleteAct.class);
                    i.putExtra("FLAG", "FLAG");
                    i.putExtra("bookingCode", SPManager.getString(this, "bookingCode"));
                    i.putExtra("restoName", SPManager.getString(this, "restoName"));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    SPManager.saveString(this, "stack", "0");
                }
            }
        } else {
            imageTabs[2].setImageResource(R.mipmap.ic_history_box);
            mPager.setCurrentItem(0);
            if (SPManager.getString(this, "stack") != null) {
                Timber.d("stack status %s", SPManager.getString(this, "stack"));
                if (SPManager.getString(this, "stack").equals("1")) {
                    Intent i = new Intent(this, BookOrderCompleteAct.class);
                    i.putExtra("FLAG", "FLAG");
                    i.putExtra("bookingCode", SPManager.getString(this, "bookingCode"));
                    i.putExtra("restoName", SPManager.getString(this, "restoName"));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    SPManager.saveString(this, "stack", "0");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registerReceiver call from onCreate before the activity is torn down.
        unregisterReceiver(inboxReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, which may show the resolution dialog; the boolean result is
        // ignored here.
        isGooglePlayServicesAvailable(this);
        // Does nothing without a granted fine-location permission or without the clients built in
        // onCreate.
        startLocationUpdates();
    }

    @Override
    protected void onPause() {
        // The client exists only when Play Services was available in onCreate, and
        // stopLocationUpdates does not check for null itself.
        if (mFusedLocationClient != null) {
            stopLocationUpdates();
        }
        super.onPause();
    }

    /**
     * FragmentPagerAdapter keeps page fragments in the FragmentManager and calls getItem only when
     * no fragment exists for a position. After re-creation the restored fragments are returned
     * without getItem, which is why instantiateItem below reassigns the fields.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            // Created at construction time, so getPageTitle(2) and displayLocation have an object
            // to call before any page is instantiated.
            mRestaurantFragment = new RestaurantFragment();
            mProfileContainerFragment = new ProfileContainerFragment();
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return mRestaurantFragment;
                case 1:
                    // The search page is not kept in a field; a new instance is made each time
                    // getItem is asked for position 1.
                    return new SearchRestoFragment();
                case 2:
                    return mProfileContainerFragment;
            }
            // Any position outside 0..2 falls back to the restaurant page.
            return mRestaurantFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                mRestaurantFragment = (RestaurantFragment) fragment;
            } else if (position == 2) {
                mProfileContainerFragment = (ProfileContainerFragment) fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "No Title";
            switch (position) {
                case 0:
                    title = getResources().getString(R.string.home).toUpperCase();
                    break;
                case 1:
                    title = getResources().getString(R.string.search).toUpperCase();
                    break;
                case 2:
                    // The profile page title is empty while its container is in login mode and the
                    // upper-cased account string otherwise.
                    title = mProfileContainerFragment.getMode() == ProfileContainerFragment.Companion.getMODE_LOGIN() ? "" : getResources().getString(R.string.my_account).toUpperCase();
                    break;
            }
            return title;
        }

        @Override
        public int getCount() {
            // Must match the length of tabsView and imageTabs and the cases in getItem.
            return 3;
        }

    }

    /**
     * Creating location request object
     */
    private void createLocationRequest() {
        // Asks for high-accuracy fixes every 30000 ms and accepts them as often as every 5000 ms.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Creates a callback for receiving location events.
     */
    private void createLocationCallback() {
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // One-shot per resume: the callback keeps the latest fix, processes it and then
                // removes its own updates.
                super.onLocationResult(locationResult);

                mLastLocation = locationResult.getLastLocation();
                displayLocation();
                stopLocationUpdates();
            }
        };
    }

    /**
     * Builds the request used to check the device's location settings.
     */
    private void buildLocationSettingsRequest() {
        // Wraps mLocationRequest so that checkLocationSettings tests the same accuracy the updates
        // will use.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    private void displayLocation() {
        // Fixes are ignored unless fine-location permission is granted at the moment they arrive.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (mLastLocation != null) {
                double latitude = mLastLocation.getLatitude();
                double longitude = mLastLocation.getLongitude();

                // The location is saved and the restaurant list refreshed when no location is
                // stored yet. Otherwise this happens when either coordinate differs from the
                // stored strings. Values are compared as Double.toString text. Example: stored
                // "-6.2"/"106.8" and a new fix of -6.2/106.9 saves the new fix.
                if (TextUtils.isEmpty(SPManager.getString(this, "latitude"))
                        || TextUtils.isEmpty(SPManager.getString(this, "longitude"))) {
                    SPManager.saveString(this, "latitude", Double.toString(latitude));
                    SPManager.saveString(this, "longitude", Double.toString(longitude));

                    mRestaurantFragment.updateLocation(true);
                } else {
                    if (!Double.toString(latitude).equals(SPManager.getString(this, "latitude"))
                            || !Double.toString(longitude).equals(SPManager.getString(this, "longitude"))) {
                        SPManager.saveString(this, "latitude", Double.toString(latitude));
                        SPManager.saveString(this, "longitude", Double.toString(longitude));

                        mRestaurantFragment.updateLocation(true);
                    }
                }
            }
        }
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        // For a resolvable error it shows the Play Services dialog; otherwise it shows a toast and
        // finishes the activity. It returns false in both cases and true only on SUCCESS.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            return false;
        }
        return true;
    }

    public boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                // The dialog uses request code 2404. The method still returns false after showing
                // it, so callers treat the services as unavailable for now.
                googleApiAvailability.getErrorDialog(activity, status, 2404).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Starting location updates
     * Check whether location settings are satisfied and then
     * location updates will be requested
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (mFusedLocationClient != null && mSettingsClient != null) {
                // The settings check is asynchronous. On success, updates are requested on the
                // calling thread's looper, which is the main thread when called from onResume. On
                // failure, RESOLUTION_REQUIRED starts the system dialog whose result comes back
                // through onActivityResult with REQUEST_CHECK_SETTINGS.
                // SETTINGS_CHANGE_UNAVAILABLE logs and toasts, and any other status code is
                // ignored.
                mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                        .addOnSuccessListener(this, (LocationSettingsResponse locationSettingsResponse) -> {
                            Log.i(TAG, "All location settings are satisfied.");
                            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                    mLocationCallback, Looper.myLooper());
                        })
                        .addOnFailureListener(this, (@NonNull Exception e) -> {
                            // The failure is cast to ApiException to read its status code.
                            int statusCode = ((ApiException) e).getStatusCode();
                            switch (statusCode) {
                                case CommonStatusCodes.RESOLUTION_REQUIRED:
                                    Log.i(TAG, "PostLocation settings are not satisfied. Attempting to upgrade " +
                                            "location settings ");
                                    try {
                                        // Show the dialog by calling startResolutionForResult(), and check the
                                        // result in onActivityResult().
                                        ResolvableApiException rae = (ResolvableApiException) e;
                                        rae.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                                    } catch (IntentSender.SendIntentException sie) {
                                        Log.i(TAG, "PendingIntent unable to execute request.");
                                    }
                                    break;
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    String errorMessage = "PostLocation settings are inadequate, and cannot be " +
                                            "fixed here. Fix in Settings.";
                                    Log.e(TAG, errorMessage);

                                    Toast.makeText(MainAct.this, errorMessage, Toast.LENGTH_LONG).show();
                                    mRequestingLocationUpdates = false;
                            }
                        });
            }
        }
    }

    /**
     * Removing location updates
     */
    private void stopLocationUpdates() {
        // Removal is asynchronous and its completion listener does nothing. Callers must ensure
        // mFusedLocationClient is non-null.
        mFusedLocationClient
                .removeLocationUpdates(mLocationCallback)
                .addOnCompleteListener(this, (Task<Void> task) -> {

                });
    }

    /**
     * Posted to the UI thread. The action opens the system location settings with
     * REQUEST_CHECK_SETTINGS, so coming back repeats the GPS check in onActivityResult. The
     * snackbar is kept in a field so the click handler can dismiss it.
     */
    private void showTurnOnGpsSnackbar(final int messageId, int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                snackbar = Snackbar.make(mCoordinator, messageId, duration)
                        .setAction(R.string.action_enable, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(callGPSSettingIntent, REQUEST_CHECK_SETTINGS);
                                snackbar.dismiss();
                            }
                        })
                        .setActionTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                snackbar.show();
            }
        });
    }

    public void showPromoDialog(String title, String description, String imgUrl) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.promo_dialog_layout);
        ImageView ivClosePromo = (ImageView) dialog.findViewById(R.id.ivClosePromo);
        ImageView ivShareFb = (ImageView) dialog.findViewById(R.id.ivShareFb);
        ImageView ivShareEmail = (ImageView) dialog.findViewById(R.id.ivShareEmail);
        ImageView ivShareMessage = (ImageView) dialog.findViewById(R.id.ivShareMessage);
        // All three share buttons are hidden, so the dialog only shows the promo and a close
        // button.
        ivShareFb.setVisibility(View.GONE);
        ivShareEmail.setVisibility(View.GONE);
        ivShareMessage.setVisibility(View.GONE);
        ivClosePromo.setOnClickListener((View view) -> {
            dialog.dismiss();
        });

        ImageView imgPromo = (ImageView) dialog.findViewById(R.id.imgPromo);
        TextView tvPromoName = (TextView) dialog.findViewById(R.id.tvPromoName);
        TextView tvPromoDesc = (TextView) dialog.findViewById(R.id.tvPromoDesc);
        tvPromoName.setText(title);
        tvPromoDesc.setText(description);

        // Any exception from starting the image load is swallowed, so the dialog still opens
        // without an image.
        try {
            Picasso.with(this).load(imgUrl).into(imgPromo);
        } catch (Exception e) {

        }
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Not cancelable, and autoDismiss(false) keeps it open after the button is tapped, so the only
     * way out is the store. The market: URI is tried first, and the web store page is used when no
     * app handles it.
     */
    public void showUpdateDialog(String version) {
        new MaterialDialog.Builder(mActivity)
                .title(R.string.new_update)
                .content("Version " + version + " is available on Playstore")
                .positiveText(R.string.update)
                .onPositive((dialog, which) -> {
                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }).cancelable(false)
                .autoDismiss(false)
                .show();
    }

    /**
     * Compares the installed versionName with the server's Android version and shows the update
     * dialog only when compareTo returns exactly -1. A failed request retries after 5000 ms with
     * no retry limit, and only while the activity is not destroyed.
     */
    public void checkAppVer() {
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = pInfo.versionName;
            final Version appVersion = new Version(pInfo.versionName);
            restClient.getApiService().getAppVersion(new Callback<ApiResponse<AppVersion>>() {
                @Override
                public void success(ApiResponse<AppVersion> appVersionResponse, Response response) {
                    // Skips showing a dialog on an activity that has already been destroyed.
                    if (!isDestroyed()) {
                        Version version = new Version(appVersionResponse.getData().getAndroid());
                        if (appVersion.compareTo(version) == -1) {
                            showUpdateDialog(version.get());
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (!isDestroyed()) {
                        // The Handler binds to the looper of the thread running the failure
                        // callback.
                        new Handler().postDelayed((() -> {
                            checkAppVer();
                        }), 5000);
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the resolution dialog or the settings screen returns. If GPS is still off,
        // having no stored coordinates gives an indefinite snackbar and stored ones give a long
        // "using last location" snackbar. If GPS is on, nothing happens here, and onResume, which
        // follows, requests updates again.
        if (requestCode == REQUEST_CHECK_SETTINGS) {// GPS
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!statusOfGPS) {
                if (TextUtils.isEmpty(SPManager.getString(mActivity, "latitude")) || TextUtils.isEmpty(SPManager.getString(mActivity, "longitude"))
                        || SPManager.getString(mActivity, "longitude").equals(null) || SPManager.getString(mActivity, "longitude").equals(null)) {
                    showTurnOnGpsSnackbar(R.string.alert_gps_off, Snackbar.LENGTH_INDEFINITE);
                } else {
                    showTurnOnGpsSnackbar(R.string.alert_using_last_location, Snackbar.LENGTH_LONG);
                }

            }
        } else {
            // Any other request code, including 0 from the account screen started by
            // activateKaspro, is posted on the default EventBus as a LoginSocialEvent for its
            // subscribers.
            EventBus.getDefault().post(new LoginSocialEvent(requestCode, resultCode, data));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button acts like back; the item still goes to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.lin_activate)
    void activateKaspro() {
        // The choice depends on the label text: exactly "ACTIVATE" opens the activation screen,
        // and anything else, such as a balance, opens the account screen for a result.
        if (txtBalance.getText().equals("ACTIVATE")) {
            startActivity(new Intent(MainAct.this, KasproActivationAct.class));
        } else {
            startActivityForResult(new Intent(MainAct.this, KasproAccountAct.class), 0);
        }
    }

    /**
     * Callers check for a token first, because getToken(this) is dereferenced right away. The
     * phone is normalised to a leading 0 before the card list is fetched: "62812" becomes "0812",
     * "+62812" becomes "0812", and "812" becomes "0812". A null phone is passed on as null, and
     * failures are ignored.
     */
    void getProfileData() {
        restClient.getApiService().getProfileData(Utils.getToken(this).getAccessToken(),
                new Callback<ApiResponse<Profile>>() {
                    @Override
                    public void success(ApiResponse<Profile> profile, Response response) {
                        String person = profile.getData().getPhone();
                        if (null != person) {
                            if (person.startsWith("62")) {
                                person = person.replaceFirst("62", "0");
                            } else if (person.startsWith("+62")) {
                                person = "0" + person.replace("+62", "");
                            } else if (person.startsWith("8")) {
                                person = "0" + person;
                            }
                        }

                        getCreditCardList(person);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }


    /**
     * Updates the label only when the response meta code is 200, and caches the formatted amount
     * in Hawk under "balance". getCreditCardList then shows that cached value without a new
     * request. Failures leave the label unchanged.
     */
    void getKasproBalance(String phone) {
        restClient.getApiService().postKasproBalance(Utils.getToken(this).getAccessToken(),
                new KasproBalance(phone), new Callback<ApiResponse<KasproBalanceResponse>>() {
                    @Override
                    public void success(ApiResponse<KasproBalanceResponse> response, Response response2) {

                        if (response.getMeta().getCode() == 200) {
                            // The amount shown in the label is the same formatted string that is
                            // cached, with the "IDR " prefix added.
                            txtBalance.setText("IDR " + CTools.getRP(response.getData().getBalance(), false));
                            Hawk.put("balance", CTools.getRP(response.getData().getBalance(), false));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    public void getCreditCardList(String person) {
        restClient.getApiService().getCreditCardList(Utils.getToken(mActivity).getAccessToken(), new Callback<ApiResponseList<com.jalraro.foodgasm.model.CreditCard>>() {
            @Override
            public void success(ApiResponseList<com.jalraro.foodgasm.model.CreditCard> creditCardApiResponseList, Response response) {
                // An empty card list shows ACTIVATE; otherwise the balance is requested once here.
                // The loop then sets the label per card and stops at the first kaspro card, which
                // decides the text until an asynchronous balance reply arrives. Example: cards
                // [visa] leave ACTIVATE after the loop, and a later balance reply can overwrite it.
                if (creditCardApiResponseList.getData().size() == 0) {
                    txtBalance.setText("ACTIVATE");
                } else {
                    getKasproBalance(person);
                }
                for (int i = 0; i < creditCardApiResponseList.getData().size(); i++) {
                    // Comparing with equals throws NullPointerException if a card has no provider.
                    if (creditCardApiResponseList.getData().get(i).getProvider().equals("kaspro")) {
                        if (Hawk.get("balance") == null) {
                            getKasproBalance(person);
                        } else {
                            txtBalance.setText("IDR " + Hawk.get("balance"));
                        }
                        break;
                    } else {
                        txtBalance.setText("ACTIVATE");
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
