/*
 * Shows the CIMB Niaga top-up guide as three sections that open and close. Butter Knife fills the
 * view fields and connects the three header rows to their toggle methods. The toggles share three
 * flags, and each toggle that opens its section also closes the other two, so at most one section
 * is open at a time.
 */
package com.jalraro.foodgasm.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalraro.foodgasm.R;

/**
 * KASPRO top-up guide for CIMB Niaga with three collapsible sections (ATM, CIMB Clicks, Go Mobile),
 * each toggled by tapping its header row.
 */
public class BankCimbAct extends BaseActivity {
    /**
     * These fields are null until ButterKnife.bind runs in onCreate; Butter Knife sets them
     * directly, which is why they are not private.
     */
    @BindView(R.id.arrow_atm_cimb)
    ImageView arrowAtmCimb;
    @BindView(R.id.arrow_cimb_clicks)
    ImageView arrowCimbClicks;
    @BindView(R.id.arrow_go_mobile)
    ImageView arrowGoMobile;
    @BindView(R.id.rel_atm_cimb)
    RelativeLayout relAtmCimb;
    @BindView(R.id.rel_cimb_clicks)
    RelativeLayout relCimbClicks;
    @BindView(R.id.rel_go_mobile_cimb)
    RelativeLayout relGoMobileCimb;
    /**
     * As in BankLainAct, each flag records whether its section is currently open.
     */
    private boolean isAtm = false;
    private boolean isCimbClicks = false;
    private boolean isGoMobile = false;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_cimb);

        // bind has to follow setContentView because it looks up ids in the content view; it also
        // attaches the @OnClick handlers, so the rows do nothing before this call.
        ButterKnife.bind(this);
        // The title is a literal, as in AlfamartAct.
        tvTitle.setText("CIMB Niaga");
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Toggles the ATM section. Opening it collapses the other two.
     */
    @OnClick(R.id.lin_atm_cimb)
    void LinAtmCimb(){
        // Example: with ATM open, a tap here closes only ATM and leaves all three sections closed;
        // a second tap reopens it.
        if (isAtm){
            arrowAtmCimb.setImageResource(R.mipmap.ic_arrow_down_black);
            relAtmCimb.setVisibility(View.GONE);
            isAtm = false;
        }else {
            arrowAtmCimb.setImageResource(R.mipmap.ic_arrow_up);
            // The other arrows and sections are reset without checking their flags, because
            // setting them again is harmless when they are already closed.
            arrowCimbClicks.setImageResource(R.mipmap.ic_arrow_down_black);
            arrowGoMobile.setImageResource(R.mipmap.ic_arrow_down_black);
            relAtmCimb.setVisibility(View.VISIBLE);
            relCimbClicks.setVisibility(View.GONE);
            relGoMobileCimb.setVisibility(View.GONE);
            isAtm = true;
            isCimbClicks = false;
            isGoMobile = false;
        }
    }

    /**
     * Same toggle for CIMB Clicks.
     */
    @OnClick(R.id.lin_cimb_clicks)
    void LinCimbClicks(){
        // Example: with ATM open, tapping CIMB Clicks hides ATM, turns its arrow down, shows
        // Clicks and clears isAtm, so only isCimbClicks stays true.
        if (isCimbClicks){
            arrowCimbClicks.setImageResource(R.mipmap.ic_arrow_down_black);
            relCimbClicks.setVisibility(View.GONE);
            isCimbClicks = false;
        }else {
            arrowCimbClicks.setImageResource(R.mipmap.ic_arrow_up);
            arrowAtmCimb.setImageResource(R.mipmap.ic_arrow_down_black);
            arrowGoMobile.setImageResource(R.mipmap.ic_arrow_down_black);
            relCimbClicks.setVisibility(View.VISIBLE);
            relAtmCimb.setVisibility(View.GONE);
            relGoMobileCimb.setVisibility(View.GONE);
            isCimbClicks = true;
            isAtm = false;
            isGoMobile = false;
        }
    }

    /**
     * Same toggle for Go Mobile.
     */
    @OnClick(R.id.lin_go_mobile)
    void LinGoMobile(){
        // Closing touches only this section, since the other two are already closed whenever this
        // one is open.
        if (isGoMobile){
            arrowGoMobile.setImageResource(R.mipmap.ic_arrow_down_black);
            relGoMobileCimb.setVisibility(View.GONE);
            isGoMobile = false;
        }else {
            arrowGoMobile.setImageResource(R.mipmap.ic_arrow_up);
            arrowAtmCimb.setImageResource(R.mipmap.ic_arrow_down_black);
            arrowCimbClicks.setImageResource(R.mipmap.ic_arrow_down_black);
            relGoMobileCimb.setVisibility(View.VISIBLE);
            relAtmCimb.setVisibility(View.GONE);
            relCimbClicks.setVisibility(View.GONE);
            // After this branch only isGoMobile is true, which keeps the rule of at most one open
            // flag that the other two toggles depend on.
            isGoMobile = true;
            isAtm = false;
            isCimbClicks = false;
        }
    }
}
