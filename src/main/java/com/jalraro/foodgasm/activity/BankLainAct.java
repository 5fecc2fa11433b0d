/*
 * Screen with two collapsible sections, ATM and internet banking, where opening one closes the
 * other so at most one panel is visible. onCreate sets the layout, binds the views, sets the title
 * and makes the toolbar's back icon call onBackPressed. Each click handler then toggles its
 * panel's visibility and arrow icon and keeps the two flags in step.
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

public class BankLainAct extends BaseActivity {
    @BindView(R.id.arrow_atm_lain)
    ImageView arrowAtmLain;
    @BindView(R.id.arrow_internet_banking)
    ImageView arrowInternetBanking;
    @BindView(R.id.rel_bank_lain)
    RelativeLayout relBankLain;
    @BindView(R.id.rel_internet_banking)
    RelativeLayout relInternetbanking;
    /**
     * Each flag records whether its own header last opened its section. Opening one section hides
     * the other's panel, resets its arrow and clears the other flag.
     */
    private boolean isAtm = false;
    private boolean isInternetBanking = false;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_lain);

        // Must come after setContentView, because binding searches the inflated layout; tvTitle
        // and toolbar stay null until this call.
        ButterKnife.bind(this);
        tvTitle.setText("Bank Lain");
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.lin_atm_bank_lain)
    void LinAtmBankLain(){
        // Example: with internet banking open (isInternetBanking true), tapping the ATM row takes
        // the else branch, shows relBankLain, hides relInternetbanking and sets the flags to true
        // and false; a second tap then collapses the ATM panel.
        if (isAtm){
            arrowAtmLain.setImageResource(R.mipmap.ic_arrow_down_black);
            relBankLain.setVisibility(View.GONE);
            isAtm = false;
        }else {
            arrowAtmLain.setImageResource(R.mipmap.ic_arrow_up);
            arrowInternetBanking.setImageResource(R.mipmap.ic_arrow_down_black);
            relBankLain.setVisibility(View.VISIBLE);
            relInternetbanking.setVisibility(View.GONE);
            isAtm = true;
            isInternetBanking = false;
        }

    }
    @OnClick(R.id.lin_internet_banking)
    void LinInternetBanking(){
        // Works like LinAtmBankLain with the roles swapped; collapsing leaves the ATM panel and
        // flag alone because opening either section has already hidden the other.
        if (isInternetBanking){
            arrowInternetBanking.setImageResource(R.mipmap.ic_arrow_down_black);
            relInternetbanking.setVisibility(View.GONE);
            isInternetBanking = false;
        }else {
            arrowInternetBanking.setImageResource(R.mipmap.ic_arrow_up);
            arrowAtmLain.setImageResource(R.mipmap.ic_arrow_down_black);
            relInternetbanking.setVisibility(View.VISIBLE);
            relBankLain.setVisibility(View.GONE);
            isInternetBanking = true;
            isAtm = false;
        }

    }
}
