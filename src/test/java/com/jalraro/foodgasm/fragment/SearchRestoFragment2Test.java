package com.jalraro.foodgasm.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.activity.SearchRestoAct;
import com.jalraro.foodgasm.widget.loopview.LoopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchRestoFragment2Test {

    @Before
    public void setUp() {
        backend();
        setLocation(LAT, LNG);
    }

    /**
     * J12: nothing in the app hosts SearchRestoFragment2, so it is put on the home screen by hand;
     * category and city picked on its wheels give the matching restaurants in SearchRestoAct.
     */
    @Test
    public void categoryAndCityPickedOnWheelsListMatchingRestaurants() {
        MainAct main = form();
        main.findViewById(R.id.edit_category).performClick();
        pick(3);
        main.findViewById(R.id.edit_location).performClick();
        pick(2);
        assertEquals("Coffee & Tea", ((TextView) main.findViewById(R.id.edit_category)).getText().toString());
        assertEquals("Bandung", ((TextView) main.findViewById(R.id.edit_location)).getText().toString());

        main.findViewById(R.id.l_cari).performClick();
        SearchRestoAct results = next(main, SearchRestoAct.class);
        ListView list = results.findViewById(R.id.listRestaurant);
        waitUntil(() -> list.getCount() > 0);
        assertEquals(List.of("Kopi Braga | Bandung"), SearchRestoFragmentTest.rows(list));
    }

    /** The wheels' "all" entries send no filter; a keyword alone matches names, nearest first; a city where none matches lists nothing. */
    @Test
    public void allEntriesSendNoFilterAndKeywordMatchesNames() {
        MainAct main = form();
        ((EditText) main.findViewById(R.id.edit_keyword)).setText("kopi");
        main.findViewById(R.id.l_cari).performClick();
        ListView list = next(main, SearchRestoAct.class).findViewById(R.id.listRestaurant);
        waitUntil(() -> list.getCount() > 0);
        assertEquals(List.of("Kopi Tanah Abang | Jakarta", "Kopi Braga | Bandung"), SearchRestoFragmentTest.rows(list));

        ((EditText) main.findViewById(R.id.edit_keyword)).setText("sate");
        main.findViewById(R.id.edit_location).performClick();
        pick(2);
        main.findViewById(R.id.l_cari).performClick();
        SearchRestoAct none = next(main, SearchRestoAct.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) none.findViewById(R.id.listRestaurant)).getCount());
    }

    static MainAct form() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        SearchRestoFragment2 form = new SearchRestoFragment2();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        // a device gives the form's text field the first focus, which the pickers read to hide the keyboard
        shadowOf(main).setCurrentFocus(main.findViewById(R.id.edit_keyword));
        // a wheel takes what its list holds when it opens: wait for both lists
        waitUntil(() -> !list(form, "categoryList").isEmpty() && !list(form, "categoryLocation").isEmpty());
        return main;
    }

    static List<?> list(SearchRestoFragment2 form, String field) {
        try {
            java.lang.reflect.Field f = SearchRestoFragment2.class.getDeclaredField(field);
            f.setAccessible(true);
            return (List<?>) f.get(form);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the open picker's wheel slowly until the given entry is in the middle, then confirms. */
    public static void pick(int index) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LoopView wheel = popup.getContentView().findViewById(R.id.picker_day);
        long t = SystemClock.uptimeMillis();
        float y = 1000;
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 0; i < 500 && wheel.getSelectedItem() != index; i++) {
            y -= 4;
            t += 100;
            wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        t += 100;
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y, 0));
        advance(Duration.ofSeconds(1));
        assertEquals(index, wheel.getSelectedItem());
        popup.getContentView().findViewById(R.id.tvConfirm).performClick();
        advance(Duration.ofSeconds(1));
    }
}
