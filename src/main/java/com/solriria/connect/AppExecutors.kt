package com.solriria.connect

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppExecutors @Inject constructor() {
    val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }
}
