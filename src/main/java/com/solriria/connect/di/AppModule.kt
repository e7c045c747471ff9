/*
 * Provides one Retrofit-backed ApiService: the base URL comes from a string resource, callbacks
 * run through the main-thread executor of AppExecutors, and Gson parses the bodies.
 * ViewModelModule is included here.
 */
package com.solriria.connect.di

import android.app.Application
import com.solriria.connect.AppExecutors
import com.solriria.connect.R
import com.solriria.connect.data.api.ApiService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

@Module(includes = [ViewModelModule::class])
class AppModule {
    @Singleton
    @Provides
    fun provideApiService(app: Application, appExecutors: AppExecutors): ApiService = Retrofit.Builder()
        .baseUrl(app.getString(R.string.api_base_url))
        .callbackExecutor(appExecutors.mainThread)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
