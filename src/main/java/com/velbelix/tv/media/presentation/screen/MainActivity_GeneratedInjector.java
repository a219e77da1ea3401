/*
 * Declares the method Hilt uses to inject dependencies into a MainActivity instance.
 */
package com.velbelix.tv.media.presentation.screen;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
