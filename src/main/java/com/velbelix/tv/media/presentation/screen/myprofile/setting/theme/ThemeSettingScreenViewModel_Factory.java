/*
 * Produces ThemeSettingScreenViewModel for Dagger. A ThemeManager provider is stored at
 * construction and read on each get, and the result goes to newInstance, which calls the view
 * model constructor.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.theme;

import com.velbelix.tv.media.presentation.theme.pref.ThemeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeSettingScreenViewModel_Factory implements Factory<ThemeSettingScreenViewModel> {
  private final Provider<ThemeManager> themeManagerProvider;

  public ThemeSettingScreenViewModel_Factory(Provider<ThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public ThemeSettingScreenViewModel get() {
    return newInstance(themeManagerProvider.get());
  }

  public static ThemeSettingScreenViewModel_Factory create(
      Provider<ThemeManager> themeManagerProvider) {
    return new ThemeSettingScreenViewModel_Factory(themeManagerProvider);
  }

  /**
   * This static entry builds the view model from a ThemeManager that has already been resolved, so
   * no provider is involved.
   */
  public static ThemeSettingScreenViewModel newInstance(ThemeManager themeManager) {
    return new ThemeSettingScreenViewModel(themeManager);
  }
}
