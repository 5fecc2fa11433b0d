/*
 * Fills the view fields of DetailMenuAdapter.ViewHolder by looking up each view by id in a menu
 * row, and clears them again in unbind. ButterKnife.bind in that holder's constructor builds this
 * binding with the holder as target and the row as source. Every lookup is required, so a missing
 * view or a view of the wrong type fails at bind time. The target reference doubles as the bound
 * flag, so unbind works once and a second call throws.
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

public class DetailMenuAdapter$ViewHolder_ViewBinding<T extends DetailMenuAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null.
   */
  protected T target;

  @UiThread
  public DetailMenuAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view of the given class; the quoted field description is what the
    // error reports when it does not.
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
    // A null target means unbind already ran.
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

    // Cleared last, after every field, so that any later unbind call hits the guard above.
    this.target = null;
  }
}
