/*
 * A ListView adapter for menu items that shows each item's name, an optional description, a price
 * with tax and commission added, and a quantity counter. Tapping a row with a count of zero sets
 * the count to 1, and the plus and minus icons raise or lower it; each change updates the row and
 * is reported through MenuCountListener.onChangeCount. The adapter does not store counts on the
 * Menu itself except to turn a null amount into 0, and every bind restores the row from
 * Menu.getAmount(). A count set here therefore survives recycling only if the listener writes it
 * back to the Menu. The fragment must implement both listener interfaces because the constructor
 * casts it.
 */
package com.jalraro.foodgasm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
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

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.Menu;
import com.jalraro.foodgasm.utils.FormatterUtil;
import com.jalraro.foodgasm.utils.SPManager;

import java.util.ArrayList;
import java.util.List;

public class DetailMenuAdapter extends BaseAdapter {

    List<Menu> mListData = new ArrayList<>();
    Context mContext;
    LayoutInflater mInflater;
    MenuCountListener mListener;
    MenuScrollListener menuScrollListener;

    public DetailMenuAdapter(Fragment fragment, List<Menu> mListData) {
        this.mContext = fragment.getContext();
        // Both casts throw ClassCastException if the fragment does not implement the interface.
        this.mListener = (MenuCountListener) fragment;
        this.menuScrollListener = (MenuScrollListener) fragment;
        this.mListData = mListData;
        this.mInflater = LayoutInflater.from(mContext);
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
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row first has its check icon hidden; the amount-based settings near the end
        // of this method then decide the final state.
        if (view == null) {
            view = mInflater.inflate(R.layout.row_menu_detail, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            holder.imgCheck.setVisibility(View.INVISIBLE);
        }

        Menu thisObj = getItem(position);
        holder.tvFoodName.setText(thisObj.getName());

        // The description must not be null. setHeight(0) collapses an empty description, and a
        // later non-empty bind lifts the max height so a recycled row can grow again.
        if (!thisObj.getDescription().isEmpty()) {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setMaxHeight(Integer.MAX_VALUE);
            holder.tvDesc.setText(thisObj.getDescription());
        } else {
            holder.tvDesc.setHeight(0);
        }

        // Acts only while the check icon is hidden, meaning a count of zero, and starts the count
        // at 1; later changes go through plus and minus.
        holder.itemView.setOnClickListener(v -> {
            if (holder.imgCheck.getVisibility() == View.INVISIBLE) {
                int counterUpdate = 1;
                holder.imgCheck.setVisibility(View.VISIBLE);
                holder.linCounter.setVisibility(View.VISIBLE);
                holder.tvCountValue.setText(String.valueOf(counterUpdate));
                holder.itemView.setBackgroundColor(Color.parseColor("#FFCA43"));
                mListener.onChangeCount(thisObj, position, counterUpdate);
            }
        });

        holder.imgCountPlus.setOnClickListener(v -> {
            // The count is read back from the displayed text, so that text must hold an integer;
            // "2" becomes 3.
            int counterUpdate = Integer.parseInt(holder.tvCountValue.getText().toString()) + 1;
            holder.tvCountValue.setText(String.valueOf(counterUpdate));
            holder.itemView.setBackgroundColor(Color.parseColor(counterUpdate > 0 ? "#FFCA43" : "#FFFFFF"));
            holder.imgCheck.setVisibility(counterUpdate > 0 ? View.VISIBLE : View.INVISIBLE);
            holder.linCounter.setVisibility(counterUpdate <= 0 ? View.GONE : View.VISIBLE);
            mListener.onChangeCount(thisObj, position, counterUpdate);
        });

        holder.imgCountMinus.setOnClickListener(v -> {
            // Stops at zero: "1" goes to 0, which hides the counter and check and turns the
            // background white, while "0" changes nothing and sends no callback.
            int counterUpdate = Integer.parseInt(holder.tvCountValue.getText().toString());
            if (counterUpdate > 0) {
                counterUpdate -= 1;
                holder.tvCountValue.setText(String.valueOf(counterUpdate));
                holder.itemView.setBackgroundColor(Color.parseColor(counterUpdate > 0 ? "#FFCA43" : "#FFFFFF"));
                holder.imgCheck.setVisibility(counterUpdate > 0 ? View.VISIBLE : View.INVISIBLE);
                holder.linCounter.setVisibility(counterUpdate <= 0 ? View.GONE : View.VISIBLE);
                mListener.onChangeCount(thisObj, position, counterUpdate);
            }
        });

        // Tax and commission are read as strings and parsed, so a missing or non-numeric value
        // makes parseDouble throw. They are applied one after the other, then rounded up: price
        // 999 with tax 10 gives 1098.9, commission 0 keeps 1098.9, and the ceiling gives 1099.
        String taxResto = SPManager.getString(mContext, "taxResto");
        String commission = SPManager.getString(mContext, "commission");
        Double tax = new Double(Double.parseDouble(taxResto));
        int price = thisObj.getPrice();
        Double withTax = price + (thisObj.getPrice() * tax / 100);
        Double commissionDouble = new Double(Double.parseDouble(commission));
        withTax += (withTax * commissionDouble / 100);
        long finalPrice = (int) Math.ceil(withTax);

        holder.tvPrice.setText(FormatterUtil.getGermanCurrencyFormat(finalPrice));

        // The default is written onto the Menu object, so later binds and the comparisons below
        // see 0.
        if (thisObj.getAmount() == null) {
            thisObj.setAmount(0);
        }

        // Background, check icon, counter and count text are all derived from the stored amount,
        // replacing whatever a recycled row showed.
        holder.itemView.setBackgroundColor(Color.parseColor(thisObj.getAmount() > 0 ? "#FFCA43" : "#FFFFFF"));
        holder.imgCheck.setVisibility(thisObj.getAmount() > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.linCounter.setVisibility(thisObj.getAmount() <= 0 ? View.GONE : View.VISIBLE);
        holder.tvCountValue.setText(String.valueOf(thisObj.getAmount()));
        return view;
    }


    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor; itemView is kept for
     * the click listener and background changes.
     */
    public class ViewHolder {
        @BindView(R.id.rlRowMenu) RelativeLayout rlRowMenu;
        @BindView(R.id.tvFoodName) TextView tvFoodName;
        @BindView(R.id.tvDesc) TextView tvDesc;
        @BindView(R.id.imgCheck) ImageView imgCheck;
        @BindView(R.id.tvPrice) TextView tvPrice;
        @BindView(R.id.linCounter) LinearLayout linCounter;
        @BindView(R.id.tvCountValue) TextView tvCountValue;
        @BindView(R.id.imgCountPlus) ImageView imgCountPlus;
        @BindView(R.id.imgCountMinus) ImageView imgCountMinus;

        View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the menu item, its position and the new count after every count change.
     */
    public interface MenuCountListener {

        void onChangeCount(Menu menu, int position, int amount);

    }

    public interface MenuScrollListener {

        void onClickedMenuAmount(Menu menu, int position);

    }
}
