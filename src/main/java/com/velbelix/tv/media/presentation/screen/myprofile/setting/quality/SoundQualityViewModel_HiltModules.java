/*
 * Hooks SoundQualityViewModel into Hilt with two modules. BindsModule maps the class name string
 * to the view model in the ViewModel map, and KeyModule places that same string in a string set.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.quality;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SoundQualityViewModel_HiltModules {
  private SoundQualityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.myprofile.setting.quality.SoundQualityViewModel")
    public abstract ViewModel binds(SoundQualityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This text matches the StringKey on binds character for character.
      return "com.velbelix.tv.media.presentation.screen.myprofile.setting.quality.SoundQualityViewModel";
    }
  }
}
