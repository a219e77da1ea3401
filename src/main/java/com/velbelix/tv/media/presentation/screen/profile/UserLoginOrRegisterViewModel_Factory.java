/*
 * Builds UserLoginOrRegisterViewModel instances for dependency injection. The factory keeps one
 * provider per constructor argument, and get() reads both and hands the values to newInstance,
 * which calls the constructor. create() wraps providers the caller already has, and newInstance
 * can be called directly when both arguments are already in hand.
 */
package com.velbelix.tv.media.presentation.screen.profile;

import com.velbelix.tv.domain.usecase.auth.AuthUseCase;
import com.velbelix.tv.media.presentation.theme.pref.ThemeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLoginOrRegisterViewModel_Factory implements Factory<UserLoginOrRegisterViewModel> {
  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  public UserLoginOrRegisterViewModel_Factory(Provider<ThemeManager> themeManagerProvider,
      Provider<AuthUseCase> authUseCaseProvider) {
    this.themeManagerProvider = themeManagerProvider;
    this.authUseCaseProvider = authUseCaseProvider;
  }

  @Override
  public UserLoginOrRegisterViewModel get() {
    // Both providers are read on every call, in constructor order, and newInstance always uses
    // new, so each get() yields a fresh view model rather than a cached one.
    return newInstance(themeManagerProvider.get(), authUseCaseProvider.get());
  }

  public static UserLoginOrRegisterViewModel_Factory create(
      Provider<ThemeManager> themeManagerProvider, Provider<AuthUseCase> authUseCaseProvider) {
    return new UserLoginOrRegisterViewModel_Factory(themeManagerProvider, authUseCaseProvider);
  }

  public static UserLoginOrRegisterViewModel newInstance(ThemeManager themeManager,
      AuthUseCase authUseCase) {
    return new UserLoginOrRegisterViewModel(themeManager, authUseCase);
  }
}
