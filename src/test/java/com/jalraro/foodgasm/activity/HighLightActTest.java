/*
 * Starts the highlights screen the way log-out does, reads the label on each pager page in turn
 * and compares the labels with the four highlight strings. It then checks that sign-in, sign-up
 * and skip each start their own screen, and that the highlights screen is finishing after skip.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.feature.register.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HighLightActTest {

    @Before
    public void setUp() {
        // Each test starts from a fresh backend and a fixed device location, both set before any
        // screen is built.
        backend();
        setLocation(LAT, LNG);
    }

    /** J02: the highlights, as log-out opens them, page through four pages and lead to sign in, sign up or home. */
    @Test
    public void highlightsPageThroughAndLeadOn() {
        // These are the log-out path's flags, so the screen opens as the root of a new task.
        Intent afterLogout = new Intent(context(), HighLightAct.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        HighLightAct highlights = Robolectric.buildActivity(HighLightAct.class, afterLogout).setup().get();
        ViewPager pager = highlights.findViewById(R.id.vpHighlight);
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            // Lets the page change and the page's fragment creation settle before the page is
            // looked up.
            advance(java.time.Duration.ofMillis(500));
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
            // page i is found by that tag.
            Fragment page = highlights.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpHighlight + ":" + i);
            // The label is taken as the second child of the page's root view; reordering that
            // layout breaks this cast.
            pages.add(((TextView) ((android.view.ViewGroup) page.getView()).getChildAt(1)).getText().toString());
        }
        assertEquals(List.of(highlights.getString(R.string.lbl_highlight_1), highlights.getString(R.string.lbl_highlight_2),
                highlights.getString(R.string.lbl_highlight_3), highlights.getString(R.string.lbl_highlight_4)), pages);

        highlights.findViewById(R.id.btnSignIn).performClick();
        next(highlights, LoginAct.class);
        highlights.findViewById(R.id.btnSignUp).performClick();
        next(highlights, RegisterActivity.class);
        highlights.findViewById(R.id.tvSkip).performClick();
        next(highlights, MainAct.class);
        // The finishing check comes only after skip.
        assertTrue(highlights.isFinishing());
    }
}
