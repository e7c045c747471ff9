/*
 * Shows a two-page tab screen: account info and the car delivery process. An argument chooses
 * whether it opens on the delivery page; onCreate writes matching values to prefs, and
 * onActivityCreated builds the pager and selects the tab through the activity-scoped
 * MyPageViewModel. onViewFragment, reached through OnOpenFragment, moves the view model's
 * screen-state values forward from prefs and, when needed, fetches car info through a
 * fragment-scoped MyCarDetailInfoViewModel. viewModel is lateinit and is only assigned in
 * onActivityCreated, so onViewFragment fails if it runs before that.
 */
package com.solriria.connect.ui.main.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.solriria.connect.AppExecutors
import com.solriria.connect.R
import com.solriria.connect.binding.FragmentDataBindingComponent
import com.solriria.connect.data.retrofit.Status
import com.solriria.connect.databinding.MyPageFragmentBinding
import com.solriria.connect.di.Injectable
import com.solriria.connect.prefs
import com.solriria.connect.ui.main.MainActivity
import com.solriria.connect.ui.main.car.search_new.impl.OnOpenFragment
import com.solriria.connect.ui.other.OtherActivity
import com.solriria.connect.util.autoCleared
import com.google.android.material.tabs.TabLayout
import timber.log.Timber
import javax.inject.Inject

class MyPageFragment : Fragment(), OnOpenFragment, Injectable {
    companion object {
        private const val IS_SHOW_DELIVERY_SCREEN = "IS_SHOW_DELIVERY_SCREEN"

        /**
         * The flag travels in the arguments Bundle, so onCreate reads it back even when the
         * fragment is recreated from saved state.
         */
        fun newInstance(isShowDeliveryScreen: Boolean): MyPageFragment {
            val args = Bundle()
            args.putBoolean(IS_SHOW_DELIVERY_SCREEN, isShowDeliveryScreen)
            val fragment = MyPageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var appExecutors: AppExecutors

    var isShowDeliveryScreen = false

    /**
     * Dependency injection
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: MyPageViewModel
    private var myCarViewModel: MyCarDetailInfoViewModel? = null

    var dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)
    var binding: MyPageFragmentBinding by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.my_page_fragment, container, false, dataBindingComponent)
        // The pager has only two pages, so this limit keeps the page that is not shown alive
        // instead of rebuilding it on each swipe.
        binding.viewPager.offscreenPageLimit = 2
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.w("onCreate")

        val activity = activity
        if (activity is OtherActivity) {
            activity.supportActionBar?.title = getString(R.string.title_my_account_page)
        }

        arguments?.let {
            isShowDeliveryScreen = it.getBoolean(IS_SHOW_DELIVERY_SCREEN, false)
            Timber.w("isShowDeliveryScreen %s", isShowDeliveryScreen)
            // With the flag set, tabPosition becomes 2 and tutorialCount becomes 1; without it,
            // both become 0.
            prefs.tabPosition = if (isShowDeliveryScreen) 2 else 0
            prefs.tutorialCount = if (isShowDeliveryScreen) 1 else 0
        }
    }

    override fun onResume() {
        super.onResume()

        val activity = activity
        if (activity is OtherActivity) {
            activity.supportActionBar?.title = getString(R.string.title_my_account_page)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so other fragments in the same activity get this same instance
        // and its LiveData values.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
                .get(MyPageViewModel::class.java)

        initTabItem()
        getCurrentTabPosition()

        // The changeTabPager observer registered in initTabItem reacts to this value by selecting
        // pager index 1, the delivery page.
        if (isShowDeliveryScreen) viewModel.changeTabPager.value = 1
    }

    override fun onViewFragment() {
        val activity = activity
        // A redirect id of 0 means none is pending; resetting it to 0 after use makes each
        // redirect happen only once.
        if (prefs.redirectScreenId != 0 && activity is MainActivity) {
            activity.changeSelectedId(prefs.redirectScreenId)
            prefs.redirectScreenId = 0
        }

        // The account screen state moves from 0 to 1 once a member id is stored or the active flag
        // is set, and it never moves back here.
        if (viewModel.viewAccountInfoCurrentScreen.value == 0) {
            if (!prefs.myGulliverMember.isNullOrBlank() || prefs.isActive) {
                viewModel.viewAccountInfoCurrentScreen.value = 1
            }
        }

        if (viewModel.viewMyCarCurrentScreen.value == 0) {
            if (!prefs.myCarSaleContractNo.isBlank()) viewModel.viewMyCarCurrentScreen.value = 1
        }

        // Car info is fetched only when the stored contract number is still blank and the account
        // state has already reached 1.
        if (viewModel.viewMyCarCurrentScreen.value == 0) {
            if (viewModel.viewAccountInfoCurrentScreen.value == 1) {
                checkMycarInfo()
            }
        }

        // A value of -1 means no request is pending; copying the value to the LiveData and then
        // resetting it delivers each request once.
        if (viewModel.updateTabItemRequest >= 0) {
            viewModel.updateTabItemInfo.value = viewModel.updateTabItemRequest
            viewModel.updateTabItemRequest = -1
        }
    }

    private fun checkMycarInfo() {
        // The observer is registered only once per view. Later calls only trigger loadMyCar again.
        if (myCarViewModel == null) {
            myCarViewModel = ViewModelProvider(this, viewModelFactory)
                    .get(MyCarDetailInfoViewModel::class.java)
            // Only a SUCCESS result with statusCode 200 and a non-blank contract number does
            // anything: it stores the number and sets the car state to 1; every other result is
            // ignored.
            myCarViewModel!!.myCar.observe(viewLifecycleOwner, {
                when (it.status) {
                    Status.SUCCESS -> {
                        it.data?.let { myCarInfo ->
                            myCarInfo.statusCode?.let { code ->
                                if (code == 200) {
                                    if (!myCarInfo.saleContract?.contractNo.isNullOrBlank()) {
                                        prefs.myCarSaleContractNo = myCarInfo.saleContract?.contractNo!!
                                        // The guard skips the write when the value is already 1,
                                        // so observers are not notified again.
                                        if (viewModel.viewMyCarCurrentScreen.value != 1) viewModel.viewMyCarCurrentScreen.value = 1
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            })
        }
        myCarViewModel?.loadMyCar()
    }

    private fun getCurrentTabPosition() {
        // Every callback is empty, so selecting tabs has no effect beyond the TabLayout's own
        // behavior.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun initTabItem() {
        binding.viewPager.adapter = TabPagerAdapter(childFragmentManager)
        // Tab labels come from TabPagerAdapter.getPageTitle once the TabLayout is linked to the
        // pager.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // getTabAt returns null for an index outside 0..1, so such a value selects nothing.
        viewModel.changeTabPager.observe(viewLifecycleOwner, {
            binding.tabLayout.getTabAt(it)?.select()
        })
    }

    override fun onStop() {
        super.onStop()
        Timber.w("onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing myCarViewModel makes the next checkMycarInfo register its observer again
        // against the new view's lifecycle owner.
        prefs.tabPosition = 0
        myCarViewModel = null
        Timber.w("onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.w("onDestroy")
    }

    /**
     * With this behavior only the page on screen reaches RESUMED; the other page stays STARTED.
     */
    private class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // Every position except 0 maps to the delivery page, so index 1 and any larger index
            // both return it.
            return when (position) {
                0 -> {
                    MyAccountInfoFragment.newInstance()
                }
                else -> {
                    CarDeliveryProcessFragment.newInstance()
                }
            }
        }

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> "アカウント"
                else -> "納車行程管理"
            }
        }
    }
}
