/*
 * Shows a full-screen PopupWindow whose single visible wheel lists an "all" entry followed by the
 * given cities. showPopWin slides it up from the bottom, and dismissPopWin slides it down before
 * it closes. The constructor stores the list and builds the views at once, so the wheel content is
 * fixed at construction. Confirm passes the text at the wheel's selected index to the listener,
 * while cancel or a click on the root view only closes the popup.
 */
package com.jalraro.foodgasm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with one wheel of city names, the twin of SearchCategoryPicker. Confirm reports the
 * selected city.
 */
public class SearchLocationPicker
        extends PopupWindow implements View.OnClickListener {

    public interface OnDatePickedListener {
        void onDatePickCompleted(String city);
    }

    /**
     * Entry 0 of the wheel; SearchRestoFragment2 sends this exact label as "no location filter".
     */
    private static final String ALL_LOCATION = "All PostLocation";

    private Context mContext;
    public View contentView;
    public TextView cancelBtn;
    public TextView confirmBtn;

    public LoopView yearLoopView;
    public LoopView monthLoopView;
    public LoopView dayLoopView;
    public View pickerContainerV;

    private int dayPos = 0;
    /**
     * Holds the wheel's items in order; the wheel is given this very list, so wheel indexes are
     * indexes into it.
     */
    List<String> dayList = new ArrayList<>(); //daylist is city name
    List<String> cityList = new ArrayList<>();
    private OnDatePickedListener mListener;

    public SearchLocationPicker(Context context, List<String> cityList, OnDatePickedListener listener) {
        this.mContext = context;
        this.mListener = listener;
        // cityList must be set before initView, which reads it to fill the wheel. It must not be
        // null, and an empty list leaves only the "all" entry.
        this.cityList = cityList;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_date_picker, null);
        cancelBtn = (TextView) contentView.findViewById(R.id.tvCancel);
        confirmBtn = (TextView) contentView.findViewById(R.id.tvConfirm);
        yearLoopView = (LoopView) contentView.findViewById(R.id.picker_year);
        monthLoopView = (LoopView) contentView.findViewById(R.id.picker_month);
        dayLoopView = (LoopView) contentView.findViewById(R.id.picker_day);
        pickerContainerV = contentView.findViewById(R.id.container_picker);

        // The shared layout has three wheels; only the day wheel is used here, and it holds
        // cities.
        yearLoopView.setVisibility(View.GONE);
        monthLoopView.setVisibility(View.GONE);
        dayLoopView.setTextSize(20);
        dayLoopView.setVisibility(View.VISIBLE);
        initCityPickerViews();

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        contentView.setOnClickListener(this);

        // setting about PopWindow
        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);

        // The popup fills the screen; showPopWin anchors it to the bottom of the activity's decor
        // view.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initCityPickerViews() {
        dayList = new ArrayList<>();
        // Entry 0 is always the "all" label, so city i of cityList sits at wheel index i + 1; with
        // cityList [A, B] the wheel reads all, A, B.
        dayList.add(ALL_LOCATION);
        dayList.addAll(cityList);
        dayLoopView.setArrayList((ArrayList) dayList);
        // dayPos is 0, so the wheel starts on the "all" entry.
        dayLoopView.setInitPosition(dayPos);
    }

    public void showPopWin(Activity activity) {
        if (null != activity) {

            // Y moves from one own height below to zero, so the picker container slides up into
            // place.
            TranslateAnimation trans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);

            // Shown before the animation starts; a null activity shows nothing.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            trans.setDuration(400);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainerV.startAnimation(trans);
        }
    }

    public void dismissPopWin() {
        // The reverse slide, from zero down by one own height.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);

        trans.setDuration(400);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The popup closes only when the slide ends, so it stays on screen for the 400 ms
                // of the animation.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        pickerContainerV.startAnimation(trans);
    }

    @Override
    public void onClick(View v) {
        if (v == contentView || v == cancelBtn) {
            dismissPopWin();
        } else if (v == confirmBtn) {
            if (null != mListener) {
                // The wheel index falls inside dayList, which holds at least the "all" entry;
                // index 0 sends that label.
                mListener.onDatePickCompleted(dayList.get(dayLoopView.getSelectedItem()));
            }
            // Confirm closes the popup after notifying, whether or not a listener was given.
            dismissPopWin();
        }
    }
}
