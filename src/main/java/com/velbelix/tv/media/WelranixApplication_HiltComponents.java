/*
 * Declares the Dagger component tree that Hilt builds for the application, rooted at SingletonC.
 * Each builder module is installed into a parent component and names a child subcomponent. Its
 * @Binds maps that child's Builder onto Hilt's generic builder type, which is how Hilt's component
 * managers create the child from the parent at runtime. The chain runs from SingletonC to
 * ActivityRetainedC and ServiceC, from ActivityRetainedC to ActivityC and ViewModelC, from
 * ActivityC to ViewC and FragmentC, and from FragmentC to ViewWithFragmentC. A child can use every
 * binding of its ancestors, so the app modules on SingletonC reach every level.
 */
package com.velbelix.tv.media;

import com.velbelix.common.media.MusicService_GeneratedInjector;
import com.velbelix.tv.media.di.MusicServiceConnectionModule;
import com.velbelix.tv.media.di.NetworkModule;
import com.velbelix.tv.media.di.RemoteDataModule;
import com.velbelix.tv.media.di.RepositoryModule;
import com.velbelix.tv.media.di.ThemeModule;
import com.velbelix.tv.media.di.UseCaseModule;
import com.velbelix.tv.media.presentation.radio.RadioViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.MainActivity_GeneratedInjector;
import com.velbelix.tv.media.presentation.screen.MainViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.archive.ArchiveViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.home.DiscoverViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.myprofile.MyProfileScreenViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.myprofile.container.ProfileContainerViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.myprofile.edit.ProfileEditViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.myprofile.forgot.ForgotPasswordViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.myprofile.setting.ProfileSettingScreenViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.myprofile.setting.about.AboutViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.myprofile.setting.quality.SoundQualityViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.myprofile.setting.theme.ThemeSettingScreenViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.player.full.FullPlayerViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.player.mini.MiniPlayerViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.podcast.PodcastViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.podcast.detail.PodcastDetailViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.profile.UserLoginOrRegisterViewModel_HiltModules;
import com.velbelix.tv.media.presentation.screen.station.StationPlayerViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder only: Dagger uses each nested type through its annotations, never through an instance of
 * this class.
 */
public final class WelranixApplication_HiltComponents {
  /**
   * Private so the holder cannot be instantiated.
   */
  private WelranixApplication_HiltComponents() {
  }

