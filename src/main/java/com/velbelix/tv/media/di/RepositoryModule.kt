/*
 * Binds each domain repository interface to its implementation by wiring remote and local
 * interactors into it. The three local interactors are singletons, so every repository built here
 * shares one local instance per type. Repositories and remote interactors are unscoped and are
 * created anew for each injection. Auth combines two remote interactors, and discover uses only a
 * remote one.
 */
package com.velbelix.tv.media.di

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import com.velbelix.tv.data.repository.auth.AuthRepositoryImpl
import com.velbelix.tv.data.repository.auth.interactor.AppDetailRemoteInteractor
import com.velbelix.tv.data.repository.auth.interactor.AuthRemoteDataInteractor
import com.velbelix.tv.data.repository.discover.DiscoverRepositoryImpl
import com.velbelix.tv.data.repository.discover.interactor.DiscoverDataRemoteInteractor
import com.velbelix.tv.data.repository.news.NewsRepositoryImpl
import com.velbelix.tv.data.repository.news.interactor.NewsLocalDataInteractor
import com.velbelix.tv.data.repository.news.interactor.NewsRemoteDataInteractor
import com.velbelix.tv.data.repository.podcast.PodcastRepositoryImpl
import com.velbelix.tv.data.repository.podcast.interactor.PodcastLocalDataInteractor
import com.velbelix.tv.data.repository.podcast.interactor.PodcastRemoteDataInteractor
import com.velbelix.tv.data.repository.station.StationRepositoryImpl
import com.velbelix.tv.data.repository.station.interactor.StationLocalDataSourceInteractor
import com.velbelix.tv.data.repository.station.interactor.StationRemoteDataSourceInteractor
import com.velbelix.tv.domain.repository.AuthRepository
import com.velbelix.tv.domain.repository.DiscoverRepository
import com.velbelix.tv.domain.repository.NewsRepository
import com.velbelix.tv.domain.repository.PodcastRepository
import com.velbelix.tv.domain.repository.StationRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {

    /**
     * Scoped as a singleton, so every PodcastRepositoryImpl that Hilt creates receives this same
     * local interactor.
     */
    @Provides
    @Singleton
    fun providePodcastLocalDataInteractor(): PodcastLocalDataInteractor =
        PodcastLocalDataInteractor()


    /**
     * Singleton, so all NewsRepositoryImpl instances share one local news interactor.
     */
    @Provides
    @Singleton
    fun provideNewLocal(): NewsLocalDataInteractor =
        NewsLocalDataInteractor()

    /**
     * Singleton, so every StationRepositoryImpl built below receives the same local station
     * interactor.
     */
    @Provides
    @Singleton
    fun provideStationLocal(): StationLocalDataSourceInteractor =
        StationLocalDataSourceInteractor()



    /**
     * Unscoped: each request builds a new StationRepositoryImpl, with the remote source passed
     * first and the local source second, both positionally.
     */
    @Provides
    fun provideStationRepository(
    stationRemoteDataSource: StationRemoteDataSourceInteractor,
    stationLocalDataSource: StationLocalDataSourceInteractor
    ): StationRepository =
    StationRepositoryImpl(stationRemoteDataSource,stationLocalDataSource)


    /**
     * The remote interactor is passed as remoteDataInteractor; the named arguments must follow the
     * PodcastRepositoryImpl parameter names.
     */
    @Provides
    fun providePodcastRepository(
    podcastRemote:PodcastRemoteDataInteractor,
    podcastLocal:PodcastLocalDataInteractor
    ):PodcastRepository =
        PodcastRepositoryImpl(
            remoteDataInteractor = podcastRemote,
            localDataInteractor = podcastLocal
        )

    /**
     * Both dependencies are remote; the named arguments tie each interactor to its matching
     * AuthRepositoryImpl parameter.
     */
    @Provides
    fun provideAuthRespository(
        authRemote:AuthRemoteDataInteractor,
        appDetailRemote:AppDetailRemoteInteractor
    ): AuthRepository =
        AuthRepositoryImpl(
            remoteDataInteractor = authRemote,
            appDetailRemoteInteractor = appDetailRemote
        )

    /**
     * Each call pairs a new remote news interactor with the shared singleton local one.
     */
    @Provides
    fun provideNewRepository(
    newRemote:NewsRemoteDataInteractor,
    newLocal:NewsLocalDataInteractor):NewsRepository=
        NewsRepositoryImpl(
            remoteDataInteractor = newRemote,
            localDataInteractor = newLocal
        )




    /**
     * Only a remote source is wired in; no local interactor takes part in discover.
     */
    @Provides
    fun provideDiscoverRepository(discoverRemote: DiscoverDataRemoteInteractor): DiscoverRepository =
        DiscoverRepositoryImpl(discoverRemoteDataSource = discoverRemote)



}
