/*
 * Declares an empty class with no fields or methods.
 */
package sa.talrolor.base.model;

public class BaseSimpleModel{
}
