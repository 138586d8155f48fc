/*
 * Static helpers for error-level logging, OK-only alert dialogs, short toasts on the application
 * context, and dd/MM/yyyy date strings.
 */
package sa.talrolor.base.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    public static void logEvent(String message) {
        // Logs at error level under the tag "Base: ", whatever the message's real severity.
        Log.e("Base: ", message);
    }

    /**
     * A dialog needs the screen's context: the application context has no window token and no
     * AppCompat theme.
     */
    public static void showMsgDialog(Context context,
                                     String title,
                                     String message,
                                     DialogInterface.OnClickListener clickListener) {
        // Exceptions from building or showing the dialog, such as one passed a context that is not
        // an activity, are printed and ignored.
        try {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, clickListener)
                    .create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(String toastText) {
        Toast.makeText(InjectUtils.getAppContext(), toastText, Toast.LENGTH_SHORT).show();
    }

    public static String getDateFromTimestamp(long timestamp) {
        Date date = new java.util.Date();
        date.setTime(timestamp);
        // Uses the default time zone and locale; for example, 0 gives 01/01/1970 where the zone is
        // UTC.
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }
}
