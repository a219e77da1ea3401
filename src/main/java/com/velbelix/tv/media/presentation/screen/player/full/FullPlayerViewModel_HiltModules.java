/*
 * Declares two Dagger modules that use the view model's fully qualified class name. BindsModule
 * adds FullPlayerViewModel to a map of ViewModel bindings under that name, and KeyModule adds the
 * same name to a set of strings.
 */
package com.velbelix.tv.media.presentation.screen.player.full;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FullPlayerViewModel_HiltModules {
  private FullPlayerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string returned by KeyModule.provide are identical, so keep them equal
     * if the class moves or is renamed.
     */
    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.player.full.FullPlayerViewModel")
    public abstract ViewModel binds(FullPlayerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velbelix.tv.media.presentation.screen.player.full.FullPlayerViewModel";
    }
  }
}
