/*
 * Declares an empty class with no fields or methods, only the default constructor.
 */
package sa.quateria.doctor.utils;

public class WebApis {
}
