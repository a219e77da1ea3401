/*
 * Builds a DiscoverViewModel from four use cases that Dagger supplies through stored Provider
 * fields. The constructor or create keeps the providers. Each get call asks every provider for a
 * value and passes the four results to newInstance, which calls the view-model constructor.
 * Nothing is cached here, so every get yields a new view model.
 */
package com.velbelix.tv.media.presentation.screen.home;

import com.velbelix.tv.domain.usecase.discover.DiscoverUseCase;
import com.velbelix.tv.domain.usecase.news.NewsUseCase;
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase;
import com.velbelix.tv.domain.usecase.stations.StationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverViewModel_Factory implements Factory<DiscoverViewModel> {
  private final Provider<StationUseCase> stationUseCaseProvider;

  private final Provider<PodcastUseCase> podcastUseCaseProvider;

  private final Provider<DiscoverUseCase> discoverUseCaseProvider;

  private final Provider<NewsUseCase> newsUseCaseProvider;

  public DiscoverViewModel_Factory(Provider<StationUseCase> stationUseCaseProvider,
      Provider<PodcastUseCase> podcastUseCaseProvider,
      Provider<DiscoverUseCase> discoverUseCaseProvider, Provider<NewsUseCase> newsUseCaseProvider) {
    this.stationUseCaseProvider = stationUseCaseProvider;
    this.podcastUseCaseProvider = podcastUseCaseProvider;
    this.discoverUseCaseProvider = discoverUseCaseProvider;
    this.newsUseCaseProvider = newsUseCaseProvider;
  }

  @Override
  public DiscoverViewModel get() {
    // The values go in by position, in the constructor's order of station, podcast, discover and
    // news. Whether the use cases are shared between view models depends on how each provider is
    // bound, not on this class.
    return newInstance(stationUseCaseProvider.get(), podcastUseCaseProvider.get(), discoverUseCaseProvider.get(), newsUseCaseProvider.get());
  }

  public static DiscoverViewModel_Factory create(
      Provider<StationUseCase> stationUseCaseProvider,
      Provider<PodcastUseCase> podcastUseCaseProvider,
      Provider<DiscoverUseCase> discoverUseCaseProvider,
      Provider<NewsUseCase> newsUseCaseProvider) {
    // Each call returns a new factory rather than a shared one, unlike the key factories that hold
    // a single instance.
    return new DiscoverViewModel_Factory(stationUseCaseProvider, podcastUseCaseProvider, discoverUseCaseProvider, newsUseCaseProvider);
  }

  public static DiscoverViewModel newInstance(StationUseCase stationUseCase,
      PodcastUseCase podcastUseCase, DiscoverUseCase discoverUseCase, NewsUseCase newsUseCase) {
    return new DiscoverViewModel(stationUseCase, podcastUseCase, discoverUseCase, newsUseCase);
  }
}
