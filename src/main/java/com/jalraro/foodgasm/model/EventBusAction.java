package com.jalraro.foodgasm.model;

import com.jalraro.foodgasm.dao.Menu;

import java.util.ArrayList;

/**
 * EventBus event for the menu screen. "updateMenu" carries the chosen menus; "updatePerson"
 * carries the party size, day and time. Fields an event does not carry stay null.
 */
public class EventBusAction {

    private String name;
    private ArrayList<Menu> menuArrayList;
    private String personAmount;
    private String day;
    private String minute;

    public EventBusAction(String name, ArrayList<Menu> menuArrayList) {
        this.name = name;
        this.menuArrayList = menuArrayList;
    }

    public EventBusAction(String name, String personAmount, String day, String minute) {
        this.name = name;
        this.personAmount = personAmount;
        this.day = day;
        this.minute = minute;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Menu> getMenuArrayList() {
        return menuArrayList;
    }

    public String getPersonAmount() {
        return personAmount;
    }

    public String getDay() {
        return day;
    }

    public String getMinute() {
        return minute;
    }
}
