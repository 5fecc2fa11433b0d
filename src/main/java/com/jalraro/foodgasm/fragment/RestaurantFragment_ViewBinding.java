/*
 * Binds a RestaurantFragment's swipe-refresh list, floating button, coordinator layout and
 * delivery-status views from the inflated layout. Clicks on the delivery-status row go to
 * navigateToDelivery(). unbind() clears those fields and the click listener once, and a second
 * call throws.
 */
package com.jalraro.foodgasm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class RestaurantFragment_ViewBinding<T extends RestaurantFragment> implements Unbinder {
    protected T target;

    private View linDeliveryStatusView;

    @UiThread
    public RestaurantFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description when the id is absent or the
        // view's type differs.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlRestaurantList, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.linCor = Utils.findRequiredViewAsType(source, R.id.linCor, "field 'linCor'", CoordinatorLayout.class);
        target.textOrderDeliveryStatus = Utils.findRequiredViewAsType(source, R.id.text_order_delivery_status, "field 'textOrderDeliveryStatus'", TextView.class);
        // The delivery-status row is both a field and a click target. It is found once untyped,
        // then cast to LinearLayout for the field, while the raw view is kept so the listener can
        // be removed later.
        view = Utils.findRequiredView(source, R.id.lin_delivery_status, "field 'linDeliveryStatus' and method 'navigateToDelivery'");
        target.linDeliveryStatus = Utils.castView(view, R.id.lin_delivery_status, "field 'linDeliveryStatus'", LinearLayout.class);
        linDeliveryStatusView = view;
        // Debounced so a quick double tap navigates only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.navigateToDelivery();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwipeRefreshLayout = null;
        target.fab = null;
        target.linCor = null;
        target.textOrderDeliveryStatus = null;
        target.linDeliveryStatus = null;

        // Detaching the listener drops the click handler's reference to the fragment.
        linDeliveryStatusView.setOnClickListener(null);
        linDeliveryStatusView = null;

        this.target = null;
    }
}
