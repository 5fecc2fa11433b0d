/*
 * Fills a ReviewOrderType1Fragment's confirm and edit containers and its restaurant name, address,
 * info and time text views from the inflated layout. No click handlers are attached here, so
 * unbind() only nulls the six fields, and it throws if the bindings were already cleared.
 */
package com.jalraro.foodgasm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class ReviewOrderType1Fragment_ViewBinding<T extends ReviewOrderType1Fragment> implements Unbinder {
    protected T target;

    @UiThread
    public ReviewOrderType1Fragment_ViewBinding(T target, View source) {
        this.target = target;

        // Every view is required, so a missing id or a view of another type makes construction
        // fail with the quoted field description.
        target.linConfirm = Utils.findRequiredViewAsType(source, R.id.lineConfirm, "field 'linConfirm'", LinearLayout.class);
        target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.linEdit = Utils.findRequiredViewAsType(source, R.id.linEdit, "field 'linEdit'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linConfirm = null;
        target.tvRestaurantName = null;
        target.tvAddress = null;
        target.tvInfo = null;
        target.tvTime = null;
        target.linEdit = null;

        this.target = null;
    }
}
