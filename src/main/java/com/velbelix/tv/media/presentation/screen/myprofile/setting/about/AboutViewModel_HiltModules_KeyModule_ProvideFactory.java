/*
 * Exposes AboutViewModel_HiltModules.KeyModule.provide as a Dagger Factory of String. Before it is
 * returned from get or from the static provide, the key is checked for null.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.about;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AboutViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AboutViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AboutViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This holder class is initialised on first access, so INSTANCE is built once, when create is
   * first called.
   */
  private static final class InstanceHolder {
    private static final AboutViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AboutViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
