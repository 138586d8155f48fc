/*
 * Keeps the LocationManager given to its constructor in a final field, and declares the callback
 * through which a single location result is handed back.
 */
package sa.talrolor.base.utils;

import android.location.Location;
import android.location.LocationManager;

/**
 * Holds the system LocationManager for one-off location requests.
 */
public class SingleShotLocationProvider {

    private final LocationManager mLocationManager;

    public SingleShotLocationProvider(LocationManager locationManager) {
        mLocationManager = locationManager;
    }

    public interface LocationCallback {
        void onNewLocationAvailable(Location location);
    }
}
