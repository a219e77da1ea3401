/*
 * Creates the StationApi from Retrofit through the module; DaggerAppComponent calls the static
 * method for provider id 0, which starts the network chain when a station use case is first built.
 */
package com.velbelix.tv.media.di;

import com.velbelix.tv.data.api.StationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideStationApiFactory implements Factory<StationApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideStationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  // Each get() fetches Retrofit from the provider and asks the module again, keeping no result.
  @Override
  public StationApi get() {
    return provideStationApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideStationApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideStationApiFactory(retrofitProvider);
  }

  public static StationApi provideStationApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideStationApi(retrofit));
  }
}
