/*
 * Declares two Dagger modules that register ForgotPasswordViewModel with Hilt. BindsModule puts
 * the view model into the ViewModel map under its class name string, and KeyModule adds that same
 * string to a set of strings.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.forgot;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ForgotPasswordViewModel_HiltModules {
  private ForgotPasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velbelix.tv.media.presentation.screen.myprofile.forgot.ForgotPasswordViewModel")
    public abstract ViewModel binds(ForgotPasswordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This text matches the StringKey on binds exactly, so the set entry and the map key name
      // the same view model.
      return "com.velbelix.tv.media.presentation.screen.myprofile.forgot.ForgotPasswordViewModel";
    }
  }
}
