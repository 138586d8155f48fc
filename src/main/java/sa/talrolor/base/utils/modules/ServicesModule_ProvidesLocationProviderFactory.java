/*
 * Factory that creates a SingleShotLocationProvider by resolving a LocationManager from its
 * provider and passing it to ServicesModule.providesLocationProvider, which wraps it in a new
 * instance. Each get() builds a separate provider object, while the LocationManager inside comes
 * from whatever its own provider returns.
 */
package sa.talrolor.base.utils.modules;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sa.talrolor.base.utils.SingleShotLocationProvider;

public final class ServicesModule_ProvidesLocationProviderFactory
    implements Factory<SingleShotLocationProvider> {
  private final ServicesModule module;

  private final Provider<LocationManager> managerProvider;

  public ServicesModule_ProvidesLocationProviderFactory(
      ServicesModule module, Provider<LocationManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public SingleShotLocationProvider get() {
    // managerProvider.get() runs before construction, so a failure fetching the location service
    // surfaces here. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesLocationProvider(managerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SingleShotLocationProvider> create(
      ServicesModule module, Provider<LocationManager> managerProvider) {
    return new ServicesModule_ProvidesLocationProviderFactory(module, managerProvider);
  }

  /** Proxies {@link ServicesModule#providesLocationProvider(LocationManager)}. */
  public static SingleShotLocationProvider proxyProvidesLocationProvider(
      ServicesModule instance, LocationManager manager) {
    return instance.providesLocationProvider(manager);
  }
}
