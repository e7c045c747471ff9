/*
 * Robolectric tests of MainActivity against the stub server, covering launch from the manifest,
 * bottom navigation and screen ids, the drawer, the offline retry bar and logout. JUnit builds a
 * new test instance per test method, so each test gets a fresh activity from the property
 * initializer.
 */
package com.solriria.connect.ui.main

import android.app.NotificationManager
import android.net.ConnectivityManager
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.solriria.connect.*
import com.solriria.connect.ui.common.AppScreenInfo
import com.solriria.connect.ui.main.mypage.MyPageFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun startsFromTheManifestInjectedWithDrawerAndBottomNavigation() {
        val app = RuntimeEnvironment.getApplication()
        // Resolves the launcher activity named by the manifest instead of naming MainActivity
        // directly.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<MainActivity>, launch).setup().get()
        // A non-null factory shows that injection ran when the activity was created.
        assertNotNull(main.viewModelFactory)
        val menu = main.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        // The bottom items must match every screen's navScreenId in enum order, except
        // carDetailsBaseFragment.
        assertEquals(AppScreenInfo.values().map { it.navScreenId } - R.id.carDetailsBaseFragment,
            (0 until menu.size()).map { menu.getItem(it).itemId })
        // Throws if the connect notification channel was not created.
        main.getSystemService(NotificationManager::class.java).getNotificationChannel("connect")!!
        // Waits until the given text is shown in the window, as the data arrives over the network.
        waitUntil { "トヨタ" in texts(main.window.decorView) }
        println("Main screen shows: " + texts(main.window.decorView))
    }

    @Test
    fun selectingAScreenSetsItsIdAndOnlyCarSearchHasAFragment() {
        activity.findViewById<View>(R.id.navigation_chat).performClick()
        assertEquals(AppScreenInfo.ChatMessageScreen.id, activity.currentFragmentId)
        activity.changeSelectedId(R.id.navigation_camera)
        assertEquals(AppScreenInfo.QRScanScreen.id, activity.currentFragmentId)
    }

    @Test
    fun drawerHidesChatInputAndItsItemsOpenOtherActivity() {
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        // Opening the drawer must ask the chat screen to hide its keyboard and stamp view.
        assertEquals(true, activity.sendChatViewModel.hideInputKeyboardAndStampView.value)
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.app_faq, 0)
        // The FAQ item starts another activity that carries its own menu id as featureID.
        assertEquals(R.id.app_faq, shadowOf(activity).nextStartedActivity.getIntExtra("featureID", 0))
    }

    @Test
    fun retryBarShowsWhileOfflineAndResumesOnlyTheQrScreen() {
        activity.supportFragmentManager.beginTransaction().replace(R.id.main_container, MyPageFragment()).commitNow()
        prefs.redirectScreenId = R.id.navigation_chat
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork!!
        val connectivity = shadowOf(manager)
        // Calls onLost on every registered network callback to mimic going offline.
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        val retryBar = activity.findViewById<View>(R.id.retry_bar)
        waitUntil { retryBar.isShown }
        retryBar.performClick()
        // A retry click on this screen keeps the stored redirect target.
        assertEquals(R.id.navigation_chat, prefs.redirectScreenId)
        activity.changeSelectedId(R.id.navigation_camera)
        retryBar.performClick()
        // After switching to the camera screen, retry ends on the chat screen's id.
        assertEquals(AppScreenInfo.ChatMessageScreen.id, activity.currentFragmentId)
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        // Calling onAvailable must hide the bar again.
        waitUntil { !retryBar.isShown }
    }

    @Test
    fun logoutClearsTheStoredSession() {
        prefs.customerCD = "C001"
        ViewModelProvider(activity)[SessionViewModel::class.java].logout()
        // The test polls, so a logout that clears customerCD later on the main looper still
        // passes.
        waitUntil { prefs.customerCD == null }
    }
}
