/*
 * Adapts KeyModule.provide as a Dagger Factory of String, so the podcast view model key is
 * contributed to the string set. get delegates to the static provide.
 */
package com.velbelix.tv.media.presentation.screen.podcast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PodcastViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the @Provides method yields null; a constant string is returned, so this passes.
    return Preconditions.checkNotNullFromProvides(PodcastViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the one shared factory and builds it on first access through create.
   */
  private static final class InstanceHolder {
    private static final PodcastViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PodcastViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
