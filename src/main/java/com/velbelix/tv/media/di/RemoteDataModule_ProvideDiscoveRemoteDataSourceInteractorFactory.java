/*
 * Produces a DiscoverDataRemoteInteractor from a DiscoverApi through the remote-data module; its
 * input is the type that NetworkModule_ProvideDiscoverApiFactory builds from Retrofit, so the two
 * steps together lead from Retrofit to this interactor.
 */
package com.velbelix.tv.media.di;

import com.velbelix.tv.data.api.DiscoverApi;
import com.velbelix.tv.data.repository.discover.interactor.DiscoverDataRemoteInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteDataModule_ProvideDiscoveRemoteDataSourceInteractorFactory implements Factory<DiscoverDataRemoteInteractor> {
  private final Provider<DiscoverApi> discoverApiProvider;

  public RemoteDataModule_ProvideDiscoveRemoteDataSourceInteractorFactory(
      Provider<DiscoverApi> discoverApiProvider) {
    this.discoverApiProvider = discoverApiProvider;
  }

  // Calls discoverApiProvider.get() and then the module on every request, so a caller that needs a
  // single interactor must cache it itself.
  @Override
  public DiscoverDataRemoteInteractor get() {
    return provideDiscoveRemoteDataSourceInteractor(discoverApiProvider.get());
  }

  public static RemoteDataModule_ProvideDiscoveRemoteDataSourceInteractorFactory create(
      Provider<DiscoverApi> discoverApiProvider) {
    return new RemoteDataModule_ProvideDiscoveRemoteDataSourceInteractorFactory(discoverApiProvider);
  }

  // Rejects a null module result with NullPointerException rather than returning it.
  public static DiscoverDataRemoteInteractor provideDiscoveRemoteDataSourceInteractor(
      DiscoverApi discoverApi) {
    return Preconditions.checkNotNullFromProvides(RemoteDataModule.INSTANCE.provideDiscoveRemoteDataSourceInteractor(discoverApi));
  }
}
