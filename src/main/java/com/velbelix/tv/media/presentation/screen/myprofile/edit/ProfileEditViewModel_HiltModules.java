/*
 * Registers ProfileEditViewModel with Hilt: it is bound into the ViewModel map under its fully
 * qualified name, and the same name is added to a key set.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.edit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileEditViewModel_HiltModules {
  /**
   * The private constructor keeps this outer class from being instantiated; only its nested
   * modules are used.
   */
  private ProfileEditViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.myprofile.edit.ProfileEditViewModel")
    public abstract ViewModel binds(ProfileEditViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velbelix.tv.media.presentation.screen.myprofile.edit.ProfileEditViewModel";
    }
  }
}
