/*
 * Registers MiniPlayerViewModel with Dagger under its fully qualified class name. BindsModule
 * places it in the ViewModel map under that key, and KeyModule contributes the identical string to
 * a set of keys.
 */
package com.velbelix.tv.media.presentation.screen.player.mini;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MiniPlayerViewModel_HiltModules {
  private MiniPlayerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.player.mini.MiniPlayerViewModel")
    public abstract ViewModel binds(MiniPlayerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velbelix.tv.media.presentation.screen.player.mini.MiniPlayerViewModel";
    }
  }
}
