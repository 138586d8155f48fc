/*
 * Factory that yields a LayoutInflater by taking an Application from its provider and calling
 * ServicesModule.providesLayoutInflator, which fetches the inflater service from that Application.
 * The lookup repeats on every get().
 */
package sa.talrolor.base.utils.modules;

import android.app.Application;
import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_ProvidesLayoutInflatorFactory
    implements Factory<LayoutInflater> {
  private final ServicesModule module;

  private final Provider<Application> appProvider;

  public ServicesModule_ProvidesLayoutInflatorFactory(
      ServicesModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public LayoutInflater get() {
    // A null inflater from the lookup throws NullPointerException with this message rather than
    // reaching the injection site.
    return Preconditions.checkNotNull(
        module.providesLayoutInflator(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LayoutInflater> create(
      ServicesModule module, Provider<Application> appProvider) {
    return new ServicesModule_ProvidesLayoutInflatorFactory(module, appProvider);
  }

  /** Proxies {@link ServicesModule#providesLayoutInflator(Application)}. */
  public static LayoutInflater proxyProvidesLayoutInflator(
      ServicesModule instance, Application app) {
    return instance.providesLayoutInflator(app);
  }
}
