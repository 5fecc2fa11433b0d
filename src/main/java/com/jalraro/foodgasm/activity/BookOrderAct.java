package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.Menu;
import com.jalraro.foodgasm.data.model.Delivery;
import com.jalraro.foodgasm.feature.selectlocation.SelectLocationActivity;
import com.jalraro.foodgasm.feature.skiplogin.SkipLoginActivity;
import com.jalraro.foodgasm.model.EventBusAction;
import com.jalraro.foodgasm.model.OrderType;
import com.jalraro.foodgasm.model.Restaurant;
import com.jalraro.foodgasm.utils.OrderTimePicker;
import com.jalraro.foodgasm.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Second step of an order: the user picks how to eat (table booking, booking with pre-order,
 * take-away or delivery, as the restaurant allows), the time and party size, and for delivery the
 * address. Proceed opens the review, or the sign-in gate for a guest.
 * Started from MenuDetailAct ("MENU_TYPE" 0, for result 1) and from the review's edit button
 * ("MENU_TYPE" 2); both may pass a previous choice as "id", "day", "minute" and "personAmount".
 * From the edit button a booking or take-away goes on to MenuDetailOrderAct to change the items.
 */
public class BookOrderAct extends BaseActivity {

    // Order types, as the review reads its "id" extra.
    static final int ORDER_BOOKING = 1;
    static final int ORDER_TAKE_AWAY = 2;
    static final int ORDER_DELIVERY = 3;

    // OrderTimePicker booktypes: 2 = day, time and party size; 4 = time only.
    static final int PICK_BOOKING = 2;
    static final int PICK_TIME = 4;