  /**
   * Installing this in SingletonComponent makes ServiceC a child of the root, so a service-level
   * component is built from SingletonC.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @InstallIn(SingletonComponent.class)
  interface ServiceCBuilderModule {
    /**
     * Lets ServiceComponentManager, which only knows ServiceComponentBuilder, get the generated
     * ServiceC builder through the ServiceComponentBuilderEntryPoint that SingletonC implements.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Makes ActivityRetainedC a child of SingletonC; a retained component lives across an activity's
   * configuration changes.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @InstallIn(SingletonComponent.class)
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposed through the ActivityRetainedComponentBuilderEntryPoint that SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(
      subcomponents = ActivityC.class
  )
  @InstallIn(ActivityRetainedComponent.class)
  interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager builds the activity component through the builder entry point that
     * ActivityRetainedC implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * ViewModelC also hangs off the retained component rather than ActivityC, so ViewModel bindings
   * cannot reach activity-scoped objects, which a configuration change replaces.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @InstallIn(ActivityRetainedComponent.class)
  interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory uses this generic builder type to create a ViewModelC for each
     * ViewModel it constructs.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Views attached directly to an activity get a ViewC built from ActivityC.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @InstallIn(ActivityComponent.class)
  interface ViewCBuilderModule {
    /**
     * Reached through the ViewComponentBuilderEntryPoint that ActivityC implements.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Places FragmentC under ActivityC, so fragments see their hosting activity's bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @InstallIn(ActivityComponent.class)
  interface FragmentCBuilderModule {
    /**
     * Reached through the FragmentComponentBuilderEntryPoint on ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Views inside a fragment use ViewWithFragmentC, a child of FragmentC, rather than ViewC, so
   * they can also use fragment bindings.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @InstallIn(FragmentComponent.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * Returned through the ViewWithFragmentComponentBuilderEntryPoint on FragmentC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Besides the two child builder modules, this component holds one KeyModule per Hilt ViewModel.
   * ViewModelC holds the matching BindsModules, and both lists name the same eighteen ViewModels
   * in the same order, so a ViewModel added to one list needs its entry in the other. The two
   * HiltWrapper modules at the end come from Hilt's own lifecycle and saved-state support.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AboutViewModel_HiltModules.KeyModule.class,
          ArchiveViewModel_HiltModules.KeyModule.class,
          DiscoverViewModel_HiltModules.KeyModule.class,
          ForgotPasswordViewModel_HiltModules.KeyModule.class,
          FullPlayerViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MiniPlayerViewModel_HiltModules.KeyModule.class,
          MyProfileScreenViewModel_HiltModules.KeyModule.class,
          PodcastViewModel_HiltModules.KeyModule.class,
          PodcastDetailViewModel_HiltModules.KeyModule.class,
          ProfileContainerViewModel_HiltModules.KeyModule.class,
          ProfileEditViewModel_HiltModules.KeyModule.class,
          ProfileSettingScreenViewModel_HiltModules.KeyModule.class,
          RadioViewModel_HiltModules.KeyModule.class,
          SoundQualityViewModel_HiltModules.KeyModule.class,
          StationPlayerViewModel_HiltModules.KeyModule.class,
          ThemeSettingScreenViewModel_HiltModules.KeyModule.class,
          UserLoginOrRegisterViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // This is the Builder type that ActivityRetainedCBuilderModule binds; Dagger generates its
    // implementation.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Activity-level component. Implementing MainActivity_GeneratedInjector places MainActivity's
   * injector method here, so the activity is injected from this component and its ancestors. The
   * DefaultViewModelFactories entry point gives the activity Hilt's ViewModel factory.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound by ActivityCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Each BindsModule contributes its ViewModel to the multibound map that HiltViewModelFactory
   * reads through ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.BindsModule.class,
          ArchiveViewModel_HiltModules.BindsModule.class,
          DiscoverViewModel_HiltModules.BindsModule.class,
          ForgotPasswordViewModel_HiltModules.BindsModule.class,
          FullPlayerViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MiniPlayerViewModel_HiltModules.BindsModule.class,
          MyProfileScreenViewModel_HiltModules.BindsModule.class,
          PodcastViewModel_HiltModules.BindsModule.class,
          PodcastDetailViewModel_HiltModules.BindsModule.class,
          ProfileContainerViewModel_HiltModules.BindsModule.class,
          ProfileEditViewModel_HiltModules.BindsModule.class,
          ProfileSettingScreenViewModel_HiltModules.BindsModule.class,
          RadioViewModel_HiltModules.BindsModule.class,
          SoundQualityViewModel_HiltModules.BindsModule.class,
          StationPlayerViewModel_HiltModules.BindsModule.class,
          ThemeSettingScreenViewModel_HiltModules.BindsModule.class,
          UserLoginOrRegisterViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // One ViewModelC is built per ViewModel, so @ViewModelScoped bindings are shared only within a
    // single ViewModel's dependency graph.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Has no modules of its own; it only adds the view scope, and every other binding comes from
   * ActivityC and above.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound by ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Fragment-level component. Its only module adds ViewWithFragmentC as a child, and the
   * FragmentEntryPoint gives fragments Hilt's default ViewModel factory.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Bound by FragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Bound by ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MusicServiceConnectionModule.class,
          NetworkModule.class,
          RemoteDataModule.class,
          RepositoryModule.class,
          ThemeModule.class,
          UseCaseModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements WelranixApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent, GeneratedComponent {
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements MusicService_GeneratedInjector, ServiceComponent,
      GeneratedComponent {
    /**
     * Bound by ServiceCBuilderModule; although declared last, it is attached to the root like
     * ActivityRetainedC.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
