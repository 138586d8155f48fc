/*
 * Dagger module that looks up Android system services on the Application by service name and casts
 * each to its type. It also builds two values on top of them: display metrics read through the
 * WindowManager binding, and a SingleShotLocationProvider wrapping the LocationManager binding.
 */
package sa.talrolor.base.utils.modules;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import dagger.Module;
import dagger.Provides;

import sa.talrolor.base.utils.SingleShotLocationProvider;

@Module
public class ServicesModule {

    @Provides
    LayoutInflater providesLayoutInflator(Application app){
        // getSystemService returns Object, so each cast must match its service name.
        return (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Provides
    InputMethodManager providesInputMethod(Application app){
        return (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Provides
    WindowManager providesWindowManager(Application app){
        return (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
    }

    @Provides
    LocationManager providesLocationManager(Application app){
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    AlarmManager providesAlarmManager(Application app){
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @Provides
    DisplayMetrics providesDisplayMetrics(WindowManager manger){
        // A new DisplayMetrics is filled in place by getMetrics, so each injection gets its own
        // snapshot of the default display at that moment.
        DisplayMetrics metrics = new DisplayMetrics();
        manger.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    @Provides
    SingleShotLocationProvider providesLocationProvider(LocationManager manager){
        return new SingleShotLocationProvider(manager);
    }
}
