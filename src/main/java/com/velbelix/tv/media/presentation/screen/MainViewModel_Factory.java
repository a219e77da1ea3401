/*
 * Builds a MainViewModel for Dagger from six providers: the theme manager, the news, station,
 * podcast and auth use cases, and an Android Context. The constructor only stores the providers.
 * get() asks each provider for a value and hands the six results to newInstance, which calls the
 * MainViewModel constructor in the same order. create is a static way to build the factory, and
 * newInstance serves callers that already hold every dependency.
 */
package com.velbelix.tv.media.presentation.screen;

import android.content.Context;

import com.velbelix.tv.domain.usecase.auth.AuthUseCase;
import com.velbelix.tv.domain.usecase.news.NewsUseCase;
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase;
import com.velbelix.tv.domain.usecase.stations.StationUseCase;
import com.velbelix.tv.media.presentation.theme.pref.ThemeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<NewsUseCase> newsUseCaseProvider;

  private final Provider<StationUseCase> stationUseCaseProvider;

  private final Provider<PodcastUseCase> podcastUseCaseProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<Context> contextProvider;

  public MainViewModel_Factory(Provider<ThemeManager> themeManagerProvider,
      Provider<NewsUseCase> newsUseCaseProvider, Provider<StationUseCase> stationUseCaseProvider,
      Provider<PodcastUseCase> podcastUseCaseProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<Context> contextProvider) {
    this.themeManagerProvider = themeManagerProvider;
    this.newsUseCaseProvider = newsUseCaseProvider;
    this.stationUseCaseProvider = stationUseCaseProvider;
    this.podcastUseCaseProvider = podcastUseCaseProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainViewModel get() {
    // Every call draws values from all six providers in parameter order and returns a new
    // MainViewModel, so this factory caches nothing. Whether the same ThemeManager or Context is
    // reused depends on how those providers are scoped.
    return newInstance(themeManagerProvider.get(), newsUseCaseProvider.get(), stationUseCaseProvider.get(), podcastUseCaseProvider.get(), authUseCaseProvider.get(), contextProvider.get());
  }

  public static MainViewModel_Factory create(Provider<ThemeManager> themeManagerProvider,
      Provider<NewsUseCase> newsUseCaseProvider, Provider<StationUseCase> stationUseCaseProvider,
      Provider<PodcastUseCase> podcastUseCaseProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<Context> contextProvider) {
    return new MainViewModel_Factory(themeManagerProvider, newsUseCaseProvider, stationUseCaseProvider, podcastUseCaseProvider, authUseCaseProvider, contextProvider);
  }

  public static MainViewModel newInstance(ThemeManager themeManager, NewsUseCase newsUseCase,
      StationUseCase stationUseCase, PodcastUseCase podcastUseCase, AuthUseCase authUseCase,
      Context context) {
    // Arguments are passed by position, so the order here must match the MainViewModel
    // constructor's parameter order. A swap between two parameters of the same type would not be
    // caught.
    return new MainViewModel(themeManager, newsUseCase, stationUseCase, podcastUseCase, authUseCase, context);
  }
}
