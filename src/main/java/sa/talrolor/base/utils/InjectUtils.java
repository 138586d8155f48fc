/*
 * Static lookup for app-wide objects. Each method asks BaseApp.getComponent() for one object, such
 * as the image loader, network client, Retrofit, Gson, resources or a system service, and returns
 * it. BaseModel, NetworkClient, ActivityUtils, AppUtils and KeyboardUtil reach these objects
 * through this class, not from BaseApp directly.
 */
package sa.talrolor.base.utils;

import android.app.AlarmManager;
import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;

import retrofit2.Retrofit;

import sa.talrolor.base.component.BaseApp;
import sa.talrolor.base.picasso.ImageSharedInstance;
import sa.talrolor.base.retrofit.client.NetworkClient;

public class InjectUtils {

    public static ImageSharedInstance getImageLoader() {
        return BaseApp.getComponent().getImageLoader();
    }

    public static NetworkClient getNetworkClient() {
        return BaseApp.getComponent().getNetworkClient();
    }

    public static Retrofit getNetworkObj() {
        return BaseApp.getComponent().getNetworkObj();
    }

    public static Gson getGsonObj() {
        return BaseApp.getComponent().getGsonObj();
    }

    public static Resources getResource() {
        return BaseApp.getComponent().getResources();
    }

    public static AssetManager getAsset() {
        return BaseApp.getComponent().getAssets();
    }

    /**
     * KeyboardUtil hides the soft keyboard through this manager.
     */
    public static InputMethodManager getInputManager() {
        return BaseApp.getComponent().getInputMethodManager();
    }

    public static LayoutInflater getInflator() {
        return BaseApp.getComponent().getLayoutInflater();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return BaseApp.getComponent().getDisplayMetrics();
    }

    public static SingleShotLocationProvider getLocationApi() {
        return BaseApp.getComponent().getLocationApi();
    }

    /**
     * Returns the component's getBaseContext() as an Application; NetworkClient, ActivityUtils and
     * AppUtils build their context checks, intents and toasts from it.
     */
    public static Application getAppContext() {
        return BaseApp.getComponent().getBaseContext();
    }

    public static AlarmManager getAlarmManager() {
        return BaseApp.getComponent().getAlarmService();
    }
}
