/*
 * Registers UserLoginOrRegisterViewModel with Dagger in two parts. BindsModule places the view
 * model into a string-keyed map of ViewModel bindings, and KeyModule adds the same string to a set
 * of strings.
 */
package com.velbelix.tv.media.presentation.screen.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserLoginOrRegisterViewModel_HiltModules {
  private UserLoginOrRegisterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.profile.UserLoginOrRegisterViewModel")
    public abstract ViewModel binds(UserLoginOrRegisterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey on binds() exactly, or this set entry would name no entry in the
      // map.
      return "com.velbelix.tv.media.presentation.screen.profile.UserLoginOrRegisterViewModel";
    }
  }
}
