/*
 * Adapts SoundQualityViewModel_HiltModules.KeyModule.provide to a Dagger Factory of String. get
 * defers to the static provide, which null-checks the module's key, and create returns one
 * instance owned by the holder.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.quality;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SoundQualityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SoundQualityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null, so no null value is passed on into the set.
    return Preconditions.checkNotNullFromProvides(SoundQualityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SoundQualityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SoundQualityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
