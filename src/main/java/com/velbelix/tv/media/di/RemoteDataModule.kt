/*
 * Tells Hilt how to build each remote data interactor from an API client supplied elsewhere in the
 * graph. None of these providers is scoped, so every injection creates a new interactor. The auth
 * interactor is the only one that needs more than its API: it also receives a base URL string
 * resource, read from the application context.
 */
package com.velbelix.tv.media.di

import android.content.Context
import com.velbelix.media.R
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import com.velbelix.tv.data.api.AuthApi
import com.velbelix.tv.data.api.DiscoverApi
import com.velbelix.tv.data.api.PodcastApi
import com.velbelix.tv.data.api.StationApi
import com.velbelix.tv.data.repository.auth.interactor.AppDetailRemoteInteractor
import com.velbelix.tv.data.repository.auth.interactor.AuthRemoteDataInteractor
import com.velbelix.tv.data.repository.discover.interactor.DiscoverDataRemoteInteractor
import com.velbelix.tv.data.repository.news.interactor.NewsRemoteDataInteractor
import com.velbelix.tv.data.repository.podcast.interactor.PodcastRemoteDataInteractor
import com.velbelix.tv.data.repository.station.interactor.StationRemoteDataSourceInteractor
import dagger.Module
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
object RemoteDataModule {

    @Provides
    fun provideStationRemoteDataSourceInteractor(stationApi: StationApi):StationRemoteDataSourceInteractor =
        StationRemoteDataSourceInteractor(stationApi)


    @Provides
    fun provideAppDetailRemote(authApi: AuthApi):AppDetailRemoteInteractor = AppDetailRemoteInteractor(authApi)

    /**
     * Reads R.string.api_base_url from the application context each time an auth interactor is
     * provided.
     */
    @Provides
    fun provideAuthRemoteDataInteractor(authApi: AuthApi, @ApplicationContext context: Context):AuthRemoteDataInteractor =
        AuthRemoteDataInteractor(authApi, context.getString(R.string.api_base_url))

    @Provides
    fun providePodcastRemoteDataSourceInteractor(podcastApi: PodcastApi):PodcastRemoteDataInteractor =
        PodcastRemoteDataInteractor(podcastApi)

    /**
     * Builds the news interactor from whatever PodcastApi instance the graph supplies.
     */
    @Provides
    fun provideNewsRemoteDataSourceInteractor(newsApi: PodcastApi):NewsRemoteDataInteractor =
        NewsRemoteDataInteractor(newsApi)

    /**
     * Needs only the DiscoverApi client; no context or extra configuration is involved.
     */
    @Provides
    fun provideDiscoveRemoteDataSourceInteractor(discoverApi: DiscoverApi):DiscoverDataRemoteInteractor =
        DiscoverDataRemoteInteractor(discoverApi)


}
