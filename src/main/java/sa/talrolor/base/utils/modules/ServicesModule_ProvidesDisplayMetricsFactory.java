/*
 * Factory that produces DisplayMetrics by getting a WindowManager from its provider and handing it
 * to ServicesModule.providesDisplayMetrics, which fills a new DisplayMetrics from the default
 * display. Nothing is cached, so each get() measures the display again and reflects its state at
 * that moment.
 */
package sa.talrolor.base.utils.modules;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_ProvidesDisplayMetricsFactory
    implements Factory<DisplayMetrics> {
  private final ServicesModule module;

  private final Provider<WindowManager> windowManagerProvider;

  public ServicesModule_ProvidesDisplayMetricsFactory(
      ServicesModule module, Provider<WindowManager> windowManagerProvider) {
    this.module = module;
    this.windowManagerProvider = windowManagerProvider;
  }

  @Override
  public DisplayMetrics get() {
    // The window manager is resolved first. A null result throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.providesDisplayMetrics(windowManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DisplayMetrics> create(
      ServicesModule module, Provider<WindowManager> windowManagerProvider) {
    return new ServicesModule_ProvidesDisplayMetricsFactory(module, windowManagerProvider);
  }

  /** Proxies {@link ServicesModule#providesDisplayMetrics(WindowManager)}. */
  public static DisplayMetrics proxyProvidesDisplayMetrics(
      ServicesModule instance, WindowManager manger) {
    return instance.providesDisplayMetrics(manger);
  }
}
