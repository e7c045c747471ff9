/*
 * Wraps the NotificationChannel constructor, a class that exists only from API level 26, in one
 * call.
 */
package com.solriria.connect.ui.main

import android.app.NotificationChannel

internal object Api26Impl {
    fun createChannel(id: String?, name: CharSequence?, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }
}
