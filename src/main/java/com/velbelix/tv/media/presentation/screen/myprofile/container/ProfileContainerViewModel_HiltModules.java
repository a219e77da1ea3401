/*
 * Makes ProfileContainerViewModel known to Hilt. BindsModule puts it into the ViewModel map keyed
 * by its fully qualified name, and KeyModule adds that name to a string set.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.container;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileContainerViewModel_HiltModules {
  private ProfileContainerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.myprofile.container.ProfileContainerViewModel")
    public abstract ViewModel binds(ProfileContainerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // If the class is renamed or moved, change this literal and the StringKey together, or the
      // map entry and the set entry no longer pair up.
      return "com.velbelix.tv.media.presentation.screen.myprofile.container.ProfileContainerViewModel";
    }
  }
}
