/*
 * Loads one restaurant's gallery from the API and pages through it in a ViewPager. onCreate binds
 * the views, hands the shared list to FullImageViewAdapter and then starts the request. The
 * callback fills that same list in place and refreshes the adapter, so the adapter must never be
 * given a new list. showPosition rebuilds the title both after loading and on every page change.
 */
package com.jalraro.foodgasm.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.adapters.FullImageViewAdapter;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.Gallery;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Full-screen, zoomable pictures of one restaurant's gallery. The launching intent carries the
 * restaurant id under "RESTAURANT"; the title shows the current page as "n / total".
 */
public class GalleryAct extends BaseActivity {

    Toolbar mToolbar;
    TextView tvTitle;
    ViewPager vpGallery;
    ProgressBar progressBar;

    /**
     * Shared with the adapter, so it is filled in place.
     */
    List<Gallery> galleryList = new ArrayList<>();
    FullImageViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        vpGallery = (ViewPager) findViewById(R.id.vpGallery);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        mToolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The adapter is built before the request starts, so the callback always has an adapter to
        // notify.
        mAdapter = new FullImageViewAdapter(mActivity, galleryList);
        vpGallery.setAdapter(mAdapter);
        vpGallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });

        // getExtras() must be non-null here, since the restaurant id is read from it directly.
        getGalleryList(getIntent().getExtras().getString("RESTAURANT"));
    }

    void getGalleryList(String restaurantId) {
        restClient.getApiService().getListGallery(restaurantId, new Callback<ApiResponseList<Gallery>>() {
            @Override
            public void success(ApiResponseList<Gallery> galleryApiResponseList, Response response) {
                // The spinner is hidden on both outcomes, so a failed load leaves an empty pager
                // with a dialog on top.
                progressBar.setVisibility(View.GONE);
                galleryList.clear();
                // clear followed by addAll keeps the list reference the adapter holds, and the new
                // pictures replace the old ones.
                galleryList.addAll(galleryApiResponseList.getData());
                mAdapter.notifyDataSetChanged();
                // onPageSelected is not called for the page shown first, so the title is set here.
                // With 5 pictures on page 0 it reads "1 / 5".
                showPosition(vpGallery.getCurrentItem());
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                showAlertDialog("Failed", NetworkErrorUtil.getErrorMessage(error));
            }
        });
    }

    void showPosition(int position) {
        if (galleryList.isEmpty()) {
            // An empty gallery clears the title instead of showing "1 / 0".
            tvTitle.setText(null);
        } else {
            tvTitle.setText((position + 1) + " / " + galleryList.size());
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
