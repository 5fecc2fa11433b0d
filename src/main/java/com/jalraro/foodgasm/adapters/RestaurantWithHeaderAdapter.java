/*
 * Feeds a RecyclerView with restaurant rows plus an optional header and a load-more footer, using
 * the base class's split into header, content and footer sections. Section sizes come from
 * headerCount, footerCount (toggled by showFooter) and the restaurant list size. Content rows are
 * inflated with their image marked for parallax by a controller that is hooked to the RecyclerView
 * when the adapter is attached. Binding a row loads its picture with Picasso, builds a shortened
 * location line and a km or m distance label, and makes the row open the detail screen with a
 * scale-up animation. The inner HeaderAdapter supplies banner pages for the header's ViewPager
 * when a header holder is bound.
 */
package com.jalraro.foodgasm.adapters;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.eftimoff.viewpagertransformers.DefaultTransformer;
import com.github.florent37.beautifulparallax.ParallaxViewController;
import com.lzy.widget.tab.CircleIndicator;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RestaurantWithHeaderAdapter extends HeaderFooterRecyclerViewAdapter {
    /**
     * One controller for the whole adapter; images marked in onCreateContentItemViewHolder only
     * move on scroll once the same controller is registered on the RecyclerView in
     * onAttachedToRecyclerView.
     */
    ParallaxViewController parallaxViewController = new ParallaxViewController();

    Context context;
    /**
     * Starts at 1, so the footer row shows by default; showFooter switches it between 1 and 0.
     */
    int footerCount = 1;
    /**
     * At 0 the header section has no rows.
     */
    int headerCount = 0;
    /**
     * Held by reference, not copied; getContentItemCount reads its size each time, so changes made
     * by the caller take effect on the next notify or layout.
     */
    List<Restaurant> restaurantList;

    public RestaurantWithHeaderAdapter(Context context, List<Restaurant> restaurantList) {
        this.context = context;
        this.restaurantList = restaurantList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Registers the scroll hook that drives the parallax offset of every image marked through
        // imageParallax.
        parallaxViewController.registerImageParallax(recyclerView);
    }

    @Override
    protected int getHeaderItemCount() {
        return headerCount;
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
        View view = LayoutInflater.from(context).inflate(R.layout.view_footer_resto, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_resto_v2, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // Marked once per created holder rather than per bind, so recycled holders keep the
        // parallax behaviour.
        parallaxViewController.imageParallax(vh.ivRestaurant);
        return vh;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        HeaderAdapter headerAdapter = new HeaderAdapter();
        headerHolder.pagerHeader.setAdapter(headerAdapter);
        headerHolder.pagerHeader.setPageTransformer(false, new DefaultTransformer());
        headerHolder.ci.setViewPager(headerHolder.pagerHeader);
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // TextUtils.isEmpty treats null and empty alike; in that case any pending Picasso load is
        // cancelled so an earlier row's image cannot land in this recycled view, and the old
        // drawable is cleared.
        if (!TextUtils.isEmpty(restaurantList.get(position).getPic())) {
            Picasso.with(context).load(restaurantList.get(position).getPic()).into(viewHolder.ivRestaurant);
            viewHolder.ivRestaurant.setVisibility(View.VISIBLE);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.ivRestaurant);
            viewHolder.ivRestaurant.setImageDrawable(null);
        }

        // The resto_location string takes district and city as its two format arguments.
        String restaurantLoc = String.format(context.getString(R.string.resto_location),
                restaurantList.get(position).getAddress().getDistrict(), restaurantList.get(position).getAddress().getCity());

        // Only strings over 35 characters are cut: for example a 40-character location keeps
        // characters 0 to 19, passed through the resto_location_cut format.
        if (restaurantLoc.length() > 35) {
            restaurantLoc = String.format(context.getString(R.string.resto_location_cut), restaurantLoc.substring(0, 20));
        }

        viewHolder.tvRestaurantName.setText(restaurantList.get(position).getName());
        viewHolder.tvRestaurantType.setText(restaurantList.get(position).getCategory().getCategoryName() + " | " + restaurantLoc);

        String distance = "";
        // Unboxed to a primitive below, so the distance must be non-null. It is treated as
        // kilometres: the whole part decides between the km and m labels.
        Double distanceDouble = restaurantList.get(position).getDistance();
        int distanceInt = (int) distanceDouble.intValue();
        // At 1 km or more the fraction is truncated, not rounded: 2.7 shows as "2 km".
        if(distanceInt >= 1) {
            distance = String.valueOf(distanceInt) + " km";
        } else {
            // Below 1 km the value is rounded to two decimals before converting, so metres come in
            // steps of 10: 0.456 rounds to 0.46 and shows as "460 m".
            double distanceDoubleConvert = Double.valueOf(Math.round(distanceDouble * 100)) / 100;
            double distanceDoubleConvertMeter = distanceDoubleConvert * 1000;
            distance = String.valueOf(((int) distanceDoubleConvertMeter)) + " m";
        }
        viewHolder.tvDistance.setText(distance);

        // The listener captures the position given at bind time and reads the list when clicked.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailRestaurantAct.class);
                intent.putExtra("RESTAURANT", restaurantList.get(position));
                intent.putExtra("restoInitial", "TE");
                // The detail screen scales up from the tapped row's full bounds, from (0,0) to its
                // width and height.
                ActivityOptions options = ActivityOptions.makeScaleUpAnimation(viewHolder.itemView, 0, 0, viewHolder.itemView.getWidth(), viewHolder.itemView.getHeight());
                context.startActivity(intent, options.toBundle());
            }
        });

        // Stores the row's Restaurant on the view so it can be read back from the view with
        // getTag.
        viewHolder.itemView.setTag(restaurantList.get(position));
    }

    //contentCell
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder with ButterKnife.findById and reused on every bind.
         */
        TextView tvRestaurantName;
        TextView tvRestaurantType;
        TextView tvDistance;
        ImageView ivRestaurant;

        public ViewHolder(View itemView) {
            super(itemView);

            tvRestaurantName = ButterKnife.findById(itemView, R.id.tvRestaurantName);
            tvRestaurantType = ButterKnife.findById(itemView, R.id.tvRestaurantTypeLocation);
            tvDistance = ButterKnife.findById(itemView, R.id.tvDistance);
            ivRestaurant = ButterKnife.findById(itemView, R.id.ivRestaurant);
        }
    }

    //headerCell
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The pager and indicator are wired together in onBindHeaderItemViewHolder; the indicator
         * follows the pager set on it.
         */
        ViewPager pagerHeader;
        LinearLayout l_top_categories;
        CircleIndicator ci;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            l_top_categories = ButterKnife.findById(itemView, R.id.l_top_categories);
            pagerHeader = ButterKnife.findById(itemView, R.id.pagerHeader);
            ci = ButterKnife.findById(itemView, R.id.ci);
        }
    }

    //footerCell
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up here; onBindFooterItemViewHolder does not change it, so the footer shows
         * whatever state the layout gives it.
         */
        ProgressBar pbLoadMore;

        public FooterViewHolder(View itemView) {
            super(itemView);

            pbLoadMore = ButterKnife.findById(itemView, R.id.pbLoadMore);
        }
    }

    /**
     * Each page is a galery_header view inflated in instantiateItem, added to the container and
     * returned as its own key. isViewFromObject then matches pages by identity and destroyItem
     * removes that same view.
     */
    private class HeaderAdapter extends PagerAdapter {
        LayoutInflater inflater;

        /**
         * The page count is the length of this array: five entries, all the same banner.
         */
        public int[] images = {
                R.mipmap.img_banner_deals,
                R.mipmap.img_banner_deals,
                R.mipmap.img_banner_deals,
                R.mipmap.img_banner_deals,
                R.mipmap.img_banner_deals
        };

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The cast expects the root of galery_header to be a RelativeLayout; any other root
            // type throws ClassCastException here and in destroyItem.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.galery_header, container,
                    false);
            ImageView imageView = (ImageView) itemView
                    .findViewById(R.id.img_gal);
            imageView.setImageResource(images[position]);

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);

        }
    }

    /**
     * Only changes the count; the RecyclerView sees the footer appear or vanish after the caller
     * notifies the adapter.
     */
    public void showFooter(boolean isVisible){
         if(isVisible){
             footerCount = 1;
         } else {
             footerCount = 0;
         }
    }
}
