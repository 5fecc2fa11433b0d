/*
 * Provides the shared skeleton for the app's fragments: onCreateView inflates the layout a
 * subclass names through getLayout and binds it with ButterKnife, then onViewCreated sets up a
 * toolbar only when hasCustomToolbar says so, using getToolbarId and getTitle. The Context
 * captured in onAttach is what the dialog and toast helpers build on, and those helpers return
 * silently when the host activity is missing or destroyed. Subclasses also inherit a RestClient,
 * the default EventBus, an analytics screen tracker and access to the application's dependency
 * component.
 */
package com.jalraro.foodgasm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.inject.ApplicationComponent;
import com.jalraro.foodgasm.rest.RestClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    Toolbar mToolbar;
    ProgressBar pbar;
    protected Context mContext;
    protected MaterialDialog progressDialog;
    MaterialDialog alertDialog;
    /**
     * For sending tracker event
     */
    Tracker mTracker;

    /**
     * Both fields are taken once per fragment instance at construction; subclasses may reassign
     * restClient.
     */
    protected RestClient restClient = RestClient.getInstance();
    protected EventBus bus = EventBus.getDefault();


    public interface SnackBarListener {
        void onError();
        void onError(String message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the dialog and toast helpers below; it stays null until the fragment is
        // attached.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbar(view);
    }

    /**
     * Set layout to R.layout....
     */
    @LayoutRes
    protected abstract int getLayout();


    protected void setToolbar(View view){
        // By default there is no toolbar and nothing is looked up; a subclass returning true from
        // hasCustomToolbar must have a view with getToolbarId in its layout.
        if(!hasCustomToolbar()){
            return;
        }
        mToolbar = ButterKnife.findById(view, getToolbarId());
        mToolbar.setTitle(getTitle());
    }

    protected void showProgressDialog(final String message) {
        // Returning early when the activity is missing or destroyed avoids showing a window for a
        // dead activity. The dialog is kept in progressDialog so subclass network callbacks can
        // dismiss it later.
        if(getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        progressDialog = new MaterialDialog.Builder(mContext)
                .content(message)
                .cancelable(true)
                .progress(true, 0)
                .build();

        progressDialog.show();
    }

    public void showAlertDialog(String title, String message) {
        if(getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        alertDialog = new MaterialDialog.Builder(mContext)
                .title(title)
                .content(message)
                .positiveText("OK")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss(); }
                }).build();
        alertDialog.show();
    }

    protected void showToast(String message){
        if(getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    protected void getTracker(String screenName) {
        // Call only while attached, since getActivity is used without a check; each call sets the
        // screen name on the app's shared tracker and sends one screen-view hit.
        FoodGasmApp application = (FoodGasmApp) getActivity().getApplication();
        mTracker = application.getTracker();
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * text is a string resource id, passed to the builder's content(int) overload.
     */
    protected void showMaterialDialog(int text) {
        if(getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        new MaterialDialog.Builder(mContext)
                .content(text)
                .positiveText(R.string.ok)
                .cancelable(true)
                .show();
    }

    @StringRes
    protected int getTitle(){
        return R.string.app_name;
    }

    @IdRes
    protected int getToolbarId(){
        return R.id.toolbar;
    }

    public boolean hasCustomToolbar(){
        return false;
    }

    public ApplicationComponent getApplicationComponent() {
        // Assumes the application context is a FoodGasmApp instance.
        return ((FoodGasmApp)getActivity().getApplicationContext()).getComponent();
    }


}
