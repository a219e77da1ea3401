/*
 * Creates the OkHttpClient from a logging interceptor and a SaveCookiesInterceptor by calling the
 * module. DaggerAppComponent uses the static method with values from its cached providers (ids 3
 * and 4), while a Factory instance resolves both providers on every get().
 */
package com.velbelix.tv.media.di;

import com.velbelix.tv.media.di.network.SaveCookiesInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  private final Provider<SaveCookiesInterceptor> saveCookiesInterceptorProvider;

  public NetworkModule_ProvideHttpClientFactory(
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<SaveCookiesInterceptor> saveCookiesInterceptorProvider) {
    this.interceptorProvider = interceptorProvider;
    this.saveCookiesInterceptorProvider = saveCookiesInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves the logging interceptor first and the cookie interceptor second, matching the
    // parameter order; each get() returns whatever the module builds and does not reuse an earlier
    // result.
    return provideHttpClient(interceptorProvider.get(), saveCookiesInterceptorProvider.get());
  }

  public static NetworkModule_ProvideHttpClientFactory create(
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<SaveCookiesInterceptor> saveCookiesInterceptorProvider) {
    return new NetworkModule_ProvideHttpClientFactory(interceptorProvider, saveCookiesInterceptorProvider);
  }

  // A null result from the module raises NullPointerException here, before it can reach Retrofit
  // construction.
  public static OkHttpClient provideHttpClient(HttpLoggingInterceptor interceptor,
      SaveCookiesInterceptor saveCookiesInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHttpClient(interceptor, saveCookiesInterceptor));
  }
}
