/*
 * Builds the aggregate use-case objects that sit on top of each domain repository. Each provider
 * wraps the single injected repository in every individual use case and bundles them into one
 * aggregate. Nothing here is scoped, and neither are the repository providers, so each injection
 * of an aggregate gets new use-case objects and a new repository. Within one aggregate, all use
 * cases share that repository.
 */
package com.velbelix.tv.media.di

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import com.velbelix.tv.domain.repository.AuthRepository
import com.velbelix.tv.domain.repository.DiscoverRepository
import com.velbelix.tv.domain.repository.NewsRepository
import com.velbelix.tv.domain.repository.PodcastRepository
import com.velbelix.tv.domain.repository.StationRepository
import com.velbelix.tv.domain.usecase.auth.AppDetailUseCase
import com.velbelix.tv.domain.usecase.auth.AuthUseCase
import com.velbelix.tv.domain.usecase.auth.GetProfileDetailUseCase
import com.velbelix.tv.domain.usecase.auth.LoginFacebookUseCase
import com.velbelix.tv.domain.usecase.auth.LoginUseCase
import com.velbelix.tv.domain.usecase.auth.SendRecoveryEmailUseCase
import com.velbelix.tv.domain.usecase.auth.SignupUseCase
import com.velbelix.tv.domain.usecase.auth.UpdateUserInformationUseCase
import com.velbelix.tv.domain.usecase.discover.DiscoverUseCase
import com.velbelix.tv.domain.usecase.discover.GetDiscoverUseCase
import com.velbelix.tv.domain.usecase.discover.GetLiveUseCase
import com.velbelix.tv.domain.usecase.news.GetNewsFromDbUseCase
import com.velbelix.tv.domain.usecase.news.GetNewsUseCase
import com.velbelix.tv.domain.usecase.news.NewsUseCase
import com.velbelix.tv.domain.usecase.podcast.GetPodcastFromDbUseCase
import com.velbelix.tv.domain.usecase.podcast.GetPodcastUseCase
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase
import com.velbelix.tv.domain.usecase.stations.GetAllStationUseCase
import com.velbelix.tv.domain.usecase.stations.GetCurrentSongUseCase
import com.velbelix.tv.domain.usecase.stations.GetStationFromDbUse
import com.velbelix.tv.domain.usecase.stations.StationUseCase
import dagger.Module
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
object UseCaseModule {

    /**
     * The three station use cases all read through the same stationRepository instance handed to
     * this call.
     */
    @Provides
    fun provideStationUseCase(stationRepository: StationRepository):StationUseCase {
        return StationUseCase(
            GetAllStationUseCase(stationRepository),
            GetCurrentSongUseCase(stationRepository),
            GetStationFromDbUse(stationRepository)
        )
    }


    /**
     * The network fetch and the database read share one PodcastRepository, so both use the same
     * local and remote interactors.
     */
    @Provides
    fun providePodcastUseCase(
        podcastRepository: PodcastRepository
    ): PodcastUseCase = PodcastUseCase(
        GetPodcastUseCase(podcastRepository),
        GetPodcastFromDbUseCase(podcastRepository)
    )

        /**
         * Seven auth use cases wrap one AuthRepository; the return type is inferred as AuthUseCase
         * because none is declared.
         */
        @Provides
    fun provideAuthUseCase(authRepository: AuthRepository) = AuthUseCase(
        LoginUseCase(authRepository),
        LoginFacebookUseCase(authRepository),
        AppDetailUseCase(authRepository),
        SignupUseCase(authRepository),
        SendRecoveryEmailUseCase(authRepository),
        GetProfileDetailUseCase(authRepository),
        UpdateUserInformationUseCase(authRepository)
    )

        /**
         * The news fetch and the database read share the repository passed in, so both go through
         * its single pair of remote and local interactors.
         */
        @Provides
    fun provideNewsUseCase(newsRepository: NewsRepository): NewsUseCase = NewsUseCase(
        GetNewsUseCase(newsRepository),
        GetNewsFromDbUseCase(newsRepository)
    )


    /**
     * Both discover use cases wrap the same DiscoverRepository, which uses only the remote
     * discover source.
     */
    @Provides
    fun provideDiscoverUseCase(discoverRepository: DiscoverRepository): DiscoverUseCase = DiscoverUseCase(
        GetDiscoverUseCase(discoverRepository),
        GetLiveUseCase(discoverRepository)
    )

}
