/*
 * Exposes KeyModule's station view model key as a Dagger Factory of String. create() returns the
 * single instance held by InstanceHolder.
 */
package com.velbelix.tv.media.presentation.screen.station;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StationPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StationPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StationPlayerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first touched, and only create() touches it.
     */
    private static final StationPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StationPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
