/*
 * Implements BaseComponent by wiring one Provider per needed type from the module factories, with
 * the Application coming from a supplied ContextComponent. A Builder collects the modules and the
 * ContextComponent, fills in default modules and passes itself to the constructor. The constructor
 * calls initialize once to create every provider in dependency order. Each accessor then calls
 * get() on its provider, so an object is built when it is requested, inside the module factory.
 */
package sa.talrolor.base.utils.component;

import android.app.AlarmManager;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sa.talrolor.base.picasso.ImageSharedInstance;
import sa.talrolor.base.retrofit.client.NetworkClient;
import sa.talrolor.base.utils.SingleShotLocationProvider;
import sa.talrolor.base.utils.modules.CtxHelperModule;
import sa.talrolor.base.utils.modules.CtxHelperModule_ProvidesAssetsFactory;
import sa.talrolor.base.utils.modules.CtxHelperModule_ProvidesResourcesFactory;
import sa.talrolor.base.utils.modules.GoogleServicesModule;
import sa.talrolor.base.utils.modules.LocalStoreModule;
import sa.talrolor.base.utils.modules.LocalStoreModule_GetEditorFactory;
import sa.talrolor.base.utils.modules.LocalStoreModule_GetPrefsFactory;
import sa.talrolor.base.utils.modules.NetworkModule;
import sa.talrolor.base.utils.modules.NetworkModule_ProvidesGsonObjFactory;
import sa.talrolor.base.utils.modules.NetworkModule_ProvidesImageLoaderFactory;
import sa.talrolor.base.utils.modules.NetworkModule_ProvidesNetworkClientFactory;
import sa.talrolor.base.utils.modules.NetworkModule_ProvidesNetworkObjFactory;
import sa.talrolor.base.utils.modules.ServicesModule;
import sa.talrolor.base.utils.modules.ServicesModule_ProvidesAlarmManagerFactory;
import sa.talrolor.base.utils.modules.ServicesModule_ProvidesDisplayMetricsFactory;
import sa.talrolor.base.utils.modules.ServicesModule_ProvidesInputMethodFactory;
import sa.talrolor.base.utils.modules.ServicesModule_ProvidesLayoutInflatorFactory;
import sa.talrolor.base.utils.modules.ServicesModule_ProvidesLocationManagerFactory;
import sa.talrolor.base.utils.modules.ServicesModule_ProvidesLocationProviderFactory;
import sa.talrolor.base.utils.modules.ServicesModule_ProvidesWindowManagerFactory;

@SuppressWarnings("unchecked")
public final class DaggerBaseComponent implements BaseComponent {
    private Provider<ImageSharedInstance> providesImageLoaderProvider;

    private Provider<NetworkClient> providesNetworkClientProvider;

    private Provider<Gson> providesGsonObjProvider;

    private Provider<Retrofit> providesNetworkObjProvider;

    private Provider<Resources> providesResourcesProvider;

    /**
     * Assigned first in initialize because most other providers take it as their context input.
     */
    private Provider<Application> getContextProvider;

    private Provider<AssetManager> providesAssetsProvider;

    private Provider<LayoutInflater> providesLayoutInflatorProvider;

    private Provider<AlarmManager> providesAlarmManagerProvider;

    private Provider<InputMethodManager> providesInputMethodProvider;

    private Provider<WindowManager> providesWindowManagerProvider;

    private Provider<DisplayMetrics> providesDisplayMetricsProvider;

    /**
     * Kept only as input to providesLocationProvider; no accessor returns a LocationManager.
     */
    private Provider<LocationManager> providesLocationManagerProvider;

    private Provider<SingleShotLocationProvider> providesLocationProvider;

    private Provider<SharedPreferences> getPrefsProvider;

    private Provider<SharedPreferences.Editor> getEditorProvider;

