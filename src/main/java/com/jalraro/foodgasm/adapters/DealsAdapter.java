/*
 * Turns each Deals entry into a row of the item_deals layout, keeping a ViewHolder in the row's
 * tag so findViewById runs only when a row is first inflated. getView fills the name and
 * description, then either hands the picture URL to Picasso with the banner as placeholder or sets
 * the banner directly.
 */
package com.jalraro.foodgasm.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.Deals;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * ListView adapter for deals: the deal's picture, name and description. It shares the caller's
 * list, so changes show after notifyDataSetChanged.
 */
public class DealsAdapter extends BaseAdapter {

    Context mContext;
    List<Deals> dealsList;
    LayoutInflater mInflater;

    /**
     * The list is kept by reference, not copied; the inflater is fetched once here and reused for
     * every new row.
     */
    public DealsAdapter(Context context, List<Deals> dealsList) {
        this.mContext = context;
        this.dealsList = dealsList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dealsList.size();
    }

    @Override
    public Deals getItem(int position) {
        // Returning Deals rather than Object lets getView use the item without a cast.
        return dealsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row's position, so it shifts when items are inserted or removed above
        // it.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means no recycled row is available; otherwise the tag set below holds the
        // row's holder, so every view passed back here must have been inflated by this adapter.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_deals, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Deals deals = getItem(position);
        holder.tvDealsName.setText(deals.getName());
        holder.tvDealsDesc.setText(deals.getDescription());
        // Without a picture the row keeps the placeholder.
        if (!TextUtils.isEmpty(deals.getPic())) {
            Picasso.with(mContext).load(deals.getPic()).placeholder(R.mipmap.img_banner_deals).into(holder.ivDealsPic);
        } else {
            // A recycled row may still show an earlier deal's picture, so the banner is set
            // explicitly here.
            holder.ivDealsPic.setImageResource(R.mipmap.img_banner_deals);
        }
        return view;
    }

    /**
     * Caches the three child views of one row so rebinding needs no lookups.
     */
    static class ViewHolder {
        ImageView ivDealsPic;
        TextView tvDealsName;
        TextView tvDealsDesc;

        ViewHolder(View view) {
            ivDealsPic = (ImageView) view.findViewById(R.id.ivDealsPic);
            tvDealsName = (TextView) view.findViewById(R.id.tvDealsName);
            tvDealsDesc = (TextView) view.findViewById(R.id.tvDealsDesc);
        }
    }
}
