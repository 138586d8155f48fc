/*
 * Declares the shared objects the app draws on: networking (client, Retrofit, Gson, image loader),
 * resource and asset access, system services, a location helper and shared preferences. It takes
 * the Application from a ContextComponent it depends on and builds the rest through the listed
 * modules. DaggerBaseComponent implements each accessor by delegating to a provider.
 */
package sa.talrolor.base.utils.component;

import android.app.AlarmManager;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;

import dagger.Component;

import retrofit2.Retrofit;

import sa.talrolor.base.picasso.ImageSharedInstance;
import sa.talrolor.base.retrofit.client.NetworkClient;
import sa.talrolor.base.utils.SingleShotLocationProvider;
import sa.talrolor.base.utils.modules.CtxHelperModule;
import sa.talrolor.base.utils.modules.GoogleServicesModule;
import sa.talrolor.base.utils.modules.LocalStoreModule;
import sa.talrolor.base.utils.modules.NetworkModule;
import sa.talrolor.base.utils.modules.ServicesModule;

@Component(
        dependencies = {
                ContextComponent.class
        },
        modules = {
                NetworkModule.class,
                CtxHelperModule.class,
                ServicesModule.class,
                LocalStoreModule.class,
                GoogleServicesModule.class
        }
)
public interface BaseComponent {

    ImageSharedInstance getImageLoader();

    NetworkClient getNetworkClient();

    Retrofit getNetworkObj();

    Gson getGsonObj();

    Resources getResources();

    AssetManager getAssets();

    // Returns the Application taken from ContextComponent.getContext().
    Application getBaseContext();

    LayoutInflater getLayoutInflater();

    AlarmManager getAlarmService();

    InputMethodManager getInputMethodManager();

    WindowManager getWindowManager();

    DisplayMetrics getDisplayMetrics();

    SingleShotLocationProvider getLocationApi();

    SharedPreferences getPrefs();

    // In the implementation this editor is built from the same preferences provider that backs
    // getPrefs.
    SharedPreferences.Editor getEditor();

}
