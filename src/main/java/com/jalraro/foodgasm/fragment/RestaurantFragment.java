/*
 * Lists restaurants near the stored latitude and longitude. The list starts from a copy cached in
 * preferences, a fresh first page replaces it on resume or pull-to-refresh, and more pages are
 * appended as the user scrolls to the end. Each received restaurant's address is written to a
 * local DAO table. The fragment also fetches the user's latest order, stores its status through
 * OrderStatusUtils and shows a banner for stored statuses 11, 12 and 15; tapping the banner leads
 * to payment, cancellation or delivery tracking. While a payment is pending it polls the payment
 * state every 15000 ms and stops on pause, and the loadingMore flag keeps append requests from
 * both paging paths to one at a time.
 */
package com.jalraro.foodgasm.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.BookOrderCompleteAct;
import com.jalraro.foodgasm.adapters.RestaurantWithHeaderAdapter;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.dao.RestoAdress;
import com.jalraro.foodgasm.data.model.DraritoStatus;
import com.jalraro.foodgasm.data.model.fleet.OrderFleet;
import com.jalraro.foodgasm.feature.data.DataManager;
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity;
import com.jalraro.foodgasm.feature.nodriver.NoDriverActivity;
import com.jalraro.foodgasm.feature.pay.PayActivity;
import com.jalraro.foodgasm.listener.EndlessRecyclerOnScrollListener;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.Order;
import com.jalraro.foodgasm.model.OrderDetail;
import com.jalraro.foodgasm.model.OrderHistory;
import com.jalraro.foodgasm.model.PatchOrder;
import com.jalraro.foodgasm.model.Restaurant;
import com.jalraro.foodgasm.receiver.FoodgasmNotificationHandler;
import com.jalraro.foodgasm.utils.AppStatus;
import com.jalraro.foodgasm.utils.OrderStatusUtils;
import com.jalraro.foodgasm.utils.Utils;
import com.lzy.widget.HeaderViewPager;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * mContext, restClient, progressDialog, the dialog helpers and getApplicationComponent are not
 * declared here, so they come from BaseFragment or its ancestors.
 */
public class RestaurantFragment extends BaseFragment{

