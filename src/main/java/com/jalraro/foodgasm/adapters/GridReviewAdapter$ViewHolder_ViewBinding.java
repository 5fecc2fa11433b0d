/*
 * Binds the two views of a GridReviewAdapter row holder by id and clears them again. Binding
 * throws if a required view is missing. unbind may run only once.
 */
package com.jalraro.foodgasm.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class GridReviewAdapter$ViewHolder_ViewBinding<T extends GridReviewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GridReviewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ibReviewItem = Utils.findRequiredViewAsType(source, R.id.ibReviewItem, "field 'ibReviewItem'", ImageButton.class);
    target.tvReviewItem = Utils.findRequiredViewAsType(source, R.id.tvReviewItem, "field 'tvReviewItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibReviewItem = null;
    target.tvReviewItem = null;

    this.target = null;
  }
}
