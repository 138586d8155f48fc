/*
 * Factory that yields an AssetManager by pulling an Application from its provider and passing it
 * to CtxHelperModule.providesAssets. Each get() repeats both calls, caches nothing, and rejects a
 * null result.
 */
package sa.talrolor.base.utils.modules;

import android.app.Application;
import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CtxHelperModule_ProvidesAssetsFactory implements Factory<AssetManager> {
  private final CtxHelperModule module;

  private final Provider<Application> appProvider;

  public CtxHelperModule_ProvidesAssetsFactory(
      CtxHelperModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AssetManager get() {
    // A null from the module method raises a NullPointerException carrying this message, so null
    // never reaches the injection site.
    return Preconditions.checkNotNull(
        module.providesAssets(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AssetManager> create(
      CtxHelperModule module, Provider<Application> appProvider) {
    return new CtxHelperModule_ProvidesAssetsFactory(module, appProvider);
  }

  /** Proxies {@link CtxHelperModule#providesAssets(Application)}. */
  public static AssetManager proxyProvidesAssets(CtxHelperModule instance, Application app) {
    // Calls the module method directly with the caller's Application, skipping both the provider
    // and the null check.
    return instance.providesAssets(app);
  }
}
