/*
 * Builds a NewsRemoteDataInteractor from a PodcastApi through the remote-data module; its input,
 * named newsApi, is a PodcastApi, so news and podcast interactors can be built from the same API
 * object, as DaggerAppComponent does with its cached PodcastApi.
 */
package com.velbelix.tv.media.di;

import com.velbelix.tv.data.api.PodcastApi;
import com.velbelix.tv.data.repository.news.interactor.NewsRemoteDataInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteDataModule_ProvideNewsRemoteDataSourceInteractorFactory implements Factory<NewsRemoteDataInteractor> {
  private final Provider<PodcastApi> newsApiProvider;

  public RemoteDataModule_ProvideNewsRemoteDataSourceInteractorFactory(
      Provider<PodcastApi> newsApiProvider) {
    this.newsApiProvider = newsApiProvider;
  }

  // Every get() resolves the provider and calls the module again; no instance is kept.
  @Override
  public NewsRemoteDataInteractor get() {
    return provideNewsRemoteDataSourceInteractor(newsApiProvider.get());
  }

  public static RemoteDataModule_ProvideNewsRemoteDataSourceInteractorFactory create(
      Provider<PodcastApi> newsApiProvider) {
    return new RemoteDataModule_ProvideNewsRemoteDataSourceInteractorFactory(newsApiProvider);
  }

  // DaggerAppComponent.newsRemoteDataInteractor() calls this directly once per injection; it
  // throws NullPointerException if the module returns null.
  public static NewsRemoteDataInteractor provideNewsRemoteDataSourceInteractor(PodcastApi newsApi) {
    return Preconditions.checkNotNullFromProvides(RemoteDataModule.INSTANCE.provideNewsRemoteDataSourceInteractor(newsApi));
  }
}
