/*
 * Turns a Retrofit instance into a PodcastApi through the module; in DaggerAppComponent the static
 * method backs provider id 7, whose PodcastApi feeds both the news and the podcast remote
 * interactors.
 */
package com.velbelix.tv.media.di;

import com.velbelix.tv.data.api.PodcastApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidePodcastApiFactory implements Factory<PodcastApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidePodcastApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PodcastApi get() {
    return providePodcastApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvidePodcastApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePodcastApiFactory(retrofitProvider);
  }

  // Checks the module's result: a null PodcastApi throws NullPointerException instead of being
  // passed on.
  public static PodcastApi providePodcastApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePodcastApi(retrofit));
  }
}
