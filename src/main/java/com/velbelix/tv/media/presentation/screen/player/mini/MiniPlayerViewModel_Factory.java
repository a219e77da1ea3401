/*
 * Builds MiniPlayerViewModel for Dagger from a ThemeManager provider. create wraps the provider in
 * a new factory; each get call pulls a ThemeManager from it and passes it to the view model
 * constructor through newInstance.
 */
package com.velbelix.tv.media.presentation.screen.player.mini;

import com.velbelix.tv.media.presentation.theme.pref.ThemeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiniPlayerViewModel_Factory implements Factory<MiniPlayerViewModel> {
  private final Provider<ThemeManager> themeManagerProvider;

  public MiniPlayerViewModel_Factory(Provider<ThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MiniPlayerViewModel get() {
    // The provider is read on each get, not in the constructor, so whether ThemeManager instances
    // are shared depends on that binding's scope.
    return newInstance(themeManagerProvider.get());
  }

  public static MiniPlayerViewModel_Factory create(
      Provider<ThemeManager> themeManagerProvider) {
    return new MiniPlayerViewModel_Factory(themeManagerProvider);
  }

  public static MiniPlayerViewModel newInstance(ThemeManager themeManager) {
    return new MiniPlayerViewModel(themeManager);
  }
}
