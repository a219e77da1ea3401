/*
 * Wraps KeyModule.provide from ProfileSettingScreenViewModel_HiltModules as a Dagger Factory of
 * String. get and the static provide both return the module's key string after a non-null check,
 * and create hands back one shared instance.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileSettingScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProfileSettingScreenViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key fails here
    // instead of reaching its callers.
    return Preconditions.checkNotNullFromProvides(ProfileSettingScreenViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProfileSettingScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileSettingScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
