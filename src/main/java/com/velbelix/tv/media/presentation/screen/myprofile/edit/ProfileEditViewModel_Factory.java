/*
 * Creates ProfileEditViewModel from an AuthUseCase and a ThemeManager, each held as a provider.
 * get fetches one value from each provider per call and passes them, in that order, to
 * newInstance, which calls the constructor. As a result, every get yields a new view model.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.edit;

import com.velbelix.tv.domain.usecase.auth.AuthUseCase;
import com.velbelix.tv.media.presentation.theme.pref.ThemeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileEditViewModel_Factory implements Factory<ProfileEditViewModel> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  public ProfileEditViewModel_Factory(Provider<AuthUseCase> authUseCaseProvider,
      Provider<ThemeManager> themeManagerProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public ProfileEditViewModel get() {
    // Whether the ThemeManager is shared with other screens depends on its own binding scope, not
    // on this factory.
    return newInstance(authUseCaseProvider.get(), themeManagerProvider.get());
  }

  public static ProfileEditViewModel_Factory create(Provider<AuthUseCase> authUseCaseProvider,
      Provider<ThemeManager> themeManagerProvider) {
    return new ProfileEditViewModel_Factory(authUseCaseProvider, themeManagerProvider);
  }

  public static ProfileEditViewModel newInstance(AuthUseCase authUseCase,
      ThemeManager themeManager) {
    return new ProfileEditViewModel(authUseCase, themeManager);
  }
}
