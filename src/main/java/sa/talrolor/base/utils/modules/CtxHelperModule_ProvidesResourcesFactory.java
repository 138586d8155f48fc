/*
 * Supplies Resources to Dagger by passing the Application from appProvider to
 * CtxHelperModule.providesResources. Nothing is cached: every get() reads appProvider and calls
 * the module again, so each request may receive a distinct object. create() only wraps the
 * constructor.
 */
package sa.talrolor.base.utils.modules;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the Resources binding. Each get() asks appProvider again and calls providesResources anew.
 */
public final class CtxHelperModule_ProvidesResourcesFactory implements Factory<Resources> {
  private final CtxHelperModule module;

  private final Provider<Application> appProvider;

  public CtxHelperModule_ProvidesResourcesFactory(
      CtxHelperModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Resources get() {
    // A null from providesResources fails here with a NullPointerException.
    // proxyProvidesResources, by contrast, returns whatever the module gives, null included.
    return Preconditions.checkNotNull(
        module.providesResources(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(
      CtxHelperModule module, Provider<Application> appProvider) {
    return new CtxHelperModule_ProvidesResourcesFactory(module, appProvider);
  }

  /** Proxies {@link CtxHelperModule#providesResources(Application)}. */
  public static Resources proxyProvidesResources(CtxHelperModule instance, Application app) {
    return instance.providesResources(app);
  }
}
