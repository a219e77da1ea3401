/*
 * Declares a single hook that fills the dependencies of a MusicService instance.
 */
package com.velbelix.common.media;

public interface MusicService_GeneratedInjector {
  void injectMusicService(MusicService musicService);
}
