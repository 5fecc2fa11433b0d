// Stand-in for the header + pager scroll layout: a plain vertical LinearLayout holding the header
// and the pager (the app only keeps it as a field type).
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HeaderViewPager extends LinearLayout {

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
