/*
 * Base for activities. It injects the activity and its Injectable fragments, and it calls
 * onViewFragment on OnOpenFragment fragments as they resume. It reports network loss and return
 * through two abstract hooks. Layout changes of a chosen view become keyboard show and hide calls.
 * The network callback is registered in onCreate and removed in onDestroy, and keyboard tracking
 * starts only after attachKeyboardListeners.
 */
package com.solriria.connect.base

import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.solriria.connect.di.Injectable
import com.solriria.connect.ui.main.car.search_new.impl.OnOpenFragment
import dagger.android.AndroidInjection
import dagger.android.support.HasSupportFragmentInjector

abstract class BaseActivity : AppCompatActivity() {
    private var keyboardRoot: View? = null

    private val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val root = keyboardRoot ?: return@OnGlobalLayoutListener
        // Example: a root view 2000 px tall, a tracked view of 1200 and a content top of 80 give a
        // difference of 800 and a keyboard of 720. A difference of 80 or less counts as hidden.
        val heightDiff = root.rootView.height - root.height
        val contentViewTop = window.findViewById<View>(Window.ID_ANDROID_CONTENT).top
        if (heightDiff <= contentViewTop) onHideKeyboard() else onShowKeyboard(heightDiff - contentViewTop)
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Network callbacks arrive off the main thread, so each hook is posted to the UI thread.
        override fun onLost(network: Network) = runOnUiThread { showErrorWhenNoNetwork() }

        override fun onAvailable(network: Network) = runOnUiThread { retryWhenNetworkAvailable() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects this activity, then the Injectable fragments it hosts, through its fragment injector.
        AndroidInjection.inject(this)
        // Registered recursively and before super.onCreate, so fragments restored by
        // super.onCreate and child fragments are injected too. The cast needs the subclass to
        // implement HasSupportFragmentInjector.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f is Injectable) (this@BaseActivity as HasSupportFragmentInjector).supportFragmentInjector().inject(f)
            }

            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f is OnOpenFragment) f.onViewFragment()
            }
        }, true)
        super.onCreate(savedInstanceState)
        getSystemService(ConnectivityManager::class.java).registerDefaultNetworkCallback(networkCallback)
    }

    override fun onDestroy() {
        getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(networkCallback)
        // Runs only if attachKeyboardListeners was called.
        keyboardRoot?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListener)
        super.onDestroy()
    }

    protected fun attachKeyboardListeners(view: View) {
        keyboardRoot = view
        view.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    protected abstract fun onShowKeyboard(keyboardHeight: Int)

    protected abstract fun onHideKeyboard()

    abstract fun showErrorWhenNoNetwork()

    abstract fun retryWhenNetworkAvailable()

    fun showSnackBar(message: String) =
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
}
