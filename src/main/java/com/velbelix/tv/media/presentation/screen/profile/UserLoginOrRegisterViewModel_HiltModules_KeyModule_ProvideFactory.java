/*
 * Supplies KeyModule's view model key as a Dagger Factory of String. create() returns one shared
 * instance from InstanceHolder, and get() delegates to provide(), so every path goes through the
 * null check.
 */
package com.velbelix.tv.media.presentation.screen.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserLoginOrRegisterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UserLoginOrRegisterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null, so a null key never reaches the set binding.
    return Preconditions.checkNotNullFromProvides(UserLoginOrRegisterViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UserLoginOrRegisterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserLoginOrRegisterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
