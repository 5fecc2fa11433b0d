/*
 * Scroller whose startScroll durations are multiplied by a settable factor. The factor defaults to
 * 1, so it times scrolls like the base class until setScrollDurationFactor is called.
 */
package com.jalraro.foodgasm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerCustomDuration extends Scroller {

    private double mScrollFactor = 1f;

    public ScrollerCustomDuration(Context context) {
        super(context);
    }

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @SuppressLint("NewApi")
    public ScrollerCustomDuration(Context context, Interpolator interpolator,
                                  boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        mScrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: a 250 ms scroll with factor 2.0 runs for 500 ms. The product is truncated to
        // int, so factor 0.5 on 251 ms gives 125.
        super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
    }

}
