/*
 * Supplies the SaveCookiesInterceptor from the module's shared INSTANCE, either through a Factory
 * object or directly through the static method.
 */
package com.velbelix.tv.media.di;

import com.velbelix.tv.media.di.network.SaveCookiesInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideCookieSaverInterceptorFactory implements Factory<SaveCookiesInterceptor> {
  @Override
  public SaveCookiesInterceptor get() {
    return provideCookieSaverInterceptor();
  }

  // Always returns the one factory held by InstanceHolder, which the JVM creates lazily the first
  // time the holder class is accessed.
  public static NetworkModule_ProvideCookieSaverInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Throws NullPointerException if the module returns null, so null never enters the graph.
  public static SaveCookiesInterceptor provideCookieSaverInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCookieSaverInterceptor());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideCookieSaverInterceptorFactory INSTANCE = new NetworkModule_ProvideCookieSaverInterceptorFactory();
  }
}
