/*
 * Persists the current order's state through SPManager: an int status plus string entries for
 * order id, created time, order code, restaurant id, vendor and driver-search start time. Each
 * save method writes a status together with the strings that belong to that step, and saves null
 * for some that no longer apply. The getters read the stored values back. Only ORDER_STATUS codes
 * are ever stored here.
 */
package com.jalraro.foodgasm.utils;

import android.content.Context;

public class OrderStatusUtils {
    public static final int ORDER_STATUS_NO_ORDER = -1;
    public static final int ORDER_STATUS_WAITING_APPORVAL = 0;
    public static final int ORDER_STATUS_ACCEPTED = 1;
    public static final int ORDER_STATUS_DECLINED = 2;
    public static final int ORDER_STATUS_CANCELED = 3;
    public static final int ORDER_STATUS_WAITING = 4;
    public static final int ORDER_STATUS_REORDER = 5;
    public static final int ORDER_STATUS_PAY_DELIVERY = 11;
    public static final int ORDER_STATUS_SEARCH_DRIVER = 12;
    public static final int ORDER_STATUS_NO_DRIVER = 13;
    public static final int ORDER_STATUS_FOUND_DRIVER = 14;
    public static final int ORDER_STATUS_DELIVERY = 15;

    /**
     * Delivery-progress codes use their own numbering, which reuses 2, 3 and 4 from the order
     * statuses, so they cannot be told apart from the stored status by value.
     */
    public static final int ORDER_DELIVERY_STATUS_SEARCHING = 2;
    public static final int ORDER_DELIVERY_STATUS_NO_FOUND = 3;
    public static final int ORDER_DELIVERY_STATUS_DRIVER_FOUND = 4;
    public static final int ORDER_DELIVERY_STATUS_DRIVER_OTW_PICKUP = 6;
    public static final int ORDER_DELIVERY_STATUS_DRIVER_PICKUP = 7;
    public static final int ORDER_DELIVERY_STATUS_DRIVER_OTW_DROPOFF = 8;
    public static final int ORDER_DELIVERY_STATUS_DRIVER_DROPOOFF = 9;
    public static final int ORDER_DELIVERY_STATUS_COMPLETE = 10;


    /**
     * Only these two keys are constants. The other keys are literal strings repeated across
     * methods and must match exactly to reach the same entry.
     */
    private static final String SPM_ORDER_STATUS = "SPM_ORDER_STATUS";
    private static final String SPM_START_SEARCHING_TIME = "SPM_START_SEARCHING_TIME";


    public static int getOrderStatus(Context context){
        // ORDER_STATUS_NO_ORDER is passed as the fallback for an absent entry.
        return SPManager.getInt(context, SPM_ORDER_STATUS, ORDER_STATUS_NO_ORDER);
    }

    /**
     * Records the id and creation time of a newly placed order along with the waiting-approval
     * status.
     */
    public static void saveOrderStatusWaitingApproval(Context context, String orderId, String createdAt) {
        SPManager.saveString(context, "ORDER_ID", orderId);
        SPManager.saveString(context, "ORDER_CREATED_TIME", createdAt);
        SPManager.saveInt(context, SPM_ORDER_STATUS, ORDER_STATUS_WAITING_APPORVAL);
    }

    /**
     * Resets to no order but keeps ORDER_ID and ORDER_CODE. saveOrderStatusNoOrderAll below also
     * nulls those two.
     */
    public static void saveOrderStatusNoOrder(Context context){
        SPManager.saveString(context, "ORDER_CREATED_TIME", null);
        SPManager.saveInt(context, SPM_ORDER_STATUS, ORDER_STATUS_NO_ORDER);
        SPManager.saveString(context, SPM_START_SEARCHING_TIME, null);

    }

    /**
     * Neither reset touches RESTO_ID or VENDOR, so those keep their last values.
     */
    public static void saveOrderStatusNoOrderAll(Context context){
        SPManager.saveString(context, "ORDER_ID", null);
        SPManager.saveString(context, "ORDER_CREATED_TIME", null);
        SPManager.saveInt(context, SPM_ORDER_STATUS, ORDER_STATUS_NO_ORDER);
        SPManager.saveString(context, SPM_START_SEARCHING_TIME, null);
        SPManager.saveString(context, "ORDER_CODE", null);

    }


