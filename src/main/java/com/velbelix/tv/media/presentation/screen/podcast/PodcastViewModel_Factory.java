/*
 * Creates PodcastViewModel for Dagger from two providers, one for PodcastUseCase and one for
 * DiscoverUseCase. create stores both in a new factory. Each get call fetches one value from each
 * provider and passes them, podcast use case first, to the view model constructor through
 * newInstance.
 */
package com.velbelix.tv.media.presentation.screen.podcast;

import com.velbelix.tv.domain.usecase.discover.DiscoverUseCase;
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastViewModel_Factory implements Factory<PodcastViewModel> {
  /**
   * Stored as providers, not values, so the use cases are resolved on every get call rather than
   * when the factory is built.
   */
  private final Provider<PodcastUseCase> podcastUseCaseProvider;

  private final Provider<DiscoverUseCase> discoverUseCaseProvider;

  public PodcastViewModel_Factory(Provider<PodcastUseCase> podcastUseCaseProvider,
      Provider<DiscoverUseCase> discoverUseCaseProvider) {
    this.podcastUseCaseProvider = podcastUseCaseProvider;
    this.discoverUseCaseProvider = discoverUseCaseProvider;
  }

  @Override
  public PodcastViewModel get() {
    return newInstance(podcastUseCaseProvider.get(), discoverUseCaseProvider.get());
  }

  public static PodcastViewModel_Factory create(
      Provider<PodcastUseCase> podcastUseCaseProvider,
      Provider<DiscoverUseCase> discoverUseCaseProvider) {
    return new PodcastViewModel_Factory(podcastUseCaseProvider, discoverUseCaseProvider);
  }

  /**
   * Static path that bypasses the providers when both use cases are already at hand; the argument
   * order follows the constructor.
   */
  public static PodcastViewModel newInstance(PodcastUseCase podcastUseCase,
      DiscoverUseCase discoverUseCase) {
    return new PodcastViewModel(podcastUseCase, discoverUseCase);
  }
}
