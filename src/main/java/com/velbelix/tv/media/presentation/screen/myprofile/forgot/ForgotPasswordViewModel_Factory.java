/*
 * Builds ForgotPasswordViewModel objects for Dagger. The two providers given to the constructor or
 * to create are kept. Each get call takes a fresh AuthUseCase and ThemeManager from them and
 * passes both to newInstance, which calls the view model constructor directly.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.forgot;

import com.velbelix.tv.domain.usecase.auth.AuthUseCase;
import com.velbelix.tv.media.presentation.theme.pref.ThemeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  public ForgotPasswordViewModel_Factory(Provider<AuthUseCase> authUseCaseProvider,
      Provider<ThemeManager> themeManagerProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // The providers are read on every call, not when the factory is built, so a new view model
    // comes back each time, and the reuse of its dependencies depends on what lies behind these
    // providers.
    return newInstance(authUseCaseProvider.get(), themeManagerProvider.get());
  }

  public static ForgotPasswordViewModel_Factory create(Provider<AuthUseCase> authUseCaseProvider,
      Provider<ThemeManager> themeManagerProvider) {
    return new ForgotPasswordViewModel_Factory(authUseCaseProvider, themeManagerProvider);
  }

  public static ForgotPasswordViewModel newInstance(AuthUseCase authUseCase,
      ThemeManager themeManager) {
    return new ForgotPasswordViewModel(authUseCase, themeManager);
  }
}
