/*
 * Wires StationPlayerViewModel into Dagger. BindsModule maps the key string to the view model
 * inside a string-keyed ViewModel map, while KeyModule contributes the same string to a set of
 * strings.
 */
package com.velbelix.tv.media.presentation.screen.station;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StationPlayerViewModel_HiltModules {
  private StationPlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.station.StationPlayerViewModel")
    public abstract ViewModel binds(StationPlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the @StringKey on binds(), because a mismatch would leave this set key
      // pointing at no map entry.
      return "com.velbelix.tv.media.presentation.screen.station.StationPlayerViewModel";
    }
  }
}
