/*
 * Shows the car groups for one maker passed in the fragment arguments. It loads that maker's group
 * list through SearchModelViewModel, then either fills a two-tab pager or shows a no-result panel
 * whose button sends the search condition as a message. onActivityCreated sets things up in a
 * fixed order: view models are created, the layout is bound, observers are registered, and then
 * the first request fires. The pager pages receive only the MakerResponse, while the loaded list
 * is stored in the activity-scoped SessionViewModel. Scrolling or refreshing sets the shared
 * SendChatViewModel flag to hide the keyboard and stamp view, and a successful send switches
 * MainActivity to the chat tab.
 */
package com.solriria.connect.ui.main.car.search_model

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.solriria.connect.AppExecutors
import com.solriria.connect.R
import com.solriria.connect.binding.FragmentDataBindingComponent
import com.solriria.connect.data.model.MakerResponse
import com.solriria.connect.data.model.SendMessageResponse
import com.solriria.connect.data.model.filter.SearchMakerGroupByModel
import com.solriria.connect.data.retrofit.Resource
import com.solriria.connect.data.retrofit.Status
import com.solriria.connect.databinding.SearchModelFragmentBinding
import com.solriria.connect.di.Injectable
import com.solriria.connect.ui.common.OnClickCallback
import com.solriria.connect.ui.common.RetryCallback
import com.solriria.connect.ui.main.MainActivity
import com.solriria.connect.ui.main.SessionViewModel
import com.solriria.connect.ui.main.car.search_model.viewmodel.SearchModelViewModel
import com.solriria.connect.ui.main.car.search_new.viewmodel.WrapSearchViewModel
import com.solriria.connect.ui.main.sendChat.SendChatViewModel
import com.solriria.connect.util.AppNetworkUtils
import com.solriria.connect.util.AppUtils
import com.solriria.connect.util.autoCleared
import timber.log.Timber
import javax.inject.Inject
import kotlin.math.abs

class SearchModelFragment : Fragment(), Injectable {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appExecutors: AppExecutors

    private lateinit var wrapViewModel: WrapSearchViewModel

    private lateinit var viewModel: SearchModelViewModel
    private lateinit var sendChatViewModel: SendChatViewModel
    private val sessionViewModel: SessionViewModel by activityViewModels()