    private HeaderViewPager scrollableLayout;
    private ViewPager pagerHeader;
    @BindView(R.id.srlRestaurantList) SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Static, so every instance and other classes share one RecyclerView; each onActivityCreated
     * replaces it, along with the static layout manager and adapter below.
     */
    public static RecyclerView rvRestaurant;
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.linCor) CoordinatorLayout linCor;

    public static LinearLayoutManager linLayoutManager;
    private Snackbar snackbar;
    public static RestaurantWithHeaderAdapter mAdapter;
    /**
     * The adapter is given this same list object, so rows added or cleared here reach the screen
     * after notifyDataSetChanged; replacing a page clears and refills it rather than assigning a
     * new list, which keeps the adapter's reference valid.
     */
    List<Restaurant> restaurantList = new ArrayList<>();
    OrderDetail orderDetail;
    /**
     * Rows asked for per request; it is sent as the page size for both paging paths.
     */
    int limit = 10;
    EndlessRecyclerOnScrollListener mEndlessScrollListener;
    DaoSession daoSession;
    private ArrayList<RestaurantFragment> fragments;
    FoodGasmApp foodGasmApp;
    /**
     * Holds the latest fleet lookup so that onDestroy can end it; each new lookup overwrites the
     * field.
     */
    private Subscription subFleetHub;
    /**
     * Carries the delayed payment poll posted by getDraritoStatus, so that onPause and each new
     * retry can remove it.
     */
    private final Handler draritoRetry = new Handler();
    /** True while a page to append is on its way, so the end of the list asks for it only once. */
    private boolean loadingMore;
    /**
     * Filled by the injection in onCreate and used only for the fleet lookup.
     */
    @Inject DataManager dataManager;
    @BindView(R.id.lin_delivery_status) LinearLayout linDeliveryStatus;
    @BindView(R.id.text_order_delivery_status) TextView textOrderDeliveryStatus;

    public static RestaurantFragment newInstance()
    {
        return new RestaurantFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_restaurant;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run here, before any fleet lookup, because dataManager stays null until
        // it does.
        getApplicationComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests are asynchronous. checkDeliveryStatus first shows the banner from the
        // stored status, and getLatestOrder shows it again once the server answers.
        getLatestOrder();
        checkDeliveryStatus();
        getRestaurantList(true);
        // The snackbar is created in onActivityCreated, which runs before onResume, so it exists
        // here. Scroll callbacks or a network failure can show it again later.
        snackbar.dismiss();
        if (Utils.getToken(mContext)!=null){
            // The token check is required, since getDraritoStatus reads the access token without
            // checking it.
            getDraritoStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The payment polling stops while away; onResume starts it again.
        draritoRetry.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The DAO session from the application is the store that both paging callbacks write
        // restaurant addresses into.
        foodGasmApp = (FoodGasmApp) getActivity().getApplication();
        daoSession = foodGasmApp.getDaoSession();
        fragments = new ArrayList<RestaurantFragment>();
        fragments.add(RestaurantFragment.newInstance());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshScrollListener();
            }
        });

        // The list view is looked up in the activity's view hierarchy rather than in this
        // fragment's own view.
        rvRestaurant = (RecyclerView) getActivity().findViewById(R.id.rvRestaurant);
        // The list cached by the last non-empty refresh is shown at once, before any network reply
        // arrives. With no cache the empty list and its adapter are kept.
        if(Utils.getListResto(mContext, "PREF_HISTORY") != null) {
            restaurantList = Utils.getListResto(mContext, "PREF_HISTORY");
            rvRestaurant.setVisibility(View.VISIBLE);
        }
        mAdapter = new RestaurantWithHeaderAdapter(mContext, restaurantList);

        linLayoutManager = new LinearLayoutManager(mContext);

        rvRestaurant.setHasFixedSize(true);
        rvRestaurant.setLayoutManager(linLayoutManager);

        rvRestaurant.setAdapter(mAdapter);

        // The endless listener is only added to the RecyclerView by addScrollListener, which runs
        // on pull-to-refresh. Until then, paging comes from the onScrolled callback below.
        mEndlessScrollListener = new EndlessRecyclerOnScrollListener(linLayoutManager, true) {
            @Override
            public void onLoadMore(int currentPage) {
                // Fewer than 6 rows are taken as the whole result, so no further page is asked
                // for. With 6 or more rows the footer is shown and an append is requested.
                if(restaurantList.size() >= 6) {
                    fab.setVisibility(View.VISIBLE);
                    // Redraws the list 2000 ms later, independent of whether the append request
                    // has answered by then.
                    rvRestaurant.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                        }
                    }, 2000);
                    mAdapter.showFooter(true);
                    getRestaurantList(false);
                }
            }
        };

        linLayoutManager.isSmoothScrollbarEnabled();

        mSwipeRefreshLayout.setRefreshing(false);
        fab.setVisibility(View.GONE);

        // LENGTH_INDEFINITE keeps the offline notice on screen until one of the dismiss calls in
        // this class hides it.
        snackbar = Snackbar.make(linCor, "Check internet Connection", Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        snackbar.getView().setBackgroundColor(Color.parseColor("#E31F35"));
        rvRestaurant.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Despite its name, firstVisibleItem holds the last visible position, and it is
                // what sets the threshold for the scroll-to-top button.
                int firstVisibleItem = linLayoutManager.findLastVisibleItemPosition();
                // Reaching the final adapter item requests more after the held rows, in the window
                // of the first one. This check runs on every scroll callback while the end stays
                // visible, but a page on its way is not asked for again; with no rows held (only
                // the footer) nothing is sent.
                if((linLayoutManager.findLastCompletelyVisibleItemPosition()+1) ==
                        mAdapter.getItemCount())
                {
                    getRestaurantListLoadMore(false);
                }
                // With a last visible position of 6 the button shows; at 5 or less it hides. It is
                // re-evaluated on every scroll callback.
                if(firstVisibleItem > 5)

                {
                    fab.setVisibility(View.VISIBLE);

                }
                else
                {
                    fab.setVisibility(View.GONE);
                }

                // Connectivity is checked on each scroll callback, so the offline notice follows
                // the network state while the user scrolls.
                if(AppStatus.getInstance(getActivity()).isOnline()){
                    snackbar.dismiss();
                } else{
                    snackbar.show();
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls smoothly back to position 0, the top of the list.
                linLayoutManager.smoothScrollToPosition(rvRestaurant,null,0);
            }
        });

        // Sets the first state of the offline notice before any scrolling happens.
        if (AppStatus.getInstance(mContext).isOnline()){
            snackbar.dismiss();
        }else {
            snackbar.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends only the fleet lookup held in subFleetHub; if no lookup was started the field is
        // null and nothing happens.
        if (subFleetHub != null && !subFleetHub.isUnsubscribed()) {
            subFleetHub.unsubscribe();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Pull-to-refresh first resets and reattaches the endless listener, then asks for page 0 with
     * replaceData true, so the held rows are replaced.
     */
    private void refreshScrollListener(){
        addScrollListener(true);
        getRestaurantList(true);
    }

    /**
     * Only true does anything. It clears the RecyclerView's listener list, resets the endless
     * listener, adds it back, and runs the adapter's attach hook again.
     */
    private void addScrollListener(Boolean reset){
        if(reset){

            rvRestaurant.clearOnScrollListeners();

            mEndlessScrollListener.reset(0, true);

            rvRestaurant.addOnScrollListener(mEndlessScrollListener);

            mAdapter.onAttachedToRecyclerView(rvRestaurant);
        }
    }

    /**
     * Lets outside callers reload after the stored location changes; true replaces the rows, false
     * appends after them.
     */
    public void updateLocation(boolean replaceData){
        getRestaurantList(replaceData);
    }

    /**
     * Sends one page request. With replaceData true the rows are replaced from page 0; with false
     * they are appended after the held rows. The callbacks update the list, the preference cache,
     * the address table and the footer.
     */
    void getRestaurantList(final boolean replaceData) {
        try{
        // TextUtils.isEmpty is true for both null and "". So without a stored latitude and
        // longitude nothing is sent and the current rows stay.
        if (TextUtils.isEmpty(Utils.getLatString(mContext))
                || TextUtils.isEmpty(Utils.getLngString(mContext))
                || Utils.getLatString(mContext).equals(null)
                || Utils.getLngString(mContext).equals(null)) {
            return;
        }
        int page;
        Double distance;
        // A refresh always starts at offset 0 and sends a distance of 0.0.
        if(replaceData){
            page = 0;
            distance = 0.0;
        } else {
            // A second append while one is in flight is dropped here. Refresh requests skip this
            // gate.
            if (loadingMore) {
                return;
            }
            // With 10 rows held, page is 10 and limit is 10, so the next 10 rows are asked for
            // along with the first row's distance. With no rows held, get(0) throws before
            // loadingMore is set, and the catch below swallows it.
            page = restaurantList.size();
            distance = restaurantList.get(0).getDistance().doubleValue();
            loadingMore = true;
        }
        restClient.getApiService().getListRestaurantDistance(Utils.getLatString(mContext),
                Utils.getLngString(mContext),
                null,
                page,
                limit,
                3,
                distance,
                new Callback<ApiResponseList<Restaurant>>() {
                    @Override
                    public void success(ApiResponseList<Restaurant> restaurantApiResponseList, Response response) {
                        // The flag is cleared before the attached check, so an answer that arrives
                        // after the fragment is detached cannot leave later appends blocked.
                        if (!replaceData) {
                            loadingMore = false;
                        }
                        if (getActivity()==null || !isAdded()){
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                        if (replaceData){
                            // Rows are cleared on every successful refresh, but the preference
                            // cache is only overwritten when the reply has rows, so the last
                            // non-empty list is still what the next start shows.
                            restaurantList.clear();
                            if (restaurantApiResponseList.getData().size() > 0) {
                                Utils.saveListResto(mContext, restaurantApiResponseList.getData(), "PREF_HISTORY");
                                restaurantList.addAll(Utils.getListResto(mContext, "PREF_HISTORY"));
                            }
                        }
                        else{
                            restaurantList.addAll(restaurantApiResponseList.getData());
                            rvRestaurant.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        }

                        // A refresh that returns no restaurants hides the list; an empty append
                        // leaves it visible.
                        if(restaurantApiResponseList.getData().size() == 0 && replaceData){
                            rvRestaurant.setVisibility(View.GONE);
                        }

                        // The loop starts at held size minus reply size, so it covers the last
                        // reply-count rows. For example, 10 rows held plus 10 received gives 20
                        // rows and indices 10 to 19; an empty reply runs no iterations.
                        for (int i= restaurantList.size()-restaurantApiResponseList.getData().size();i<restaurantList.size();i++){
                            RestoAdress addressDb = new RestoAdress();
                            addressDb.set_id(restaurantList.get(i).getId());
                            addressDb.setStreet(restaurantList.get(i).getAddress().getStreet());
                            addressDb.setDistrict(restaurantList.get(i).getAddress().getDistrict());
                            addressDb.setCity(restaurantList.get(i).getAddress().getCity());
                            addressDb.setProvince(restaurantList.get(i).getAddress().getProvince());
                            addressDb.setPostalCode(restaurantList.get(i).getAddress().getPostalCode());
                            // insertOrReplace writes by the row id set above, so an address seen
                            // again overwrites its earlier entry instead of adding a new one.
                            daoSession.getRestoAdressDao().insertOrReplace(addressDb);
                        }

                        // The loading footer is hidden after every handled success and the list is
                        // redrawn once more.
                        mAdapter.showFooter(false);
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!replaceData) {
                            loadingMore = false;
                        }
                        if (getActivity()==null || !isAdded()){
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        Timber.d("error a > %s", String.valueOf(error.getBody()));
                        // Only a network-kind failure shows the offline notice; server or
                        // conversion errors hide it.
                        if(error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                            snackbar.show();
                        } else {
                            snackbar.dismiss();
                        }
                    }
                });
        } catch (Exception e){

        }
    }

    /**
     * This paging path is used by onScrolled when the last item is fully visible. Unlike
     * getRestaurantList it always uses the held row count as the offset, and it shares the
     * loadingMore gate with it.
     */
    void getRestaurantListLoadMore(final boolean replaceData) {
        try{

        if (TextUtils.isEmpty(Utils.getLatString(mContext))
                || TextUtils.isEmpty(Utils.getLngString(mContext))
                || Utils.getLatString(mContext).equals(null)
                || Utils.getLngString(mContext).equals(null)) {
            return;
        }
        if (loadingMore) {
            return;
        }
        // The offset is the number of rows held, whether or not data is replaced
        int page = restaurantList.size();
        Double distance;
        if(replaceData){
            distance = 0.0;
        } else {
            distance = restaurantList.get(0).getDistance().doubleValue();
        }
        // The flag is set only after the distance has been read, so an empty list that throws at
        // get(0) leaves later appends unblocked.
        loadingMore = true;
        restClient.getApiService().getListRestaurantDistance(Utils.getLatString(mContext),
                Utils.getLngString(mContext),
                null,
                page,
                limit,
                3,
                distance,
                new Callback<ApiResponseList<Restaurant>>() {
                    @Override
                    public void success(ApiResponseList<Restaurant> restaurantApiResponseList, Response response) {
                        // Cleared before the attached check, for the same reason as in
                        // getRestaurantList.
                        loadingMore = false;
                        if (getActivity()==null || !isAdded()){
                            return;
                        }
                        // An empty page returns early and changes nothing on screen, including the
                        // refresh indicator and the footer.
                        if(restaurantApiResponseList.getData().size()==0){
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                        // With replaceData true the reply is cached and appended without clearing
                        // first. The shown caller always passes false.
                        if (replaceData){
                            if(restaurantApiResponseList.getData().size()>0){
                                Utils.saveListResto(mContext, restaurantApiResponseList.getData(), "PREF_HISTORY");
                                restaurantList.addAll(Utils.getListResto(mContext, "PREF_HISTORY"));
                            }
                        }
                        else{
                            restaurantList.addAll(restaurantApiResponseList.getData());
                            rvRestaurant.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        }

                        if(restaurantApiResponseList.getData().size() == 0 && replaceData){
                            rvRestaurant.setVisibility(View.GONE);
                        }

                        // The start index is derived in the same way as in getRestaurantList, so
                        // only the appended rows are written to the address table.
                        for (int i= restaurantList.size()-restaurantApiResponseList.getData().size();i<restaurantList.size();i++){
                            RestoAdress addressDb = new RestoAdress();
                            addressDb.set_id(restaurantList.get(i).getId());
                            addressDb.setStreet(restaurantList.get(i).getAddress().getStreet());
                            addressDb.setDistrict(restaurantList.get(i).getAddress().getDistrict());
                            addressDb.setCity(restaurantList.get(i).getAddress().getCity());
                            addressDb.setProvince(restaurantList.get(i).getAddress().getProvince());
                            addressDb.setPostalCode(restaurantList.get(i).getAddress().getPostalCode());
                            daoSession.getRestoAdressDao().insertOrReplace(addressDb);
                        }

                        mAdapter.showFooter(false);
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loadingMore = false;
                        if (getActivity()==null || !isAdded()){
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        Timber.d("error b > %s", String.valueOf(error.getMessage()));
                        if(error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                            snackbar.show();
                        } else {
                            snackbar.dismiss();
                        }
                    }
                });
        } catch (Exception e){

        }
    }

    /**
     * Without a saved token nothing is requested. Otherwise the first entry of the returned order
     * history decides which order status is stored and whether the banner, the payment poll or the
     * fleet check follows.
     */
    void getLatestOrder(){
        if (Utils.getToken(mContext)==null){
            return;
        }
        restClient.getApiService().getListOrder(
                Utils.getToken(mContext).getAccessToken(),
                Utils.getToken(mContext).getUid(),
                "true",
                "tu",
                null,
                null,
                1,
                new Callback<ApiResponseList<OrderHistory>>() {
                    @Override
                    public void success(ApiResponseList<OrderHistory> orderHistoryList, Response response) {
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        // An empty history leaves the stored status and the banner as they were.
                        if(orderHistoryList.getData().size()>0) {
                            OrderHistory orderHistory = orderHistoryList.getData().get(0);
                            // Status 0 is stored as a delivery only for delivery orders; a
                            // non-delivery order with status 0 falls through to the final branch
                            // and clears the stored status.
                            if (orderHistory.isDelivery() && orderHistory.getOrderStatus() == 0) {
                                OrderStatusUtils.saveorderStatusDelivery(mContext, orderHistoryList.getData().get(0).getId(),
                                        orderHistoryList.getData().get(0).getCode());
                                checkDeliveryStatus();
                            } else if(orderHistory.getOrderStatus() == 11) {
                                // Still waiting for its payment: the banner offers to pay or cancel.
                                OrderStatusUtils.saveOrderStatusPayDelivery(mContext, orderHistory.getId(), orderHistory.getCode(),
                                        orderHistory.getResto().getId(), OrderStatusUtils.getVendor(mContext));
                                checkDeliveryStatus();
                                getDraritoStatus();
                            } else if(orderHistory.getOrderStatus() == 12) {
                                OrderStatusUtils.saveorderStatusDelivery(mContext, orderHistoryList.getData().get(0).getId(),
                                        orderHistoryList.getData().get(0).getCode());
                                // Status 12 also starts the order detail lookup, which may go on
                                // to the fleet check and the no-driver screen.
                                getOrderDetail(orderHistory.getId());
                                checkDeliveryStatus();
                            }
                            else {
                                // Any other status clears the stored order, so checkDeliveryStatus
                                // then hides the banner.
                                OrderStatusUtils.saveOrderStatusNoOrder(mContext);
                                checkDeliveryStatus();
                            }
                        }
                    }

                    // Failures are ignored, so the banner keeps the status stored before the call.
                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    /**
     * Continues to the fleet lookup only for delivery orders that carry a delivery payload,
     * passing the payload's ref id and the restaurant id.
     */
    void getOrderDetail(String idOrder){
        if (Utils.getToken(mContext)==null){
            return;
        }
        restClient.getApiService().getOrderDetail(idOrder, Utils.getToken(mContext).getAccessToken(), new Callback<ApiResponse<OrderDetail>>() {
            @Override
            public void success(ApiResponse<OrderDetail> orderDetailApiResponse, Response response) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Replies from a detached fragment are dropped by the check above, so no fleet
                // lookup starts after the screen is gone.
                if (orderDetailApiResponse.getData().isDelivery()) {
                    if(orderDetailApiResponse.getData().getDeliveryPayload()!=null) {
                        getOrderFleetDetail(idOrder, orderDetailApiResponse.getData().getDeliveryPayload().getRefId(), orderDetailApiResponse.getData().getResto().getId());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * The request runs on the io scheduler and its result is observed on the main thread, which
     * the activity start below needs.
     */
    void getOrderFleetDetail(final String idOrder, String codeBooking, String codeResto){
        subFleetHub = dataManager.postFleethubOrdetDetail(codeBooking, codeResto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<OrderFleet>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ApiResponse<OrderFleet> orderFleetApiResponse) {
                        if(orderFleetApiResponse.getData()!=null) {
                            // Fleet status id 3 stores the no-driver state and opens
                            // NoDriverActivity for the order; other status ids, a null body and
                            // errors do nothing.
                            if (orderFleetApiResponse.getData().getStatusId() == 3) {
                                OrderStatusUtils.saveOrderStatusNoDriver(mContext);
                                NoDriverActivity.Companion.start(mContext, idOrder);
                            }
                        }
                    }
                });
    }

    /**
     * Maps the stored order status to the banner: 15 and 11 put the stored order code into a
     * string resource, 12 shows a fixed text, and any other value hides the banner.
     */
    private void checkDeliveryStatus() {
        if (OrderStatusUtils.getOrderStatus(mContext) == 15) {
            textOrderDeliveryStatus.setText(getString(R.string.your_order_s_is_on_delivery, OrderStatusUtils.getOrderCode(mContext)));
            linDeliveryStatus.setVisibility(View.VISIBLE);
        } else if (OrderStatusUtils.getOrderStatus(mContext) == 12) {
            textOrderDeliveryStatus.setText("Jane Doe");
            linDeliveryStatus.setVisibility(View.VISIBLE);
        } else if (OrderStatusUtils.getOrderStatus(mContext) == 11) {
            textOrderDeliveryStatus.setText(getString(R.string.your_order_s_is_waiting_payment, OrderStatusUtils.getOrderCode(mContext)));
            linDeliveryStatus.setVisibility(View.VISIBLE);
        } else {
            linDeliveryStatus.setVisibility(View.GONE);
        }
    }

    /**
     * With stored status 11, the "pickPayment" kept in Hawk picks the GO-PAY or T-cash dialog.
     * Status 11 with any other or no payment value, and every other status, opens DeliveryActivity
     * for the stored order id.
     */
    @OnClick(R.id.lin_delivery_status)
    public void navigateToDelivery() {
        if(OrderStatusUtils.getOrderStatus(mContext) == 11
                && "gopay".equals(Hawk.get("pickPayment"))) {
            new MaterialDialog.Builder(mContext)
                    .content("To continue, please complete the payment\nin GO-JEK app.")
                    .positiveColorRes(R.color.blue_f8)
                    .negativeColorRes(R.color.red_error)
                    .positiveText("Pay With GO-PAY")
                    .negativeText("Cancel Order")
                    .onPositive((dialog, which) -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Opens the URL stored under the Hawk key "url_gopay" with ACTION_VIEW, so
                        // whichever installed app handles that URL receives it.
                        intent.setData(Uri.parse((String) Hawk.get("url_gopay")));
                        startActivity(intent);
                    })
                    .onNegative((dialog, which) -> {
                        // Both payment dialogs route their negative button to the same cancel
                        // request for the stored order id.
                        patchOrderResend(OrderStatusUtils.getOrderId(mContext));
                    })
                    .show();
        }
        else if(OrderStatusUtils.getOrderStatus(mContext) == 11
                && "tcash".equals(Hawk.get("pickPayment"))) {
            new MaterialDialog.Builder(mContext)
                    .content("To continue, please complete the payment\nin T-cash app.")
                    .positiveColorRes(R.color.blue_f8)
                    .negativeColorRes(R.color.red_error)
                    .positiveText("Pay With T-cash")
                    .negativeText("Cancel Order")
                    .onPositive((dialog, which) -> {
                        // The order id and 0 are passed unchanged to PayActivity's start helper.
                        PayActivity.Companion.start(getActivity(), OrderStatusUtils.getOrderId(mContext),0);
                    })
                    .onNegative((dialog, which) -> {
                        patchOrderResend(OrderStatusUtils.getOrderId(mContext));
                    })
                    .show();
        } else {
            DeliveryActivity.Companion.start(mContext, OrderStatusUtils.getOrderId(mContext));
        }
    }

    /**
     * Shows a progress dialog and sends a cancel patch for the given order with the reason text
     * below. Success clears the stored status and opens the completion screen with FLAG 7; failure
     * shows a generic alert. Both paths dismiss the progress dialog first.
     */
    void patchOrderResend(String orderId) {
        showProgressDialog("Loading...");
        restClient.getApiService().patchOrder(orderId,
                Utils.getToken(mContext).getAccessToken(),
                new PatchOrder("cancel","User cancelled the order") ,
                new Callback<Order>() {
                    @Override
                    public void success(Order orderHistoryApiResponse, Response response) {
                        progressDialog.dismiss();
                        // The stored status is cleared before the order id is read back for the
                        // intent extra below.
                        OrderStatusUtils.saveOrderStatusNoOrder(mContext);
                        Intent intent = new Intent(mContext, BookOrderCompleteAct.class);
                        intent.putExtra("FLAG", 7);
                        // CLEAR_TASK together with NEW_TASK starts the completion screen in a
                        // fresh task, with the current back stack removed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, OrderStatusUtils.getOrderId(mContext));
                        intent.putExtra("bookingTime", "bookingTime");
                        intent.putExtra("bookingDay", "bookingDay");
                        intent.putExtra("bookingCode", "bookingCode");
                        intent.putExtra("isTakeAway", "isTakeAway");
                        intent.putExtra("restoName", "restoName");
                        startActivity(intent);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                        // The alert has an empty title and no detail from the error.
                        showAlertDialog("","Failed");
                    }
                });

    }

    /**
     * Polls the payment state of the stored order. State 4 with vtstate "DONE" re-queries at once.
     * State 0 stores the delivery state and opens DeliveryActivity, but only when an order id is
     * stored. State 2 shows the decline dialog. Any other state retries after 15000 ms. A failed
     * request, or an answer that comes while the fragment is not resumed, ends the polling.
     */
    void getDraritoStatus(){
        restClient.getApiService().getStatusDrarito(OrderStatusUtils.getOrderId(mContext),
                Utils.getToken(mContext).getAccessToken(),
                new Callback<ApiResponse<DraritoStatus>>() {
                    @Override
                    public void success(ApiResponse<DraritoStatus> responseApiResponse, Response response) {
                        if (getActivity() == null || !isResumed()) {
                            return;
                        }
                        try {
                            // State and vtstate are read from the JSON text of the response data.
                            // A missing key or unparsable text throws JSONException, which is only
                            // printed, so polling ends.
                            JSONObject object = new JSONObject(responseApiResponse.getData().toString());
                            int state = object.getInt("state");
                            // The vtstate check runs first, so getString throws when vtstate is
                            // absent, even for states that would not need it.
                            if (object.getString("vtstate").equals("DONE") && state == 4) {
                                getDraritoStatus();
                            }
                            else if (state == 0) {
                                // With no stored order id, state 0 neither stores the delivery
                                // state nor opens the delivery screen.
                                if (!TextUtils.isEmpty(OrderStatusUtils.getOrderId(mContext))) {
                                    OrderStatusUtils.saveorderStatusDelivery(mContext);
                                    DeliveryActivity.Companion.start(mContext, OrderStatusUtils.getOrderId(mContext));
                                }
                            }
                            else if (state == 2) {
                                showDeclinedOrderDialog();
                            }
                            else {
                                // One retry is pending at a time; onPause removes it.
                                draritoRetry.removeCallbacksAndMessages(null);
                                // Example: state 1 schedules the next check 15000 ms from now;
                                // onResume's call and onPause's removal keep the polling tied to
                                // the visible screen.
                                draritoRetry.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getDraritoStatus();
                                    }
                                }, 15000);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    /**
     * Clears the stored order status first, so the banner no longer shows for it. Then it shows a
     * non-cancelable dialog whose only button opens the completion screen.
     */
    public void showDeclinedOrderDialog(){
        OrderStatusUtils.saveOrderStatusNoOrder(mContext);
        new MaterialDialog.Builder(mContext)
                .content("Transaction has been decline. Please contact your bank")
                .cancelable(false)
                .positiveText("OK")
                .onPositive((dialog1, which1) -> {
                    // FLAG -2 marks this completion screen as a declined transaction. The same
                    // clear-task flags as the cancel path replace the back stack.
                    Intent intent = new Intent(mContext, BookOrderCompleteAct.class);
                    intent.putExtra("FLAG", -2);
                    intent.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, OrderStatusUtils.getOrderId(mContext));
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

}
