/*
 * Abstract base for fragments that serve as HeaderScrollHelper scrollable containers.
 */
package com.jalraro.foodgasm.fragment;

import com.lzy.widget.HeaderScrollHelper;

public abstract class HeaderViewPagerFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer{

}
