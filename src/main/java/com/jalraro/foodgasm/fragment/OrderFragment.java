/*
 * Shows the user's order history in two expandable groups, new orders and other orders, built from
 * the local OrderHistory table. onActivityCreated first fills the groups from stored rows and
 * attaches the adapter, wrapped for floating group headers. It then calls getListOrder, which
 * pull-to-refresh also triggers. getListOrder fetches the orders, copies each into a DAO entity
 * and upserts it, then rebuilds and expands the groups from the database. Tapping a child opens
 * the order detail screen.
 */
package com.jalraro.foodgasm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.OrderDetailAct;
import com.jalraro.foodgasm.adapters.ExpandableOrderAdapter;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.dao.OrderHistoryDao;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.GroupOrderHistory;
import com.jalraro.foodgasm.model.OrderHistory;
import com.jalraro.foodgasm.rest.RestClient;
import com.jalraro.foodgasm.utils.FoodgasmDateUtil;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {


	@BindView(R.id.srlOrderHistoryList)
	SwipeRefreshLayout mSwipeRefreshLayout;

	@BindView(R.id.group_list_order)
	FloatingGroupExpandableListView mGroupListView;

	@BindView(R.id.text_message)
	TextView textMessage;

	@BindView(R.id.progress_bar)
	ProgressBar progressBar;

	ExpandableOrderAdapter mGroupAdapter;
	WrapperExpandableListAdapter mWrapperAdapter;

	/**
	 * setData fills this list and both adapters read it, so it must remain the same instance.
	 */
	List<GroupOrderHistory> groupOrderHistoryList = new ArrayList<>();
	DaoSession daoSession;

	public static OrderFragment newInstance() {
		return new OrderFragment();
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_orders;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		daoSession = ((FoodGasmApp) getActivity().getApplication()).getDaoSession();

		// Filling from stored rows before the request shows cached orders while the network call
		// is in progress.
		setData();

		mGroupAdapter = new ExpandableOrderAdapter(mContext, groupOrderHistoryList);

		mWrapperAdapter = new WrapperExpandableListAdapter(mGroupAdapter);

		mGroupListView.setAdapter(mWrapperAdapter);

		expandAll();

		getTracker("History Order");

		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getListOrder();
			}
		});

		mGroupListView.setOnChildClickListener(this);

		getListOrder();

	}

	void getListOrder() {
		restClient = RestClient.getInstance();
		// Both the access token and the uid come from the stored token; the remaining literal
		// arguments are sent as given.
		restClient.getApiService().getListOrder(Utils.getToken(mContext).getAccessToken(), Utils.getToken(mContext).getUid(),
				"true", "tu", "1", "4", null, new Callback<ApiResponseList<OrderHistory>>() {
					@Override
					public void success(ApiResponseList<OrderHistory> orderHistoryApiResponseList, Response response) {
						progressBar.setVisibility(View.GONE);

						if (mSwipeRefreshLayout != null) {
							mSwipeRefreshLayout.setRefreshing(false);
						}

						// clear the list on created
						groupOrderHistoryList.clear();

						// When the response is empty, the message is shown and the list is hidden,
						// and the early return skips the rebuild; rows already stored stay in the
						// database.
						if (orderHistoryApiResponseList.getData().size() == 0) {
							textMessage.setVisibility(View.VISIBLE);
							mGroupListView.setVisibility(View.GONE);
							return;
						} else {
							textMessage.setVisibility(View.GONE);
							mGroupListView.setVisibility(View.VISIBLE);

							for (OrderHistory orderHistory : orderHistoryApiResponseList.getData()) {
								// Written fully qualified because the model class imported above
								// has the same simple name.
								com.jalraro.foodgasm.dao.OrderHistory orderHistory1 = new com.jalraro.foodgasm.dao.OrderHistory();

								orderHistory1.set_id(orderHistory.getId());
								orderHistory1.setNumOfPeople(orderHistory.getNumOfPeople());
								orderHistory1.setOrderStatus(orderHistory.getOrderStatus());
								orderHistory1.setReason(orderHistory.getReason());
								orderHistory1.setRestoId(orderHistory.getResto().getId());
								orderHistory1.setRestoName(orderHistory.getResto().getName());
								orderHistory1.setRestoPic(orderHistory.getResto().getPic());
								orderHistory1.setUserId(orderHistory.getUser().getId());
								orderHistory1.setUsername(orderHistory.getUser().getUsername());
								orderHistory1.setBookingDate(FoodgasmDateUtil.getDate(orderHistory.getTu()));
								orderHistory1.setVisitDate(FoodgasmDateUtil.getDate(orderHistory.getVisitDate()));
								// Every upsert resets the clicked flag, so a refresh clears it for
								// each returned order.
								orderHistory1.setIsClicked(false);
								orderHistory1.setIsDelivery(orderHistory.isDelivery());

								// Replaces any stored row with the same key, so refetched orders
								// update in place, and orders missing from the response remain
								// stored.
								daoSession.insertOrReplace(orderHistory1);
							}
						}

						setData();
						expandAll();
						mGroupAdapter.notifyDataSetChanged();
						mWrapperAdapter.notifyDataSetChanged();
					}

					@Override
					public void failure(RetrofitError error) {
						progressBar.setVisibility(View.GONE);
						mSwipeRefreshLayout.setRefreshing(false);

						// On failure the empty message appears only when there are no cached
						// groups to show.
						if (groupOrderHistoryList.size() == 0) {
							textMessage.setVisibility(View.VISIBLE);
							mGroupListView.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * Adds groups only when the table has rows. New orders have status 0 and the other group has
	 * any other status; both exclude rows with no RestoId and sort by booking date, newest first.
	 * For example, stored statuses 0, 2 and 0 give two new orders and one other. Because it
	 * appends, the list must be empty beforehand.
	 */
	private void setData() {
		// new order
		if (daoSession.getOrderHistoryDao().queryBuilder().list().size() > 0) {
			groupOrderHistoryList.add(new GroupOrderHistory(mContext.getString(R.string.new_order),
					daoSession.getOrderHistoryDao().queryBuilder().orderDesc(OrderHistoryDao.Properties.BookingDate).where(OrderHistoryDao.Properties.OrderStatus.eq(0),
							OrderHistoryDao.Properties.RestoId.isNotNull())
					.list()));

			// last order
			groupOrderHistoryList.add(new GroupOrderHistory(mContext.getString(R.string.last_order),
					daoSession.getOrderHistoryDao().queryBuilder().orderDesc(OrderHistoryDao.Properties.BookingDate).where(OrderHistoryDao.Properties.OrderStatus.notEq(0),
							OrderHistoryDao.Properties.RestoId.isNotNull())
					.list()));

			mGroupListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Expands each group currently in the list, which is zero or two.
	 */
	private void expandAll(){
		for (int i = 0; i < groupOrderHistoryList.size(); i++){
			mGroupListView.expandGroup(i);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

		// Sets the orderDetail preference before launching the detail screen.
		SPManager.saveString(mContext, "orderDetail", "order");

		// Marks the order as clicked in memory only; the database row is not updated here.
		groupOrderHistoryList.get(groupPosition).getOrderHistoryList().get(childPosition).setIsClicked(true);

		Intent i = new Intent(getActivity(), OrderDetailAct.class);
		// Only the order's id is passed, under the ORDER key.
		i.putExtra("ORDER", groupOrderHistoryList.get(groupPosition).getOrderHistoryList().get(childPosition).get_id());
		startActivityForResult(i, 0);

		// Returning true marks the click as handled.
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		progressBar.setVisibility(View.GONE);
		// Making the root view focusable in touch mode and giving it focus lets it receive key
		// events while shown.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
	}
}
