/*
 * Registers MyProfileScreenViewModel with Hilt by binding it into the ViewModel map under its
 * class name and adding that same name to a key set.
 */
package com.velbelix.tv.media.presentation.screen.myprofile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyProfileScreenViewModel_HiltModules {
  private MyProfileScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only exposes the injected instance as a ViewModel; no wrapper or extra object is
     * created.
     */
    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.myprofile.MyProfileScreenViewModel")
    public abstract ViewModel binds(MyProfileScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velbelix.tv.media.presentation.screen.myprofile.MyProfileScreenViewModel";
    }
  }
}
