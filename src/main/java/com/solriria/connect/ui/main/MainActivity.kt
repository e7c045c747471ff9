/*
 * Main screen that hosts the fragment container, a toolbar with a drawer, a bottom navigation bar
 * and a retry bar. onCreate builds the views after BaseActivity has injected the fields. On a
 * fresh start it selects the car search item, which goes through showScreen and places a
 * SearchMakerFragment. Drawer items open OtherActivity, the retry bar follows network loss, and a
 * logout event clears the stored session.
 */
package com.solriria.connect.ui.main

import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.solriria.connect.R
import com.solriria.connect.base.BaseActivity
import com.solriria.connect.prefs
import com.solriria.connect.ui.common.AppScreenInfo
import com.solriria.connect.ui.main.car.search_model.SearchMakerFragment
import com.solriria.connect.ui.main.car.search_new.impl.OnOpenFragment
import com.solriria.connect.ui.main.sendChat.SendChatViewModel
import com.solriria.connect.ui.other.OtherActivity
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class MainActivity : BaseActivity(), HasSupportFragmentInjector {
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    /**
     * BaseActivity casts the activity to HasSupportFragmentInjector and injects Injectable
     * fragments through this injector.
     */
    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = dispatchingAndroidInjector

    /**
     * Filled by AndroidInjection.inject in BaseActivity.onCreate, before onCreate here uses it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var sendChatViewModel: SendChatViewModel

    /**
     * Created on first access, which is the logout observer in onCreate.
     */
    private val sessionViewModel by ViewModelLazy(SessionViewModel::class, ViewModelStoreProducer(this),
        ViewModelFactoryProducer(this), CreationExtrasProducer(null, this))

    var currentFragmentId = AppScreenInfo.ChatMessageScreen.id

    private lateinit var bottomNavigation: BottomNavigationView
    private lateinit var drawerToggle: DrawerNavToggle
    private lateinit var retryBar: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        sendChatViewModel = ViewModelProvider(this, viewModelFactory)[SendChatViewModel::class.java]

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        drawerToggle = DrawerNavToggle(this, drawerLayout, toolbar)
        drawerToggle.setHomeAsUpIndicator(DrawerArrowDrawable(this).apply { progress = 1f })
        drawerToggle.setToolbarNavigationClickListener { onBackPressedDispatcher.onBackPressed() }
        drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener { item ->
            drawerLayout.closeDrawer(GravityCompat.START)
            // The chosen item's id goes to OtherActivity as the featureID extra; returning true
            // shows the item as selected.
            startActivity(Intent(this, OtherActivity::class.java).putExtra("featureID", item.itemId))
            true
        }

        retryBar = findViewById(R.id.retry_bar)
        retryBar.setOnClickListener { RetryCallback(this).onClick() }

        bottomNavigation = findViewById(R.id.bottom_navigation)
        // Setting selectedItemId in code also fires this listener, which is how changeSelectedId
        // switches screens.
        bottomNavigation.setOnItemSelectedListener { showScreen(it.itemId) }
        supportFragmentManager.addOnBackStackChangedListener {
            // An empty back stack brings back the drawer indicator.
            if (supportFragmentManager.backStackEntryCount == 0) actionbarIsDrawerNavShowButton(true)
        }

        // Only a true value clears the session keys; false and null do nothing.
        sessionViewModel.logoutEvent.observe(this) { if (it == true) prefs.clearSession() }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeating this on each creation is harmless, because a channel with an existing id
            // is not duplicated.
            getSystemService(NotificationManager::class.java).createNotificationChannel(Api26Impl.createChannel(
                getString(R.string.notification_channel_id), getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Skipped after recreation, so the restored fragment is not replaced.
        if (savedInstanceState == null) changeSelectedId(R.id.navigation_car_search)
    }

    private fun showScreen(navId: Int): Boolean {
        // Every item updates currentFragmentId through AppScreenInfo, including items that show no
        // screen.
        currentFragmentId = AppScreenInfo.fromNavControlScreenId(navId).id
        // Only the car search screen is part of this app; the other items only select.
        if (navId == R.id.navigation_car_search) {
            // Clears the whole back stack before the replace. With two entries, both are popped,
            // the count drops to 0 and the drawer indicator returns.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            supportFragmentManager.beginTransaction().replace(R.id.main_container, SearchMakerFragment()).commit()
        }
        // Returning true lets the bar show the item as selected.
        return true
    }

    fun changeSelectedId(id: Int) {
        bottomNavigation.selectedItemId = id
    }

    /**
     * Does nothing when the container holds no fragment, or holds one that is not an
     * OnOpenFragment.
     */
    fun currentFragmentResume() {
        (supportFragmentManager.findFragmentById(R.id.main_container) as? OnOpenFragment)?.onViewFragment()
    }

    /** Shows the drawer toggle, or in its place an up arrow that goes back. */
    fun actionbarIsDrawerNavShowButton(isShow: Boolean) {
        drawerToggle.isDrawerIndicatorEnabled = isShow
    }

    fun logFireBaseEvent(name: String, bundle: Bundle) {
        FirebaseAnalytics.getInstance(this).logEvent(name, bundle)
    }

    override fun onShowKeyboard(keyboardHeight: Int) {}

    override fun onHideKeyboard() {}

    override fun showErrorWhenNoNetwork() {
        // The network hooks reach this method through runOnUiThread from a background callback, so
        // they run after onCreate has set retryBar.
        retryBar.visibility = View.VISIBLE
    }

    override fun retryWhenNetworkAvailable() {
        retryBar.visibility = View.GONE
    }
}