    /**
     * Clears the created time but leaves the order id in place.
     */
    public static void saveOrderStatusWaitingPayment(Context context){
        SPManager.saveString(context, "ORDER_CREATED_TIME", null);
        SPManager.saveInt(context, SPM_ORDER_STATUS, ORDER_STATUS_WAITING);
    }

    /**
     * Stores the id of the order to repeat and leaves the created time and code untouched.
     */
    public static void saveOrderStatusReorder(Context context, String order_id) {
        SPManager.saveString(context, "ORDER_ID", order_id);

        SPManager.saveInt(context, SPM_ORDER_STATUS, ORDER_STATUS_REORDER);
    }



    public static String getOrderId(Context context){
        return SPManager.getString(context, "ORDER_ID");
    }

    public static String getRestoId(Context context){
        return SPManager.getString(context, "RESTO_ID");
    }

    public static String getVendor(Context context){
        return SPManager.getString(context, "VENDOR");
    }

    public static String getOrderCode(Context context){
        return SPManager.getString(context, "ORDER_CODE");
    }

    /**
     * ORDER_CODE is also written by saveOrderStatusPayDelivery and the three-argument
     * saveorderStatusDelivery, and only saveOrderStatusNoOrderAll clears it.
     */
    public static void saveOrderCodeTakeAway(Context context, String orderCodeTakeAway){
        SPManager.saveString(context, "ORDER_CODE", orderCodeTakeAway);
    }

    /**
     * The only place RESTO_ID is written. All four identifiers are stored before the status
     * switches.
     */
    public static void saveOrderStatusPayDelivery(Context context, String order_id, String orderCode, String restoId, String vendor){
        SPManager.saveString(context, "ORDER_ID", order_id);
        SPManager.saveString(context, "ORDER_CODE", orderCode);
        SPManager.saveString(context, "RESTO_ID", restoId);
        SPManager.saveString(context, "VENDOR", vendor);
        SPManager.saveInt(context, SPM_ORDER_STATUS, ORDER_STATUS_PAY_DELIVERY);
    }

    /**
     * Sets the status only. The search start time is stored separately through
     * saveStartSearchDriverTime.
     */
    public static void saveOrderStatusSearchDriver(Context context) {
        SPManager.saveInt(context, SPM_ORDER_STATUS, ORDER_STATUS_SEARCH_DRIVER);
    }

    /**
     * Failing to find a driver also nulls the search start time, as saveOrderStatusDriverFound
     * does.
     */
    public static void saveOrderStatusNoDriver(Context context) {
        SPManager.saveInt(context, SPM_ORDER_STATUS, ORDER_STATUS_NO_DRIVER);
        saveStartSearchDriverTime(context, null);
    }

    public static void saveStartSearchDriverTime(Context context, String sStartSearchingTime){
        SPManager.saveString(context, SPM_START_SEARCHING_TIME, sStartSearchingTime);
    }

    public static String getStartSearchDriverTime(Context context) {
        return SPManager.getString(context, SPM_START_SEARCHING_TIME);
    }

    public static void saveOrderStatusDriverFound(Context context) {
        SPManager.saveInt(context, SPM_ORDER_STATUS, ORDER_STATUS_FOUND_DRIVER);
        SPManager.saveString(context, SPM_START_SEARCHING_TIME, null);
    }

    /**
     * Status-only overload. The three-argument one below also replaces ORDER_ID and ORDER_CODE.
     */
    public static void saveorderStatusDelivery(Context context) {
        SPManager.saveInt(context, SPM_ORDER_STATUS, ORDER_STATUS_DELIVERY);
    }

    public static void saveorderStatusDelivery(Context context, String order_id, String orderCode) {
        SPManager.saveInt(context, SPM_ORDER_STATUS, ORDER_STATUS_DELIVERY);
        SPManager.saveString(context, "ORDER_ID", order_id);
        SPManager.saveString(context, "ORDER_CODE", orderCode);
    }

    public static void saveVendorDelivery(Context context, String vendor) {
        SPManager.saveString(context, "VENDOR", vendor);
    }
}
