/*
 * Backs a grid of review points in which each cell can be toggled on and off. The active state
 * lives on each ReviewPoints item rather than in the view, so the grid redraws from the list and a
 * toggle survives view recycling. Rows are built through a ButterKnife-bound ViewHolder kept in
 * the view's tag. A click flips the item's flag and asks the grid to redraw.
 */
package com.jalraro.foodgasm.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.ReviewPoints;

import java.util.ArrayList;
import java.util.List;

public class GridReviewAdapter extends BaseAdapter {

    Context mContext;

    LayoutInflater mInflater;
    /**
     * Replaced by the constructor's list and kept by reference, so item flag changes made here are
     * visible to the caller's list.
     */
    List<ReviewPoints> mListData = new ArrayList<>();

    public GridReviewAdapter(Activity activity, List<ReviewPoints> listData) {
        mContext = activity;
        mListData = listData;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public ReviewPoints getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.row_review_points, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored in the tag so a recycled view skips the view lookups in the
            // else branch.
            convertView.setTag(viewHolder);
        } else {
        viewHolder = (ViewHolder) convertView.getTag();
        }

        // The look is applied from the item's isActive flag, so a recycled view shows this item's state.
        if (mListData.get(position).getIsActive() == false){
            viewHolder.ibReviewItem.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_review_problem_normal));
            viewHolder.tvReviewItem.setTextColor(mContext.getResources().getColor(R.color.text_menu));
        } else {
            viewHolder.ibReviewItem.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_review_problem_pressed));
            viewHolder.tvReviewItem.setTextColor(mContext.getResources().getColor(R.color.windowBackground));
        }

        viewHolder.tvReviewItem.setText(mListData.get(position).getReviewPoints());
        // A final copy is needed so the anonymous listener can reach this row's views.
        final ViewHolder holder = viewHolder;

        // A new listener is set on every bind, replacing the one a recycled view carried, so it
        // always acts on the position bound last. For example, an item with isActive false becomes
        // selected, gets the pressed drawable and windowBackground text, and is stored as active.
        viewHolder.ibReviewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The button's selected state is set to the opposite of the item's isActive first, and
            // then it decides both the look and the item's isActive. notifyDataSetChanged rebinds
            // every visible row.
            holder.ibReviewItem.setSelected(!mListData.get(position).getIsActive());
            if (holder.ibReviewItem.isSelected()){
                holder.ibReviewItem.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_review_problem_pressed));
                holder.tvReviewItem.setTextColor(mContext.getResources().getColor(R.color.windowBackground));
                // The flag is written to the item so the next getView call draws it the same way.
                mListData.get(position).setIsActive(true);
                notifyDataSetChanged();
            } else {
                holder.ibReviewItem.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_review_problem_normal));
                holder.tvReviewItem.setTextColor(mContext.getResources().getColor(R.color.text_menu));
                mListData.get(position).setIsActive(false);
                notifyDataSetChanged();
            }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.ibReviewItem)
        ImageButton ibReviewItem;
        @BindView(R.id.tvReviewItem)
        TextView tvReviewItem;

        public ViewHolder(View view) {
            // Fills the annotated fields through the generated binding class.
            ButterKnife.bind(this, view);
        }
    }
}