    // The review's date and time patterns ("MMM d, yyyy" + "HH:mm").
    static final String DAY_FORMAT = "MMM d, yyyy";
    // Party size sent when the order type asks none. The party size goes on as its number, as
    // the review's "Table for %s people" shows it.
    static final String ONE_PERSON = "1";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvRestaurantName)
    TextView tvRestaurantName;
    @BindView(R.id.ivRestaurant)
    ImageView ivRestaurant;
    @BindView(R.id.linProceed)
    LinearLayout linProceed;
    @BindView(R.id.ivBookTable)
    ImageView ivBookTable;
    @BindView(R.id.tvBookTable)
    TextView tvBookTable;
    @BindView(R.id.ivBookTablePreOrder)
    ImageView ivBookTablePreOrder;
    @BindView(R.id.tvBookTablePreOrder)
    TextView tvBookTablePreOrder;
    @BindView(R.id.ivTakeAway)
    ImageView ivTakeAway;
    @BindView(R.id.tvTakeAway)
    TextView tvTakeAway;
    @BindView(R.id.linOrderDetail)
    LinearLayout linOrderDetail;
    @BindView(R.id.tvTimeNow)
    TextView tvTimeNow;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.linBookTable)
    LinearLayout linBookTable;
    @BindView(R.id.imgArrow)
    ImageView imgArrow;
    @BindView(R.id.txtProceed)
    TextView txtProceed;
    @BindView(R.id.ivDelivery)
    ImageView ivDelivery;
    @BindView(R.id.tvDelivery)
    TextView tvDelivery;
    @BindView(R.id.linDelivery)
    LinearLayout linDelivery;
    @BindView(R.id.inpDeliveryAddress)
    EditText inpDeliveryAddress;
    @BindView(R.id.txtDeliveryNote)
    TextView txtDeliveryNote;
    @BindView(R.id.linDeliveryDetail)
    LinearLayout linDeliveryDetail;
    @BindView(R.id.viewDelivery)
    View viewDelivery;

    Restaurant restaurant;
    ArrayList<Menu> menuList;
    String commission;
    String getOpentime;
    String getClosetime;
    int tax;
    int menuType;

    // The chosen option's views (null while none is chosen), its order type and picker booktype.
    View[] selectedOption;
    int orderType = 0;
    int bookType = PICK_BOOKING;

    String personAmount;
    String day;
    String minute;
    Delivery delivery;

    @Override
    protected int getToolbarTitle() {
        return R.string.book_order_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_order);
        ButterKnife.bind(this);
        setToolbar(true);

        Intent intent = getIntent();
        restaurant = intent.getParcelableExtra("RESTAURANT");
        menuList = intent.getParcelableArrayListExtra("MENU");
        menuType = intent.getIntExtra("MENU_TYPE", 0);
        commission = intent.getStringExtra("commission");
        tax = restaurant.getTax().intValue();
        // The review passes the opening hours; from the menu they come with the restaurant.
        getOpentime = intent.getStringExtra("getOpentime");
        getClosetime = intent.getStringExtra("getClosetime");
        if (getOpentime == null || getClosetime == null) {
            getOpentime = restaurant.getOpen().getOpentime();
            getClosetime = restaurant.getOpen().getClosetime();
        }

        tvRestaurantName.setText(restaurant.getName());
        Picasso.with(this).load(restaurant.getPic()).into(ivRestaurant);

        setUpOptions();

        // The address field only opens the map.
        inpDeliveryAddress.setFocusable(false);
        linOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
        linProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceed();
            }
        });

        restorePreviousChoice(intent);
    }

    /**
     * Offers only the order types the restaurant supports.
     */
    void setUpOptions() {
        OrderType types = restaurant.getSetting().getOrderType();
        final View[] table = {ivBookTable, tvBookTable};
        final View[] preOrder = {ivBookTablePreOrder, tvBookTablePreOrder};
        final View[] takeAway = {ivTakeAway, tvTakeAway};
        final View[] deliveryViews = {ivDelivery, tvDelivery};

        setUpOption(table, types.getRequestTabel(), ORDER_BOOKING, PICK_BOOKING);
        setUpOption(preOrder, types.getRequestTabelPreorder(), ORDER_BOOKING, PICK_BOOKING);
        setUpOption(takeAway, types.getTakeAway(), ORDER_TAKE_AWAY, PICK_TIME);
        setUpOption(deliveryViews, types.isDeliverySupport(), ORDER_DELIVERY, PICK_TIME);
        // The delivery row and its divider go with the delivery option.
        linDelivery.setVisibility(types.isDeliverySupport() ? View.VISIBLE : View.GONE);
        viewDelivery.setVisibility(types.isDeliverySupport() ? View.VISIBLE : View.GONE);
        linDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(deliveryViews, ORDER_DELIVERY, PICK_TIME);
            }
        });

        linOrderDetail.setVisibility(View.GONE);
        linDeliveryDetail.setVisibility(View.GONE);
    }

    void setUpOption(final View[] views, boolean supported, final int type, final int pick) {
        for (View view : views) {
            view.setVisibility(supported ? View.VISIBLE : View.GONE);
            view.setAlpha(0.5f);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOption(views, type, pick);
                }
            });
        }
    }

    void selectOption(View[] views, int type, int pick) {
        if (selectedOption != null) {
            for (View view : selectedOption) {
                view.setSelected(false);
                view.setAlpha(0.5f);
            }
        }
        for (View view : views) {
            view.setSelected(true);
            view.setAlpha(1f);
        }
        selectedOption = views;
        orderType = type;

        // A different picker asks again for the time (and the party size).
        if (bookType != pick) {
            bookType = pick;
            day = null;
            minute = null;
            personAmount = null;
            tvOrderTime.setText("");
        }
        linOrderDetail.setVisibility(View.VISIBLE);
        linDeliveryDetail.setVisibility(type == ORDER_DELIVERY ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the order type and time passed back in: "id" from the review or from MenuDetailAct's
     * update mode, and "day", "minute", "personAmount" when known.
     */
    void restorePreviousChoice(Intent intent) {
        int id = intent.getIntExtra("id", 0);
        OrderType types = restaurant.getSetting().getOrderType();
        if (id == ORDER_BOOKING) {
            if (types.getRequestTabelPreorder()) {
                selectOption(new View[]{ivBookTablePreOrder, tvBookTablePreOrder}, ORDER_BOOKING, PICK_BOOKING);
            } else {
                selectOption(new View[]{ivBookTable, tvBookTable}, ORDER_BOOKING, PICK_BOOKING);
            }
        } else if (id == ORDER_TAKE_AWAY) {
            selectOption(new View[]{ivTakeAway, tvTakeAway}, ORDER_TAKE_AWAY, PICK_TIME);
        } else if (id == ORDER_DELIVERY) {
            selectOption(new View[]{ivDelivery, tvDelivery}, ORDER_DELIVERY, PICK_TIME);
        } else {
            return;
        }

        day = intent.getStringExtra("day");
        minute = intent.getStringExtra("minute");
        personAmount = intent.getStringExtra("personAmount");
        if (day != null && minute != null) {
            if (bookType != PICK_BOOKING || personAmount == null) {
                personAmount = ONE_PERSON;
            }
            showOrderTime();
        } else {
            day = null;
            minute = null;
            personAmount = null;
        }
    }

    void showTimePicker() {
        OrderTimePicker picker = new OrderTimePicker(this, getOpentime, getClosetime, bookType,
                new OrderTimePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(String dayLabel, String time, String person) {
                        day = toDate(dayLabel, time);
                        minute = time;
                        personAmount = person != null ? person.replaceAll("[\\D]", "") : ONE_PERSON;
                        showOrderTime();
                    }
                });
        picker.showPopWin(this);
    }

    /**
     * Turns the picker's "Today"/"Tomorrow" into the date the review parses. The time-only picker
     * gives no day: it lists today's times, or tomorrow's when today's are over, so a time earlier
     * than now is tomorrow.
     */
    String toDate(String dayLabel, String time) {
        Calendar calendar = Calendar.getInstance();
        boolean tomorrow;
        if (dayLabel != null) {
            tomorrow = dayLabel.equals("Tomorrow");
        } else {
            String[] hourMinute = time.split(":");
            int picked = Integer.parseInt(hourMinute[0]) * 60 + Integer.parseInt(hourMinute[1]);
            int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            tomorrow = picked < now;
        }
        if (tomorrow) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return new SimpleDateFormat(DAY_FORMAT, Locale.ENGLISH).format(calendar.getTime());
    }

    void showOrderTime() {
        if (bookType == PICK_BOOKING) {
            // The party size shows as its number, e.g. "3" of the picker's "3 person".
            tvOrderTime.setText(String.format(getString(R.string.custom_current_time), day, minute,
                    personAmount.replaceAll("[\\D]", "")));
        } else {
            tvOrderTime.setText(String.format(getString(R.string.custom_current_time_take_away), day, minute));
        }
    }

    /**
     * Opens the map to pick the delivery address; the result comes back in onActivityResult.
     */
    @OnClick(R.id.inpDeliveryAddress)
    void addDeliveryAddress() {
        // GeoJSON order: longitude first, then latitude.
        List<Double> coordinates = restaurant.getLocation().getCoordinates();
        SelectLocationActivity.start(this, coordinates.get(1), coordinates.get(0), restaurant.getId(), delivery);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectLocationActivity.getRC_LOCATION() && resultCode == RESULT_OK && data != null) {
            Delivery picked = data.getParcelableExtra(SelectLocationActivity.getEXTRA_DELIVERY());
            // Without a price estimate the map returns no delivery.
            if (picked != null) {
                delivery = picked;
                inpDeliveryAddress.setText(delivery.getAddress());
                txtDeliveryNote.setText(delivery.getNote());
            }
        }
    }

    void proceed() {
        if (orderType == 0) {
            showAlertDialog(getString(R.string.alert), getString(R.string.book_order_choose_type));
            return;
        }
        if (day == null || minute == null) {
            showAlertDialog(getString(R.string.alert), getString(R.string.book_order_choose_time));
            return;
        }
        if (orderType == ORDER_DELIVERY && delivery == null) {
            showAlertDialog(getString(R.string.alert), getString(R.string.book_order_choose_address));
            return;
        }

        // The menu screen keeps the chosen order type, time and party size for its next proceed.
        bus.post(new EventBusAction("updatePerson", personAmount, day, minute));
        Intent result = new Intent();
        result.putExtra("isUpdateBook", true);
        result.putExtra("id", orderType);
        setResult(1, result);

        if (menuType == 2 && orderType != ORDER_DELIVERY) {
            // From the review's edit button the items can be changed too: the second menu screen
            // opens with the order so far and then opens the new review itself.
            Intent intent = new Intent(this, MenuDetailOrderAct.class);
            intent.putExtra(MenuDetailOrderAct.FLAG, MenuDetailOrderAct.FLAG_ORDER_MORE);
            intent.putExtra("id", orderType);
            intent.putExtra("RESTAURANT", restaurant);
            intent.putExtra("MENU", menuList);
            intent.putExtra("personAmount", personAmount);
            intent.putExtra("day", day);
            intent.putExtra("minute", minute);
            intent.putExtra("tax", tax);
            intent.putExtra("commission", commission);
            startActivity(intent);
        } else if (Utils.getToken(this) == null) {
            SkipLoginActivity.Companion.start(this, orderType, menuType, restaurant, menuList,
                    personAmount, day, minute, bookType, commission, getClosetime, getOpentime, delivery);
        } else {
            Intent intent = new Intent(this, ReviewOrderAct.class);
            intent.putExtra("id", orderType);
            intent.putExtra("FLAG", menuType);
            intent.putExtra("flag", menuType);
            intent.putExtra("RESTAURANT", restaurant);
            intent.putExtra("MENU", menuList);
            intent.putExtra("personAmount", personAmount);
            intent.putExtra("day", day);
            intent.putExtra("minute", minute);
            intent.putExtra("tax", tax);
            intent.putExtra("commission", commission);
            intent.putExtra("getClosetime", getClosetime);
            intent.putExtra("getOpentime", getOpentime);
            intent.putExtra("bookType", bookType);
            intent.putExtra("delivery", delivery);
            // From the review's edit button (a delivery), the new review replaces the old one.
            if (menuType == 2) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(intent);
        }
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
