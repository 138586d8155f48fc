/*
 * Factory that yields the AlarmManager by taking an Application from its provider and calling
 * ServicesModule.providesAlarmManager, which looks the service up on that Application. The lookup
 * repeats on every get().
 */
package sa.talrolor.base.utils.modules;

import android.app.AlarmManager;
import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_ProvidesAlarmManagerFactory implements Factory<AlarmManager> {
  private final ServicesModule module;

  private final Provider<Application> appProvider;

  public ServicesModule_ProvidesAlarmManagerFactory(
      ServicesModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AlarmManager get() {
    // If no alarm service comes back, the null becomes a NullPointerException with this message
    // instead of being injected.
    return Preconditions.checkNotNull(
        module.providesAlarmManager(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmManager> create(
      ServicesModule module, Provider<Application> appProvider) {
    return new ServicesModule_ProvidesAlarmManagerFactory(module, appProvider);
  }

  /** Proxies {@link ServicesModule#providesAlarmManager(Application)}. */
  public static AlarmManager proxyProvidesAlarmManager(ServicesModule instance, Application app) {
    return instance.providesAlarmManager(app);
  }
}
