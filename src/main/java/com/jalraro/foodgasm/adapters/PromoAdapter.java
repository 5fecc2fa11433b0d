/*
 * Lists promos in a RecyclerView, showing each one's discount either as a Rupiah amount or as a
 * percentage. The hosting Activity doubles as the click listener, so a tap on a row hands that
 * row's Promo back to it. Each row is inflated from row_promo and its text is rebuilt in
 * onBindViewHolder.
 */
package com.jalraro.foodgasm.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.Promo;
import com.jalraro.foodgasm.utils.FormatterUtil;

import java.util.ArrayList;
import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.ViewHolder> {

    Activity mActivity;
    List<Promo> mListData = new ArrayList<>();
    PromoItemClickListener mListener;
    LayoutInflater mInflater;
    /**
     * Shared by all rows and overwritten on each bind; it only holds the last bound row's text.
     */
    String promoValue;

    public PromoAdapter(Activity activity, List<Promo> listData) {
        mActivity = activity;
        mListData = listData;
        // The Activity must implement PromoItemClickListener, or this cast throws
        // ClassCastException.
        mListener = (PromoItemClickListener) mActivity;
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_promo, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Promo rowPromo = mListData.get(position);
        holder.itemView.setVisibility(View.VISIBLE);
        // A kind of exactly "nominal" selects the currency form; every other kind, including a
        // differently cased one, takes the percentage branch.
        if (mListData.get(position).getDiscount().getKind().equals("nominal")){
            // intValue drops any fraction before formatting, so a value of 15000.75 is shown as
            // 15000.
            promoValue = FormatterUtil.convertToIDRFormat(rowPromo.getDiscount().getValue().intValue());
            holder.tvPromoValue.setText(promoValue);
        } else {
            // The value and a literal "%" are substituted into the promo_value format string.
            promoValue = String.format(mActivity.getString(R.string.promo_value), rowPromo.getDiscount().getValue(), "%");
            holder.tvPromoValue.setText(promoValue);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again at click time using the position captured at bind time.
                mListener.onPromoClick(mListData.get(position));
            }
        });
    }

    /**
     * Implemented by the Activity passed to the constructor to receive the tapped promo.
     */
    public interface PromoItemClickListener {
        void onPromoClick (Promo promo);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPromoValue;

        public ViewHolder(View view) {
            super(view);
            tvPromoValue = (TextView) view.findViewById(R.id.tvPromoValue);
        }
    }
}
