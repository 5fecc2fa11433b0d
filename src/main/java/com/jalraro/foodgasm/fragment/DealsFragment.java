/*
 * Shows a paged list of deals with pull-to-refresh. onActivityCreated first shows any deals cached
 * under the PREF_DEALS key, then wires endless scrolling and pull-to-refresh and starts a full
 * reload at once. getPromoList is the only loading path: it computes the page offset, calls the
 * deals API with the saved access token, and on success replaces or appends to dealsList before
 * notifying the adapter, caching the first page of a full reload.
 */
package com.jalraro.foodgasm.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.adapters.DealsAdapter;
import com.jalraro.foodgasm.listener.EndlessScrollListener;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.Deals;
import com.jalraro.foodgasm.rest.RestClient;
import com.jalraro.foodgasm.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings("ALL")
public class DealsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.list)
    ListView list;
    DealsAdapter mAdapter;
    @BindView(R.id.srlPromoList)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Once the adapter is built, this same list object is only cleared and appended to, never
     * reassigned.
     */
    List<Deals> dealsList = new ArrayList<>();

    /**
     * Page size for each request, and also the threshold that enables loading more.
     */
    int limit = 10;

    @Override
    protected int getLayout() {
        return R.layout.fragment_deals;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Utils.getListDeals(mContext,"PREF_DEALS") != null) {
            dealsList = Utils.getListDeals(mContext,"PREF_DEALS");
            list.setVisibility(View.VISIBLE);
        }

        mAdapter = new DealsAdapter(mContext, dealsList);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        list.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Fetches more only when the list already holds at least one full page; if the
                // first load returned 7 deals, scrolling requests nothing further.
                if (dealsList.size() >= limit) {
                    getPromoList(false);
                }
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPromoList(true);
            }
        });

        // The spinner is set manually because calling getPromoList directly does not fire the
        // refresh listener.
        mSwipeRefreshLayout.setRefreshing(true);
        getPromoList(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    void getPromoList(final boolean isReplaceData){
        restClient = RestClient.getInstance();

        // A refresh starts at 0; an append starts after what is loaded, so 20 deals held gives
        // offset 20 and asks for items 20 to 29.
        int offset = isReplaceData ? 0 : dealsList.size();

        restClient.getApiService()
                .getListDeals(Utils.getToken(mContext).getAccessToken(), offset, limit,new Callback<ApiResponseList<Deals>>() {
                    @Override
                    public void success(ApiResponseList<Deals> listDataMenu, Response response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                        // Only a non-empty first page overwrites the cache, so an empty refresh
                        // keeps the previously cached deals.
                        if (isReplaceData) {
                            dealsList.clear();

                            if (listDataMenu.getData().size() > 0) {
                                Utils.saveListDeals(mContext, listDataMenu.getData(),"PREF_DEALS");
                            }
                        }

                        // An empty refresh hides the list; an empty append leaves it visible and
                        // adds nothing.
                        if (listDataMenu.getData().size() == 0 && isReplaceData) {
                            list.setVisibility(View.GONE);
                        } else {
                            list.setVisibility(View.VISIBLE);
                            dealsList.addAll(listDataMenu.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Errors only stop the progress indicators; the current list stays
                        // unchanged.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

}
