/*
 * Holds one static location method that takes a SingleShotLocationProvider callback.
 */
package sa.talrolor.base.utils;

public class LocationUtils {

    public static void getLocationFromNativeApi(SingleShotLocationProvider.LocationCallback onLocationRetrieved) {
    }
}
