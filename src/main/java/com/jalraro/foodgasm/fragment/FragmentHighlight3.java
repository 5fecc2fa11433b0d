/*
 * Static page that only inflates the row_view_pager3 layout, with no logic.
 */
package com.jalraro.foodgasm.fragment;

import com.jalraro.foodgasm.R;

public class FragmentHighlight3 extends BaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.row_view_pager3;
    }
}
