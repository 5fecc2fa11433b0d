package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.Menu;
import com.jalraro.foodgasm.data.model.Delivery;
import com.jalraro.foodgasm.feature.revieworder.ReviewOrderType2Fragment;

import java.util.ArrayList;

/**
 * Hosts the order review. The fragment is built from this screen's extras: "MENU", "RESTAURANT",
 * "personAmount", "day", "minute", "FLAG", "tax", "commission", "getOpentime", "getClosetime" and
 * "delivery"; it reads "id" (1 booking, 2 take-away, 3 delivery) and "flag" from the intent itself.
 */
public class ReviewOrderAct extends BaseActivity {

    Toolbar mToolbar;

    @Override
    protected int getToolbarTitle() {
        return R.string.review_order_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_order);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(true);

        // On a re-creation the fragment manager restores the fragment by itself.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            ArrayList<Menu> menuList = intent.getParcelableArrayListExtra("MENU");
            Parcelable restaurant = intent.getParcelableExtra("RESTAURANT");
            Delivery delivery = intent.getParcelableExtra("delivery");

            ReviewOrderType2Fragment fragment = ReviewOrderType2Fragment.newInstance(
                    menuList,
                    restaurant,
                    intent.getStringExtra("personAmount"),
                    intent.getStringExtra("day"),
                    intent.getStringExtra("minute"),
                    intent.getIntExtra("FLAG", 0),
                    intent.getIntExtra("tax", 0),
                    intent.getStringExtra("commission"),
                    intent.getStringExtra("getOpentime"),
                    intent.getStringExtra("getClosetime"),
                    delivery);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameContainer, fragment)
                    .commit();
        }
    }

    /**
     * Called by the fragment when a GoPay payment starts: its waiting panel then takes the whole
     * screen, as on the waiting-for-payment screen, which has no toolbar.
     */
    public void showLoadingPay() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
