/*
 * Registers ArchiveViewModel with Hilt through two Dagger modules keyed by its fully qualified
 * class name. KeyModule contributes that string to a set of strings, and BindsModule adds the view
 * model to a ViewModel map under the same key, so the two literals must stay equal.
 */
package com.velbelix.tv.media.presentation.screen.archive;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ArchiveViewModel_HiltModules {
  private ArchiveViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velbelix.tv.media.presentation.screen.archive.ArchiveViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.archive.ArchiveViewModel")
    public abstract ViewModel binds(ArchiveViewModel vm);
  }
}
