/*
 * Registers DiscoverViewModel with Hilt under its fully qualified name. One module puts it into a
 * map of ViewModel bindings, and the other adds the same name to a key set.
 */
package com.velbelix.tv.media.presentation.screen.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DiscoverViewModel_HiltModules {
  private DiscoverViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.home.DiscoverViewModel")
    public abstract ViewModel binds(DiscoverViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This literal must match the StringKey above character for character, because only this
      // text pairs the map entry with the set entry.
      return "com.velbelix.tv.media.presentation.screen.home.DiscoverViewModel";
    }
  }
}
