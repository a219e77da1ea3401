/*
 * Creates SoundQualityViewModel for Dagger with no dependencies. get calls newInstance for a new
 * view model each time, while create returns one shared factory.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.quality;

import dagger.internal.Factory;

public final class SoundQualityViewModel_Factory implements Factory<SoundQualityViewModel> {
  @Override
  public SoundQualityViewModel get() {
    return newInstance();
  }

  public static SoundQualityViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SoundQualityViewModel newInstance() {
    return new SoundQualityViewModel();
  }

  private static final class InstanceHolder {
    /**
     * The factory has no state, so one instance serves every caller.
     */
    private static final SoundQualityViewModel_Factory INSTANCE = new SoundQualityViewModel_Factory();
  }
}
