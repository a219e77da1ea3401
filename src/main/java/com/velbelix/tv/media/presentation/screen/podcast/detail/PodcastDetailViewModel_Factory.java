/*
 * Creates PodcastDetailViewModel for Dagger from a Context provider and a PodcastUseCase provider.
 * Each get call reads both providers, context first, and hands the results to newInstance, which
 * calls the two-argument constructor; create builds a new factory that holds the providers.
 */
package com.velbelix.tv.media.presentation.screen.podcast.detail;

import android.content.Context;

import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastDetailViewModel_Factory implements Factory<PodcastDetailViewModel> {
  /**
   * Which Context arrives here is set by the binding behind this provider, not by this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PodcastUseCase> podcastUseCaseProvider;

  public PodcastDetailViewModel_Factory(Provider<Context> contextProvider,
      Provider<PodcastUseCase> podcastUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.podcastUseCaseProvider = podcastUseCaseProvider;
  }

  @Override
  public PodcastDetailViewModel get() {
    // Both providers are read again on every call, so a new view model gets whatever instances
    // their bindings hand out at that moment.
    return newInstance(contextProvider.get(), podcastUseCaseProvider.get());
  }

  public static PodcastDetailViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PodcastUseCase> podcastUseCaseProvider) {
    return new PodcastDetailViewModel_Factory(contextProvider, podcastUseCaseProvider);
  }

  public static PodcastDetailViewModel newInstance(Context context,
      PodcastUseCase podcastUseCase) {
    return new PodcastDetailViewModel(context, podcastUseCase);
  }
}
