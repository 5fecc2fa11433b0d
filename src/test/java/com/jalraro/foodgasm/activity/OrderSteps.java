package com.jalraro.foodgasm.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerAct;
import com.jalraro.foodgasm.feature.selectlocation.SelectLocationActivity;
import com.jalraro.foodgasm.fragment.RestaurantFragment;
import com.jalraro.foodgasm.widget.loopview.LoopView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

/** The steps of an order as the user takes them: home, the restaurant, its menu, the order type, the review. */
public final class OrderSteps {

    private OrderSteps() {
    }

    public static MainAct home() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        waitUntil(() -> MainActTest.restaurantNames(main).size() >= 4);
        return main;
    }

    /** Taps the restaurant's row on the home list. */
    public static DetailRestaurantAct openRestaurant(MainAct main, String name) {
        RecyclerView list = RestaurantFragment.rvRestaurant;
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tvRestaurantName))) {
                list.getChildAt(i).performClick();
                DetailRestaurantAct detail = next(main, DetailRestaurantAct.class);
                waitUntil(() -> detail.restaurantDetail != null);
                return detail;
            }
        }
        throw new AssertionError("no restaurant " + name);
    }

    /** The order button of the restaurant's page. */
    public static MenuDetailAct openMenu(DetailRestaurantAct detail) {
        detail.findViewById(R.id.linBtnReqest).performClick();
        MenuDetailAct menu = next(detail, MenuDetailAct.class);
        waitUntil(() -> menu.mPager.getAdapter() != null && menu.mPager.getAdapter().getCount() > 0);
        return menu;
    }

    /** The row showing this name in the menu list of the pager's current page. */
    public static View menuRow(Activity act, String name) {
        ViewPager pager = act.findViewById(R.id.view_pager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        ListView list = page.getView().findViewById(R.id.listMenu);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tvFoodName))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no menu row " + name);
    }

    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, Math.max(v.getMeasuredHeight(), 1920));
    }

    /** The menu's proceed bar. */
    public static BookOrderAct book(MenuDetailAct menu) {
        menu.findViewById(R.id.linProceed).performClick();
        return next(menu, BookOrderAct.class);
    }

    /** Opens the time picker and confirms its first time, with the party size's wheel turned to this many persons. */
    public static void pickTime(BookOrderAct book, int persons) {
        book.findViewById(R.id.linOrderDetail).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (persons > 0) {
            ((LoopView) picker.findViewById(R.id.picker_day)).setInitPosition(persons - 1);
        }
        picker.findViewById(R.id.tvConfirm).performClick();
    }

    /** The proceed bar of the order type screen, for a signed-in user. */
    public static ReviewOrderAct review(BookOrderAct book) {
        book.findViewById(R.id.linProceed).performClick();
        ReviewOrderAct review = next(book, ReviewOrderAct.class);
        waitUntil(() -> review.getSupportFragmentManager().getFragments().size() > 0);
        return review;
    }

    /** Delivery: its address row opens the map, where the user confirms the device's spot with a note. */
    public static void pickDeliveryAddress(BookOrderAct book, double lat, double lng, String note) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        book.findViewById(R.id.linDelivery).performClick();
        book.findViewById(R.id.inpDeliveryAddress).performClick();
        ShadowActivity.IntentForResult started = shadowOf(book).getNextStartedActivityForResult();
        shadowOf(book).getNextStartedActivity();
        SelectLocationActivity map = Robolectric.buildActivity(SelectLocationActivity.class, started.intent).setup().get();
        waitUntil(() -> !text(map, R.id.inpLocation).isEmpty());
        map.findViewById(R.id.img_marker).performClick();
        waitUntil(() -> map.findViewById(R.id.lin_price_est).getVisibility() == View.VISIBLE);
        ((TextView) map.findViewById(R.id.inpNote)).setText(note);
        map.findViewById(R.id.lin_price_est).performClick();
        shadowOf(book).receiveResult(started.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    public static void pickPayment(ReviewOrderAct review, int rowId, String shown) {
        pickPayment(review, rowId, shown, 0);
    }

    /** Opens the review's payment row and taps the nth (from 0) saved method showing this text. */
    public static void pickPayment(ReviewOrderAct review, int rowId, String shown, int nth) {
        review.findViewById(rowId).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recy_doku);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shown.equals(text(row, R.id.tvCardNumberDoku)) && nth-- == 0) {
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no payment method " + shown);
    }

    /**
     * From home to the review: the restaurant, these items from its menu's first page, then the
     * order type (e.g. R.id.tvBookTablePreOrder, R.id.tvTakeAway) at its first time, for two.
     */
    public static ReviewOrderAct reviewOf(String restaurant, int orderType, String... items) {
        MenuDetailAct menu = openMenu(openRestaurant(home(), restaurant));
        for (String item : items) {
            menuRow(menu, item).performClick();
        }
        BookOrderAct book = book(menu);
        book.findViewById(orderType).performClick();
        pickTime(book, 2);
        return review(book);
    }

    /** The review's confirm; the order waits for the restaurant, its first poll answered. */
    public static ConfirmationTimerAct confirm(ReviewOrderAct review) {
        review.findViewById(R.id.linConfirm).performClick();
        ConfirmationTimerAct timer = started(review, ConfirmationTimerAct.class);
        waitUntil(() -> timer.presenter.getSubOrderDetail().isUnsubscribed());
        return timer;
    }

    public static void applyVoucher(ReviewOrderAct review, String code) {
        ((TextView) review.findViewById(R.id.etVoucher)).setText(code);
        review.findViewById(R.id.btnApplyVoucher).performClick();
    }

    /** Waits for the network reply that starts the next activity, then returns it set up. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    public static String dialogMessage() {
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        return d.getContentView() == null ? null : d.getContentView().getText().toString();
    }

    public static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        TextView tv = view.findViewById(id);
        return tv == null ? null : tv.getText().toString();
    }
}
