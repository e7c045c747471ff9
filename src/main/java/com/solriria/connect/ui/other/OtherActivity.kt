/*
 * Shows one of several screens in a single fragment container, picked from the launching intent's
 * "featureID" int extra, or a web page from its "featureURL" extra when the id matches no branch.
 * onCreate builds the layout and chooses the first fragment only on a fresh start. After that, the
 * public show methods let hosted fragments swap what the container holds. Some swaps record a
 * fragment back stack entry and others do not, which decides where back leads. Dagger reaches the
 * fragment injector through supportFragmentInjector.
 */
package com.solriria.connect.ui.other

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.addCallback
import com.solriria.connect.R
import com.solriria.connect.base.BaseActivity
import com.solriria.connect.databinding.ActivityOtherBinding
import com.solriria.connect.ui.main.MainActivity
import com.solriria.connect.ui.main.myaccount.AboutUsFragment
import com.solriria.connect.ui.main.mypage.MyPageFragment
import com.solriria.connect.ui.main.mypage.UnsubscribeAccountFragment
import com.solriria.connect.ui.main.mypage.UnsubscribeResultAccountFragment
import com.solriria.connect.ui.main.mypage.UserInfoUpdateFragment
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import androidx.fragment.app.Fragment

class OtherActivity : BaseActivity(), HasSupportFragmentInjector {
    private lateinit var binding: ActivityOtherBinding

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    /**
     * Dagger's support fragment injection asks the host activity for this injector, so fragments
     * shown here get their dependencies from it.
     */
    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return dispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // After recreation the fragment manager restores the previous fragment itself, and calling
        // setupFragment again would replace it and lose its state.
        if (savedInstanceState == null) setupFragment()
        attachKeyboardListeners(binding.clOther)
        // The callback is registered disabled, so it only acts after something enables it. When
        // enabled, it pops one fragment transaction, or finishes the activity when the back stack
        // is empty.
        onBackPressedDispatcher.addCallback(this, false) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
    }

    // The feature id is either a small screen code (1-5) or a drawer menu item id.
    private fun setupFragment() {
        // A missing extra reads as 0, which matches no branch, so the else case decides what is
        // shown.
        val feature = intent.getIntExtra("featureID", 0)
        val url = intent.getStringExtra("featureURL")
        val isShowDeliveryScreenFlag = intent.getBooleanExtra("OPEN_OTHER_DELIVERY_SCREEN_FLAG", false)
        when (feature) {
            1 -> showUserInfoUpdate()
            R.id.term_of_service -> {
                showWebViewPage(
                    getString(R.string.term_of_service),
                    "https://car-portal.example/connect/sp/CustomerInfo/CM1090/MyTermOfUse"
                )
            }
            R.id.privacy_policy -> {
                showWebViewPage(
                    getString(R.string.privacy_policy),
                    "https://car-portal.example/connect/sp/CustomerInfo/CM1080/MyPrivacy"
                )
            }
            R.id.account_info_drawer_menu -> {
                showMyPageFragment(isShowDeliveryScreenFlag)
            }
            4 -> {
                showUnsubscribeAccount(intent.getStringExtra("nickName").orEmpty())
            }
            5 -> {
                showUnsubscribeResultAccount()
            }
            R.id.about_us -> {
                showAboutUsFragment()
            }
            R.id.app_setting -> {
                showSettingFragment()
            }
            R.id.app_faq -> {
                showFAQFragment()
            }
            3 -> {
                showWebViewPage(
                    getString(R.string.idom_gulliver_service),
                    "https://car-portal.example/"
                )
            }
            2 -> {
                showWebViewPage(
                    getString(R.string.info_permit),
                    "https://car-portal.example/info/permit/"
                )
            }
            else -> {
                // With no matching id and no URL, nothing is put in the container and the screen
                // stays empty; for example, featureID 0 with featureURL null.
                if (!url.isNullOrEmpty()) {
                    showWebViewPage("", url)
                }
            }
        }
    }

    fun showUserInfoUpdate() {
        // The container is checked before commit, so the first fragment shown gets no back stack
        // entry and backing out of it leaves the activity. A later swap over an existing fragment
        // is recorded and can be undone.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, UserInfoUpdateFragment.newInstance())
            .apply { if (supportFragmentManager.findFragmentById(R.id.fragment) != null) addToBackStack(null) }
            .commit()
    }

    fun showUnsubscribeAccount(nickName: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, UnsubscribeAccountFragment.newInstance(nickName))
            .apply { if (supportFragmentManager.findFragmentById(R.id.fragment) != null) addToBackStack(null) }
            .commit()
    }

    fun showUnsubscribeResultAccount() {
        // No back stack entry is recorded, so back cannot return from the result screen to the
        // unsubscribe form.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, UnsubscribeResultAccountFragment.newInstance())
            .commit()
    }

    private fun showSettingFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, SettingFragment()).commit()
    }

    private fun showFAQFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, FAQFragment()).commit()
    }

    private fun showAboutUsFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, AboutUsFragment()).commit()
    }

    /**
     * Serves as the first screen chosen in setupFragment, so the swap is not recorded on the back
     * stack.
     */
    private fun showWebViewPage(title: String, link: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, WebViewFragment.newInstance(title, link))
            .commit()
    }

    /**
     * Always records the swap, so back returns to the fragment that was showing before this page
     * opened.
     */
    fun showWebVFromOtherActivity(title: String, link: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, WebViewFragment.newInstance(title, link)).addToBackStack(null)
            .commit()
    }

    override fun onShowKeyboard(keyboardHeight: Int) {}

    override fun onHideKeyboard() {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Routing the up arrow through the back dispatcher makes it behave like a system back
        // press.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showErrorWhenNoNetwork() {
        showSnackBar(getString(R.string.label_network_not_available))
    }

    override fun retryWhenNetworkAvailable() {}
    fun showFAQWebViewPage(link: String) {
        // Opens a separate activity rather than a fragment, passing the link under the same
        // "featureURL" key this activity reads.
        val intent = Intent(this, FAQWebActivity::class.java)
        intent.putExtra("featureURL", link)
        startActivity(intent)
    }

    fun showMyPageFragment(isShowDeliveryScreen: Boolean) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, MyPageFragment.newInstance(isShowDeliveryScreen)).commit()
    }

    fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it, this one included, are
        // finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}
