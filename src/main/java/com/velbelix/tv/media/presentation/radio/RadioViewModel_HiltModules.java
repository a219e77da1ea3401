/*
 * Registers RadioViewModel with Hilt through two Dagger modules that share one fully qualified
 * class-name key. KeyModule adds the string to a set of strings, and BindsModule places the view
 * model in a ViewModel map under the identical key, so both strings must match.
 */
package com.velbelix.tv.media.presentation.radio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RadioViewModel_HiltModules {
  private RadioViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velbelix.tv.media.presentation.radio.RadioViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.radio.RadioViewModel")
    public abstract ViewModel binds(RadioViewModel vm);
  }
}
