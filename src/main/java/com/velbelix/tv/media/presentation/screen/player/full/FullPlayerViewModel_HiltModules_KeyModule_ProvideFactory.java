/*
 * Exposes KeyModule.provide as a Dagger Factory of String, so the full-player key can be added to
 * the string set. get and the static provide both return that key.
 */
package com.velbelix.tv.media.presentation.screen.player.full;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FullPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FullPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null; provide returns a
    // constant, so the check passes.
    return Preconditions.checkNotNullFromProvides(FullPlayerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the single factory instance is built on first use of create.
   */
  private static final class InstanceHolder {
    private static final FullPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FullPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
