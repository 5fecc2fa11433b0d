package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalraro.foodgasm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActDeepLinkTest {

    @Before
    public void setUp() {
        backend();
        setLocation(LAT, LNG);
    }

    /** A foodgasm://menu?id= link opens the home screen, which opens that restaurant's menu. */
    @Test
    public void menuLinkOpensThatRestaurantsMenu() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("foodgasm://menu?id=r03"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager shows that the manifest's intent filter matches
        // the browsable link, not just that MainAct can be started.
        ResolveInfo target = context().getPackageManager().resolveActivity(link, 0);
        assertEquals(MainAct.class.getName(), target.activityInfo.name);

        // setClassName makes the intent explicit while keeping its data and category.
        MainAct main = Robolectric.buildActivity(MainAct.class, link.setClassName(context(), target.activityInfo.name))
                .setup().get();
        MenuDetailAct menu = next(main, MenuDetailAct.class);
        TextView name = menu.findViewById(R.id.tvRestaurantName);
        ViewPager categories = menu.findViewById(R.id.view_pager);
        // The menu loads after a reply, so the test waits for a non-empty category pager before
        // reading the name.
        waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        assertEquals("Mie Ayam Sabang", name.getText().toString());
    }
}
