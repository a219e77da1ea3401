/*
 * Turns ThemeSettingScreenViewModel_HiltModules.KeyModule.provide into a Dagger Factory of String.
 * get and the static provide both return the null-checked key, and create hands out one shared
 * instance.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.theme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThemeSettingScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the same holder instance on every call, because the factory holds no fields and one
   * object can serve every caller.
   */
  public static ThemeSettingScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ThemeSettingScreenViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ThemeSettingScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ThemeSettingScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
