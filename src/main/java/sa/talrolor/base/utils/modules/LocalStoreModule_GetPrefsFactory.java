/*
 * Supplies SharedPreferences to Dagger by handing the Application from appProvider to
 * LocalStoreModule.getPrefs. get() keeps no copy, so appProvider and getPrefs run again on every
 * request. create() merely calls the constructor.
 */
package sa.talrolor.base.utils.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the SharedPreferences binding. Each get() asks appProvider again and calls getPrefs anew.
 */
public final class LocalStoreModule_GetPrefsFactory implements Factory<SharedPreferences> {
  private final LocalStoreModule module;

  private final Provider<Application> appProvider;

  public LocalStoreModule_GetPrefsFactory(
      LocalStoreModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is fetched before getPrefs runs. A null result becomes a
    // NullPointerException here, whereas proxyGetPrefs skips that check and returns what the
    // module gives.
    return Preconditions.checkNotNull(
        module.getPrefs(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      LocalStoreModule module, Provider<Application> appProvider) {
    return new LocalStoreModule_GetPrefsFactory(module, appProvider);
  }

  /** Proxies {@link LocalStoreModule#getPrefs(Application)}. */
  public static SharedPreferences proxyGetPrefs(LocalStoreModule instance, Application app) {
    return instance.getPrefs(app);
  }
}
