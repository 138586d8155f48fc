/*
 * Requests runtime permissions when the first one asked for is not yet granted.
 */
package sa.talrolor.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {

    public static final String PERMISSION_LOCATION_FINE =
            Manifest.permission.ACCESS_FINE_LOCATION;

    public static int requestPermission(Activity activity, String... permissionFor) {
        // Only permissionFor[0] is checked, but the whole array is requested with request code 1;
        // returns 1 if a request was made and 0 if already granted.
        if (ActivityCompat.checkSelfPermission(activity, permissionFor[0])
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    permissionFor,
                    1);
            return 1;
        }
        return 0;
    }

}
