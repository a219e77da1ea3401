/*
 * Registers ThemeSettingScreenViewModel with Hilt. BindsModule binds the view model into the
 * ViewModel map under its fully qualified class name, and KeyModule adds that name to a string
 * set.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.theme;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ThemeSettingScreenViewModel_HiltModules {
  private ThemeSettingScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.myprofile.setting.theme.ThemeSettingScreenViewModel")
    public abstract ViewModel binds(ThemeSettingScreenViewModel vm);
  }

  /**
   * The class is static and final with a private constructor, and provide is called statically, so
   * no instance of this module is ever needed.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velbelix.tv.media.presentation.screen.myprofile.setting.theme.ThemeSettingScreenViewModel";
    }
  }
}
