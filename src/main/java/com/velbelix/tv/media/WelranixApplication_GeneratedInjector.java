/*
 * Declares a Hilt entry point, installed in the singleton component, whose single method injects a
 * WelranixApplication instance.
 */
package com.velbelix.tv.media;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface WelranixApplication_GeneratedInjector {
  void injectWelranixApplication(WelranixApplication welranixApplication);
}
