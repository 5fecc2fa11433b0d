package com.jalraro.foodgasm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.activity.MainActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;

/**
 * The start command (README): runs the app under Robolectric from the launcher that the manifest
 * declares, against the backend's replacement, and prints what the home screen shows. The device's
 * last location fix comes from -Dlat and -Dlng (central Jakarta by default).
 * Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend replacement at " + backend().baseUrl());
        setLocation(System.getProperty("lat", LAT), System.getProperty("lng", LNG));

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        List<ResolveInfo> launchers = context().getPackageManager().queryIntentActivities(launch, 0);
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        System.out.println("launcher: " + launcher.getSimpleName());
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        advance(Duration.ofSeconds(2));
        MainAct main = next(first, MainAct.class);
        waitUntil(() -> !MainActTest.restaurantNames(main).isEmpty());

        ViewPager pager = main.findViewById(R.id.pager);
        System.out.println("home screen: " + main.getClass().getSimpleName()
                + ", title \"" + ((TextView) main.findViewById(R.id.tvTitle)).getText() + "\"");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("tab " + (i + 1) + ": " + pager.getAdapter().getPageTitle(i));
        }
        System.out.println("restaurants listed:");
        for (String name : MainActTest.restaurantNames(main)) {
            System.out.println("  " + name);
        }
    }
}
