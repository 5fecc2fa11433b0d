/*
 * Fills the nine view fields of SearchMenuAdapter.ViewHolder from a row view by id, and clears
 * them again on unbind. The constructor runs when ButterKnife.bind is called on the holder.
 */
package com.jalraro.foodgasm.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class SearchMenuAdapter$ViewHolder_ViewBinding<T extends SearchMenuAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchMenuAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not of
    // the given class; the quoted field name appears in that error.
    target.rlRowMenu = Utils.findRequiredViewAsType(source, R.id.rlRowMenu, "field 'rlRowMenu'", RelativeLayout.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tvFoodName, "field 'tvFoodName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.linCounter = Utils.findRequiredViewAsType(source, R.id.linCounter, "field 'linCounter'", LinearLayout.class);
    target.tvCountValue = Utils.findRequiredViewAsType(source, R.id.tvCountValue, "field 'tvCountValue'", TextView.class);
    target.imgCountPlus = Utils.findRequiredViewAsType(source, R.id.imgCountPlus, "field 'imgCountPlus'", ImageView.class);
    target.imgCountMinus = Utils.findRequiredViewAsType(source, R.id.imgCountMinus, "field 'imgCountMinus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, after target was set to null, fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRowMenu = null;
    target.tvFoodName = null;
    target.tvDesc = null;
    target.imgCheck = null;
    target.tvPrice = null;
    target.linCounter = null;
    target.tvCountValue = null;
    target.imgCountPlus = null;
    target.imgCountMinus = null;

    // Dropping the holder reference marks the binding as cleared for the check above.
    this.target = null;
  }
}
