/*
 * Creates ProfileContainerViewModel from one AuthUseCase. Each get call pulls a value from the
 * stored provider and passes it through newInstance, so no view model is reused between calls.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.container;

import com.velbelix.tv.domain.usecase.auth.AuthUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileContainerViewModel_Factory implements Factory<ProfileContainerViewModel> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  public ProfileContainerViewModel_Factory(Provider<AuthUseCase> authUseCaseProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
  }

  @Override
  public ProfileContainerViewModel get() {
    return newInstance(authUseCaseProvider.get());
  }

  public static ProfileContainerViewModel_Factory create(
      Provider<AuthUseCase> authUseCaseProvider) {
    // Each call returns a new factory that keeps only the provider reference.
    return new ProfileContainerViewModel_Factory(authUseCaseProvider);
  }

  public static ProfileContainerViewModel newInstance(AuthUseCase authUseCase) {
    return new ProfileContainerViewModel(authUseCase);
  }
}
