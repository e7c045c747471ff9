/*
 * Opens OtherActivity on the account page under Robolectric and checks its tabs, the account and
 * contract texts, and what it writes to prefs. open returns the activity controller rather than
 * the activity, so a test can also destroy it.
 */
package com.solriria.connect.ui.main.mypage

import android.content.Intent
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.solriria.connect.*
import com.solriria.connect.ui.other.OtherActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class MyPageFragmentTest : AppTest() {
    private fun open(delivery: Boolean = false) = Robolectric.buildActivity(OtherActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), OtherActivity::class.java)
            .putExtra("featureID", R.id.account_info_drawer_menu).putExtra("OPEN_OTHER_DELIVERY_SCREEN_FLAG", delivery)).setup()

    @Test
    fun deliveryFlagSelectsTheDeliveryTabUntilThePageIsLeft() {
        val page = open(true)
        val tabs = page.get().findViewById<TabLayout>(R.id.tab_layout)
        // With the delivery flag set, tab 1 is expected to become selected.
        waitUntil { tabs.selectedTabPosition == 1 }
        assertEquals("アカウント 納車行程管理", "${tabs.getTabAt(0)!!.text} ${tabs.getTabAt(1)!!.text}")
        // Title, prefs.tabPosition and prefs.tutorialCount are joined into one string so one
        // assertion checks all three.
        assertEquals("マイページ 2 1", "${page.get().supportActionBar!!.title} ${prefs.tabPosition} ${prefs.tutorialCount}")
        page.destroy()
        // Destroying the activity must reset prefs.tabPosition to 0.
        assertEquals(0, prefs.tabPosition)
    }

    @Test
    fun aKnownAccountGetsItsContractFromTheServer() {
        prefs.myGulliverMember = "M-1"
        val activity = open().get()
        // The customer code is set only after launch, so the fragment is detached and attached
        // again to rebuild its view and load with that code.
        prefs.customerCD = "C001"
        activity.supportFragmentManager.run { findFragmentById(R.id.fragment)!!.let { beginTransaction().detach(it).commitNow(); beginTransaction().attach(it).commitNow() } }
        waitUntil { "契約番号: SC-0001" in texts(activity.window.decorView) }
        // The contract number shown must also be stored in prefs.
        assertEquals("SC-0001", prefs.myCarSaleContractNo)
        assertTrue("会員番号: M-1" in texts(activity.window.decorView))
    }

    @Test
    fun anUnknownAccountShowsNotRegisteredAndNoContract() {
        // No member number or customer code is set, so both placeholder texts are expected.
        val texts = texts(open().get().window.decorView)
        assertTrue("会員情報未登録" in texts && "契約中の車両なし" in texts)
    }

    @Test
    fun updatingTheMemberNumberReturnsToTheAccountThatShowsIt() {
        val activity = open().get()
        click(activity.window.decorView, "会員情報を更新")
        waitUntil { views(activity.window.decorView).any { it is EditText } }
        (views(activity.window.decorView).first { it is EditText } as EditText).setText("M-2")
        click(activity.window.decorView, "保存")
        waitUntil { "会員番号: M-2" in texts(activity.window.decorView) }
    }
}
