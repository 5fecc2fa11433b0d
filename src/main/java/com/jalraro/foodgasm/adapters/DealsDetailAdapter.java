/*
 * Shows restaurants in a RecyclerView with no header rows, one row per restaurant and a footer
 * holding a progress bar that showFooter turns on or off. Each row loads the restaurant picture
 * and logo with Picasso, and the picture gets a parallax effect from a controller registered on
 * the RecyclerView once the adapter is attached. A row shows the name, category, logo or initial
 * letter, a shortened location and a distance in km or m. Tapping a row opens DetailRestaurantAct
 * with the restaurant and its initial as extras.
 */
package com.jalraro.foodgasm.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.DetailRestaurantAct;
import com.jalraro.foodgasm.model.Restaurant;
import com.github.florent37.beautifulparallax.ParallaxViewController;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DealsDetailAdapter extends HeaderFooterRecyclerViewAdapter {

    Activity activity;
    /**
     * A single controller serves every row; each content image is registered with it in
     * onCreateContentItemViewHolder.
     */
    ParallaxViewController parallaxViewController = new ParallaxViewController();
    List<Restaurant> restaurantList;
    /**
     * The footer count starts at 1; showFooter changes only this count and calls no notify method
     * itself.
     */
    int footerCount = 1;

    public DealsDetailAdapter(Activity activity, List<Restaurant> restaurantList) {
        this.activity = activity;
        this.restaurantList = restaurantList;
    }

    @Override
    protected int getHeaderItemCount() {
        // A header count of zero means no header rows are requested, which is why the header
        // factory below returns null.
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Lets the controller follow the RecyclerView's scrolling so it can move the registered
        // images.
        parallaxViewController.registerImageParallax(recyclerView);
    }

    @Override
    protected int getFooterItemCount() {
        return footerCount;
    }

    @Override
    protected int getContentItemCount() {
        return restaurantList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        View footerView = LayoutInflater.from(activity).inflate(R.layout.view_footer_resto, parent, false);
        return new FooterViewHolder(footerView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View viewHolder = LayoutInflater.from(activity).inflate(R.layout.row_resto, null);
        ViewHolder holder = new ViewHolder(viewHolder);
        // Registering here, when the holder is created rather than on each bind, registers each
        // image view once even though holders are recycled.
        parallaxViewController.imageParallax(holder.ivRestaurant);
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws if the base class passes any holder other than a FooterViewHolder.
        DealsDetailAdapter.FooterViewHolder footerViewHolder = (DealsDetailAdapter.FooterViewHolder) holder;
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DealsDetailAdapter.ViewHolder viewHolder = (DealsDetailAdapter.ViewHolder) holder;
        Picasso.with(activity).load(restaurantList.get(position).getPic()).into(viewHolder.ivRestaurant);

        if (!TextUtils.isEmpty(restaurantList.get(position).getLogo())) {
            viewHolder.tvRestaurantInitialName.setVisibility(View.GONE);
            viewHolder.ivLogo.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(restaurantList.get(position).getLogo()).into(viewHolder.ivLogo);
        } else {
            // Cancelling a pending logo load keeps a recycled row from later showing the previous
            // restaurant's logo.
            Picasso.with(activity).cancelRequest(viewHolder.ivLogo);
            viewHolder.ivLogo.setVisibility(View.GONE);
            viewHolder.tvRestaurantInitialName.setVisibility(View.VISIBLE);
        }

        // The initial is the first character of names longer than one character, for example
        // "Sushi" gives "S"; names of length zero or one keep "R".
        String initial = "R";
        if (restaurantList.get(position).getName().length() > 1) {
            initial = restaurantList.get(position).getName().substring(0, 1);
        }
        viewHolder.tvRestaurantInitialName.setText(initial);
        viewHolder.tvRestaurantName.setText(restaurantList.get(position).getName());
        viewHolder.tvRestaurantType.setText(restaurantList.get(position).getCategoryName());
        String distanceDisplay;
        Double distance = restaurantList.get(position).getDistance();
        // A distance of 1 or more is truncated to whole km, so 2.7 shows "2 km". A smaller
        // distance is rounded to two decimals and converted to metres: 0.456 becomes 0.46, then
        // 460.00000000000006, shown as "460 m".
        if (distance.intValue() >= 1) {
            distanceDisplay = String.valueOf(distance.intValue()) + " km";
        } else {
            distanceDisplay = String.valueOf(new Double(Math.round(distance * 100d) / 100d * 1000).intValue()) + " m";
        }
        String restoLocation = String.format(activity.getString(R.string.resto_location),
                restaurantList.get(position).getAddress().getDistrict(), restaurantList.get(position).getAddress().getCity());
        // A location longer than 35 characters has its first 20 characters passed to the
        // resto_location_cut format.
        if (restoLocation.length() > 35) {
            restoLocation = String.format(activity.getString(R.string.resto_location_cut), restoLocation.substring(0, 20));
        }
        viewHolder.tvLocation.setText(restoLocation);
        viewHolder.tvDistance.setText(distanceDisplay);
        final String finalInitial = initial;
        // The listener is set again on every bind and uses the position captured at bind time.
        viewHolder.relContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DetailRestaurantAct.class);
                // The restaurant is passed as an intent extra along with the initial computed
                // above, so the detail screen gets the same letter the row shows.
                intent.putExtra("RESTAURANT", restaurantList.get(position));
                intent.putExtra("restoInitial", finalInitial);
                activity.startActivity(intent);
            }
        });

        // The tag lets code that holds only the row view get its Restaurant.
        viewHolder.itemView.setTag(restaurantList.get(position));
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoadMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            pbLoadMore = ButterKnife.findById(itemView, R.id.pbLoadMore);
        }
    }

    /**
     * Only changes the count the base class reads; the list changes on screen only when the
     * adapter is next notified.
     */
    public void showFooter(boolean isVisible) {
        footerCount = isVisible ? 1 : 0;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linAds;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            linAds = ButterKnife.findById(itemView, R.id.linAds);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relContent;
        TextView tvRestaurantName, tvRestaurantType, tvLocation, tvDistance, tvRestaurantInitialName;
        ImageView ivRestaurant, ivProfile;
        CircleImageView ivLogo;

        public ViewHolder(View itemView) {
            super(itemView);

            relContent = ButterKnife.findById(itemView, R.id.relContent);
            tvRestaurantName = ButterKnife.findById(itemView, R.id.tvRestaurantName);
            tvRestaurantType = ButterKnife.findById(itemView, R.id.tvRestaurantType);
            tvLocation = ButterKnife.findById(itemView, R.id.tvLocation);
            tvDistance = ButterKnife.findById(itemView, R.id.tvDistance);
            tvRestaurantInitialName = ButterKnife.findById(itemView, R.id.tvRestaurantInitialName);
            ivRestaurant = ButterKnife.findById(itemView, R.id.ivRestaurant);
            ivProfile = ButterKnife.findById(itemView, R.id.ivProfile);
            ivLogo = ButterKnife.findById(itemView, R.id.ivLogo);
        }
    }
}
