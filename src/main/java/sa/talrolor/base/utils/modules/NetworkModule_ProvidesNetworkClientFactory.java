/*
 * Factory that produces a NetworkClient through NetworkModule.providesNetworkClient. That method
 * takes no dependencies, so each get() constructs a new client.
 */
package sa.talrolor.base.utils.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sa.talrolor.base.retrofit.client.NetworkClient;

public final class NetworkModule_ProvidesNetworkClientFactory implements Factory<NetworkClient> {
  private final NetworkModule module;

  public NetworkModule_ProvidesNetworkClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public NetworkClient get() {
    // Rejects a null client with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesNetworkClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkClient> create(NetworkModule module) {
    return new NetworkModule_ProvidesNetworkClientFactory(module);
  }

  /** Proxies {@link NetworkModule#providesNetworkClient()}. */
  public static NetworkClient proxyProvidesNetworkClient(NetworkModule instance) {
    // Calls the module method directly and skips the null check.
    return instance.providesNetworkClient();
  }
}
