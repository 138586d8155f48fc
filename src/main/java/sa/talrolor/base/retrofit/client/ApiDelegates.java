/*
 * Declares an empty interface with no methods.
 */
package sa.talrolor.base.retrofit.client;

public interface ApiDelegates {
}
