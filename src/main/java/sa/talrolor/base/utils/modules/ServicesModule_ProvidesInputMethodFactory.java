/*
 * Supplies the InputMethodManager to Dagger by passing the Application from appProvider to
 * ServicesModule.providesInputMethod. get() caches nothing, so both the provider and the module
 * method run once per request. create() only wraps the constructor.
 */
package sa.talrolor.base.utils.modules;

import android.app.Application;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the InputMethodManager binding. Each get() asks appProvider again and calls providesInputMethod anew.
 */
public final class ServicesModule_ProvidesInputMethodFactory implements Factory<InputMethodManager> {
  private final ServicesModule module;

  private final Provider<Application> appProvider;

  public ServicesModule_ProvidesInputMethodFactory(
      ServicesModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public InputMethodManager get() {
    // The Application is read first, then handed to the module. A null InputMethodManager stops
    // here with a NullPointerException, while proxyProvidesInputMethod returns the module's value
    // unchecked.
    return Preconditions.checkNotNull(
        module.providesInputMethod(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InputMethodManager> create(
      ServicesModule module, Provider<Application> appProvider) {
    return new ServicesModule_ProvidesInputMethodFactory(module, appProvider);
  }

  /** Proxies {@link ServicesModule#providesInputMethod(Application)}. */
  public static InputMethodManager proxyProvidesInputMethod(ServicesModule instance, Application app) {
    return instance.providesInputMethod(app);
  }
}
