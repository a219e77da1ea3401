/*
 * Produces the Retrofit instance from an OkHttpClient and a Gson by calling the module; it sits in
 * the middle of the network chain, below the API factories and above the client and Gson
 * factories.
 */
package com.velbelix.tv.media.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideRetrofitInstanceFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRetrofitInstanceFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Each get() resolves both providers again, OkHttpClient first, so if those providers are not
    // memoized a new client and Gson are built along with the new Retrofit.
    return provideRetrofitInstance(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideRetrofitInstanceFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRetrofitInstanceFactory(okHttpClientProvider, gsonProvider);
  }

  // DaggerAppComponent's provider id 1 calls this directly; it throws NullPointerException if the
  // module returns null.
  public static Retrofit provideRetrofitInstance(OkHttpClient okHttpClient, Gson gson) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofitInstance(okHttpClient, gson));
  }
}
