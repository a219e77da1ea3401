/*
 * Builds a DiscoverApi from a Retrofit instance through the module; the Factory form pulls
 * Retrofit from a provider on each get(), and the static form takes one directly.
 */
package com.velbelix.tv.media.di;

import com.velbelix.tv.data.api.DiscoverApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideDiscoverApiFactory implements Factory<DiscoverApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideDiscoverApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  // Nothing is cached here: every get() asks the Retrofit provider again and calls the module
  // again, so any memoizing must come from whatever wraps this factory.
  @Override
  public DiscoverApi get() {
    return provideDiscoverApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideDiscoverApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDiscoverApiFactory(retrofitProvider);
  }

  public static DiscoverApi provideDiscoverApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDiscoverApi(retrofit));
  }
}
