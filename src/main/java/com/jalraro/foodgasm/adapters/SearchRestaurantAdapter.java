/*
 * Lists restaurants for search results and search history in a ListView, showing each name and
 * city. Rows reuse a ViewHolder kept in the view's tag. A delete icon appears only for entries
 * whose isHistory is non-null; tapping it removes the matching search history record from the
 * database session, drops the entry from the list and redraws the list.
 */
package com.jalraro.foodgasm.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.model.Restaurant;

import java.util.ArrayList;
import java.util.List;

public class SearchRestaurantAdapter extends BaseAdapter {
    FoodGasmApp foodGasmApp;
    DaoSession daoSession;

    /**
     * Replaced by the caller's list in the constructor, so deletions here also change the caller's
     * list.
     */
    List<Restaurant> mListData = new ArrayList<>();
    Activity mActivity;
    LayoutInflater mInflater;

    public SearchRestaurantAdapter(Activity mActivity, List<Restaurant> mListData) {
        this.mActivity = mActivity;
        this.mListData = mListData;
        mInflater = LayoutInflater.from(this.mActivity);
        foodGasmApp = (FoodGasmApp) this.mActivity.getApplication();
        daoSession = foodGasmApp.getDaoSession();
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Restaurant getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder mHolder;
        final int posi = position;

        if (view == null) {
            view = mInflater.inflate(R.layout.row_searched_resto, null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        final Restaurant restaurant = getItem(position);
        mHolder.tvRestaurantName.setText(restaurant.getName());
        // Uses the address's city when an address exists, otherwise the restaurant's own city
        // field.
        if (restaurant.getAddress() != null) {
            mHolder.tvRestaurantLoc.setText(restaurant.getAddress().getCity());
        } else {
            mHolder.tvRestaurantLoc.setText(restaurant.getCity());
        }

        // Any non-null isHistory value shows the delete icon, whatever that value is.
        if (restaurant.getIsHistory() == null) {
            mHolder.ivDelete.setVisibility(View.GONE);
        } else {
            mHolder.ivDelete.setVisibility(View.VISIBLE);
        }

        mHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search history records are keyed by restaurant name, so the key passed here is
                // the name.
                daoSession.getSearchHistoryDao().deleteByKey(restaurant.getName());
                // Removes by the position captured at bind time; notifyDataSetChanged then rebinds
                // every visible row, so positions are captured again: deleting row 2 of 5 leaves 4
                // rows renumbered 0 to 3.
                mListData.remove(posi);
                notifyDataSetChanged();
            }
        });

        return view;
    }

    class ViewHolder {
        @BindView(R.id.tvRestaurantName)
        TextView tvRestaurantName;
        @BindView(R.id.tvRestaurantLoc)
        TextView tvRestaurantLoc;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
