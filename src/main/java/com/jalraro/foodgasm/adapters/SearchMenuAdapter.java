/*
 * Lists menu items in a ListView and lets the user pick items and set a quantity for each,
 * reporting every change to the hosting Activity through MenuCountListener. getView reuses rows
 * through a ViewHolder stored in the view's tag, shows the name and description, computes a
 * displayed price from the tax and commission rates stored in SPManager, and sets the selected
 * look from the Menu's amount. Tapping an unselected row selects it with count 1, and the plus and
 * minus icons change the count shown in tvCountValue.
 */
package com.jalraro.foodgasm.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.dao.Menu;
import com.jalraro.foodgasm.utils.FormatterUtil;
import com.jalraro.foodgasm.utils.SPManager;

import java.util.ArrayList;
import java.util.List;

public class SearchMenuAdapter extends BaseAdapter {
    MenuCountListener mListener;
    List<Menu> mListData = new ArrayList<>();
    Activity mActivity;
    LayoutInflater mInflater;
    FoodGasmApp foodGasmApp;
    DaoSession daoSession;

    public SearchMenuAdapter(Activity mActivity, List<Menu> mListData) {
        this.mActivity = mActivity;
        // The Activity itself must implement MenuCountListener, or this cast throws
        // ClassCastException.
        mListener = (MenuCountListener) mActivity;
        this.mListData = mListData;
        mInflater = LayoutInflater.from(this.mActivity);
        foodGasmApp = (FoodGasmApp) mActivity.getApplication();
        daoSession = foodGasmApp.getDaoSession();
    }

