/*
 * Parses a value's string form as an int, falling back to zero.
 */
package com.pelvinex.core.util;

public class SafeParseUtils {
    /**
     * Null gives 0, and "12" gives 12. A value like 3.5 becomes "3.5", fails to parse and also
     * gives 0, so 0 cannot be told apart from a failure.
     */
    public static int parseIntSafe(Object value) {
        int result = 0;
        if(value != null) {
            try {
                result = Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                result = 0;
            }
        }
        return result;
    }
}
