/*
 * Sets up process-wide state in onCreate: the global prefs, Firebase, the Picasso singleton and
 * the Dagger graph. Afterwards the application serves as the root injector for activities through
 * androidInjector.
 */
package com.solriria.connect

import android.app.Application
import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.solriria.connect.di.DaggerAppComponent
import com.squareup.picasso.Picasso
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class MyApp : Application(), HasAndroidInjector {
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector() = dispatchingAndroidInjector

    companion object {
        private lateinit var instance: MyApp

        @JvmStatic
        fun getContext(): Context = instance
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so getContext works for everything that follows; getContext throws if it is
        // called before onCreate, because the lateinit is still unset.
        instance = this
        prefs = Prefs(this)
        FirebaseApp.initializeApp(this, FirebaseOptions.Builder()
            .setApplicationId(getString(R.string.firebase_application_id)).build())
        // Picasso accepts its singleton only once, and only before any Picasso.get call.
        Picasso.setSingletonInstance(Picasso.Builder(this).build())
        // Runs last. It fills dispatchingAndroidInjector, which BaseActivity's
        // AndroidInjection.inject then reads.
        DaggerAppComponent.factory().create(this).inject(this)
    }
}
