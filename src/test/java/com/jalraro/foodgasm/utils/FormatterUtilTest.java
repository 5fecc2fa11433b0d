/*
 * Checks how FormatterUtil turns rupiah amounts into short "IDR" labels and distances in metres
 * into "M" or "KM" labels.
 */
package com.jalraro.foodgasm.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FormatterUtilTest {

    @Test
    public void moneyIsShortenedByThousands() {
        // The fraction is cut off rather than rounded: 999.9 gives 999, not 1000.
        assertEquals("IDR 999", FormatterUtil.convertToIDRFormat(999.9));
        // 1550 gives 1.5K, not 1.6K, and 2000 below drops the ".0".
        assertEquals("IDR 1.5K", FormatterUtil.convertToIDRFormat(1550));
        assertEquals("IDR 2K", FormatterUtil.convertToIDRFormat(2000));
        assertEquals("IDR 150K", FormatterUtil.convertToIDRFormat(150000));
        // One million still shows in thousands. Even 300 billion stays in K, while 2 trillion
        // switches to M.
        assertEquals("IDR 1000K", FormatterUtil.convertToIDRFormat(1000000));
        assertEquals("IDR 300000000K", FormatterUtil.convertToIDRFormat(300000000000d));
        assertEquals("IDR 2000000M", FormatterUtil.convertToIDRFormat(2000000000000d));
    }

    @Test
    public void distanceIsMetresBelowAKilometre() {
        // A null distance reads as zero metres.
        assertEquals("0 M", FormatterUtil.convertToMetricFormat(null));
        assertEquals("999 M", FormatterUtil.convertToMetricFormat(999));
        // Unlike the money labels, kilometres keep one decimal even when it is ".0".
        assertEquals("2.0 KM", FormatterUtil.convertToMetricFormat(2000));
    }
}
