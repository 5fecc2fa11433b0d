/*
 * Butter Knife binding for AccountSettingsAct: the constructor fills each view field of the
 * activity from the given root view and sends clicks on tvVerified to submitVerified. unbind
 * undoes this by clearing the fields and the click listener. The two calls form a pair: one
 * constructor call, then at most one unbind, because a second unbind throws.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.jalraro.foodgasm.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Butter Knife binder for AccountSettingsAct: its form views, and the verify label's click.
 */
public class AccountSettingsAct_ViewBinding<T extends AccountSettingsAct> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so it also marks whether the bindings are still
   * live.
   */
  protected T target;

  /**
   * The view is kept apart from target.tvVerified so that unbind can still reach it after the
   * activity's field has been set to null.
   */
  private View tvVerifiedView;

  @UiThread
  public AccountSettingsAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has a different type; the
    // quoted description goes into that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.linContainer = Utils.findRequiredViewAsType(source, R.id.linContainer, "field 'linContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    target.ivProfilePict = Utils.findRequiredViewAsType(source, R.id.ivProfilePict, "field 'ivProfilePict'", CircleImageView.class);
    target.inpFullName = Utils.findRequiredViewAsType(source, R.id.inpFullName, "field 'inpFullName'", EditText.class);
    target.inpEmail = Utils.findRequiredViewAsType(source, R.id.inpEmail, "field 'inpEmail'", EditText.class);
    target.inpPhoneNumber = Utils.findRequiredViewAsType(source, R.id.inpPhoneNumber, "field 'inpPhoneNumber'", EditText.class);
    // The label is both a field and the click that starts the phone verification.
    view = Utils.findRequiredView(source, R.id.tvVerified, "field 'tvVerified' and method 'submitVerified'");
    target.tvVerified = Utils.castView(view, R.id.tvVerified, "field 'tvVerified'", TextView.class);
    tvVerifiedView = view;
    // The debouncing listener drops a second tap that arrives before the first one's reset runs,
    // so a double tap starts the verification once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitVerified(p0);
      }
    });
    target.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.btnChangePassword, "field 'btnChangePassword'", Button.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after a failed constructor, stops here instead of clearing an
    // activity that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.linContainer = null;
    target.progressBar = null;
    target.tvTitle = null;
    target.tvMenu = null;
    target.ivProfilePict = null;
    target.inpFullName = null;
    target.inpEmail = null;
    target.inpPhoneNumber = null;
    target.tvVerified = null;
    target.btnChangePassword = null;
    target.ccp = null;
    target.tvRealName = null;

    // The listener is removed through the saved view, since target.tvVerified was set to null just
    // above.
    tvVerifiedView.setOnClickListener(null);
    tvVerifiedView = null;

    // Cleared last, so that the check at the top catches any later unbind.
    this.target = null;
  }
}
