/*
 * Finds the four views by id in the given root view and assigns them to the target fragment's
 * fields; unbind sets those fields back to null. findRequiredViewAsType throws if an id is missing
 * or the view has another type, and a second unbind throws IllegalStateException.
 */
package com.jalraro.foodgasm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class SearchRestoFragment2_ViewBinding<T extends SearchRestoFragment2> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public SearchRestoFragment2_ViewBinding(T target, View source) {
    this.target = target;

    target.lCari = Utils.findRequiredViewAsType(source, R.id.l_cari, "field 'lCari'", LinearLayout.class);
    target.editCategory = Utils.findRequiredViewAsType(source, R.id.edit_category, "field 'editCategory'", TextView.class);
    target.editKeyword = Utils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'editKeyword'", EditText.class);
    target.editLocation = Utils.findRequiredViewAsType(source, R.id.edit_location, "field 'editLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading the field into a local first lets the check and the clearing use the same reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lCari = null;
    target.editCategory = null;
    target.editKeyword = null;
    target.editLocation = null;

    this.target = null;
  }
}
