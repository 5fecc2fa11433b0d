/*
 * Loads the user's inbox from the REST API into a RecyclerView, and a pull-to-refresh runs the
 * same reload. onActivityCreated wires up the list, adapter and refresh listener, then calls
 * getInboxList. That method empties the list and requests one page of up to limit entries from
 * offset 0. On success it records in shared preferences whether any entries came back. The hosting
 * activity must implement OnInboxOrderListener.
 */
package com.jalraro.foodgasm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.adapters.InboxAdapter;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.Inbox;
import com.jalraro.foodgasm.rest.RestClient;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InboxFragment extends BaseFragment {

	@BindView(R.id.linContainer)
	LinearLayout linContainer;

	@BindView(R.id.srlInboxList)
	SwipeRefreshLayout mSwipeRefreshLayout;

	DaoSession daoSession;
	List<Inbox> inboxList = new ArrayList<>();
	/**
	 * These three are static, so every onActivityCreated overwrites them and all instances share
	 * the latest values.
	 */
	public static LinearLayoutManager linLayoutManager;
	public static InboxAdapter mAdapter;
	public static RecyclerView rvInbox;
	/**
	 * The page size sent with each inbox request.
	 */
	int limit = 20;

	OnInboxOrderListener mListener;

	@Override
	protected int getLayout() {
		return R.layout.fragment_inbox;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		daoSession = ((FoodGasmApp) getActivity().getApplication()).getDaoSession();
		// The RecyclerView is found through the activity's view hierarchy instead of being bound,
		// so it must be present there by the time this runs.
		rvInbox = (RecyclerView) getActivity().findViewById(R.id.rvInbox);

		mAdapter = new InboxAdapter(getActivity(), inboxList);
		linLayoutManager = new LinearLayoutManager(mContext);

		rvInbox.setHasFixedSize(true);
		rvInbox.setLayoutManager(linLayoutManager);
		rvInbox.setAdapter(mAdapter);


		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getInboxList();
			}
		});

		getInboxList();
	}

	void getInboxList() {
		inboxList.clear();
		mAdapter.notifyDataSetChanged();
		// Always 0, because the list was just cleared, so every call fetches the first page.
		int offset = inboxList.size();

		// Captured before the request so the callback writes preferences through the application
		// context instead of calling getActivity later.
		final Context appContext = getActivity().getApplicationContext();
		restClient = RestClient.getInstance();
		restClient.getApiService().getListInbox(Utils.getToken(mContext).getAccessToken(), offset, limit, new Callback<ApiResponseList<Inbox>>() {
			@Override
			public void success(ApiResponseList<Inbox> inbox, Response response) {

				if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);

				inboxList.addAll(inbox.getData());

				rvInbox.setVisibility(View.VISIBLE);

				mAdapter.notifyDataSetChanged();

				// An empty result stores null under status_inbox, and a non-empty one stores a
				// fixed string, so readers can test whether the key is set.
				if (inboxList.size() == 0) {
					SPManager.saveString(appContext, "status_inbox", null);
				} else {
					SPManager.saveString(appContext, "status_inbox", "ada inbox");
				}

			}

			@Override
			public void failure(RetrofitError error) {
				mSwipeRefreshLayout.setRefreshing(false);
				showToast(NetworkErrorUtil.getErrorMessage(error));
			}
		});
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Throws ClassCastException if the host activity does not implement OnInboxOrderListener.
		this.mListener = (OnInboxOrderListener) context;
	}

	public interface OnInboxOrderListener {
		void setNewInboxCount(int size);
	}
}
