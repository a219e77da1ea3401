/*
 * Registers MainViewModel with Hilt through two Dagger modules keyed by its fully qualified class
 * name. KeyModule adds that string to a set of strings, and BindsModule puts the view model into a
 * ViewModel map under the same key, so the two strings must stay identical.
 */
package com.velbelix.tv.media.presentation.screen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velbelix.tv.media.presentation.screen.MainViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }
}
