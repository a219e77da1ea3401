/*
 * Declares a singleton Dagger component built from the listed modules; its only entry point
 * injects fields into a MusicService instance.
 */
package com.velbelix.tv.media.di

import com.velbelix.common.media.MusicService
import dagger.Component
import dagger.hilt.android.internal.modules.ApplicationContextModule
import javax.inject.Singleton

@Singleton
@Component(modules = [UseCaseModule::class,RepositoryModule::class,RemoteDataModule::class,NetworkModule::class,ApplicationContextModule::class])
interface AppComponent {

    fun inject(musicService: MusicService)

}
