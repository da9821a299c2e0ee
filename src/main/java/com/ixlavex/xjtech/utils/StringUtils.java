/*
 * Small text helpers: joining with commas, and number parsing that tolerates bad input.
 */
package com.ixlavex.xjtech.utils;

/**
 * Text helpers.
 */
public class StringUtils {

    /** Joins the parts with commas: {"alice","bob"} gives "alice,bob". */
    public static String join(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) sb.append(',');
            sb.append(part);
        }
        return sb.toString();
    }

    /** A count typed in a cart row: empty or non-numeric text counts as zero. */
    public static double parseCount(String count) {
        try {
            // Null also counts as 0. "2.5" gives 2.5, while "2,5" gives 0 because parseDouble
            // rejects the comma.
            return count == null || count.isEmpty() ? 0 : Double.parseDouble(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
