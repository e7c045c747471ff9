/*
 * Shows the car models of one maker as a list and turns a tap into a search filter. The maker
 * comes in as a Parcelable argument set by newInstance. The rows come from the activity-scoped
 * SessionViewModel. A tap writes a SourceSearchResponse into the activity-scoped
 * WrapSearchViewModel, so other fragments of the same activity see both the list data and the
 * choice.
 */
package com.solriria.connect.ui.main.car.search_model

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solriria.connect.binding.FragmentDataBindingComponent
import com.solriria.connect.data.model.MakerResponse
import com.solriria.connect.data.model.filter.SourceSearchResponse
import com.solriria.connect.prefs
import com.solriria.connect.ui.main.SessionViewModel
import com.solriria.connect.ui.main.car.search_new.adapter.SearchModelAdapter
import com.solriria.connect.ui.main.car.search_new.viewmodel.WrapSearchViewModel

class SearchAlphabetChildFragment : Fragment() {
    companion object {
        private const val ARG_MAKER_RESPONSE = "ARG_MAKER_RESPONSE"

        /**
         * Use this factory instead of the constructor, because fragment arguments are restored
         * when the fragment is recreated.
         */
        fun newInstance(makerResponse: MakerResponse) = SearchAlphabetChildFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_MAKER_RESPONSE, makerResponse) }
        }
    }

    private val sessionViewModel: SessionViewModel by activityViewModels()
    private val wrapViewModel: WrapSearchViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is null if the argument was never set, and the tap handler then sends a null maker
        // code.
        val maker = requireArguments().getParcelable<MakerResponse>(ARG_MAKER_RESPONSE)
        val adapter = SearchModelAdapter(FragmentDataBindingComponent(this), activity)
        adapter.setOnRecyclerViewItemClick { _, item ->
            val search = SourceSearchResponse().also {
                it.maker = maker?.makerCD
                it.carModel = item.carCd
                it.customerCd = prefs.customerCD
            }
            // Both LiveData get the same object, temp data first, so an observer of
            // searchMakerModel already finds tempSearchData set.
            wrapViewModel.saveTempSearchData(search)
            wrapViewModel.setSearchMakerModel(search)
        }
        (view as RecyclerView).adapter = adapter
        sessionViewModel.listDataSearchMakerGroupByModel.observe(viewLifecycleOwner) { list ->
            adapter.refreshData()
            // Every group's model list is flattened into one list sorted by moderu, and a null
            // list or a null group list counts as empty. For example, groups [[B, A], null] give
            // [A, B].
            adapter.loadInitialDataSet(list.orEmpty().flatMap { it.listModelBodyCount.orEmpty() }.sortedBy { it.moderu })
        }
    }
}
