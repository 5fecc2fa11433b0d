/*
 * Lists restaurants that match a search, or hosts the deals search fragment, depending on the FLAG
 * extra. In list mode onCreate sets up the toolbar and the list, and getRestaurantList queries the
 * API with the keyword, the category, the location and the device position. It refills
 * restaurantList, which SearchRestaurantAdapter shares, and tapping a row opens
 * DetailRestaurantAct with that restaurant. In deals mode onCreate returns early, so mAdapter
 * stays null and no row listener is set.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.adapters.SearchRestaurantAdapter;
import com.jalraro.foodgasm.fragment.SearchRestoFragment;
import com.jalraro.foodgasm.model.AccessToken;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.Restaurant;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;
import com.jalraro.foodgasm.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * FLAG 0 (SearchRestoFragment2's form): the restaurants whose name holds KEYWORD, of the category
 * id CATEGORY and in the city LOCATION ("" for any), nearest first; a row opens its detail.
 * FLAG 1: hosts SearchRestoFragment in deal mode (FLAG in its arguments); it reads "dealsId" from this
 * intent.
 */
public class SearchRestoAct extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared with the adapter and refilled in place, so its reference must not change.
     */
    List<Restaurant> restaurantList = new ArrayList<>();
    SearchRestaurantAdapter mAdapter;

    @Override
    protected int getToolbarTitle() {
        return R.string.search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing FLAG defaults to plain search, so only an explicit deals flag takes the
        // fragment branch.
        if (getIntent().getIntExtra(SearchRestoFragment.FLAG, SearchRestoFragment.FLAG_SEARCH_RESTO)
                == SearchRestoFragment.FLAG_SEARCH_RESTO_DEALS) {
            setContentView(R.layout.activity_search_resto);
            // After a re-creation the fragment manager restores the fragment itself, and adding it
            // again would stack a second copy.
            if (savedInstanceState == null) {
                SearchRestoFragment fragment = new SearchRestoFragment();
                Bundle args = new Bundle();
                // The fragment learns its mode from its own arguments, not from this intent.
                args.putInt(SearchRestoFragment.FLAG, SearchRestoFragment.FLAG_SEARCH_RESTO_DEALS);
                fragment.setArguments(args);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment)
                        .commit();
            }
            return;
        }
        // The list layout and the toolbar are used only in plain search mode.
        setContentView(R.layout.activity_search_resto_result);
        setToolbar(true);
        ListView listRestaurant = (ListView) findViewById(R.id.listRestaurant);
        mAdapter = new SearchRestaurantAdapter(this, restaurantList);
        listRestaurant.setAdapter(mAdapter);
        listRestaurant.setOnItemClickListener(this);
        // The three extras are passed as they stand. A missing extra is sent as null.
        getRestaurantList(getIntent().getStringExtra("KEYWORD"), getIntent().getStringExtra("CATEGORY"),
                getIntent().getStringExtra("LOCATION"));
    }

    void getRestaurantList(String keyword, String category, String location) {
        // A logged-out user can still search, and the token is then sent as null.
        AccessToken token = Utils.getToken(mActivity);
        showProgressDialog("Loading...");
        restClient.getApiService().getListRestaurant(token != null ? token.getAccessToken() : null,
                Utils.getLatString(mActivity), Utils.getLngString(mActivity), keyword, category, location, 0, 0,
                new Callback<ApiResponseList<Restaurant>>() {
                    @Override
                    public void success(ApiResponseList<Restaurant> restaurantApiResponseList, Response response) {
                        // The progress dialog is dismissed on both outcomes.
                        progressDialog.dismiss();
                        // clear followed by addAll keeps the adapter's list reference. Old results
                        // are dropped only once new ones arrive.
                        restaurantList.clear();
                        restaurantList.addAll(restaurantApiResponseList.getData());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                        // On failure the previous results stay under the dialog.
                        showAlertDialog("Failed", NetworkErrorUtil.getErrorMessage(error));
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DetailRestaurantAct.class);
        // position indexes the same list the adapter draws, so the tapped row and the parcelled
        // restaurant match.
        intent.putExtra("RESTAURANT", restaurantList.get(position));
        startActivity(intent);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
