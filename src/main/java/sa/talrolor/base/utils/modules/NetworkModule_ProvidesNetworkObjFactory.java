/*
 * Factory that assembles a Retrofit by resolving a NetworkClient and a Gson from their providers
 * and passing both to NetworkModule.providesNetworkObj. If those providers are the unscoped module
 * factories, each get() creates a new client, a new Gson and a new Retrofit.
 */
package sa.talrolor.base.utils.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sa.talrolor.base.retrofit.client.NetworkClient;

public final class NetworkModule_ProvidesNetworkObjFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<NetworkClient> clientProvider;

  private final Provider<Gson> gProvider;

  public NetworkModule_ProvidesNetworkObjFactory(
      NetworkModule module,
      Provider<NetworkClient> clientProvider,
      Provider<Gson> gProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gProvider = gProvider;
  }

  @Override
  public Retrofit get() {
    // clientProvider is resolved before gProvider, matching the argument order. A null Retrofit
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesNetworkObj(clientProvider.get(), gProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module,
      Provider<NetworkClient> clientProvider,
      Provider<Gson> gProvider) {
    return new NetworkModule_ProvidesNetworkObjFactory(module, clientProvider, gProvider);
  }

  /** Proxies {@link NetworkModule#providesNetworkObj(NetworkClient, Gson)}. */
  public static Retrofit proxyProvidesNetworkObj(
      NetworkModule instance, NetworkClient client, Gson g) {
    // Takes arguments the caller has already built and skips the null check.
    return instance.providesNetworkObj(client, g);
  }
}