    /**
     * Replaces the list reference; the caller must call notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void refreshData(List<Menu> mList) {
        this.mListData.clear();
        this.mListData = mList;

    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Menu getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder mHolder;

        if (view == null) {
            view = mInflater.inflate(R.layout.row_menu_detail, null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
            // On reuse the check icon starts hidden; the amount check further down sets the final
            // selected look.
            mHolder.imgCheck.setVisibility(View.INVISIBLE);
        }

        final ViewHolder holderSync;
        final int posi;
        final Menu menu = getItem(position);
        mHolder.tvFoodName.setText((menu.getName()));

        // Min and max lines are reset because a recycled row keeps whatever limits it had before;
        // with no description the view is collapsed to height 0.
        if (!menu.getDescription().isEmpty()) {
            mHolder.tvDesc.setVisibility(View.VISIBLE);
            mHolder.tvDesc.setMinLines(0);
            mHolder.tvDesc.setMaxLines(Integer.MAX_VALUE);
            mHolder.tvDesc.setText(menu.getDescription());
        } else {
            mHolder.tvDesc.setHeight(0);
        }


        // Effectively final copies so the lambdas can capture this row's holder, position and
        // adapter.
        holderSync = mHolder;
        posi = position;
        final SearchMenuAdapter adapter = this;
        // Acts only when the row is not yet selected, so tapping a selected row does nothing; it
        // shows the counter at 1 and reports count 1.
        mHolder.itemView.setOnClickListener(v -> {
            if (holderSync.imgCheck.getVisibility() == View.INVISIBLE) {
                holderSync.imgCheck.setVisibility(View.VISIBLE);
                holderSync.linCounter.setVisibility(View.VISIBLE);
                holderSync.tvCountValue.setText("1");
                holderSync.itemView.setBackgroundColor(Color.parseColor("#FFCA43"));

                adapter.mListener.onChangeSearchedMenuCount(menu, posi, 1);
            }
        });

        mHolder.imgCountPlus.setOnClickListener(v -> {
            // The current count is read back from the displayed text, so tvCountValue must always
            // hold a plain integer.
            int count = Integer.parseInt(holderSync.tvCountValue.getText().toString()) + 1;
            holderSync.tvCountValue.setText(String.valueOf(count));
            if (count > 0) {
                holderSync.itemView.setBackgroundColor(Color.parseColor("#FFCA43"));
                holderSync.imgCheck.setVisibility(View.VISIBLE);
                holderSync.linCounter.setVisibility(View.VISIBLE);
            } else {
                holderSync.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holderSync.imgCheck.setVisibility(View.INVISIBLE);
                holderSync.linCounter.setVisibility(View.GONE);
            }

            adapter.mListener.onChangeSearchedMenuCount(menu, posi, count);
        });

        mHolder.imgCountMinus.setOnClickListener(v -> {
            int count = Integer.parseInt(holderSync.tvCountValue.getText().toString());
            // Never goes below 0: at 0 a tap does nothing and nothing is reported. From 1 it drops
            // to 0, the row turns white, the check hides, the counter is removed and 0 is
            // reported.
            if (count > 0) {
                count = count - 1;
                holderSync.tvCountValue.setText(String.valueOf(count));

                if (count > 0) {
                    holderSync.itemView.setBackgroundColor(Color.parseColor("#FFCA43"));
                    holderSync.imgCheck.setVisibility(View.VISIBLE);
                    holderSync.linCounter.setVisibility(View.VISIBLE);
                } else {
                    holderSync.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holderSync.imgCheck.setVisibility(View.INVISIBLE);
                    holderSync.linCounter.setVisibility(View.GONE);
                }

                adapter.mListener.onChangeSearchedMenuCount(menu, posi, count);
            }
        });

        // price with restaurant tax and commission, rounded up
        String strTax = SPManager.getString(mActivity, "taxResto");
        String strCommission = SPManager.getString(mActivity, "commission");
        // Both stored strings must parse as numbers: parseDouble throws NullPointerException on
        // null and NumberFormatException on other text.
        Double tax = Double.parseDouble(strTax);
        Double fee = Double.parseDouble(strCommission);

        // Any fraction of the price is dropped, tax is added as a percentage, then commission as a
        // percentage of that, and the result is rounded up: price 999, tax 10 and commission 5
        // give 1098.9, then 1153.845, shown as 1154.
        Double priceWithTax = (menu.getPrice().intValue() + (((menu.getPrice().intValue() * tax) / 100)));
        Double finalPrice = (priceWithTax + ((priceWithTax * fee) / 100));
        int price = (int) Math.ceil(finalPrice);
        mHolder.tvPrice.setText(FormatterUtil.getGermanCurrencyFormat(price));

        // A null amount is stored as 0 on the Menu so the comparison and text below do not unbox
        // null.
        if (menu.getAmount() == null) menu.setAmount(0);

        // The stored amount decides the selected look on every bind; the click handlers in this
        // adapter only change views and call the listener, so they do not write the amount back.
        if (menu.getAmount() > 0) {
            holderSync.itemView.setBackgroundColor(Color.parseColor("#FFCA43"));
            holderSync.imgCheck.setVisibility(View.VISIBLE);
            holderSync.linCounter.setVisibility(View.VISIBLE);
        } else {
            holderSync.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holderSync.imgCheck.setVisibility(View.INVISIBLE);
            holderSync.linCounter.setVisibility(View.GONE);
        }

        mHolder.tvCountValue.setText(String.valueOf(menu.getAmount()));

        return view;
    }

    public interface MenuCountListener {
        public void onChangeSearchedMenuCount(Menu menu, int position, int count);
    }

    public class ViewHolder {
        @BindView(R.id.rlRowMenu)
        RelativeLayout rlRowMenu;
        @BindView(R.id.tvFoodName)
        TextView tvFoodName;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.imgCheck)
        ImageView imgCheck;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.linCounter)
        LinearLayout linCounter;
        @BindView(R.id.tvCountValue)
        TextView tvCountValue;
        @BindView(R.id.imgCountPlus)
        ImageView imgCountPlus;
        @BindView(R.id.imgCountMinus)
        ImageView imgCountMinus;

        /**
         * Kept so the click handler can be set on the whole row.
         */
        View itemView;

        public ViewHolder(View view) {
            itemView = view;
            // Fills the @BindView fields through the generated
            // SearchMenuAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
