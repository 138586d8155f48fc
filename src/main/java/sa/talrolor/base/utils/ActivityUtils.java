/*
 * Starts activities from the given activity, using intents built on the application context,
 * optionally with extras or flags, and can finish the caller after launching.
 */
package sa.talrolor.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ActivityUtils {

    public static void openActivity(AppCompatActivity appCompatActivity,
                                    Class<? extends AppCompatActivity> cls) {
        // The intent's context only resolves the target class; the start is made from
        // appCompatActivity, so no NEW_TASK flag is needed.
        appCompatActivity.startActivity(new Intent(InjectUtils.getAppContext(), cls));
    }

    public static void openActivity(
            AppCompatActivity appCompatActivity,
            Class<? extends AppCompatActivity> cls,
            Bundle bundle) {

        Intent intent = new Intent(InjectUtils.getAppContext(), cls);
        intent.putExtras(bundle);
        appCompatActivity.startActivity(intent);
    }

    public static void openActivity(
            AppCompatActivity appCompatActivity,
            Class<? extends AppCompatActivity> cls,
            int... flag) {

        Intent intent = new Intent(InjectUtils.getAppContext(), cls);
        // Each flag is OR-ed in by addFlags; with no flags, the intent matches the one built by
        // the two-argument overload.
        for (int _flag : flag) {
            intent.addFlags(_flag);
        }

        appCompatActivity.startActivity(intent);
    }

    public static void openActivityAndExit(Activity activity,
                                           Class<? extends AppCompatActivity> cls) {
        activity.startActivity(new Intent(InjectUtils.getAppContext(), cls));
        activity.finish();
    }
}
