/*
 * Factory that yields the LocationManager by taking an Application from its provider and calling
 * ServicesModule.providesLocationManager, which fetches the location service from that
 * Application. Each get() repeats the lookup.
 */
package sa.talrolor.base.utils.modules;

import android.app.Application;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_ProvidesLocationManagerFactory
    implements Factory<LocationManager> {
  private final ServicesModule module;

  private final Provider<Application> appProvider;

  public ServicesModule_ProvidesLocationManagerFactory(
      ServicesModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public LocationManager get() {
    // If the lookup returns null, a NullPointerException with this message is thrown instead of
    // injecting null.
    return Preconditions.checkNotNull(
        module.providesLocationManager(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationManager> create(
      ServicesModule module, Provider<Application> appProvider) {
    return new ServicesModule_ProvidesLocationManagerFactory(module, appProvider);
  }

  /** Proxies {@link ServicesModule#providesLocationManager(Application)}. */
  public static LocationManager proxyProvidesLocationManager(
      ServicesModule instance, Application app) {
    return instance.providesLocationManager(app);
  }
}
