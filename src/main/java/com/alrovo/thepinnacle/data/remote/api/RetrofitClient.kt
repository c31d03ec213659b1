package com.alrovo.thepinnacle.data.remote.api

import com.alrovo.thepinnacle.di.NetworkModule
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * App-wide ApiService for code that is not injected. Callers pass their own Authorization header.
 */
object RetrofitClient {
    /**
     * Built on first access; Kotlin's lazy is synchronized by default, so every thread shares one
     * instance.
     */
    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(NetworkModule.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
