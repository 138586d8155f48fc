/*
 * Factory that returns a Gson by calling NetworkModule.providesGsonObj on every get(), so each
 * request receives a new instance with default settings.
 */
package sa.talrolor.base.utils.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesGsonObjFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_ProvidesGsonObjFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // A null from providesGsonObj raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesGsonObj(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(NetworkModule module) {
    return new NetworkModule_ProvidesGsonObjFactory(module);
  }

  /** Proxies {@link NetworkModule#providesGsonObj()}. */
  public static Gson proxyProvidesGsonObj(NetworkModule instance) {
    // Calls the module directly, without the null check.
    return instance.providesGsonObj();
  }
}
