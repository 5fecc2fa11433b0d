/*
 * Shows the Alfamart top-up guide as one section that opens and closes when its header row is
 * tapped, with the arrow icon matching the state. The views are found by id, and one boolean field
 * carries whether the section is open between taps.
 */
package com.jalraro.foodgasm.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalraro.foodgasm.R;

/**
 * KASPRO top-up guide at an Alfamart cashier: one collapsible section toggled by its header row,
 * as in BankLainAct.
 */
public class AlfamartAct extends BaseActivity {

    ImageView arrowAlfamart;
    RelativeLayout relAlfamart;
    Toolbar toolbar;
    TextView tvTitle;

    /**
     * It starts false, so the first tap always takes the opening branch and shows the section,
     * whatever visibility the layout gave it.
     */
    private boolean isAlfamart = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alfamart);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        arrowAlfamart = (ImageView) findViewById(R.id.arrow_alfamart);
        relAlfamart = (RelativeLayout) findViewById(R.id.rel_alfamart);

        // The title is a literal, not a string resource, so it does not change with the locale.
        tvTitle.setText("Alfamart");
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The tap target is the whole guide header row, not just the arrow.
        findViewById(R.id.lin_alfamart_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinAlfamart();
            }
        });
    }

    /**
     * Closed to open sets the up arrow and VISIBLE; open to closed sets the down arrow and GONE.
     * Every tap flips the flag, so the flag and the views change together.
     */
    void LinAlfamart(){
        if (isAlfamart){
            arrowAlfamart.setImageResource(R.mipmap.ic_arrow_down_black);
            relAlfamart.setVisibility(View.GONE);
            isAlfamart = false;
        }else {
            arrowAlfamart.setImageResource(R.mipmap.ic_arrow_up);
            relAlfamart.setVisibility(View.VISIBLE);
            isAlfamart = true;
        }
    }
}
