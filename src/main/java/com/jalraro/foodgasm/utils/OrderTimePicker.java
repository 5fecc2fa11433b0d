/*
 * Shows a full-screen popup with up to three wheels for a booking: a day wheel
 * ("Today"/"Tomorrow"), a quarter-hour time wheel built from the venue's opening and closing
 * times, and a party-size wheel. The constructor stores the two "hh:mm a" times and calls
 * initView, which parses them into hour and minute fields. initPickerViews then raises the closing
 * hour past midnight where needed, fills todayList and tomorrowList, and chooses which days to
 * offer. Picking a day swaps the time wheel's contents, and monthList always holds what that wheel
 * shows, so onClick reads it by the wheel's selected index. Confirm reports the chosen strings by
 * booktype, then slides the picker out and dismisses it when the animation ends.
 */
package com.jalraro.foodgasm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.widget.loopview.LoopListener;
import com.jalraro.foodgasm.widget.loopview.LoopView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderTimePicker
        extends PopupWindow implements View.OnClickListener {

    /**
     * Called on confirm: booktype 2 passes the day label, time slot and party-size label; booktype
     * 4 passes only the time slot, with null for the other two.
     */
    public interface OnDatePickedListener {
        void onDatePickCompleted(String year,String month,String day);
    }

    private Context mContext;
    public View contentView;
    public TextView cancelBtn;
    public TextView confirmBtn;

    public LoopView yearLoopView;
    public LoopView monthLoopView;
    public LoopView dayLoopView;
    public View pickerContainerV;

    /**
     * Starting wheel indexes. yearPos also follows the day wheel's selection and decides which
     * slot list initMonthPickerView loads.
     */
    private int yearPos = 0;
    private int monthPos = 0;
    private int dayPos = 0;

    List<String> yearList = new ArrayList<>(); //yearList is today tomorrow
    List<String> monthList = new ArrayList<>();// monthList is time
    List<String> dayList = new ArrayList<>(); //daylist is person
    /**
     * Full slot lists filled by setupTodayList and setupTomorrowList. monthList is copied from one
     * of them whenever the day changes, so they must keep their contents.
     */
    List<String> todayList = new ArrayList<>();
    List<String> tomorrowList = new ArrayList<>();
    String openTime;
    String closeTime;
    String openTimeFormatted;
    String closeTimeFormatted;
    String openTimeHoursFormat;
    String closeTimeHoursFormat;

    String openHoursTimeFormat;
    String closeHoursTimeFormat;
    /**
     * open and close are 24-hour hours. initPickerViews may raise close by 24 when the venue
     * closes at or after midnight, and every slot loop compares against that raised value.
     */
    int open;
    int close;
    int openMinutes;
    int booktype;
    int closeMinutes;
    private OnDatePickedListener mListener;

    public OrderTimePicker(Context context,String openTime,String closeTime,int booktype, OnDatePickedListener listener) {
        this.mContext = context;
        this.openTime = openTime;
        this.closeTime = closeTime;
        this.booktype = booktype;
        this.mListener = listener;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_date_picker, null);
        cancelBtn = (TextView) contentView.findViewById(R.id.tvCancel);
        confirmBtn = (TextView) contentView.findViewById(R.id.tvConfirm);
        yearLoopView = (LoopView) contentView.findViewById(R.id.picker_year);
        monthLoopView = (LoopView) contentView.findViewById(R.id.picker_month);
        dayLoopView = (LoopView) contentView.findViewById(R.id.picker_day);
        pickerContainerV = contentView.findViewById(R.id.container_picker);

        // Both times must be 12-hour text with an AM/PM marker. For example, "09:30 PM" becomes
        // "21:30" here.
        SimpleDateFormat outformat = new SimpleDateFormat("HH:mm",Locale.ENGLISH);

        try {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a",Locale.ENGLISH);
            Date openDate = format.parse(openTime);
            Date closeDate = format.parse(closeTime);
            openTimeFormatted = outformat.format(openDate);
            closeTimeFormatted = outformat.format(closeDate);
            openTimeHoursFormat = format.format(openDate);
            closeTimeHoursFormat = format.format(closeDate);
        } catch (ParseException e) {
        }

        // Fixed positions in "HH:mm": characters 0-1 are the hour and 3-4 are the minutes, so
        // "21:30" gives open 21 and openMinutes 30.
        String openHours = openTimeFormatted.substring(0,2);
        String closeHours = closeTimeFormatted.substring(0,2);
        String openMinutes = openTimeFormatted.substring(3,5);
        String closeMinutes = closeTimeFormatted.substring(3,5);
        open = Integer.parseInt(openHours);
        close = Integer.parseInt(closeHours);
        this.openMinutes = Integer.parseInt(openMinutes);
        this.closeMinutes = Integer.parseInt(closeMinutes);
        // Characters 6-7 of the "hh:mm a" text are the AM/PM marker, for example "PM" from "09:30
        // PM".
        openHoursTimeFormat = openTimeHoursFormat.substring(6,8);
        closeHoursTimeFormat = closeTimeHoursFormat.substring(6,8);



        yearLoopView.setNotLoop();
        monthLoopView.setNotLoop();
        dayLoopView.setNotLoop();

        yearLoopView.setTextSize(18);
        monthLoopView.setTextSize(18);
        dayLoopView.setTextSize(18);

        // When the day wheel moves, the time wheel is reloaded. If only "Tomorrow" is offered it
        // sits at index 0, so the size check maps it to 1 to load tomorrowList instead of
        // todayList.
        yearLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                yearPos = item;
                initMonthPickerView(yearList.size() == 1 ? 1 : yearPos);
            }
        });

        // Builds the day and time wheels first. For booktype 4 the day and party-size wheels are
        // then hidden, leaving only the time wheel, and dayList is not filled.
        initPickerViews();
        if(booktype == 4){
            dayLoopView.setVisibility(View.GONE);
            yearLoopView.setVisibility(View.GONE);
        }else{
            dayLoopView.setVisibility(View.VISIBLE);
            initPersonPickerViews();
        }

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        contentView.setOnClickListener(this);

        // setting about PopWindow
        setTouchable(true);
        // The full-screen size lets contentView, whose click closes the picker, cover the area
        // around the picker container.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * Decides whether today can still be booked. Example: open 18 and close 2 gives open > close,
     * so close becomes 26; at 23:00 there are 26 - 23 = 3 hours left, so both days are offered.
     */
    private void initPickerViews(){
            Calendar calendar = Calendar.getInstance();
            int close = this.close;
            if(close == 0){
                close = 24 + close;
                this.close = close;
            }else{
                if(open > close){
                    close = 24 + close;
                    this.close = close;
                }
            }
            // Whole hours left before closing; the current minutes are ignored.
            int CurrentTime =  this.close - calendar.get(Calendar.HOUR_OF_DAY);



            // Both slot lists are built before the branch below. setupTodayList also clears
            // monthList, and the "Tomorrow only" branch relies on that.
            setupTodayList();
            setupTomorrowList();
            /*
            * If less than one hour is left before closing,
            * offer only tomorrow
            * */
            if (CurrentTime-1 == 0 || CurrentTime-1 < 0) {
                // One hour or less is left (close 22 at 21:xx gives 1), so only "Tomorrow" is
                // offered, at index 0.
                yearList.add("Tomorrow");
                initMonthbPickerView();

            }else{

                // Two or more hours are left, so "Today" goes at index 0 and "Tomorrow" at 1, the
                // indexes initMonthPickerView expects.
                if(CurrentTime > 0) {
                    yearList.add("Today");
                    yearList.add("Tomorrow");

                    initMonthPickerView(yearPos);
                }else{
                    yearList.add("Tomorrow");
                    initMonthbPickerView();
                }
            }
        yearLoopView.setArrayList((ArrayList) yearList);
        yearLoopView.setInitPosition(yearPos);
    }

    /**
     * Replaces monthList with today's slots (0) or tomorrow's (1) and rebinds the wheel; any other
     * index changes nothing. The wheel goes back to monthPos instead of keeping the previous
     * selection.
     */
    private void initMonthPickerView(int year){
        if(year == 0){
            monthList.clear();
            monthList.addAll(todayList);
            monthLoopView.setArrayList((ArrayList) monthList);
            monthLoopView.setInitPosition(monthPos);
        }else if(year == 1){
            monthList.clear();
            monthList.addAll(tomorrowList);
            monthLoopView.setArrayList((ArrayList) monthList);
            monthLoopView.setInitPosition(monthPos);
        }
    }

    /**
     * Appends without clearing, so it relies on monthList being empty, which setupTodayList
     * ensures when it runs first in initPickerViews.
     */
    private void initMonthbPickerView(){
        monthList.addAll(tomorrowList);
        monthLoopView.setArrayList((ArrayList) monthList);
        monthLoopView.setInitPosition(monthPos);
    }


    /**
     * Builds today's quarter-hour slots, from the next quarter after now up to closing. Example at
     * 14:07 with open 9 and close 22: the minutes round to 15 and the start hour becomes 15,
     * giving 15:15, 15:30, 15:45, 16:00 … 20:45, then 21:00. Hours are not zero-padded.
     */
    private void setupTodayList() {
        monthList.clear();
        Calendar calendar = Calendar.getInstance();
        int CurrentMinutes = calendar.get(Calendar.MINUTE);
        // Rounds up to a strictly later quarter: 7 gives 15, 15 gives 30, and 45 gives 60, which
        // the slot loop rolls into minute 0 of the next hour.
        CurrentMinutes = ((CurrentMinutes /15) + 1) * 15;

        int CurrentTime =  calendar.get(Calendar.HOUR_OF_DAY);
        // Before opening, slots start at the opening hour on the hour. Otherwise they start in the
        // next hour, so the current hour never appears.
        if(CurrentTime  < open){
            CurrentMinutes = 0;
            CurrentTime  = open ;
        }else{
            if(CurrentTime + 1 >= open){
                CurrentTime = CurrentTime + 1;
            }
        }
        // Counts hours from the start hour to close. The loop stops one hour short, and the last
        // hour before close is added separately below.
        int length = close - CurrentTime ;
        for(int i = 0; i < length-1; i++){
            int Hours = CurrentTime +i ;
            for(int j = 0; j < 4; j++){
                int Minutes = (j*15) + CurrentMinutes;
                // On the opening hour, only quarters at or after the opening minutes are kept.
                if(Hours == open){
                    if(Minutes>=openMinutes){
                        if(Minutes < 60){
                            if(Hours + 1 < close ){
                                DecimalFormat formatter = new DecimalFormat("00");
                                String timeformat = formatter.format(Minutes);
                                // Hours from 24 upward come from a close raised past midnight.
                                // They are shifted back by 24 and go into tomorrowList instead.
                                if(Hours < 24)todayList.add(String.valueOf(Hours + ":"+ timeformat));
                                else {

                                    tomorrowList.add(String.valueOf(Hours-24 + ":"+ timeformat));
                                }
                            }
                        }else{
                            // Minute 60 or more rolls into the next hour: 15 + 45 = 60 becomes
                            // minute 0 of Hours + 1. It is kept only while Hours + 2 is still
                            // before close.
                            Minutes = Minutes - 60;
                            int addHours = Hours+1;
                            if(addHours < close){
                                if(Hours+2 < close){
                                    if(Hours < 23)todayList.add(String.valueOf(addHours + ":"+ new DecimalFormat("00").format(Minutes)));
                                    else{
                                        tomorrowList.add(String.valueOf((addHours-24) + ":"+ new DecimalFormat("00").format(Minutes)));
                                    }
                                }
                            }
                        }
                    }
                }
                else{
                    if(Minutes < 60){
                        if(Hours + 1 < close ){
                            DecimalFormat formatter = new DecimalFormat("00");
                            String timeformat = formatter.format(Minutes);
                            if(Hours < 24)todayList.add(String.valueOf(Hours + ":"+ timeformat));
                            else{
                                tomorrowList.add(String.valueOf(Hours-24 + ":"+ timeformat));
                            }

                        }
                    }
                    else{
                        Minutes = Minutes - 60;
                        int addHours = Hours+1;
                        if(addHours < close){
                            if(Hours+2 < close){
                                if(Hours < 23) {
                                    todayList.add(String.valueOf(addHours + ":" + new DecimalFormat("00").format(Minutes)));
                                }else{
                                    tomorrowList.add(String.valueOf((addHours-24) + ":"+ new DecimalFormat("00").format(Minutes)));
                                }
                            }
                        }
                    }
                }

            }

        }
        // Adds the last bookable slot, one hour before close: close 22 gives "21:00". A close
        // raised past midnight gives "24:00" instead.
        if(close<=24){
            int lastclose = close - 1;
            todayList.add(String.valueOf(lastclose + ":"+ new DecimalFormat("00").format(00)));
        }else{
            todayList.add("24:00");
        }
    }

    /**
     * Builds tomorrow's slots from the opening time in quarters starting at minute 0, ending with
     * the same slot one hour before close. Example with open 9:30 and close 22: 9:30, 9:45, 10:00
     * … 20:45, then 21:00.
     */
    private void setupTomorrowList() {
        int Timecount ;
        // Length of the opening period in hours. After initPickerViews, close is not below open,
        // so 18 to 26 gives 8.
        if(close > open){
            Timecount = close - open;
        }else{
            Timecount =  open - close ;
        }

        for(int i = 0; i < Timecount-1; i++){
            int Hours = open + i;
            int Minutes = 0;
            for(int j = 0; j < 4; j++){
                int tomorowMinute = Minutes + (j*15);
                if(Hours == open){
                    if(tomorowMinute>=openMinutes){
                        if(tomorowMinute < 60){
                            if(Hours + 1 < close ){
                                DecimalFormat formatter = new DecimalFormat("00");
                                String timeformat = formatter.format(tomorowMinute);
                                // Hours from 24 upward are dropped, so tomorrow lists no slots
                                // past midnight apart from the closing "24:00".
                                if(Hours < 24) tomorrowList.add(String.valueOf(Hours + ":"+ timeformat));
                            }
                        }else{
                            tomorowMinute = tomorowMinute - 60;
                            int addHours = Hours+1;
                            if(addHours < close){
                                if(Hours+2 < close){
                                    if(Hours < 23)
                                        tomorrowList.add(String.valueOf(addHours + ":"+ new DecimalFormat("00").format(tomorowMinute)));
                                }
                            }
                        }
                    }
                }else{
                    if(tomorowMinute < 60){
                        if(Hours + 1 < close ){
                            DecimalFormat formatter = new DecimalFormat("00");
                            String timeformat = formatter.format(tomorowMinute);
                            if(Hours < 24) tomorrowList.add(String.valueOf(Hours + ":"+ timeformat));
                        }
                    }
                    else{
                        tomorowMinute = tomorowMinute - 60;
                        int addHours = Hours+1;
                        if(addHours < close){
                            if(Hours+2 < close){
                                if(Hours<23)
                                    tomorrowList.add(String.valueOf(addHours + ":"+ new DecimalFormat("00").format(tomorowMinute)));
                            }
                        }
                    }
                }

            }
        }

        if(close<=24){
            int lastclose = close - 1;
            tomorrowList.add(String.valueOf(lastclose + ":"+ new DecimalFormat("00").format(00)));
        }else{
            tomorrowList.add("24:00");
        }
        // Binds the time wheel to tomorrowList itself. initPickerViews later rebinds it to
        // monthList.
        monthLoopView.setArrayList((ArrayList)tomorrowList);
        monthLoopView.setInitPosition(monthPos);
    }

    /**
     * Party sizes from "1 person" to "20 person". The chosen label is passed to the listener
     * unchanged.
     */
    private void initPersonPickerViews(){
        dayList = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            dayList.add(i +" person");
        }
        dayLoopView.setArrayList((ArrayList) dayList);
        dayLoopView.setInitPosition(dayPos);
    }



    /**
     * Shows the window at the bottom of the activity's decor view, then slides the picker
     * container up from one container-height below over 400 ms. A null activity shows nothing.
     */
    public void showPopWin(Activity activity) {
        if (null != activity) {

            TranslateAnimation trans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);

            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            trans.setDuration(400);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainerV.startAnimation(trans);
        }
    }

    /**
     * Slides the container down by its own height over 400 ms. The window is dismissed only when
     * the animation ends, so it stays open while the animation plays.
     */
    public void dismissPopWin() {
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);

        trans.setDuration(400);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        pickerContainerV.startAnimation(trans);
    }

    @Override
    public void onClick(View v) {
        // A tap on the full-screen background or on Cancel closes the picker without a callback.
        if (v == contentView || v == cancelBtn) {
            dismissPopWin();
        } else if (v == confirmBtn) {
            if (null != mListener) {
                // Each value is read from its list at the wheel's selected index. Any booktype
                // other than 2 or 4 gets no callback but still closes.
                if(booktype == 2){
                    mListener.onDatePickCompleted(yearList.get(yearLoopView.getSelectedItem()), monthList.get(monthLoopView.getSelectedItem()), dayList.get(dayLoopView.getSelectedItem()));
                }else if (booktype == 4 ){
                    mListener.onDatePickCompleted(null, monthList.get(monthLoopView.getSelectedItem()), null);
                }
            }
            dismissPopWin();
        }
    }
}
