/*
 * Turns KeyModule.provide into a Dagger Factory of String, so the mini-player key can join the
 * string set. get and the static provide return the same constant.
 */
package com.velbelix.tv.media.presentation.screen.player.mini;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiniPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MiniPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the @Provides method returns null; the constant it returns means the check always
    // passes.
    return Preconditions.checkNotNullFromProvides(MiniPlayerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The shared factory is created lazily, the first time create reads this field.
   */
  private static final class InstanceHolder {
    private static final MiniPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MiniPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
