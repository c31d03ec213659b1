/*
 * Builds the singleton HTTP stack. The token source feeds AuthInterceptor, both interceptors go
 * into one OkHttpClient, Retrofit wraps that client, and ApiService is created from Retrofit.
 * Every provider is @Singleton, so the chain is built once per application component.
 */
package com.alrovo.thepinnacle.di

import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.interceptor.AuthInterceptor
import com.alrovo.thepinnacle.data.remote.interceptor.TokenProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * The server address; the system property thepinnacle.api.url overrides the built-in one.
     */
    val BASE_URL: String = System.getProperty("thepinnacle.api.url") ?: "http://203.0.113.10:3000/"

    /**
     * PreferencesManager itself serves as the TokenProvider, so the interceptor reads tokens
     * through it.
     */
    @Provides
    @Singleton
    fun provideTokenProvider(preferencesManager: PreferencesManager): TokenProvider = preferencesManager

    @Provides
    @Singleton
    fun provideAuthInterceptor(tokenProvider: TokenProvider): AuthInterceptor =
        AuthInterceptor(tokenProvider)

    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

    /**
     * Interceptors run in the order they are added. AuthInterceptor sees each request before the
     * logging interceptor, so the log shows the request after any auth changes.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        authInterceptor: AuthInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * BASE_URL is read once when NetworkModule initialises, so setting the system property later
     * has no effect. Retrofit rejects a base URL whose path lacks a trailing slash.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
