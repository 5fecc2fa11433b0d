/*
 * Runs a restaurant search screen. Typed text, after a debounce, and the keyboard's done action
 * both send a request, and each result replaces the contents of one list that backs the list view.
 * Before any search, that list is filled from stored search history, newest first. An int read
 * from the fragment arguments picks between a keyword search and loading the restaurants of a deal
 * whose id comes from the host activity's intent extras. Tapping a row records an analytics event,
 * then either puts a history entry back into the search box or saves the tapped restaurant to
 * history and opens its detail screen.
 */
package com.jalraro.foodgasm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appsflyer.AppsFlyerLib;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.DetailRestaurantAct;
import com.jalraro.foodgasm.adapters.SearchRestaurantAdapter;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.dao.SearchHistory;
import com.jalraro.foodgasm.dao.SearchHistoryDao;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.DealsDetail;
import com.jalraro.foodgasm.model.Restaurant;
import com.jalraro.foodgasm.rest.RestClient;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;
import com.jalraro.foodgasm.utils.RxEditText;
import com.jalraro.foodgasm.utils.Utils;

import de.greenrobot.dao.async.AsyncOperation;
import de.greenrobot.dao.async.AsyncOperationListener;
import de.greenrobot.dao.async.AsyncSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchRestoFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Key of the int in the arguments bundle that picks the mode; the two values below are the
     * only modes acted on.
     */
    public static final String FLAG = "FLAG";
    public static final int FLAG_SEARCH_RESTO = 0;
    public static final int FLAG_SEARCH_RESTO_DEALS = 1;

    /**
     * Read from the host activity's intent extras just before each deals request, so it is only
     * meaningful in deals mode.
     */
    String dealsId;
    DaoSession daoSession;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.listRestaurant)
    ListView listRestaurant;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.etSearch)
    EditText etSearch;
    SearchRestaurantAdapter mAdapter;
    /**
     * Shared by the adapter and every network callback; callbacks clear and refill it in place and
     * then call notifyDataSetChanged on the adapter that was given this list.
     */
    List<Restaurant> restaurantList = new ArrayList<>();
    FoodGasmApp foodGasmApp;

    int flag = FLAG_SEARCH_RESTO;
    String keyword;
    /**
     * Kept so onDestroyView can stop the debounced search.
     */
    Subscription searchSubscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(getActivity());
        // Every history read and write in this class goes through this session.
        daoSession = ((FoodGasmApp) getActivity().getApplication()).getDaoSession();
        // The mode comes with the fragment's arguments (SearchRestoAct); without them it is a plain search.
        if (getArguments() != null) {
            flag = getArguments().getInt(FLAG, FLAG_SEARCH_RESTO);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
            }
        });

        // Emits only after 500 ms without a new value, so typing "piz" and then "pizza" within
        // that gap sends one search for "pizza"; results are handled on the main thread because
        // the callbacks change the list and the adapter. An error is printed and, by Rx rules,
        // ends the subscription.
        searchSubscription = RxEditText.bind(etSearch)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (flag == FLAG_SEARCH_RESTO) {
                        getSearchedRestaurantList(s);
                    } else if (flag == FLAG_SEARCH_RESTO_DEALS) {
                        // getExtras() must be non-null in deals mode, or this line throws.
                        dealsId = getActivity().getIntent().getExtras().getString("dealsId");
                        getSearchedDealsRestaurantList(s);
                    }

                }, e -> e.printStackTrace());
        // Returns true for every action id, so the action is consumed even when no search runs; in
        // both modes the history record is written before the request.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // 6 is the IME "done" action
            if (actionId == 6 && !TextUtils.isEmpty(v.getText().toString())) {
                if (flag == FLAG_SEARCH_RESTO) {
                    addSearchHistoryRecord(v.getText().toString());
                    getSearchedRestaurantList(v.getText().toString());
                } else if (flag == FLAG_SEARCH_RESTO_DEALS) {
                    dealsId = getActivity().getIntent().getExtras().getString("dealsId");
                    addSearchHistoryRecord(v.getText().toString());
                    getSearchedDealsRestaurantList(v.getText().toString());
                }

            }
            return true;
        });
        mAdapter = new SearchRestaurantAdapter(getActivity(), restaurantList);
        listRestaurant.setAdapter(mAdapter);
        listRestaurant.setOnItemClickListener(this);
        // Only rows with a non-zero created_at are loaded, newest first; each becomes a Restaurant
        // built from the stored id, keyword and city.
        List<SearchHistory> arraySearch = daoSession.getSearchHistoryDao().queryBuilder().orderDesc(SearchHistoryDao.Properties.Created_at).where(SearchHistoryDao.Properties.Created_at.notEq(0)).list();
        for (int i = 0; i < arraySearch.size(); i++) {
            SearchHistory searchHistory = arraySearch.get(i);
            Restaurant restaurant = new Restaurant(searchHistory.getResto_id(), searchHistory.getKeyword(), searchHistory.getResto_city());
            restaurantList.add(restaurant);
        }
    }

    /**
     * On a meta code of 200 the list is replaced with the results; any other code shows the server
     * message in a dialog, and a transport failure does nothing. This is the only method in the
     * class that assigns restClient.
     */
    void getSearchedRestaurantList(String keyword) {
        restClient = RestClient.getInstance();
        restClient.getApiService().getListRestaurantNoLimit(Utils.getLatString(getActivity()), Utils.getLngString(getActivity()), keyword, "", keyword, 0, new Callback<ApiResponseList<Restaurant>>() {
            @Override
            public void success(ApiResponseList<Restaurant> restaurantApiResponseList, Response response) {
                if (restaurantApiResponseList.getMeta().getCode() == 200) {
                    restaurantList.clear();
                    restaurantList.addAll(restaurantApiResponseList.getData());
                    mAdapter.notifyDataSetChanged();

                    // Exact, case-sensitive match: for the keyword "Sushi Bar" a first result
                    // named "Sushi Bar" is saved and opened at once, while "sushi bar" only fills
                    // the list.
                    if (restaurantList.size() > 0 && restaurantList.get(0).getName().equals(keyword)) {
                        SearchHistory searchHistory = new SearchHistory();
                        Long created_at = System.currentTimeMillis();
                        searchHistory.setResto_id(restaurantList.get(0).getId());
                        searchHistory.setKeyword(restaurantList.get(0).getName());
                        searchHistory.setResto_city(restaurantList.get(0).getAddress().getCity());
                        searchHistory.setCreated_at(created_at);

                        // A synchronous write on the main thread, unlike the async write in
                        // onItemClick.
                        daoSession.getSearchHistoryDao().insertOrReplace(searchHistory);
                        Intent intent = new Intent(getActivity(), DetailRestaurantAct.class);
                        intent.putExtra("RESTAURANT", restaurantList.get(0));
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }

                } else {
                    showAlertDialog("Failed", restaurantApiResponseList.getMeta().getMessage());
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    /**
     * Uses dealsId and the restClient field as they stand; the keyword is not sent, so each call
     * loads the deal's whole restaurant list.
     */
    void getSearchedDealsRestaurantList(String keyword) {
        restClient.getApiService().getDetailDeals(dealsId, Utils.getLatString(getActivity()), Utils.getLngString(getActivity()), 0, 0, new Callback<ApiResponse<DealsDetail>>() {
            @Override
            public void success(ApiResponse<DealsDetail> dealsDetailApiResponse, Response response) {
                restaurantList.clear();
                restaurantList.addAll(dealsDetailApiResponse.getData().getRestaurants());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                showAlertDialog("Failed", NetworkErrorUtil.getErrorMessage(error));
            }
        });
    }

    /**
     * Stores only the text and a timestamp, with no restaurant id or city; such rows still pass
     * the non-zero created_at filter when the history is loaded.
     */
    void addSearchHistoryRecord(String keyword) {
        SearchHistory searchHistory = new SearchHistory();
        Long created_at = System.currentTimeMillis();
        searchHistory.setCreated_at(created_at);
        searchHistory.setKeyword(keyword);
        daoSession.getSearchHistoryDao().insertOrReplace(searchHistory);
    }


    @Override
    public void onDestroyView() {
        // Null when onActivityCreated never ran; unsubscribing stops debounced emissions from
        // reaching views that are gone.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_searched_restaurant;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

        // Sent for every tap, history or not, with the tapped row's name.
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_search_string", restaurantList.get(pos).getName());
        AppsFlyerLib.getInstance().trackEvent(getActivity().getApplicationContext(), "af_search", eventValue);

        // A null flag counts as a normal search result.
        if (restaurantList.get(pos).getIsHistory() != null && restaurantList.get(pos).getIsHistory()) {
            etSearch.setText(restaurantList.get(pos).getName());
            // Added after setText, so the text set just above does not reach this watcher; later
            // edits each trigger a keyword search.
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    keyword = etSearch.getText().toString();
                    getSearchedRestaurantList(keyword);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    keyword = etSearch.getText().toString();
                    getSearchedRestaurantList(keyword);
                    mAdapter.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    keyword = etSearch.getText().toString();
                    getSearchedRestaurantList(keyword);
                    mAdapter.notifyDataSetChanged();
                }
            });

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);

            // History rows saved from a tapped restaurant carry an id and also open its detail;
            // keyword-only rows from addSearchHistoryRecord have no id (TextUtils.isEmpty treats
            // null as empty) and only fill the search box.
            if (!TextUtils.isEmpty(restaurantList.get(pos).getId())) {
                Intent intent = new Intent(getActivity(), DetailRestaurantAct.class);
                intent.putExtra("RESTAURANT", restaurantList.get(pos));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }

        } else {
            SearchHistory searchHistory = new SearchHistory();
            Long created_at = System.currentTimeMillis();
            Restaurant restaurant = restaurantList.get(pos);
            searchHistory.setResto_id(restaurant.getId());
            searchHistory.setKeyword(restaurant.getName());
            // getAddress() must be non-null here, or the tap throws before anything is saved.
            searchHistory.setResto_city(restaurant.getAddress().getCity());
            searchHistory.setCreated_at(created_at);

            // The async session queues the write, so the detail screen opens without waiting for
            // it; the completion listener does nothing.
            AsyncSession asyncSession = daoSession.startAsyncSession();
            asyncSession.setListener(new AsyncOperationListener() {
                @Override
                public void onAsyncOperationCompleted(AsyncOperation operation) {

                }
            });
            asyncSession.insertOrReplace(searchHistory);
            Intent intent = new Intent(getActivity(), DetailRestaurantAct.class);
            intent.putExtra("RESTAURANT", restaurantList.get(pos));
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }
}