    /**
     * Private, so instances come only from Builder.build(), which has already checked that
     * contextComponent is set.
     */
    private DaggerBaseComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Wraps the ContextComponent in a Factory so module factories can take the Application as
        // a Provider; the component reference is captured now, and getContext() is called on each
        // get().
        this.getContextProvider = new Factory<Application>() {
            private final ContextComponent contextComponent = builder.contextComponent;

            @Override
            public Application get() {
                // A null Application from the ContextComponent fails here with this message
                // instead of reaching module code.
                return Preconditions.checkNotNull(
                        contextComponent.getContext(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // builder.networkModule is never null at this point because build() fills in a default
        // before constructing.
        this.providesImageLoaderProvider =
                NetworkModule_ProvidesImageLoaderFactory.create(builder.networkModule, getContextProvider);
        this.providesNetworkClientProvider =
                NetworkModule_ProvidesNetworkClientFactory.create(builder.networkModule);
        this.providesGsonObjProvider = NetworkModule_ProvidesGsonObjFactory.create(builder.networkModule);
        // Uses the client and Gson providers assigned just above; moving these assignments later
        // would hand the factory null providers.
        this.providesNetworkObjProvider =
                NetworkModule_ProvidesNetworkObjFactory.create(
                        builder.networkModule, providesNetworkClientProvider, providesGsonObjProvider);
        // Resources and assets are both read from the Application through CtxHelperModule.
        this.providesResourcesProvider =
                CtxHelperModule_ProvidesResourcesFactory.create(builder.ctxHelperModule, getContextProvider);
        this.providesAssetsProvider =
                CtxHelperModule_ProvidesAssetsFactory.create(builder.ctxHelperModule, getContextProvider);
        this.providesLayoutInflatorProvider =
                ServicesModule_ProvidesLayoutInflatorFactory.create(builder.servicesModule, getContextProvider);
        // Each system-service provider here takes the Application provider as its input.
        this.providesAlarmManagerProvider =
                ServicesModule_ProvidesAlarmManagerFactory.create(builder.servicesModule, getContextProvider);
        this.providesInputMethodProvider =
                ServicesModule_ProvidesInputMethodFactory.create(builder.servicesModule, getContextProvider);
        this.providesWindowManagerProvider =
                ServicesModule_ProvidesWindowManagerFactory.create(builder.servicesModule, getContextProvider);
        // Display metrics are derived from the WindowManager provider, so that field must be
        // assigned first.
        this.providesDisplayMetricsProvider =
                ServicesModule_ProvidesDisplayMetricsFactory.create(
                        builder.servicesModule, providesWindowManagerProvider);
        this.providesLocationManagerProvider =
                ServicesModule_ProvidesLocationManagerFactory.create(builder.servicesModule, getContextProvider);
        // Builds the single-shot location helper from the LocationManager provider assigned on the
        // line before.
        this.providesLocationProvider =
                ServicesModule_ProvidesLocationProviderFactory.create(
                        builder.servicesModule, providesLocationManagerProvider);
        this.getPrefsProvider =
                LocalStoreModule_GetPrefsFactory.create(builder.localStoreModule, getContextProvider);
        // The editor comes from the prefs provider, so each editor request also goes through
        // getPrefsProvider.
        this.getEditorProvider =
                LocalStoreModule_GetEditorFactory.create(builder.localStoreModule, getPrefsProvider);
    }

    /**
     * Every accessor below delegates to its provider's get(); none stores a result in this class,
     * so any reuse of instances is left to the module factory.
     */
    @Override
    public ImageSharedInstance getImageLoader() {
        return providesImageLoaderProvider.get();
    }

    @Override
    public NetworkClient getNetworkClient() {
        return providesNetworkClientProvider.get();
    }

    @Override
    public Retrofit getNetworkObj() {
        return providesNetworkObjProvider.get();
    }

    @Override
    public Gson getGsonObj() {
        return providesGsonObjProvider.get();
    }

    @Override
    public Resources getResources() {
        return providesResourcesProvider.get();
    }

    @Override
    public AssetManager getAssets() {
        return providesAssetsProvider.get();
    }

    @Override
    public Application getBaseContext() {
        // Returns from the same provider the modules use, so the result is whatever
        // ContextComponent.getContext() gives.
        return getContextProvider.get();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return providesLayoutInflatorProvider.get();
    }

    @Override
    public AlarmManager getAlarmService() {
        return providesAlarmManagerProvider.get();
    }

    @Override
    public InputMethodManager getInputMethodManager() {
        return providesInputMethodProvider.get();
    }

    @Override
    public WindowManager getWindowManager() {
        return providesWindowManagerProvider.get();
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        return providesDisplayMetricsProvider.get();
    }

    @Override
    public SingleShotLocationProvider getLocationApi() {
        return providesLocationProvider.get();
    }

    @Override
    public SharedPreferences getPrefs() {
        return getPrefsProvider.get();
    }

    @Override
    public SharedPreferences.Editor getEditor() {
        return getEditorProvider.get();
    }

    /**
     * Collects the modules and the required ContextComponent; each setter rejects a null argument
     * and returns the builder for chaining.
     */
    public static final class Builder {
        private NetworkModule networkModule;

        private ContextComponent contextComponent;

        private CtxHelperModule ctxHelperModule;

        private ServicesModule servicesModule;

        private LocalStoreModule localStoreModule;

        private Builder() {
        }

        /**
         * Fills in a no-argument instance for each of the four modules not set, then requires the
         * ContextComponent, since the context provider would otherwise have nothing to read from.
         * Example: builder().contextComponent(c).build() gets default modules for all four, while
         * builder().build() throws IllegalStateException.
         */
        public BaseComponent build() {
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (ctxHelperModule == null) {
                this.ctxHelperModule = new CtxHelperModule();
            }
            if (servicesModule == null) {
                this.servicesModule = new ServicesModule();
            }
            if (localStoreModule == null) {
                this.localStoreModule = new LocalStoreModule();
            }
            if (contextComponent == null) {
                throw new IllegalStateException(ContextComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerBaseComponent(this);
        }

        /**
         * Overrides the default instance build() would create; a null argument is rejected here
         * rather than at build time.
         */
        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder ctxHelperModule(CtxHelperModule ctxHelperModule) {
            this.ctxHelperModule = Preconditions.checkNotNull(ctxHelperModule);
            return this;
        }

        public Builder servicesModule(ServicesModule servicesModule) {
            this.servicesModule = Preconditions.checkNotNull(servicesModule);
            return this;
        }

        public Builder localStoreModule(LocalStoreModule localStoreModule) {
            this.localStoreModule = Preconditions.checkNotNull(localStoreModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder googleServicesModule(GoogleServicesModule googleServicesModule) {
            // Even though the module is discarded, a null argument still throws here.
            Preconditions.checkNotNull(googleServicesModule);
            return this;
        }

        /**
         * The only required input; build() throws IllegalStateException without it.
         */
        public Builder contextComponent(ContextComponent contextComponent) {
            this.contextComponent = Preconditions.checkNotNull(contextComponent);
            return this;
        }
    }
}
