/*
 * Supplies an Executor that posts each task to a Handler on the main looper; AppModule uses it as
 * Retrofit's callback executor.
 */
package com.solriria.connect

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppExecutors @Inject constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())
    val mainThread = Executor { mainHandler.post(it) }
}
