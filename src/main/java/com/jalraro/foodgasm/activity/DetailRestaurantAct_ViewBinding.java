/*
 * Connects a DetailRestaurantAct to its layout. The constructor looks up each view by id, casts it
 * to the field's type and stores it on the target, and it makes the three gallery thumbnails and
 * the overlay image call the target's seeMoreGallery. It keeps those four clicked views so that
 * unbind can remove their listeners, then null every target field and its own reference to the
 * target. unbind may run only once per instance, and a second call throws. The generic parameter
 * lets the same binding serve any subclass of DetailRestaurantAct.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

/**
 * Binds DetailRestaurantAct's views, and the three gallery thumbnails and their overlay to
 * seeMoreGallery.
 */
public class DetailRestaurantAct_ViewBinding<T extends DetailRestaurantAct> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener; the matching field on the target is
   * nulled separately.
   */
  private View imgGallery1View;

  private View imgGallery2View;

  private View imgGallery3View;

  private View imgOverlayView;

  @UiThread
  public DetailRestaurantAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted text names the field in that message.
    target.linGallery = Utils.findRequiredViewAsType(source, R.id.lin_gallery, "field 'linGallery'", LinearLayout.class);
    target.linPhone = Utils.findRequiredViewAsType(source, R.id.linPhone, "field 'linPhone'", LinearLayout.class);
    target.linReview = Utils.findRequiredViewAsType(source, R.id.linReview, "field 'linReview'", LinearLayout.class);
    target.tvSeeMoreGallery = Utils.findRequiredViewAsType(source, R.id.text_see_more_gallery, "field 'tvSeeMoreGallery'", TextView.class);
    // The view is fetched once and used both as the field value and as the click source, so the
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.img_gallery1, "field 'imgGallery1' and method 'seeMoreGallery'");
    target.imgGallery1 = Utils.castView(view, R.id.img_gallery1, "field 'imgGallery1'", ImageView.class);
    imgGallery1View = view;
    // DebouncingOnClickListener ignores further taps until the first one has been handled, so a
    // quick double tap calls seeMoreGallery once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeMoreGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gallery2, "field 'imgGallery2' and method 'seeMoreGallery'");
    target.imgGallery2 = Utils.castView(view, R.id.img_gallery2, "field 'imgGallery2'", ImageView.class);
    imgGallery2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeMoreGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gallery3, "field 'imgGallery3' and method 'seeMoreGallery'");
    target.imgGallery3 = Utils.castView(view, R.id.img_gallery3, "field 'imgGallery3'", ImageView.class);
    imgGallery3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeMoreGallery();
      }
    });
    // The overlay gets the same handler as the thumbnails, so tapping it also opens the gallery.
    view = Utils.findRequiredView(source, R.id.img_overlay, "field 'imgOverlay' and method 'seeMoreGallery'");
    target.imgOverlay = Utils.castView(view, R.id.img_overlay, "field 'imgOverlay'", ImageView.class);
    imgOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeMoreGallery();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rvPromo = Utils.findRequiredViewAsType(source, R.id.rvPromo, "field 'rvPromo'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.linContainer = Utils.findRequiredViewAsType(source, R.id.linContainer, "field 'linContainer'", LinearLayout.class);
    // The layout id is spelled linBtnReqest and must stay matched as written, while the field is
    // named linBtnRequest.
    target.linBtnRequest = Utils.findRequiredViewAsType(source, R.id.linBtnReqest, "field 'linBtnRequest'", LinearLayout.class);
    target.relMap = Utils.findRequiredViewAsType(source, R.id.relMap, "field 'relMap'", RelativeLayout.class);
    target.tvReview = Utils.findRequiredViewAsType(source, R.id.tvReview, "field 'tvReview'", TextView.class);
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
    target.tvRestaurantLocation = Utils.findRequiredViewAsType(source, R.id.tvRestaurantLocation, "field 'tvRestaurantLocation'", TextView.class);
    target.tvRestaurantType = Utils.findRequiredViewAsType(source, R.id.tvRestaurantType, "field 'tvRestaurantType'", TextView.class);
    // Bound as EditText while the other text fields here are TextView, so the target field's type
    // must accept an EditText.
    target.tvRestaurantContact = Utils.findRequiredViewAsType(source, R.id.tvRestaurantContact, "field 'tvRestaurantContact'", EditText.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tvOpenTime, "field 'tvOpenTime'", TextView.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tvProcess, "field 'tvProcess'", TextView.class);
    target.tvRestaurantWeb = Utils.findRequiredViewAsType(source, R.id.tvRestaurantWeb, "field 'tvRestaurantWeb'", TextView.class);
    target.linWebsite = Utils.findRequiredViewAsType(source, R.id.linWebsite, "field 'linWebsite'", LinearLayout.class);
    target.tvUber = Utils.findRequiredViewAsType(source, R.id.tvUber, "field 'tvUber'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise reach the already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released even while the activity object is still alive.
    target.linGallery = null;
    target.linPhone = null;
    target.linReview = null;
    target.tvSeeMoreGallery = null;
    target.imgGallery1 = null;
    target.imgGallery2 = null;
    target.imgGallery3 = null;
    target.imgOverlay = null;
    target.scrollView = null;
    target.rvPromo = null;
    target.mToolbar = null;
    target.progressBar = null;
    target.tvTitle = null;
    target.linContainer = null;
    target.linBtnRequest = null;
    target.relMap = null;
    target.tvReview = null;
    target.tvRestaurantName = null;
    target.tvRestaurantLocation = null;
    target.tvRestaurantType = null;
    target.tvRestaurantContact = null;
    target.tvOpenTime = null;
    target.tvProcess = null;
    target.tvRestaurantWeb = null;
    target.linWebsite = null;
    target.tvUber = null;
    target.btnPay = null;

    // Removing the listeners drops the references they hold to the target.
    imgGallery1View.setOnClickListener(null);
    imgGallery1View = null;
    imgGallery2View.setOnClickListener(null);
    imgGallery2View = null;
    imgGallery3View.setOnClickListener(null);
    imgGallery3View = null;
    imgOverlayView.setOnClickListener(null);
    imgOverlayView = null;

    this.target = null;
  }
}
