/*
 * Launches OtherActivity under Robolectric with a featureID extra and checks the fragment it shows
 * in R.id.fragment, along with back and up navigation, web pages, unsubscribing and network loss.
 * launch builds the intent, can add one string extra and can recreate the activity to model a
 * rotation. The shown and tapLink helpers then read and click the current fragment.
 */
package com.solriria.connect.ui.other

import android.content.Intent
import android.net.ConnectivityManager
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.ListFragment
import com.solriria.connect.*
import com.solriria.connect.ui.main.MainActivity
import com.solriria.connect.ui.main.myaccount.AboutUsFragment
import com.solriria.connect.ui.main.mypage.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtherActivityTest : AppTest() {
    private fun launch(feature: Int, extra: String? = null, value: String? = null, rotate: Boolean = false): OtherActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OtherActivity::class.java).putExtra("featureID", feature)
        // recreate runs after setup, so the checks see the rebuilt activity.
        return Robolectric.buildActivity(OtherActivity::class.java, intent.putExtra(extra, value)).setup().apply { if (rotate) recreate() }.get()
    }

    private fun OtherActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragment)

    /**
     * getChildAt takes a child index, so position matches the row only while the list is shown
     * from its first item.
     */
    private fun OtherActivity.tapLink(position: Int) =
        (shown() as ListFragment).listView.run { performItemClick(getChildAt(position), position, 0) }

    @Test
    fun routesEachFeatureToItsScreen() {
        // Numbers 1 to 5 and menu ids serve as feature values; each must produce exactly this
        // fragment class.
        mapOf(1 to UserInfoUpdateFragment::class, 2 to WebViewFragment::class, 3 to WebViewFragment::class,
            4 to UnsubscribeAccountFragment::class, 5 to UnsubscribeResultAccountFragment::class,
            R.id.term_of_service to WebViewFragment::class, R.id.privacy_policy to WebViewFragment::class,
            R.id.account_info_drawer_menu to MyPageFragment::class, R.id.about_us to AboutUsFragment::class,
            R.id.app_setting to SettingFragment::class, R.id.app_faq to FAQFragment::class
        ).forEach { (feature, screen) -> assertEquals(screen, launch(feature).shown()!!::class) }
        // Feature 0 shows a web page only when a featureURL extra is given; without it no fragment
        // is shown.
        assertTrue(launch(0, "featureURL", "http://127.0.0.1/a").shown() is WebViewFragment)
        assertNull(launch(0).shown())
    }

    @Test
    fun oneBackLeavesAFormOpenedDirectlyAlsoAfterRotation() = listOf(launch(1), launch(4, rotate = true)).forEach {
        it.onBackPressedDispatcher.onBackPressed()
        assertTrue(it.isFinishing)
    }

    @Test
    fun webPageLoadsItsLinkUnderItsTitle() {
        val activity = launch(R.id.privacy_policy)
        assertEquals("プライバシーポリシー", activity.supportActionBar!!.title)
        assertTrue(shadowOf(activity.shown()!!.requireView() as WebView).lastLoadedUrl.endsWith("/MyPrivacy"))
    }

    @Test
    fun aboutUsLinkOpensAPageThatUpLeavesAndUpAgainFinishes() {
        val activity = launch(R.id.about_us)
        // Row 1 opens a titled page; the first up returns to AboutUsFragment and the second
        // finishes the activity.
        activity.tapLink(1)
        waitUntil { activity.supportActionBar!!.title == "利用規約" }
        shadowOf(activity).clickMenuItem(android.R.id.home)
        waitUntil { activity.shown() is AboutUsFragment }
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun faqEntryOpensItsAnswerInFaqWebActivity() {
        val activity = launch(R.id.app_faq)
        activity.tapLink(0)
        // The intent started by the FAQ tap is used to build FAQWebActivity, so its WebView can be
        // checked directly.
        val page = Robolectric.buildActivity(FAQWebActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val web = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("https://car-portal.example/faq/register/", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun settingsShowTheVersion() {
        assertTrue("バージョン 1.0" in texts(launch(R.id.app_setting).window.decorView))
    }

    @Test
    fun unsubscribeConfirmsAtTheServerClearsTheSessionAndLeadsToTop() {
        prefs.customerCD = "C002"
        val activity = launch(4, "nickName", "Taro")
        assertTrue("Taro さん、退会しますか？" in texts(activity.window.decorView))
        click(activity.window.decorView, "退会する")
        waitUntil { activity.shown() is UnsubscribeResultAccountFragment }
        // Confirming at the server must clear the stored customer code.
        assertNull(prefs.customerCD)
        click(activity.window.decorView, "トップへ")
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun losingTheNetworkShowsASnackbar() {
        val activity = launch(R.id.app_setting)
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        // Calling onLost on every registered network callback stands in for losing the connection.
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork) }
        waitUntil { "ネットワークに接続できません" in texts(activity.window.decorView) }
    }
}
