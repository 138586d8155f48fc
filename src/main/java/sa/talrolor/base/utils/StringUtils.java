/*
 * Turns null into an empty string and returns any other value unchanged.
 */
package sa.talrolor.base.utils;

public class StringUtils {

    public static String convertNullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
