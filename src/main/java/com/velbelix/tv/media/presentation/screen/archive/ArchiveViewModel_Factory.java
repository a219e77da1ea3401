/*
 * Builds an ArchiveViewModel for Dagger from three providers: the station use case, the podcast
 * use case and the music service connection. Unlike the radio factory, it takes no
 * SavedStateHandle. The constructor stores the providers, and get() reads each one per call and
 * passes the values to newInstance, which invokes the ArchiveViewModel constructor in the same
 * order.
 */
package com.velbelix.tv.media.presentation.screen.archive;

import com.velbelix.common.common.MusicServiceConnection;
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase;
import com.velbelix.tv.domain.usecase.stations.StationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArchiveViewModel_Factory implements Factory<ArchiveViewModel> {
  private final Provider<StationUseCase> stationUseCaseProvider;

  private final Provider<PodcastUseCase> podcastUseCaseProvider;

  private final Provider<MusicServiceConnection> musicServiceConnectionProvider;

  public ArchiveViewModel_Factory(Provider<StationUseCase> stationUseCaseProvider,
      Provider<PodcastUseCase> podcastUseCaseProvider,
      Provider<MusicServiceConnection> musicServiceConnectionProvider) {
    this.stationUseCaseProvider = stationUseCaseProvider;
    this.podcastUseCaseProvider = podcastUseCaseProvider;
    this.musicServiceConnectionProvider = musicServiceConnectionProvider;
  }

  @Override
  public ArchiveViewModel get() {
    // Each call builds a new ArchiveViewModel from the providers' current values, and this factory
    // keeps no instance of its own.
    return newInstance(stationUseCaseProvider.get(), podcastUseCaseProvider.get(), musicServiceConnectionProvider.get());
  }

  public static ArchiveViewModel_Factory create(Provider<StationUseCase> stationUseCaseProvider,
      Provider<PodcastUseCase> podcastUseCaseProvider,
      Provider<MusicServiceConnection> musicServiceConnectionProvider) {
    return new ArchiveViewModel_Factory(stationUseCaseProvider, podcastUseCaseProvider, musicServiceConnectionProvider);
  }

  public static ArchiveViewModel newInstance(StationUseCase stationUseCase,
      PodcastUseCase podcastUseCase, MusicServiceConnection musicServiceConnection) {
    return new ArchiveViewModel(stationUseCase, podcastUseCase, musicServiceConnection);
  }
}
