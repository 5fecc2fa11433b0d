/*
 * Static helpers: a SHA-1 hex digest of text and a random number with a fixed digit count.
 */
package com.jalraro.foodgasm.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class AppsUtil {

    /**
     * Lower-case hex SHA-1 of the UTF-8 text, 40 characters.
     */
    public static String SHA1(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] hash = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff turns a negative byte into 0 to 255, and %02x pads it to two
                // hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A random number with exactly n digits: 8 gives 10000000 to 99999999.
     */
    public static long nDigitRandomNo(int n) {
        long min = (long) Math.pow(10, n - 1);
        long max = (long) Math.pow(10, n) - 1;
        // nextDouble() is below 1, so for n = 2 the offset is 0 to 89, giving 10 to 99.
        return min + (long) (new Random().nextDouble() * (max - min + 1));
    }
}
