/*
 * Wraps an AuthApi in an AuthRemoteDataInteractor by calling the remote-data module; it takes the
 * same AuthApi input as the app detail factory but produces a different interactor type.
 */
package com.velbelix.tv.media.di;

import com.velbelix.tv.data.api.AuthApi;
import com.velbelix.tv.data.repository.auth.interactor.AuthRemoteDataInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteDataModule_ProvideAuthRemoteDataInteractorFactory implements Factory<AuthRemoteDataInteractor> {
  private final Provider<AuthApi> authApiProvider;

  public RemoteDataModule_ProvideAuthRemoteDataInteractorFactory(
      Provider<AuthApi> authApiProvider) {
    this.authApiProvider = authApiProvider;
  }

  // Looks up fresh on each call, first the AuthApi from the provider and then the module's result,
  // and stores nothing between calls.
  @Override
  public AuthRemoteDataInteractor get() {
    return provideAuthRemoteDataInteractor(authApiProvider.get());
  }

  // Returns a new factory on every create() call, unlike the shared InstanceHolder pattern used by
  // factories that take no inputs.
  public static RemoteDataModule_ProvideAuthRemoteDataInteractorFactory create(
      Provider<AuthApi> authApiProvider) {
    return new RemoteDataModule_ProvideAuthRemoteDataInteractorFactory(authApiProvider);
  }

  // A null module result is rejected with NullPointerException.
  public static AuthRemoteDataInteractor provideAuthRemoteDataInteractor(AuthApi authApi) {
    return Preconditions.checkNotNullFromProvides(RemoteDataModule.INSTANCE.provideAuthRemoteDataInteractor(authApi));
  }
}
