/*
 * Feeds an ExpandableListView with GroupOrderHistory groups, each holding a list of OrderHistory
 * records; counts and items are read straight from those nested lists on each call. Group rows
 * reuse the inflated view but look up the title view every time, while child rows cache their five
 * views in a ChildHolder kept in the view's tag. getChildView derives each line from the order:
 * the restaurant picture through Picasso, the visit date formatted in two parts into a string
 * resource, a party-size or fulfilment line, and a status label from getStatusText.
 */
package com.jalraro.foodgasm.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.OrderHistory;
import com.jalraro.foodgasm.model.GroupOrderHistory;
import com.jalraro.foodgasm.utils.OrderStatusUtils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Order history in groups (new order / last order). A group row shows the group's title; a child
 * row shows one order: restaurant, visit date, party size or delivery/take-away, and status. It
 * shares the caller's list, so changes show after notifyDataSetChanged.
 */
public class ExpandableOrderAdapter extends BaseExpandableListAdapter {

    Context mContext;
    List<GroupOrderHistory> groupList;
    LayoutInflater mInflater;

    /**
     * The list is kept by reference; the context is used later both for Picasso and for reading
     * string resources.
     */
    public ExpandableOrderAdapter(Context context, List<GroupOrderHistory> groupList) {
        this.mContext = context;
        this.groupList = groupList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's order list must be non-null, since its size is read directly.
        return groupList.get(groupPosition).getOrderHistoryList().size();
    }

    @Override
    public GroupOrderHistory getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public OrderHistory getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getOrderHistoryList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are bare positions, so the same child id repeats across groups; hasStableIds
        // returning false tells the list not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_order_history_group, parent, false);
        }
        // The title view is found on every call because group rows carry no holder.
        TextView tvGroupTitle = (TextView) view.findViewById(R.id.tvGroupTitle);
        tvGroupTitle.setText(getGroup(groupPosition).getTitle());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_order_history_child, parent, false);
            holder = new ChildHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }

        OrderHistory order = getChild(groupPosition, childPosition);
        holder.tvOrderRestoName.setText(order.getRestoName());

        if (!TextUtils.isEmpty(order.getRestoPic())) {
            Picasso.with(mContext).load(order.getRestoPic()).into(holder.ivOrderResto);
        } else {
            // Clearing the image keeps a recycled row from showing a previous order's restaurant
            // when this order has no picture.
            holder.ivOrderResto.setImageDrawable(null);
        }

        // e.g. "May 10, 2019, 07:00 PM"; blank without a visit date.
        if (order.getVisitDate() != null) {
            // The resource receives the date, then the time, as its two arguments; Locale.ENGLISH
            // keeps month names and AM/PM in English whatever the device language.
            holder.tvOrderDate.setText(String.format(mContext.getString(R.string.info_order_datetime),
                    new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(order.getVisitDate()),
                    new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(order.getVisitDate())));
        } else {
            // Set explicitly so a recycled row does not keep an earlier order's date.
            holder.tvOrderDate.setText("");
        }

        // A positive party size means dine-in; otherwise delivery or take-away, as in OrderDetailAct.
        if (order.getNumOfPeople() != null && order.getNumOfPeople() > 0) {
            // Reached only with a non-null count above zero, because the null test runs first and
            // the unboxing in the comparison cannot throw; for example 4 is formatted into the
            // info_order_detail text.
            holder.tvOrderInfo.setText(String.format(mContext.getString(R.string.info_order_detail), order.getNumOfPeople()));
        } else if (Boolean.TRUE.equals(order.getIsDelivery())) {
            // Boolean.TRUE.equals treats a null isDelivery as false, so such an order falls
            // through to take-away.
            holder.tvOrderInfo.setText(R.string.delivery_by_fleet);
        } else {
            holder.tvOrderInfo.setText(R.string.take_away);
        }

        // Set on every bind, even to an empty string, so no stale status stays on a recycled row.
        holder.tvOrderStatus.setText(getStatusText(order.getOrderStatus()));
        return view;
    }

    /**
     * The status codes are OrderStatusUtils.ORDER_STATUS_*; an unknown or missing code shows
     * nothing.
     */
    private String getStatusText(Integer status) {
        // A null code returns before the switch, where unboxing a null Integer would throw.
        if (status == null) {
            return "";
        }
        // Case labels must be compile-time constants, so the ORDER_STATUS_* values used here are
        // constant ints.
        switch (status) {
            case OrderStatusUtils.ORDER_STATUS_WAITING_APPORVAL:
                return mContext.getString(R.string.history_status_waiting_approval);
            case OrderStatusUtils.ORDER_STATUS_ACCEPTED:
                return mContext.getString(R.string.history_status_accepted);
            case OrderStatusUtils.ORDER_STATUS_DECLINED:
                return mContext.getString(R.string.history_status_declined);
            case OrderStatusUtils.ORDER_STATUS_CANCELED:
                return mContext.getString(R.string.history_status_cancelled);
            // These two codes share the waiting-payment label by falling through.
            case OrderStatusUtils.ORDER_STATUS_WAITING:
            case OrderStatusUtils.ORDER_STATUS_PAY_DELIVERY:
                return mContext.getString(R.string.history_status_waiting_payment);
            case OrderStatusUtils.ORDER_STATUS_REORDER:
                return mContext.getString(R.string.history_status_reorder);
            case OrderStatusUtils.ORDER_STATUS_SEARCH_DRIVER:
                return mContext.getString(R.string.history_status_search_driver);
            case OrderStatusUtils.ORDER_STATUS_NO_DRIVER:
                return mContext.getString(R.string.history_status_no_driver);
            case OrderStatusUtils.ORDER_STATUS_FOUND_DRIVER:
                return mContext.getString(R.string.history_status_driver_found);
            case OrderStatusUtils.ORDER_STATUS_DELIVERY:
                return mContext.getString(R.string.history_status_on_delivery);
            default:
                return "";
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // OrderFragment opens the order's detail on a child click.
        return true;
    }

    /**
     * Holds the five child views of one order row, looked up once when the row is inflated.
     */
    static class ChildHolder {
        ImageView ivOrderResto;
        TextView tvOrderRestoName;
        TextView tvOrderDate;
        TextView tvOrderInfo;
        TextView tvOrderStatus;

        ChildHolder(View view) {
            ivOrderResto = (ImageView) view.findViewById(R.id.ivOrderResto);
            tvOrderRestoName = (TextView) view.findViewById(R.id.tvOrderRestoName);
            tvOrderDate = (TextView) view.findViewById(R.id.tvOrderDate);
            tvOrderInfo = (TextView) view.findViewById(R.id.tvOrderInfo);
            tvOrderStatus = (TextView) view.findViewById(R.id.tvOrderStatus);
        }
    }
}
