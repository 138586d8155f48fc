/*
 * Factory that yields the WindowManager by taking an Application from its provider and calling
 * ServicesModule.providesWindowManager, which fetches the window service from that Application.
 * Each get() repeats the lookup.
 */
package sa.talrolor.base.utils.modules;

import android.app.Application;
import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_ProvidesWindowManagerFactory
    implements Factory<WindowManager> {
  private final ServicesModule module;

  private final Provider<Application> appProvider;

  public ServicesModule_ProvidesWindowManagerFactory(
      ServicesModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public WindowManager get() {
    // A null from the lookup throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.providesWindowManager(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WindowManager> create(
      ServicesModule module, Provider<Application> appProvider) {
    return new ServicesModule_ProvidesWindowManagerFactory(module, appProvider);
  }

  /** Proxies {@link ServicesModule#providesWindowManager(Application)}. */
  public static WindowManager proxyProvidesWindowManager(
      ServicesModule instance, Application app) {
    return instance.providesWindowManager(app);
  }
}
