/*
 * Creates AboutViewModel for Dagger. The stored AuthUseCase provider is queried on every get, and
 * its value goes through newInstance to the view model constructor, so each call yields a separate
 * view model.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.about;

import com.velbelix.tv.domain.usecase.auth.AuthUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  public AboutViewModel_Factory(Provider<AuthUseCase> authUseCaseProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
  }

  @Override
  public AboutViewModel get() {
    return newInstance(authUseCaseProvider.get());
  }

  /**
   * A static form of the constructor that takes the same provider.
   */
  public static AboutViewModel_Factory create(Provider<AuthUseCase> authUseCaseProvider) {
    return new AboutViewModel_Factory(authUseCaseProvider);
  }

  public static AboutViewModel newInstance(AuthUseCase authUseCase) {
    return new AboutViewModel(authUseCase);
  }
}
