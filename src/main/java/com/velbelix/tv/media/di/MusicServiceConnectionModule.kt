/*
 * Gives Hilt one MusicServiceConnection for the whole app. It is built from the application
 * context and a ComponentName that points at MusicService, so every injection site shares the same
 * connection object.
 */
package com.velbelix.tv.media.di

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.content.ComponentName
import android.content.Context
import com.velbelix.common.common.MusicServiceConnection
import com.velbelix.common.media.MusicService
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object MusicServiceConnectionModule {
    @Singleton
    @Provides
    fun provideMusicServiceConnection(
        @ApplicationContext context: Context
    ) = MusicServiceConnection(
        context,
        ComponentName(context, MusicService::class.java)
    )
}
