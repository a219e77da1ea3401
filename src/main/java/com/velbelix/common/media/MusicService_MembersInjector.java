/*
 * Fills a MusicService's three use-case fields from Dagger providers. The constructor or create
 * stores one provider per field. injectMembers then asks each provider for a value and hands it to
 * the matching static setter, which writes the field directly. The static setters can also be
 * called on their own with a ready value.
 */
package com.velbelix.common.media;

import com.velbelix.tv.domain.usecase.news.NewsUseCase;
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase;
import com.velbelix.tv.domain.usecase.stations.StationUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicService_MembersInjector implements MembersInjector<MusicService> {
  private final Provider<StationUseCase> stationUseCaseProvider;

  private final Provider<NewsUseCase> newsUseCaseProvider;

  private final Provider<PodcastUseCase> podcastUseCaseProvider;

  public MusicService_MembersInjector(Provider<StationUseCase> stationUseCaseProvider,
      Provider<NewsUseCase> newsUseCaseProvider,
      Provider<PodcastUseCase> podcastUseCaseProvider) {
    this.stationUseCaseProvider = stationUseCaseProvider;
    this.newsUseCaseProvider = newsUseCaseProvider;
    this.podcastUseCaseProvider = podcastUseCaseProvider;
  }

  public static MembersInjector<MusicService> create(
      Provider<StationUseCase> stationUseCaseProvider, Provider<NewsUseCase> newsUseCaseProvider,
      Provider<PodcastUseCase> podcastUseCaseProvider) {
    return new MusicService_MembersInjector(stationUseCaseProvider, newsUseCaseProvider, podcastUseCaseProvider);
  }

  @Override
  public void injectMembers(MusicService instance) {
    // Each get runs at injection time, in station, news, podcast order, so every call to
    // injectMembers fetches fresh values from the providers.
    injectStationUseCase(instance, stationUseCaseProvider.get());
    injectNewsUseCase(instance, newsUseCaseProvider.get());
    injectPodcastUseCase(instance, podcastUseCaseProvider.get());
  }

  public static void injectStationUseCase(MusicService instance, StationUseCase stationUseCase) {
    // A plain field write, so the stationUseCase field must not be private in MusicService.
    instance.stationUseCase = stationUseCase;
  }

  public static void injectNewsUseCase(MusicService instance, NewsUseCase newsUseCase) {
    instance.newsUseCase = newsUseCase;
  }

  public static void injectPodcastUseCase(MusicService instance, PodcastUseCase podcastUseCase) {
    instance.podcastUseCase = podcastUseCase;
  }
}
