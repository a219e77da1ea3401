/*
 * Registers ProfileSettingScreenViewModel with Hilt through two modules. BindsModule puts the
 * injected view model into the ViewModel map under its fully qualified class name, and KeyModule
 * adds that same name to a string set.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * The private constructor stops this class from being instantiated, so it serves only to hold the
 * two nested modules.
 */
public final class ProfileSettingScreenViewModel_HiltModules {
  private ProfileSettingScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.myprofile.setting.ProfileSettingScreenViewModel")
    public abstract ViewModel binds(ProfileSettingScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velbelix.tv.media.presentation.screen.myprofile.setting.ProfileSettingScreenViewModel";
    }
  }
}
