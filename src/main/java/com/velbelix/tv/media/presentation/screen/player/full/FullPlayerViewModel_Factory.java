/*
 * Supplies FullPlayerViewModel to Dagger. get calls newInstance, so each call builds a new view
 * model, while create always returns the one shared factory held in InstanceHolder.
 */
package com.velbelix.tv.media.presentation.screen.player.full;

import dagger.internal.Factory;

public final class FullPlayerViewModel_Factory implements Factory<FullPlayerViewModel> {
  @Override
  public FullPlayerViewModel get() {
    return newInstance();
  }

  public static FullPlayerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FullPlayerViewModel newInstance() {
    return new FullPlayerViewModel();
  }

  /**
   * The holder class is loaded only when create first reads INSTANCE, so the shared factory is
   * built lazily and just once.
   */
  private static final class InstanceHolder {
    private static final FullPlayerViewModel_Factory INSTANCE = new FullPlayerViewModel_Factory();
  }
}
