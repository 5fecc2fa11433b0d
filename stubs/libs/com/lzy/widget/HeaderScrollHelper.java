// Stand-in for the header scroll helper: only its ScrollableContainer contract, which the pager
// page fragments implement.
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
