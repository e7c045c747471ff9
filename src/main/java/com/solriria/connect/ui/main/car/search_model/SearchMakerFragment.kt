/*
 * Loads the maker list from the API and shows the maker names. A tap replaces this fragment in its
 * container with SearchModelFragment for that maker, and the transaction goes on the back stack so
 * Back returns here.
 */
package com.solriria.connect.ui.main.car.search_model

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.ListFragment
import com.solriria.connect.data.api.ApiService
import com.solriria.connect.data.model.MakerResponse
import com.solriria.connect.data.retrofit.Status
import com.solriria.connect.data.retrofit.asResource
import com.solriria.connect.di.Injectable
import com.solriria.connect.util.AppNetworkUtils
import javax.inject.Inject

class SearchMakerFragment : ListFragment(), Injectable {
    @Inject
    lateinit var api: ApiService

    private var makers: List<MakerResponse> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LOADING results are skipped. ERROR sets the empty text and then falls through, so the
        // list is rebuilt from whatever data the result carries, or emptied.
        api.getMakers().asResource().observe(viewLifecycleOwner) { result ->
            if (result.status == Status.LOADING) return@observe
            if (result.status == Status.ERROR) setEmptyText(AppNetworkUtils.getNetworkErrorMessage())
            makers = result.data.orEmpty()
            listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, makers.map { it.makerNAME })
        }
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // makers and the adapter rows are built from the same list in the same order, so position
        // indexes the tapped maker.
        parentFragmentManager.beginTransaction()
            .replace(this.id, SearchModelFragment.newInstance(makers[position]))
            .addToBackStack(null)
            .commit()
    }
}
