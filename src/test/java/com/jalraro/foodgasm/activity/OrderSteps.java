package com.jalraro.foodgasm.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.fragment.RestaurantFragment;

import org.robolectric.Robolectric;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.fail;

/** The steps of an order as the user takes them: home, the restaurant, its menu, the order type, the review. */
final class OrderSteps {

    private OrderSteps() {
    }

    static MainAct home() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        waitUntil(() -> MainActTest.restaurantNames(main).size() >= 4);
        return main;
    }

    /** Taps the restaurant's row on the home list. */
    static DetailRestaurantAct openRestaurant(MainAct main, String name) {
        RecyclerView list = RestaurantFragment.rvRestaurant;
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tvRestaurantName);
            if (tv != null && name.contentEquals(tv.getText())) {
                list.getChildAt(i).performClick();
                DetailRestaurantAct detail = next(main, DetailRestaurantAct.class);
                waitUntil(() -> detail.restaurantDetail != null);
                return detail;
            }
        }
        throw new AssertionError("no restaurant " + name);
    }

    /** The order button of the restaurant's page. */
    static MenuDetailAct openMenu(DetailRestaurantAct detail) {
        detail.findViewById(R.id.linBtnReqest).performClick();
        MenuDetailAct menu = next(detail, MenuDetailAct.class);
        waitUntil(() -> ((ViewPager) menu.findViewById(R.id.view_pager)).getAdapter() != null
                && ((ViewPager) menu.findViewById(R.id.view_pager)).getAdapter().getCount() > 0);
        return menu;
    }

    /** The row of the menu list on the pager's current page that shows this name. */
    static View menuRow(android.app.Activity act, String name) {
        ViewPager pager = act.findViewById(R.id.view_pager);
        layout(act.getWindow().getDecorView());
        for (ListView list : lists(pager)) {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView tv = list.getChildAt(i).findViewById(R.id.tvFoodName);
                if (tv != null && name.contentEquals(tv.getText()) && list.isShown()) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no menu row " + name);
    }

    static java.util.List<ListView> lists(View v) {
        java.util.List<ListView> out = new java.util.ArrayList<>();
        if (v instanceof ListView) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(lists(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, Math.max(v.getMeasuredHeight(), 1920));
    }

    /** The menu's proceed bar. */
    static BookOrderAct book(MenuDetailAct menu) {
        menu.findViewById(R.id.linProceed).performClick();
        return next(menu, BookOrderAct.class);
    }

    /** Opens the time picker and confirms its first slot, with the party size's wheel at this many persons. */
    static void pickTime(BookOrderAct book, int persons) {
        book.findViewById(R.id.linOrderDetail).performClick();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        if (persons > 0) {
            ((com.jalraro.foodgasm.widget.loopview.LoopView) content.findViewById(R.id.picker_day)).setInitPosition(persons - 1);
        }
        content.findViewById(R.id.tvConfirm).performClick();
    }

    /** The proceed bar of the order type screen, for a signed-in user. */
    static ReviewOrderAct review(BookOrderAct book) {
        book.findViewById(R.id.linProceed).performClick();
        ReviewOrderAct review = next(book, ReviewOrderAct.class);
        waitUntil(() -> review.getSupportFragmentManager().getFragments().size() > 0);
        return review;
    }

    /** The delivery row's address opens the map; the user confirms the spot at the device's fix with a note. */
    static void pickDeliveryAddress(BookOrderAct book, double lat, double lng, String note) {
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        app.grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) context().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);

        book.findViewById(R.id.linDelivery).performClick();
        book.findViewById(R.id.inpDeliveryAddress).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = org.robolectric.Shadows.shadowOf(book).getNextStartedActivityForResult();
        com.jalraro.foodgasm.feature.selectlocation.SelectLocationActivity map =
                Robolectric.buildActivity(com.jalraro.foodgasm.feature.selectlocation.SelectLocationActivity.class, started.intent).setup().get();
        waitUntil(() -> !text(map, R.id.inpLocation).isEmpty());
        map.findViewById(R.id.img_marker).performClick();
        waitUntil(() -> map.findViewById(R.id.lin_price_est).getVisibility() == View.VISIBLE);
        ((TextView) map.findViewById(R.id.inpNote)).setText(note);
        map.findViewById(R.id.lin_price_est).performClick();
        org.robolectric.Shadows.shadowOf(book).receiveResult(started.intent, org.robolectric.Shadows.shadowOf(map).getResultCode(),
                org.robolectric.Shadows.shadowOf(map).getResultIntent());
    }

    /** Opens the review's payment row and taps the saved method showing this text. */
    static void pickPayment(ReviewOrderAct review, int rowId, String shown) {
        pickPayment(review, rowId, shown, 0);
    }

    /** As above, the nth (from 0) of the rows showing this text. */
    static void pickPayment(ReviewOrderAct review, int rowId, String shown, int nth) {
        review.findViewById(rowId).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recy_doku);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shown.contentEquals(((TextView) row.findViewById(R.id.tvCardNumberDoku)).getText()) && nth-- == 0) {
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                long t = android.os.SystemClock.uptimeMillis();
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no payment method " + shown);
    }

    /**
     * From home to the review: the restaurant, one of each item from its menu's first page, then a
     * booking with pre-order for two (R.id.tvBookTablePreOrder) or a take-away (R.id.tvTakeAway)
     * at the first time offered.
     */
    static ReviewOrderAct reviewOf(String restaurant, int orderType, String... items) {
        MenuDetailAct menu = openMenu(openRestaurant(home(), restaurant));
        for (String item : items) {
            menuRow(menu, item).performClick();
        }
        BookOrderAct book = book(menu);
        book.findViewById(orderType).performClick();
        pickTime(book, 2);
        return review(book);
    }

    /** Types a voucher code on the review and applies it. */
    static void applyVoucher(ReviewOrderAct review, String code) {
        ((TextView) review.findViewById(R.id.etVoucher)).setText(code);
        review.findViewById(R.id.btnApplyVoucher).performClick();
    }

    /** Waits for the network reply that starts the next activity, then returns it set up. */
    static <T extends android.app.Activity> T started(android.app.Activity from, Class<T> type) {
        waitUntil(() -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    static String text(android.app.Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
