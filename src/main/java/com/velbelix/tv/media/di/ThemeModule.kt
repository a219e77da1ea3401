/*
 * Supplies one ThemeManager for the app, created once from the application context and shared by
 * every class that injects it.
 */
package com.velbelix.tv.media.di

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.content.Context
import com.velbelix.tv.media.presentation.theme.pref.ThemeManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ThemeModule {

    @Singleton
    @Provides
    fun provideTheme(
        @ApplicationContext context: Context
    ): ThemeManager =
        ThemeManager(context)
}
