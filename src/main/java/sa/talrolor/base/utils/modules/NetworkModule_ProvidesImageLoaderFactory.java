/*
 * Factory that supplies the ImageSharedInstance by fetching an Application from its provider and
 * passing it to NetworkModule.providesImageLoader. This factory caches nothing, so whether
 * repeated get() calls share one loader depends on ImageSharedInstance.getInstance.
 */
package sa.talrolor.base.utils.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sa.talrolor.base.picasso.ImageSharedInstance;

public final class NetworkModule_ProvidesImageLoaderFactory
    implements Factory<ImageSharedInstance> {
  private final NetworkModule module;

  private final Provider<Application> appProvider;

  public NetworkModule_ProvidesImageLoaderFactory(
      NetworkModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public ImageSharedInstance get() {
    // The Application is resolved again on each call before the module method runs. A null loader
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesImageLoader(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageSharedInstance> create(
      NetworkModule module, Provider<Application> appProvider) {
    return new NetworkModule_ProvidesImageLoaderFactory(module, appProvider);
  }

  /** Proxies {@link NetworkModule#providesImageLoader(Application)}. */
  public static ImageSharedInstance proxyProvidesImageLoader(
      NetworkModule instance, Application app) {
    return instance.providesImageLoader(app);
  }
}
