/*
 * Pages through gallery pictures full screen in a ViewPager. Each page is inflated from
 * viewpager_image_item, gets a PhotoViewAttacher on its image and has the picture URL from getPic
 * loaded by Picasso. The page view itself is the key that ViewPager uses to match and remove
 * pages.
 */
package com.jalraro.foodgasm.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.Gallery;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FullImageViewAdapter extends PagerAdapter {

    Context mContext;
    /**
     * Replaced by the constructor's list, which is kept by reference.
     */
    List<Gallery> mListData = new ArrayList<>();
    LayoutInflater mInflater;
    /**
     * Overwritten on each page creation, so it only refers to the most recently built page's
     * attacher.
     */
    PhotoViewAttacher mAttacher;

    public FullImageViewAdapter(Context context, List<Gallery> listData){
        mContext = context;
        mListData = listData;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = mInflater.inflate(R.layout.viewpager_image_item, container,
                false);

        // Locate the ImageView in viewpager_image_item.xml
        ImageView ivRestaurantPict = (ImageView) itemView.findViewById(R.id.ivRestaurantPict);
        // The attacher is set on the image before Picasso fills it, so zooming applies to the
        // loaded picture.
        mAttacher = new PhotoViewAttacher(ivRestaurantPict);

        Picasso.with(mContext).load(mListData.get(position).getPic()).into(ivRestaurantPict);

        // Add viewpager_image_item.xml to ViewPager
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove viewpager_image_item.xml from ViewPager
        container.removeView((RelativeLayout) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view, so identity comparison is enough.
        return view == object;
    }
}
