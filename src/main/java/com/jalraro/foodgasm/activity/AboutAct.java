/*
 * Shows a toolbar with a back arrow, the app's name and the installed version name read from the
 * package manager. The views are looked up by id after the layout is set, and leaving the screen
 * with back closes it with a fade in place of the default animation.
 */
package com.jalraro.foodgasm.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.jalraro.foodgasm.R;

/**
 * About screen: the app name and the installed version.
 */
public class AboutAct extends BaseActivity {

    Toolbar mToolbar;
    TextView tvTitle;
    TextView tvAppName;
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // findViewById only finds views once setContentView has run, and gives null for an id that
        // activity_about lacks, so a missing id fails at the setters below.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAppName = (TextView) findViewById(R.id.tvAppName);
        tvVersion = (TextView) findViewById(R.id.tvVersion);

        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        tvTitle.setText(R.string.about_title);

        tvAppName.setText(R.string.app_name);
        try {
            // Flags 0 asks for no extra package details; only versionName is read and formatted
            // into about_version.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvVersion.setText(getString(R.string.about_version, pInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed; the version line just stays empty.
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // The transition is set right after finish so that it replaces the default closing
        // animation.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
