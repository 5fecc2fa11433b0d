package com.jalraro.foodgasm.model;

/**
 * A dotted version such as "1.4.2", compared part by part as numbers, so "1.10" is after "1.9".
 * A missing part counts as 0 ("1.2" equals "1.2.0"); the digits leading a part are its number,
 * so "3-beta" counts as 3.
 */
public class Version implements Comparable<Version> {

    private String version;

    public Version(String version) {
        this.version = version;
    }

    public final String get() {
        return version;
    }

    /**
     * Returns -1, 0 or 1.
     */
    @Override
    public int compareTo(Version that) {
        String[] thisParts = this.get().split("\\.");
        String[] thatParts = that.get().split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            int thisPart = i < thisParts.length ? number(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ? number(thatParts[i]) : 0;
            if (thisPart < thatPart) {
                return -1;
            }
            if (thisPart > thatPart) {
                return 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }
}
