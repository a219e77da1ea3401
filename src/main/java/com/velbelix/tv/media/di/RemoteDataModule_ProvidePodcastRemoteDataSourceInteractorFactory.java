/*
 * Wraps a PodcastApi in a PodcastRemoteDataInteractor through the remote-data module, either as a
 * Factory reading from a provider or as a static call taking the API directly.
 */
package com.velbelix.tv.media.di;

import com.velbelix.tv.data.api.PodcastApi;
import com.velbelix.tv.data.repository.podcast.interactor.PodcastRemoteDataInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteDataModule_ProvidePodcastRemoteDataSourceInteractorFactory implements Factory<PodcastRemoteDataInteractor> {
  private final Provider<PodcastApi> podcastApiProvider;

  public RemoteDataModule_ProvidePodcastRemoteDataSourceInteractorFactory(
      Provider<PodcastApi> podcastApiProvider) {
    this.podcastApiProvider = podcastApiProvider;
  }

  // Both the provider and the module are called on each request, so the interactor is not reused
  // between calls to get().
  @Override
  public PodcastRemoteDataInteractor get() {
    return providePodcastRemoteDataSourceInteractor(podcastApiProvider.get());
  }

  public static RemoteDataModule_ProvidePodcastRemoteDataSourceInteractorFactory create(
      Provider<PodcastApi> podcastApiProvider) {
    return new RemoteDataModule_ProvidePodcastRemoteDataSourceInteractorFactory(podcastApiProvider);
  }

  // DaggerAppComponent calls this from podcastRemoteDataInteractor() once per MusicService
  // injection, passing the PodcastApi from provider id 7; a null module result throws
  // NullPointerException.
  public static PodcastRemoteDataInteractor providePodcastRemoteDataSourceInteractor(
      PodcastApi podcastApi) {
    return Preconditions.checkNotNullFromProvides(RemoteDataModule.INSTANCE.providePodcastRemoteDataSourceInteractor(podcastApi));
  }
}
