/*
 * Static helpers that turn amounts, counts and distances into short display strings, mostly rupiah
 * amounts shortened to thousands with a K suffix and an IDR prefix. The methods differ in how they
 * round and group digits. getGermanCurrencyFormat replaces the shared static formatter on every
 * call.
 */
package com.jalraro.foodgasm.utils;

import android.support.annotation.Nullable;
import android.util.Log;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import timber.log.Timber;

public class FormatterUtil {
    private static char[] suffixes = {'K', 'M', 'B', 'T'};
    private static DecimalFormat formatter;
    private static String dataB;

    /**
     * Under 1000 the fraction is truncated, e.g. 999.9 gives IDR 999.
     */
    public static String convertToIDRFormat(double value) {
        if (value < 1000)
            return "IDR " + (long) value;
        return convertToIDRFormat(value, 0);
    }

    // Shortens the value by thousands, moving to the next suffix while it is still too large
    private static String convertToIDRFormat(double e, int i) {
        // Keeps whole thousands with one truncated decimal: 1500 gives 1.5 and 1234567 gives
        // 1234.5.
        double tmp = ((long) e / 100);
        tmp = (tmp / 10);

        // The suffix advances only once the quotient reaches 1e9, so 1234567 stays IDR 1234K.
        // Whole quotients, or ones above 99.9, drop the decimal, so 2000 gives IDR 2K.
        // substring(4) strips the IDR prefix from the recursive call's result.
        boolean ltTrillions = tmp < 100000000 * 10;
        String value = ltTrillions ?
                ((tmp > 99.9 || tmp * 10 % 10 == 0) ?
                        (long) tmp * 10 / 10 : tmp + "") + "" + suffixes[i]
                : convertToIDRFormat(tmp, i + 1).substring(4);

        return "IDR " + value;
    }

    public static String getGermanCurrencyFormat(long value) {

        Timber.d(String.valueOf(value));
        final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        numberFormat.setRoundingMode(RoundingMode.CEILING);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setGroupingUsed(true);

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.GERMAN);
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(',');
        formatter = new DecimalFormat("#.#", symbols);
        formatter.setDecimalFormatSymbols(symbols);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(1);

        String data = String.valueOf(value).replaceAll(",", ".");
        Log.d("", data + " string value");
        double datam = Long.parseLong(data.replaceAll(",", "."));

        Log.d("", datam + " data double");

        // A double's string carries a decimal part, so 7 ("7.0") stays as it is, while 10 ("10.0")
        // and up are divided by 1000.
        if (String.valueOf(datam).length() > 3) {
            datam /= 1000;
        }

        // Branches on the digit count of value. 4 to 8 digits show thousands with one decimal
        // (12345 gives IDR 12.3K). 9 or more show grouped whole thousands (123456789 gives IDR
        // 123,456K). Fewer than 4 show the value itself.
        if (String.valueOf(value).length() > 3 && String.valueOf(value).length() < 9) {
            return "IDR " + formatter.format(datam) + "K";
        } else if (String.valueOf(value).length() > 4) {
            Timber.d(" 88 ");
            formatter = new DecimalFormat("###,###", symbols);

            return "IDR " + formatter.format(value / 1000) + "K";
        } else if (String.valueOf(value).length() < 4) {
            Timber.d(" 8e8 ");
            formatter = new DecimalFormat("###,###", symbols);

            return "IDR " + formatter.format(value);
        } else {

            return "IDR " + formatter.format(datam);
        }
    }

    public static String CurrencyFormatThree(double value) {

        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.GERMAN);
        numberFormat.setRoundingMode(RoundingMode.CEILING);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setGroupingUsed(true);

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.GERMAN);
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator('.');
        DecimalFormat format = new DecimalFormat("#.##", symbols);
        format.setDecimalFormatSymbols(symbols);
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(1);
        // Rounds up to one decimal through German formatting, then strips the dot grouping and
        // swaps the comma decimal for a dot to parse the value back. Nothing is divided, so 2.04
        // yields IDR 2.1K.
        double data = Double.parseDouble(numberFormat.format(value).replace(".", "").replace(',', '.'));
        return "IDR " + format.format(data) + "K";
    }

    public String Format(Integer num) {
        String[] suffix = new String[]{"k", "m", "b", "t"};
        // Lowers the decimal exponent to a multiple of 3 and keeps two decimals: 1234567 gives
        // 1.23m and 999999 gives 1000.0k. Zero, negatives and values under 1000 print as they are,
        // and null throws on unboxing.
        int size = (num != 0) ? (int) Math.log10(num) : 0;
        if (size >= 3) {
            while (size % 3 != 0) {
                size = size - 1;
            }
        }
        double notation = Math.pow(10, size);
        String result = (size >= 3) ? +Math.round(num / notation * 100) / 100.0 + suffix[(size / 3) - 1] : +num + "";
        return result;
    }


    public static String convertToMetricFormat(@Nullable Integer distanceInMeter) {
        if (distanceInMeter == null)
            return "0 M";

        if (distanceInMeter < 1000)
            return distanceInMeter + " M";

        // Uses float division, so 1500 prints as 1.5 KM.
        return (distanceInMeter / 1000f) + " KM";
    }

}
