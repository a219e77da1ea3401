/*
 * Exposes KeyModule.provide as a Dagger Factory of String, which supplies the podcast detail key
 * to the string set; both get and the static provide return it.
 */
package com.velbelix.tv.media.presentation.screen.podcast.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws on a null @Provides result; the returned constant means this passes.
    return Preconditions.checkNotNullFromProvides(PodcastDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Single factory instance, built lazily on the first call to create.
   */
  private static final class InstanceHolder {
    private static final PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
