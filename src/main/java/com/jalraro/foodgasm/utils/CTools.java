package com.jalraro.foodgasm.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Rupiah amounts as text.
 */
public class CTools {

    /**
     * Groups thousands with dots and drops the fraction: "1500000" or "1500000.00" gives
     * "1.500.000". With withCurrency the "IDR " prefix is added: "IDR 1.500.000".
     */
    public static String getRP(String amount, boolean withCurrency) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        DecimalFormat format = new DecimalFormat("#,##0", symbols);
        format.setRoundingMode(RoundingMode.DOWN);
        String value = format.format(new BigDecimal(amount.trim()));
        return withCurrency ? "IDR " + value : value;
    }
}
