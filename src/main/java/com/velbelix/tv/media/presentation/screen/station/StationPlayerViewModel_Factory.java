/*
 * Builds StationPlayerViewModel instances for injection. The factory holds one provider for the
 * station use case and one for the SavedStateHandle, and get() reads both and passes them to
 * newInstance, which calls the constructor.
 */
package com.velbelix.tv.media.presentation.screen.station;

import androidx.lifecycle.SavedStateHandle;

import com.velbelix.tv.domain.usecase.stations.StationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationPlayerViewModel_Factory implements Factory<StationPlayerViewModel> {
  private final Provider<StationUseCase> stationUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public StationPlayerViewModel_Factory(Provider<StationUseCase> stationUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.stationUseCaseProvider = stationUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public StationPlayerViewModel get() {
    // Both providers are read on every get(). Each view model is built with whatever handle the
    // provider returns at that moment, and each call yields a new object.
    return newInstance(stationUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static StationPlayerViewModel_Factory create(
      Provider<StationUseCase> stationUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new StationPlayerViewModel_Factory(stationUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Lets a caller that already holds both arguments skip the providers entirely.
   */
  public static StationPlayerViewModel newInstance(StationUseCase stationUseCase,
      SavedStateHandle savedStateHandle) {
    return new StationPlayerViewModel(stationUseCase, savedStateHandle);
  }
}
