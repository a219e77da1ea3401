/*
 * Builds an AppDetailRemoteInteractor around an AuthApi using the remote-data module, either as a
 * Factory that reads the AuthApi from a provider or as a static method that takes one directly.
 */
package com.velbelix.tv.media.di;

import com.velbelix.tv.data.api.AuthApi;
import com.velbelix.tv.data.repository.auth.interactor.AppDetailRemoteInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteDataModule_ProvideAppDetailRemoteFactory implements Factory<AppDetailRemoteInteractor> {
  private final Provider<AuthApi> authApiProvider;

  public RemoteDataModule_ProvideAppDetailRemoteFactory(Provider<AuthApi> authApiProvider) {
    this.authApiProvider = authApiProvider;
  }

  // The AuthApi provider is queried on every call, so interactors from this factory share an
  // AuthApi only if that provider is memoized.
  @Override
  public AppDetailRemoteInteractor get() {
    return provideAppDetailRemote(authApiProvider.get());
  }

  public static RemoteDataModule_ProvideAppDetailRemoteFactory create(
      Provider<AuthApi> authApiProvider) {
    return new RemoteDataModule_ProvideAppDetailRemoteFactory(authApiProvider);
  }

  // Throws NullPointerException when the module returns null.
  public static AppDetailRemoteInteractor provideAppDetailRemote(AuthApi authApi) {
    return Preconditions.checkNotNullFromProvides(RemoteDataModule.INSTANCE.provideAppDetailRemote(authApi));
  }
}
