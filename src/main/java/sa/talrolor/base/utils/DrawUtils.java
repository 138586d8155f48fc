/*
 * Declares an empty class with no members.
 */
package sa.talrolor.base.utils;

public class DrawUtils {
}
