package com.jalraro.foodgasm.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a view's height to open or close it.
 */
public class ExpandAnimatorUtils {

    /**
     * Shrinks the view from its current height to targetHeight, then hides it (GONE).
     */
    public static void collapse(final View view, int duration, int targetHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), targetHeight);
        animator.addUpdateListener(animation -> setHeight(view, (int) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Shows the view and grows it from "from" to "to"; at the end the height wraps the content
     * again, so rows added later still fit.
     */
    public static void expand(final View view, int duration, int from, int to) {
        setHeight(view, from);
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> setHeight(view, (int) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
