/*
 * Creates MyProfileScreenViewModel from a single AuthUseCase. get asks the provider for a value on
 * each call and hands it to newInstance, so every get builds a separate view model.
 */
package com.velbelix.tv.media.presentation.screen.myprofile;

import com.velbelix.tv.domain.usecase.auth.AuthUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyProfileScreenViewModel_Factory implements Factory<MyProfileScreenViewModel> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  public MyProfileScreenViewModel_Factory(Provider<AuthUseCase> authUseCaseProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
  }

  @Override
  public MyProfileScreenViewModel get() {
    return newInstance(authUseCaseProvider.get());
  }

  public static MyProfileScreenViewModel_Factory create(
      Provider<AuthUseCase> authUseCaseProvider) {
    return new MyProfileScreenViewModel_Factory(authUseCaseProvider);
  }

  /**
   * Being static, this lets a caller that already holds an AuthUseCase build the view model
   * without a Provider.
   */
  public static MyProfileScreenViewModel newInstance(AuthUseCase authUseCase) {
    return new MyProfileScreenViewModel(authUseCase);
  }
}
