/*
 * Registers PodcastViewModel in two Dagger multibindings keyed by its fully qualified class name.
 * BindsModule maps that name to the view model, and KeyModule adds the name to a set of strings.
 */
package com.velbelix.tv.media.presentation.screen.podcast;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PodcastViewModel_HiltModules {
  private PodcastViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key identical to the string that KeyModule.provide returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.podcast.PodcastViewModel")
    public abstract ViewModel binds(PodcastViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velbelix.tv.media.presentation.screen.podcast.PodcastViewModel";
    }
  }
}
