/*
 * Supplies ProfileSettingScreenViewModel objects to Dagger from a single AuthUseCase provider. get
 * fetches the use case and hands it to newInstance, which calls the constructor, and create is a
 * static shorthand for the constructor.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting;

import com.velbelix.tv.domain.usecase.auth.AuthUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileSettingScreenViewModel_Factory implements Factory<ProfileSettingScreenViewModel> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  public ProfileSettingScreenViewModel_Factory(Provider<AuthUseCase> authUseCaseProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
  }

  @Override
  public ProfileSettingScreenViewModel get() {
    // Builds a new view model on each call; this factory keeps no instance of it.
    return newInstance(authUseCaseProvider.get());
  }

  public static ProfileSettingScreenViewModel_Factory create(
      Provider<AuthUseCase> authUseCaseProvider) {
    return new ProfileSettingScreenViewModel_Factory(authUseCaseProvider);
  }

  public static ProfileSettingScreenViewModel newInstance(AuthUseCase authUseCase) {
    return new ProfileSettingScreenViewModel(authUseCase);
  }
}
