/*
 * Builds a RadioViewModel for Dagger from four providers: the station and podcast use cases, the
 * music service connection and a SavedStateHandle. The constructor only stores the providers. Each
 * call to get() asks every provider for a value and passes the four results to newInstance, which
 * calls the view model's constructor in that same order. create is a static alternative to the
 * constructor, and newInstance serves callers that already hold the dependencies.
 */
package com.velbelix.tv.media.presentation.radio;

import androidx.lifecycle.SavedStateHandle;

import com.velbelix.common.common.MusicServiceConnection;
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase;
import com.velbelix.tv.domain.usecase.stations.StationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RadioViewModel_Factory implements Factory<RadioViewModel> {
  private final Provider<StationUseCase> stationUseCaseProvider;

  private final Provider<PodcastUseCase> podcastUseCaseProvider;

  private final Provider<MusicServiceConnection> musicServiceConnectionProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public RadioViewModel_Factory(Provider<StationUseCase> stationUseCaseProvider,
      Provider<PodcastUseCase> podcastUseCaseProvider,
      Provider<MusicServiceConnection> musicServiceConnectionProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.stationUseCaseProvider = stationUseCaseProvider;
    this.podcastUseCaseProvider = podcastUseCaseProvider;
    this.musicServiceConnectionProvider = musicServiceConnectionProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public RadioViewModel get() {
    // The providers are read in parameter order on every call, so each get() returns a new view
    // model holding whatever the providers give at that moment. Nothing is cached in this factory,
    // and whether the same use case objects come back depends on how their providers are scoped.
    return newInstance(stationUseCaseProvider.get(), podcastUseCaseProvider.get(), musicServiceConnectionProvider.get(), savedStateHandleProvider.get());
  }

  public static RadioViewModel_Factory create(Provider<StationUseCase> stationUseCaseProvider,
      Provider<PodcastUseCase> podcastUseCaseProvider,
      Provider<MusicServiceConnection> musicServiceConnectionProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new RadioViewModel_Factory(stationUseCaseProvider, podcastUseCaseProvider, musicServiceConnectionProvider, savedStateHandleProvider);
  }

  public static RadioViewModel newInstance(StationUseCase stationUseCase,
      PodcastUseCase podcastUseCase, MusicServiceConnection musicServiceConnection,
      SavedStateHandle savedStateHandle) {
    return new RadioViewModel(stationUseCase, podcastUseCase, musicServiceConnection, savedStateHandle);
  }
}
