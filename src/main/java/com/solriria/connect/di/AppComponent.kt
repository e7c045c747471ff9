/*
 * Root Dagger component with Singleton scope. MyApp builds it through the factory with the
 * Application bound as an instance, so modules can receive the Application. inject fills MyApp's
 * fields.
 */
package com.solriria.connect.di

import android.app.Application
import com.solriria.connect.MyApp
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidInjectionModule::class, AppModule::class, ActivityBuildersModule::class])
interface AppComponent {
    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }

    fun inject(app: MyApp)
}
