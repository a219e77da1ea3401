/*
 * Provides one application-wide instance of each piece, built in dependency order. The two
 * interceptors go into the OkHttp client, the client and Gson go into Retrofit, and Retrofit
 * creates each API interface. Because all four APIs come from the same Retrofit, they share its
 * client, its cookie interceptor and its Gson adapters.
 */
package com.velbelix.tv.media.di

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velbelix.media.R
import com.velbelix.tv.data.api.AuthApi
import com.velbelix.tv.data.api.DiscoverApi
import com.velbelix.tv.data.api.PodcastApi
import com.velbelix.tv.data.api.StationApi
import com.velbelix.tv.domain.model.resp.auth.GetProfileDetailData
import com.velbelix.tv.domain.model.resp.auth.LoginResp
import com.velbelix.tv.domain.model.resp.auth.SendRecoverEmailResp
import com.velbelix.tv.domain.model.resp.auth.SignupResp
import com.velbelix.tv.media.di.network.LoginRespDeserializer
import com.velbelix.tv.media.di.network.ProfileDetailDataDeserializer
import com.velbelix.tv.media.di.network.SaveCookiesInterceptor
import com.velbelix.tv.media.di.network.SendRecoverEmailDeserializer
import com.velbelix.tv.media.di.network.SignupRespDeserializer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * The HTTP stack: one OkHttp client (request log, member cookie saver), Gson with the account
 * answers' deserializers, and Retrofit on the base URL setting (R.string.api_base_url).
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * BASIC logs only the request and response lines, without headers or bodies.
     */
    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    @Provides
    @Singleton
    fun provideCookieSaverInterceptor(): SaveCookiesInterceptor = SaveCookiesInterceptor()

    /**
     * Application interceptors run in the order they were added. The logger sees each request
     * first and each response last, around the cookie interceptor.
     */
    @Provides
    @Singleton
    fun provideHttpClient(
        interceptor: HttpLoggingInterceptor,
        saveCookiesInterceptor: SaveCookiesInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .addInterceptor(saveCookiesInterceptor)
        .build()

    /**
     * Only these four account answer types have custom deserializers. Every other type is parsed
     * by Gson's default reflection.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(LoginResp::class.java, LoginRespDeserializer())
        .registerTypeAdapter(SignupResp::class.java, SignupRespDeserializer())
        .registerTypeAdapter(SendRecoverEmailResp::class.java, SendRecoverEmailDeserializer())
        .registerTypeAdapter(GetProfileDetailData::class.java, ProfileDetailDataDeserializer())
        .create()

    /**
     * Retrofit rejects a base URL that does not end in "/", and getString throws if the resource
     * is missing.
     */
    @Provides
    @Singleton
    fun provideRetrofitInstance(
        @ApplicationContext context: Context,
        okHttpClient: OkHttpClient,
        gson: Gson
    ): Retrofit = Retrofit.Builder()
        .baseUrl(context.getString(R.string.api_base_url))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * Each API is a Retrofit proxy, created once and kept as a singleton.
     */
    @Provides
    @Singleton
    fun provideStationApi(retrofit: Retrofit): StationApi = retrofit.create(StationApi::class.java)

    @Provides
    @Singleton
    fun providePodcastApi(retrofit: Retrofit): PodcastApi = retrofit.create(PodcastApi::class.java)

    @Provides
    @Singleton
    fun provideDiscoverApi(retrofit: Retrofit): DiscoverApi = retrofit.create(DiscoverApi::class.java)

    @Provides
    @Singleton
    fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
}
