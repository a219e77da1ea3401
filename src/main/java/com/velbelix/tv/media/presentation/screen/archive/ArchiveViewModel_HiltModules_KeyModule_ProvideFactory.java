/*
 * Exposes ArchiveViewModel's KeyModule.provide() as a Dagger Factory of String. create() returns
 * one shared instance from a nested holder class, which is built only on first use. get() and the
 * static provide() both return the key string after a not-null check.
 */
package com.velbelix.tv.media.presentation.screen.archive;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArchiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ArchiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The not-null check throws if the module method returns null. Here the method returns a
    // string literal, so the check passes.
    return Preconditions.checkNotNullFromProvides(ArchiveViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ArchiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ArchiveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
