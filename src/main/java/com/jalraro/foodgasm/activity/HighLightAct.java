/*
 * Shows four introduction pages in a swipeable pager and routes three controls to login,
 * registration or the main screen. This activity is the single click listener and tells the
 * controls apart by identity. Sign in and sign up open their screens on top, so back returns here.
 * Skip replaces this screen with the main one.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.feature.register.RegisterActivity;
import com.jalraro.foodgasm.fragment.FragmentHighlight;
import com.jalraro.foodgasm.fragment.FragmentHighlight1;
import com.jalraro.foodgasm.fragment.FragmentHighlight2;
import com.jalraro.foodgasm.fragment.FragmentHighlight3;

/**
 * Landing screen for a logged-out user: the four static highlight pages in a pager, with sign in,
 * sign up and skip. Logout and e-mail sign-up both come back here.
 */
public class HighLightAct extends BaseActivity implements View.OnClickListener {

    ViewPager vpHighlight;
    Button btnSignIn;
    Button btnSignUp;
    TextView tvSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_light);

        vpHighlight = (ViewPager) findViewById(R.id.vpHighlight);
        btnSignIn = (Button) findViewById(R.id.btnSignIn);
        btnSignUp = (Button) findViewById(R.id.btnSignUp);
        tvSkip = (TextView) findViewById(R.id.tvSkip);

        // FragmentPagerAdapter keeps each page fragment once it is made and only detaches it when
        // it scrolls away, so getItem runs once per page.
        vpHighlight.setAdapter(new HighlightPagerAdapter(getSupportFragmentManager()));

        btnSignIn.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Comparing by reference works because each field holds the exact view the listener was
        // set on.
        if (v == btnSignIn) {
            startActivity(new Intent(this, LoginAct.class));
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        } else if (v == btnSignUp) {
            // Registration is started through the Kotlin companion's start helper, and this screen
            // stays below it.
            RegisterActivity.Companion.start(this);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        } else if (v == tvSkip) {
            // Browsing without an account: this screen is the task root, so it is closed.
            MainAct.start(this);
            finish();
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }

    /**
     * The highlight pages in their numbered order.
     */
    static class HighlightPagerAdapter extends FragmentPagerAdapter {

        HighlightPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 falls to the default branch, so the order is FragmentHighlight, then 1, 2
            // and 3. Any other position would also get FragmentHighlight.
            switch (position) {
                case 1:
                    return new FragmentHighlight1();
                case 2:
                    return new FragmentHighlight2();
                case 3:
                    return new FragmentHighlight3();
                default:
                    return new FragmentHighlight();
            }
        }

        @Override
        public int getCount() {
            // This must match the pages the switch hands out. A larger count would repeat
            // FragmentHighlight at the end, and a smaller one would hide the last pages.
            return 4;
        }
    }
}
