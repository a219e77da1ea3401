/*
 * Exposes the ProfileContainerViewModel key as a Factory of String by delegating to
 * KeyModule.provide.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.container;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileContainerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProfileContainerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if provide returns null; the literal it returns makes that impossible.
    return Preconditions.checkNotNullFromProvides(ProfileContainerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built when create first touches this class, and that same object is then returned
   * to every caller.
   */
  private static final class InstanceHolder {
    private static final ProfileContainerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileContainerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
