package com.jalraro.foodgasm.fragment;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.dao.RestoAdressDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RestaurantFragmentTest {

    @Before
    public void setUp() {
        backend();
        setLocation(LAT, LNG);
    }

    @After
    public void tearDown() {
        backend();
    }

    /**
     * J10: the list holds the restaurants within 3 km of the nearest one, in m below a km and whole
     * km above, keeps their addresses, reloads for the current location on a pull, and shows the
     * offline bar when the server cannot be reached.
     */
    @Test
    public void pullReloadsForCurrentLocationAndOfflineShowsBar() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        waitUntil(() -> cards().size() >= 4);
        // no other page may come in after the first one (the seed has no second page here)
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> cards().size() > 4 || System.currentTimeMillis() > end);
        assertEquals(List.of("Mie Ayam Sabang 670 m", "Nasi Padang Thamrin 1 km", "Kopi Tanah Abang 1 km",
                "Warung Sunda Menteng 2 km"), cards());
        assertEquals("Jl. H. Agus Salim No. 35", ((FoodGasmApp) context()).getDaoSession().getRestoAdressDao()
                .queryBuilder().where(RestoAdressDao.Properties._id.eq("r03")).unique().getStreet());

        setLocation("-6.9", "107.61");
        pull(main);
        waitUntil(() -> cards().get(0).startsWith("Seblak"));
        // 1.95 km shows as 1 km: whole km are cut, not rounded
        assertEquals(List.of("Seblak Cihampelas 870 m", "Nasi Timbel Riau 1 km", "Batagor Dago 1 km", "Kopi Braga 1 km"), cards());

        Backend.stop();
        pull(main);
        waitUntil(() -> findText(main.findViewById(R.id.linCor), "Check internet Connection"));
        assertEquals(4, cards().size());
    }

    /**
     * J10's endless scroll: the end of a full first page asks for the rest from the held count on, in
     * the same window, once while that page is on its way.
     */
    @Test
    public void reachingTheEndLoadsTheNextPage() {
        setLocation("-7.2610", "112.7375");
        Robolectric.buildActivity(MainAct.class).setup().get();
        waitUntil(() -> cards().size() >= 10);
        assertEquals("Rawon Setan Embong Malang 0 m", cards().get(0));
        // the end is reached a few more times before the next page answers
        RecyclerView list = RestaurantFragment.rvRestaurant;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 500);
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, 100000);
            list.scrollBy(0, -1);
        }
        waitUntil(() -> cards().size() > 10);
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> cards().size() > 11 || System.currentTimeMillis() > end);
        List<String> all = cards();
        assertEquals(11, all.size());
        assertEquals(List.of("Es Teler Bubutan 1 km", "Lontong Kupang Pucang 2 km"), all.subList(9, 11));
    }

    /** Drags the list's pull-to-refresh down from its top, as a finger does. */
    static void pull(MainAct main) {
        SwipeRefreshLayout srl = main.findViewById(R.id.srlRestaurantList);
        long t = SystemClock.uptimeMillis();
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int y = 120; y <= 900; y += 20) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t += 16, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, 500, 900, 0));
        // the spinner tells the listener when its settle animation ends, which nothing draws here
        for (int i = 0; i < srl.getChildCount(); i++) {
            if (srl.getChildAt(i).getAnimation() != null) {
                try {
                    Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(srl.getChildAt(i));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    static List<String> cards() {
        RecyclerView list = RestaurantFragment.rvRestaurant;
        List<String> out = new ArrayList<>();
        if (list == null) {
            return out;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvRestaurantName);
            if (name != null) {
                out.add(name.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.tvDistance)).getText());
            }
        }
        return out;
    }

    static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
