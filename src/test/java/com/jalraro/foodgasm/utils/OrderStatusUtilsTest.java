/*
 * Walks OrderStatusUtils through one order's life on a Robolectric application context. It checks
 * that each status step keeps or clears the stored order id, order code, restaurant id, vendor and
 * driver-search start time. The steps in the second test depend on one another in the order
 * written.
 */
package com.jalraro.foodgasm.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusUtilsTest {

    /**
     * Every OrderStatusUtils call in both tests reads and writes through this application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void noOrderUntilOneIsStored() {
        // This holds only when nothing has been stored through the context yet.
        assertEquals(OrderStatusUtils.ORDER_STATUS_NO_ORDER, OrderStatusUtils.getOrderStatus(context));
        assertNull(OrderStatusUtils.getOrderId(context));
    }

    @Test
    public void eachStepKeepsOrClearsTheIdsAsDocumented() {
        // The arguments are order id, order code, restaurant id and vendor, as the getters below
        // read them back.
        OrderStatusUtils.saveOrderStatusPayDelivery(context, "o1", "C1", "r1", "grab");
        assertEquals(OrderStatusUtils.ORDER_STATUS_PAY_DELIVERY, OrderStatusUtils.getOrderStatus(context));
        assertEquals("r1", OrderStatusUtils.getRestoId(context));

        OrderStatusUtils.saveOrderStatusSearchDriver(context);
        OrderStatusUtils.saveStartSearchDriverTime(context, "2026-12-17T10:00:00Z");
        // Saving the no-driver status clears the search start time that was stored just before it.
        OrderStatusUtils.saveOrderStatusNoDriver(context);
        assertEquals(OrderStatusUtils.ORDER_STATUS_NO_DRIVER, OrderStatusUtils.getOrderStatus(context));
        assertNull(OrderStatusUtils.getStartSearchDriverTime(context));

        // A reorder replaces the order id but keeps the code "C1" from the first step.
        OrderStatusUtils.saveOrderStatusReorder(context, "o2");
        assertEquals("o2", OrderStatusUtils.getOrderId(context));
        assertEquals("C1", OrderStatusUtils.getOrderCode(context));

        // The plain no-order step leaves the ids in place. The "All" variant clears the order id
        // and code but still keeps the vendor.
        OrderStatusUtils.saveOrderStatusNoOrder(context);
        assertEquals("o2", OrderStatusUtils.getOrderId(context));
        OrderStatusUtils.saveOrderStatusNoOrderAll(context);
        assertNull(OrderStatusUtils.getOrderId(context));
        assertNull(OrderStatusUtils.getOrderCode(context));
        assertEquals("grab", OrderStatusUtils.getVendor(context));
    }
}