    private val dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)
    private var binding by autoCleared<SearchModelFragmentBinding>()
    private var mViewPagerAdapter by autoCleared<SuggestCarFragmentPagerAdapter>()

    /**
     * Copied from response in setUpLayout; requestMakerGroup reads this field, so any request made
     * before setUpLayout runs would hit an uninitialized lateinit.
     */
    private lateinit var makerResponse: MakerResponse

    lateinit var response: MakerResponse

    companion object {
        private const val ARG_MAKER_RESPONSE = "ARG_MAKER_RESPONSE"

        /**
         * The maker travels as a parcelable argument; onActivityCreated reads it back under the
         * same key, and without it none of the screen's setup runs.
         */
        fun newInstance(response: MakerResponse): SearchModelFragment {
            val bundle = Bundle()
            bundle.putParcelable(ARG_MAKER_RESPONSE, response)
            val fragment = SearchModelFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.search_model_fragment, container, false, dataBindingComponent)

        // Retry re-issues the same maker request, so the result arrives again through the
        // loadMakerGroup observer registered in loadMakerConfig.
        binding.retryCallback = object : RetryCallback {
            override fun retry() {
                requestMakerGroup()
            }
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If the arguments or the parcelable are missing, the view models, layout and observers
        // are never set up and the screen stays empty.
        arguments?.let {
            val data = it.getParcelable<MakerResponse>(ARG_MAKER_RESPONSE)
            if (data != null) {
                response = data

                if(activity is MainActivity) {
                    (activity as MainActivity).actionbarIsDrawerNavShowButton(false)
                }

                // This view model is scoped to the fragment, while the next two are scoped to the
                // activity and so are shared with other fragments of the same activity.
                viewModel = ViewModelProvider(this@SearchModelFragment,
                    viewModelFactory).get(SearchModelViewModel::class.java)

                wrapViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
                    .get(WrapSearchViewModel::class.java)

                sendChatViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
                    .get(SendChatViewModel::class.java)

                binding.searchFragment = this
                binding.viewModel = viewModel

                // setUpLayout must come before loadMakerConfig, because loadMakerConfig ends with
                // requestMakerGroup, which reads makerResponse.
                setUpLayout()
                loadMakerConfig()
                initSwipeLayout()
                initSendMessCondition()
            }
        }
    }

    private fun setUpLayout() {
        makerResponse = response
        binding.maker = response
    }

    private fun loadMakerConfig() {
        // Every result is handed to the binding for its loading and error display, but only
        // SUCCESS decides the content: a null or empty carResults shows the no-result panel
        // instead of the pager.
        viewModel.loadMakerGroup.observe(viewLifecycleOwner) { result ->
            binding.resource = result

            if(result.status == Status.SUCCESS) {
                val list = result.data?.carResults
                if(!list.isNullOrEmpty()) {
                    setupViewPager(result.data?.carResults)
                } else {
                    showNotResult(result.data?.searchConditionString)
                }
            }
        }
        requestMakerGroup()
    }

    private fun initSwipeLayout() {
        binding.swipeLayout.apply {
            setOnRefreshListener {
                // The flag is written only when it is exactly false, so a null or already true
                // value is left untouched and observers get no redundant update.
                if(sendChatViewModel.hideInputKeyboardAndStampView.value == false) {
                    sendChatViewModel.hideInputKeyboardAndStampView.value = true
                }
                // The spinner is cleared at once rather than when loading finishes; progress is
                // shown through binding.resource instead.
                isRefreshing = false
                requestMakerGroup()
            }
            // Swipe-to-refresh starts disabled, so the listener above fires only if the layout is
            // enabled again.
            isEnabled = false
        }


        // Implement scroll to hide keyboard.
        binding.searchModelScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if(abs(scrollY-oldScrollY) > 5) {
                    if(sendChatViewModel.hideInputKeyboardAndStampView.value == false) {
                        sendChatViewModel.hideInputKeyboardAndStampView.value = true
                    }
                }
            })
    }

    private fun initSendMessCondition() {
        viewModel.loadSendMessWithCondition.observe(viewLifecycleOwner) { result ->
            handleSendMess(result)
        }
    }

    private fun handleSendMess(result: Resource<SendMessageResponse>) {
        // On error the bound resource is cleared, so the layout's own error state is not shown;
        // the network error text is posted to the shared chat view model instead.
        if(result.status == Status.ERROR) {
            binding.resource = null
            sendChatViewModel.errorMessageData.postValue(AppNetworkUtils.getNetworkErrorMessage())
            return
        }
        binding.resource = result
        // Send success, go to chat
        if(result.status == Status.SUCCESS && result.data != null && activity is MainActivity) {
            (activity as MainActivity).changeSelectedId(R.id.navigation_chat)
        }
    }

    private fun requestMakerGroup() {
        // A null or empty maker code sends no request, and the screen keeps whatever it showed
        // before.
        makerResponse.makerCD?.let { cd ->
            if(cd.isNotEmpty()) {
                viewModel.setMaker(cd)
                viewModel.loadMakerGroup()
            }
        }
    }

    private fun showNotResult(searchConditionString: String?) {
        binding.viewPager.visibility = View.GONE

        // The panel is stamped with the current hour and minute at the moment it is shown.
        binding.notResult.hour = AppUtils.getCurrentHour()
        binding.notResult.minute = AppUtils.getCurrentMinute()

        binding.notResult.callback = object : OnClickCallback {
            override fun onClick() {
                // With a null condition string the button does nothing.
                searchConditionString?.let { s ->
                    viewModel.sendMessage(s)
                }
            }
        }
    }

    /**
     * Pages are built only from the maker: position 0 gives the model child and every other
     * position gives the alphabet child. The count is fixed at 2, so tabTitles needs at least two
     * entries.
     */
    private class SuggestCarFragmentPagerAdapter(fragmentManager: FragmentManager,
                                                 private val makerResponse: MakerResponse,
                                                 private val tabTitles: List<String>)
        : FragmentStatePagerAdapter(fragmentManager) {

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return if(position == 0) {
                SearchModelChildFragment.newInstance(makerResponse)
            } else {
                SearchAlphabetChildFragment.newInstance(makerResponse)
            }
        }

        override fun getCount(): Int {
            return 2
        }

        /**
         * POSITION_NONE makes the pager drop and rebuild its pages whenever the data set is
         * reported as changed.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.w("onDestroy")
    }

    private fun setupViewPager(data: List<SearchMakerGroupByModel>?) {
        // The list is copied into a new ArrayList; null data yields an empty list.
        val list = ArrayList<SearchMakerGroupByModel>()
        data?.let {
            list.addAll(it)
        }

        val tabTitles = arrayListOf(getString(R.string.label_filter_body_type),
            getString(R.string.label_search_alphabet))

        // With two titles the limit is 2, which keeps both pages alive while the user switches
        // tabs.
        binding.viewPager.offscreenPageLimit = tabTitles.size
        sessionViewModel.listDataSearchMakerGroupByModel.value = list

        // Each successful load builds a new adapter that replaces the previous one, and the tab
        // layout is then rebound to it.
        mViewPagerAdapter = SuggestCarFragmentPagerAdapter(childFragmentManager,
            makerResponse, tabTitles)
        binding.viewPager.adapter = mViewPagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }
}
