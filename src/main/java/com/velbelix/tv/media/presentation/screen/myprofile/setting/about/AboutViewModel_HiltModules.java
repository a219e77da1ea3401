/*
 * Makes AboutViewModel reachable through Hilt. BindsModule adds it to the ViewModel map under its
 * class name, and KeyModule adds the same name to a set of strings.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.about;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AboutViewModel_HiltModules {
  private AboutViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.myprofile.setting.about.AboutViewModel")
    public abstract ViewModel binds(AboutViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velbelix.tv.media.presentation.screen.myprofile.setting.about.AboutViewModel";
    }
  }
}
