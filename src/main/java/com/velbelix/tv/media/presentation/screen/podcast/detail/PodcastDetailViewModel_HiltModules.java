/*
 * Binds PodcastDetailViewModel into Dagger's ViewModel map under its fully qualified class name
 * through BindsModule. KeyModule contributes the same name to a set of strings, so both
 * multibindings share one key.
 */
package com.velbelix.tv.media.presentation.screen.podcast.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PodcastDetailViewModel_HiltModules {
  private PodcastDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay character-for-character equal to the string returned by
     * KeyModule.provide.
     */
    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.podcast.detail.PodcastDetailViewModel")
    public abstract ViewModel binds(PodcastDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velbelix.tv.media.presentation.screen.podcast.detail.PodcastDetailViewModel";
    }
  }
}
