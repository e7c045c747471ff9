/*
 * Shows one maker's body types in a horizontal, snapping carousel and, in a two-column grid below
 * it, the models that belong to the body type currently in focus. The maker arrives as a fragment
 * argument, and the body type list comes from the activity-scoped SessionViewModel; each emission
 * of that list rebuilds both adapters. Arrow buttons and taps on edge items rotate the shared body
 * type list in place, and scrollToPosition then refreshes the model grid. Tapping a model builds a
 * SourceSearchResponse for WrapSearchViewModel and logs an analytics event.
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
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solriria.connect.AppExecutors
import com.solriria.connect.R
import com.solriria.connect.base.adapter.decor.GridSpacingItemDecoration
import com.solriria.connect.base.adapter.layoutmanager.CenterLayoutManager
import com.solriria.connect.base.adapter.onclick.OnRecyclerViewItemClick
import com.solriria.connect.base.adapter.snap.SnapHelperOneByOne
import com.solriria.connect.binding.FragmentDataBindingComponent
import com.solriria.connect.data.model.MakerResponse
import com.solriria.connect.data.model.filter.SearchMakerGroupByModel
import com.solriria.connect.data.model.filter.SourceSearchResponse
import com.solriria.connect.databinding.SearchModelChildFragmentBinding
import com.solriria.connect.di.Injectable
import com.solriria.connect.prefs
import com.solriria.connect.ui.main.MainActivity
import com.solriria.connect.ui.main.SessionViewModel
import com.solriria.connect.ui.main.car.search_new.adapter.SearchBodyTypeAdapter
import com.solriria.connect.ui.main.car.search_new.adapter.SearchModelAdapter
import com.solriria.connect.ui.main.car.search_new.viewmodel.WrapSearchViewModel
import com.solriria.connect.ui.main.sendChat.SendChatViewModel
import com.solriria.connect.util.autoCleared
import timber.log.Timber
import javax.inject.Inject
import kotlin.math.abs

class SearchModelChildFragment : Fragment(), Injectable, OnRecyclerViewItemClick<SearchMakerGroupByModel> {

    companion object {
        private const val ARG_MAKER_RESPONSE = "ARG_MAKER_RESPONSE"
        private const val ARG_SEARCH_MAKER_RESPONSE = "ARG_SEARCH_MAKER_RESPONSE"
        /**
         * Only the maker is put into the bundle, under ARG_MAKER_RESPONSE, which onActivityCreated
         * reads back.
         */
        fun newInstance(
            makerResponse : MakerResponse
        ): SearchModelChildFragment {

            val fragment =
                SearchModelChildFragment()
            val bundle = Bundle().apply {
                putParcelable(ARG_MAKER_RESPONSE,makerResponse)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var makerResponse : MakerResponse

    /**
     * Holds the latest list from SessionViewModel, and loadBodyTypeData reorders it in place.
     */
    lateinit var  listData:ArrayList<SearchMakerGroupByModel>

    /**
     * The [androidx.databinding.DataBindingComponent] used by this Fragment.
     */
    var dataBindingComponent: DataBindingComponent =
        FragmentDataBindingComponent(this)

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    var binding by autoCleared<SearchModelChildFragmentBinding>()

    private var mBodyTypeAdapter by autoCleared<SearchBodyTypeAdapter>()

    private var mModelAdapter by autoCleared<SearchModelAdapter>()

    private lateinit var wrapViewModel: WrapSearchViewModel

    private lateinit var sendChatViewModel: SendChatViewModel

    private val sessionViewModel: SessionViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        binding = DataBindingUtil.inflate<SearchModelChildFragmentBinding>(
            inflater,
            R.layout.search_model_child_fragment,
            container,
            false,
            dataBindingComponent
        )

        return binding.root

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (arguments?.getParcelable<MakerResponse>( ARG_MAKER_RESPONSE))?.let {

            makerResponse=it
            binding.maker= makerResponse

            sessionViewModel.listDataSearchMakerGroupByModel.observe(viewLifecycleOwner, { listModel ->
                listData = listModel as ArrayList<SearchMakerGroupByModel>
                setUpLayout()
            })
        }

    }

    /**
     * The adapters must exist before loadBodyTypeData, because it goes through scrollToPosition,
     * which uses both of them. The two view models are fetched afterwards, yet before any scroll
     * or model tap can read them.
     */
    private fun setUpLayout() {
        setUpBodyTypeAdapter()
        setUpSlideBodyType()
        setUpModelAdapter()
        loadBodyTypeData(listData)
        sendChatViewModel = ViewModelProvider(requireActivity() , viewModelFactory).get(
            SendChatViewModel::class.java)
        wrapViewModel = ViewModelProvider(requireActivity() , viewModelFactory).get(
            WrapSearchViewModel::class.java)


        // Any scroll step larger than 5 px asks SendChatViewModel to hide the keyboard and stamp
        // view. The flag is written only when it is false, so null or true values are left alone.
        binding.searchModelScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->

            if (abs(scrollY - oldScrollY) > 5) {

                if (sendChatViewModel.getHideInputKeyboardAndStampView().value == false) {
                    sendChatViewModel.getHideInputKeyboardAndStampView().value = true
                }
            }

        })

    }

    /* [Start] BodyType Rec + SetUp */

    private fun setUpBodyTypeAdapter() {
        mBodyTypeAdapter =
            SearchBodyTypeAdapter(dataBindingComponent,activity)
        mBodyTypeAdapter.setOnRecyclerViewItemClick(this)
        binding.rvBodyType.adapter= mBodyTypeAdapter
        binding.rvBodyType.layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Because setUpLayout can run more than once, this check stops a second snap helper from
        // being attached. RecyclerView's SnapHelper throws if a fling listener is already set.
        if (binding.rvBodyType.onFlingListener == null) SnapHelperOneByOne().attachToRecyclerView(binding.rvBodyType)
    }

    private fun setUpSlideBodyType() {
        // Rotates the list one step to the right. Kotlin evaluates the arguments left to right, so
        // [A,B,C,D] becomes [D,A,B,C]. The focused index stays the same, so the item before the
        // old focus moves into focus.
        binding.slideLeftBack.setOnClickListener {
            if (mBodyTypeAdapter.dataSet != null && mBodyTypeAdapter.dataSet.isNotEmpty()) {
                mBodyTypeAdapter.dataSet.add(
                    0,
                    mBodyTypeAdapter.dataSet.removeAt(mBodyTypeAdapter.dataSet.size - 1)
                )
                scrollToPosition(mBodyTypeAdapter.currentViewItem)
            }
        }
        // Rotates the list one step to the left. The index size - 1 is evaluated before
        // removeAt(0), so for [A,B,C,D] it is 3, then A is removed and added back at 3, giving
        // [B,C,D,A].
        binding.slideRightNext.setOnClickListener {
            if (mBodyTypeAdapter.dataSet != null && mBodyTypeAdapter.dataSet.isNotEmpty()) {
                mBodyTypeAdapter.dataSet.add(
                    mBodyTypeAdapter.dataSet.size - 1,
                    mBodyTypeAdapter.dataSet.removeAt(0)
                )
                scrollToPosition(mBodyTypeAdapter.currentViewItem)
            }
        }
    }

    /* [Start] Model Rec + SetUp */

    private fun setUpModelAdapter() {
        mModelAdapter =
            SearchModelAdapter(dataBindingComponent,activity)
        // The search built here combines the maker code, the tapped model's carCd, the body type
        // that currently has focus (null if none) and the stored customer code.
        mModelAdapter.setOnRecyclerViewItemClick(OnRecyclerViewItemClick { _,item ->
            val searchDataTemp = SourceSearchResponse().also {
                it.maker = makerResponse.makerCD
                it.carModel = item.carCd
                it.type = mBodyTypeAdapter.currentItemSelected?.keijoCD
                it.customerCd = prefs.customerCD
            }
            wrapViewModel.saveTempSearchData(searchDataTemp)
            wrapViewModel.setSearchMakerModel(searchDataTemp)

           logFireBaseEvent(makerResponse.makerNAME,item.moderu,item.KEIJYOU)
        })
        binding.rvModel.adapter= mModelAdapter
        binding.rvModel.layoutManager= GridLayoutManager(context, 2)
        // The count check keeps repeated setUpLayout calls from stacking extra spacing
        // decorations.
        if (binding.rvModel.itemDecorationCount == 0) binding.rvModel.addItemDecoration(GridSpacingItemDecoration(30, 2))
    }

    // Moves the sedan body type to the middle of the list and shows it first
    private fun loadBodyTypeData(data: ArrayList<SearchMakerGroupByModel>) {
        val keyWord = "セダン"
        var pos = data.map { it.keijoNAME }.indexOf(keyWord)
        if (pos >= 0) {
            // data.size / 2 is evaluated before the removal. With 5 items and the match at 0, the
            // target is 2, and the item lands at index 2 of the list once it is back to 5 items.
            // If there is no match, pos stays -1 and is passed on as it is.
            data.add(data.size / 2, data.removeAt(pos))
            pos = data.map { it.keijoNAME }.indexOf(keyWord)
        }
        /* Notify adapter */
        mBodyTypeAdapter.refreshData()
        mBodyTypeAdapter.loadInitialDataSet(data)
        scrollToPosition(pos)
    }

    /**
     * Sets the focused index, then scrolls the carousel to the adapter's resulting currentViewItem
     * after a 150 ms delay. The title and model grid are updated at once from the item at that
     * index.
     */
    private fun scrollToPosition(pos: Int) {
        mBodyTypeAdapter.setCurrentViewImageItem(pos)
        binding.rvBodyType.postDelayed({
            binding.rvBodyType.smoothScrollToPosition(mBodyTypeAdapter.currentViewItem)
        }, 150)
        binding.model= mBodyTypeAdapter.dataSet[mBodyTypeAdapter.currentViewItem].keijoNAME
        mModelAdapter.refreshData()
        // Replaces the model grid with the models grouped under the focused body type.
        mModelAdapter.loadInitialDataSet(mBodyTypeAdapter.dataSet[mBodyTypeAdapter.currentViewItem].listModelBodyCount)
    }

    /**
     * getImageItem gives the tapped item's index in dataSet.
     */
    override fun onItemClick(view: View?, item: SearchMakerGroupByModel?) {
        item?.let {
            val pos = mBodyTypeAdapter.getImageItem(it)
            if (mBodyTypeAdapter.dataSet != null && mBodyTypeAdapter.dataSet.isNotEmpty()) {
                when {
                    // With more than 3 items, a tap on the first item rotates the list right
                    // instead of moving focus, the same as the left arrow.
                    pos == 0 && mBodyTypeAdapter.dataSet.size > 3 -> {
                        mBodyTypeAdapter.dataSet.add(
                            0,
                            mBodyTypeAdapter.dataSet.removeAt(mBodyTypeAdapter.dataSet.size - 1)
                        )
                    }
                    // A tap on the last item rotates the list left, the same as the right arrow.
                    // Lists of 3 or fewer items never rotate; focus simply moves to the tapped
                    // index.
                    pos == mBodyTypeAdapter.dataSet.size - 1 && mBodyTypeAdapter.dataSet.size > 3 -> {
                        mBodyTypeAdapter.dataSet.add(
                            mBodyTypeAdapter.dataSet.size - 1,
                            mBodyTypeAdapter.dataSet.removeAt(0)
                        )
                    }
                    else -> {
                        mBodyTypeAdapter.setCurrentViewImageItem(pos)
                    }
                }
                scrollToPosition(mBodyTypeAdapter.currentViewItem)
            }
        }
    }

    private fun logFireBaseEvent(maker : String?,model :String?, type :String?) {

        // The event is skipped when the maker name, the model's moderu or its KEIJYOU is null or
        // blank, so only fully filled events are sent.
        if(maker.isNullOrBlank() || model.isNullOrBlank() || type.isNullOrBlank()){
            return
        }

        val bundle = Bundle()
        bundle.putString("maker",maker)
        bundle.putString("model",model)
        bundle.putString("type",type)
        (activity as MainActivity).logFireBaseEvent("search_screen_search_car",bundle)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Only logs a warning; it does not release any state.
        Timber.w("onDestroy")
    }



}
