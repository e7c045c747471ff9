/*
 * Reads the activity's default view-model factory each time it is invoked, so it can act as the
 * factory producer when view models are created.
 */
package com.solriria.connect.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
