/*
 * Supplies the MyProfileScreenViewModel key string as a Factory, with one factory instance shared
 * by all callers.
 */
package com.velbelix.tv.media.presentation.screen.myprofile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null, which the string literal rules out.
    return Preconditions.checkNotNullFromProvides(MyProfileScreenViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, when create first touches it, so every caller gets the
   * same INSTANCE.
   */
  private static final class InstanceHolder {
    private static final MyProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
