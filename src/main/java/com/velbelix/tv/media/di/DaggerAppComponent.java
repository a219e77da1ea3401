/*
 * Builds the objects a MusicService needs: a network stack (logging and cookie interceptors,
 * OkHttpClient, Gson, Retrofit), API objects made from that Retrofit, local data interactors, and
 * on top of them the station, news and podcast repositories and use cases. Ten provider fields,
 * each wrapped by DoubleCheck, hold the shared pieces. A single SwitchingProvider class serves all
 * ten by dispatching on an integer id, and each one resolves its own inputs through the
 * component's other provider fields. Remote interactors, repositories and use cases are rebuilt on
 * every injection, while anything behind a provider is built once per component, on first request.
 */
package com.velbelix.tv.media.di;

import com.google.gson.Gson;
import com.velbelix.common.media.MusicService;
import com.velbelix.common.media.MusicService_MembersInjector;
import com.velbelix.tv.data.api.PodcastApi;
import com.velbelix.tv.data.api.StationApi;
import com.velbelix.tv.data.repository.news.interactor.NewsLocalDataInteractor;
import com.velbelix.tv.data.repository.news.interactor.NewsRemoteDataInteractor;
import com.velbelix.tv.data.repository.podcast.interactor.PodcastLocalDataInteractor;
import com.velbelix.tv.data.repository.podcast.interactor.PodcastRemoteDataInteractor;
import com.velbelix.tv.data.repository.station.interactor.StationLocalDataSourceInteractor;
import com.velbelix.tv.data.repository.station.interactor.StationRemoteDataSourceInteractor;
import com.velbelix.tv.domain.repository.NewsRepository;
import com.velbelix.tv.domain.repository.PodcastRepository;
import com.velbelix.tv.domain.repository.StationRepository;
import com.velbelix.tv.domain.usecase.news.NewsUseCase;
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase;
import com.velbelix.tv.domain.usecase.stations.StationUseCase;
import com.velbelix.tv.media.di.network.SaveCookiesInterceptor;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Callers get an AppComponent through builder() or create(); the private constructor stops anyone
 * from creating this holder class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  // Gives the same result as builder().build(), which works because no module has to be supplied.
  public static AppComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    /**
     * Throws NullPointerException on a null module and otherwise returns this for chaining; the
     * module is not stored, so build() gives the same component whether or not this is called.
     */
    @Deprecated
    public Builder useCaseModule(UseCaseModule useCaseModule) {
      Preconditions.checkNotNull(useCaseModule);
      return this;
    }

    @Deprecated
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    @Deprecated
    public Builder remoteDataModule(RemoteDataModule remoteDataModule) {
      Preconditions.checkNotNull(remoteDataModule);
      return this;
    }

    @Deprecated
    public Builder networkModule(NetworkModule networkModule) {
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Each call returns a new, independent component, so cached values such as the OkHttpClient
     * are per component, not per process.
     */
    public AppComponent build() {
      return new AppComponentImpl();
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    /**
     * Self-reference given to every SwitchingProvider, so that get() can reach the other provider
     * fields.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Each provider field is assigned once in initialize() and read later inside other providers'
     * get(); all must be set before the first get(), and the constructor ensures this by running
     * initialize() before any injection can happen.
     */
    private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

    private Provider<SaveCookiesInterceptor> provideCookieSaverInterceptorProvider;

    private Provider<OkHttpClient> provideHttpClientProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<Retrofit> provideRetrofitInstanceProvider;

    private Provider<StationApi> provideStationApiProvider;

    private Provider<StationLocalDataSourceInteractor> provideStationLocalProvider;

    private Provider<PodcastApi> providePodcastApiProvider;

    private Provider<NewsLocalDataInteractor> provideNewLocalProvider;

    private Provider<PodcastLocalDataInteractor> providePodcastLocalDataInteractorProvider;

    private AppComponentImpl() {

      initialize();
    }

    /**
     * Not cached: each call asks the factory for a new remote interactor, but the StationApi comes
     * from a memoized provider, so all station interactors of one component share one StationApi.
     */
    private StationRemoteDataSourceInteractor stationRemoteDataSourceInteractor() {
      return RemoteDataModule_ProvideStationRemoteDataSourceInteractorFactory.provideStationRemoteDataSourceInteractor(provideStationApiProvider.get());
    }

    private StationRepository stationRepository() {
      return RepositoryModule_ProvideStationRepositoryFactory.provideStationRepository(stationRemoteDataSourceInteractor(), provideStationLocalProvider.get());
    }

    /**
     * A call walks from use case to repository to both interactors; on first use this triggers the
     * whole network build through StationApi, Retrofit, OkHttpClient, both interceptors and Gson.
     */
    private StationUseCase stationUseCase() {
      return UseCaseModule_ProvideStationUseCaseFactory.provideStationUseCase(stationRepository());
    }

    /**
     * Takes its API from providePodcastApiProvider (id 7), the same cached PodcastApi that
     * podcastRemoteDataInteractor() uses.
     */
    private NewsRemoteDataInteractor newsRemoteDataInteractor() {
      return RemoteDataModule_ProvideNewsRemoteDataSourceInteractorFactory.provideNewsRemoteDataSourceInteractor(providePodcastApiProvider.get());
    }

    private NewsRepository newsRepository() {
      return RepositoryModule_ProvideNewRepositoryFactory.provideNewRepository(newsRemoteDataInteractor(), provideNewLocalProvider.get());
    }

    private NewsUseCase newsUseCase() {
      return UseCaseModule_ProvideNewsUseCaseFactory.provideNewsUseCase(newsRepository());
    }

    private PodcastRemoteDataInteractor podcastRemoteDataInteractor() {
      return RemoteDataModule_ProvidePodcastRemoteDataSourceInteractorFactory.providePodcastRemoteDataSourceInteractor(providePodcastApiProvider.get());
    }

    private PodcastRepository podcastRepository() {
      return RepositoryModule_ProvidePodcastRepositoryFactory.providePodcastRepository(podcastRemoteDataInteractor(), providePodcastLocalDataInteractorProvider.get());
    }

    private PodcastUseCase podcastUseCase() {
      return UseCaseModule_ProvidePodcastUseCaseFactory.providePodcastUseCase(podcastRepository());
    }

    /**
     * Assignment order does not matter for correctness, because SwitchingProvider reads the fields
     * only when get() runs, after all ten are set; the id given to each SwitchingProvider must
     * match the case in get() that builds that field's type.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(appComponentImpl, 3));
      this.provideCookieSaverInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<SaveCookiesInterceptor>(appComponentImpl, 4));
      this.provideHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(appComponentImpl, 2));
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(appComponentImpl, 5));
      this.provideRetrofitInstanceProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(appComponentImpl, 1));
      this.provideStationApiProvider = DoubleCheck.provider(new SwitchingProvider<StationApi>(appComponentImpl, 0));
      this.provideStationLocalProvider = DoubleCheck.provider(new SwitchingProvider<StationLocalDataSourceInteractor>(appComponentImpl, 6));
      this.providePodcastApiProvider = DoubleCheck.provider(new SwitchingProvider<PodcastApi>(appComponentImpl, 7));
      this.provideNewLocalProvider = DoubleCheck.provider(new SwitchingProvider<NewsLocalDataInteractor>(appComponentImpl, 8));
      this.providePodcastLocalDataInteractorProvider = DoubleCheck.provider(new SwitchingProvider<PodcastLocalDataInteractor>(appComponentImpl, 9));
    }

    @Override
    public void inject(MusicService musicService) {
      injectMusicService(musicService);
    }

    /**
     * Each call builds a fresh use case, repository and remote interactor for station, then news,
     * then podcast; the first call also pays for building the shared network stack, and later
     * calls reuse it.
     */
    private MusicService injectMusicService(MusicService instance) {
      MusicService_MembersInjector.injectStationUseCase(instance, stationUseCase());
      MusicService_MembersInjector.injectNewsUseCase(instance, newsUseCase());
      MusicService_MembersInjector.injectPodcastUseCase(instance, podcastUseCase());
      return instance;
    }

    /**
     * One Provider class for all ten bindings, with the id choosing which factory runs; because
     * DoubleCheck wraps each instance, the value is produced once and then cached.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example: the first provideStationApiProvider.get() runs case 0, which asks provider 1
        // for Retrofit; case 1 asks provider 2 for an OkHttpClient (running cases 3 and 4) and
        // provider 5 for Gson. A later case 7 for PodcastApi reuses the cached Retrofit, so cases
        // 1 to 5 do not run again.
        switch (id) {
          case 0: // com.velbelix.tv.data.api.StationApi 
          // The cast holds because initialize() pairs id 0 with Provider<StationApi>; a mismatched
          // id and type would fail with ClassCastException where the value is used, not here.
          return (T) NetworkModule_ProvideStationApiFactory.provideStationApi(appComponentImpl.provideRetrofitInstanceProvider.get());

          case 1: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideRetrofitInstanceFactory.provideRetrofitInstance(appComponentImpl.provideHttpClientProvider.get(), appComponentImpl.provideGsonProvider.get());

          case 2: // okhttp3.OkHttpClient 
          return (T) NetworkModule_ProvideHttpClientFactory.provideHttpClient(appComponentImpl.provideHttpLoggingInterceptorProvider.get(), appComponentImpl.provideCookieSaverInterceptorProvider.get());

          case 3: // okhttp3.logging.HttpLoggingInterceptor 
          return (T) NetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor();

          case 4: // com.velbelix.tv.media.di.network.SaveCookiesInterceptor 
          return (T) NetworkModule_ProvideCookieSaverInterceptorFactory.provideCookieSaverInterceptor();

          case 5: // com.google.gson.Gson 
          return (T) NetworkModule_ProvideGsonFactory.provideGson();

          case 6: // com.velbelix.tv.data.repository.station.interactor.StationLocalDataSourceInteractor 
          return (T) RepositoryModule_ProvideStationLocalFactory.provideStationLocal();

          case 7: // com.velbelix.tv.data.api.PodcastApi 
          return (T) NetworkModule_ProvidePodcastApiFactory.providePodcastApi(appComponentImpl.provideRetrofitInstanceProvider.get());

          case 8: // com.velbelix.tv.data.repository.news.interactor.NewsLocalDataInteractor 
          return (T) RepositoryModule_ProvideNewLocalFactory.provideNewLocal();

          case 9: // com.velbelix.tv.data.repository.podcast.interactor.PodcastLocalDataInteractor 
          return (T) RepositoryModule_ProvidePodcastLocalDataInteractorFactory.providePodcastLocalDataInteractor();

          // Reached only for an id outside 0 to 9, which initialize() never passes.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
