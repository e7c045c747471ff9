/*
 * Binding for search_model_fragment, plus a small binding for its not_result text view. Setting
 * maker shows the maker name, and setting resource shows the loading view or the retry view
 * according to its status. A click on retry or on the not-result text goes to whichever callback
 * is set at the time of the click.
 */
package com.solriria.connect.databinding

import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solriria.connect.R
import com.solriria.connect.data.model.MakerResponse
import com.solriria.connect.data.retrofit.Resource
import com.solriria.connect.data.retrofit.Status
import com.solriria.connect.ui.common.OnClickCallback
import com.solriria.connect.ui.common.RetryCallback
import com.solriria.connect.ui.main.car.search_model.SearchModelFragment
import com.solriria.connect.ui.main.car.search_model.viewmodel.SearchModelViewModel

class SearchModelFragmentBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val swipeLayout: SwipeRefreshLayout = root.findViewById(R.id.swipe_layout)
    val searchModelScrollView: NestedScrollView = root.findViewById(R.id.search_model_scroll_view)
    val viewPager: ViewPager = root.findViewById(R.id.view_pager)
    val tabLayout: TabLayout = root.findViewById(R.id.tab_layout)
    /**
     * not_result must be a TextView, since SearchNotResultBinding requires one.
     */
    val notResult = SearchNotResultBinding(root.findViewById(R.id.not_result))
    private val makerName: TextView = root.findViewById(R.id.maker_name)
    private val loading: View = root.findViewById(R.id.loading)
    private val retry: View = root.findViewById(R.id.retry)

    init {
        // The listener reads retryCallback only when clicked, so it sees a callback that was set
        // after construction, even though the property is declared below.
        retry.setOnClickListener { retryCallback?.retry() }
    }

    var retryCallback: RetryCallback? = null
    var searchFragment: SearchModelFragment? = null
    var viewModel: SearchModelViewModel? = null

    var maker: MakerResponse? = null
        set(value) {
            field = value
            makerName.text = value?.makerNAME
        }

    var resource: Resource<*>? = null
        set(value) {
            field = value
            // LOADING shows only the loading view and ERROR only the retry view; SUCCESS or null
            // hides both.
            loading.visibility = if (value?.status == Status.LOADING) View.VISIBLE else View.GONE
            retry.visibility = if (value?.status == Status.ERROR) View.VISIBLE else View.GONE
        }
}

class SearchNotResultBinding(val root: TextView) {
    init {
        root.setOnClickListener { callback?.onClick() }
    }

    var hour: Int = 0
        set(value) {
            field = value
            // Setting hour and then minute updates the text twice, and only the second update has
            // both values.
            showTime()
        }

    var minute: Int = 0
        set(value) {
            field = value
            showTime()
        }

    var callback: OnClickCallback? = null

    private fun showTime() {
        root.text = root.context.getString(R.string.label_not_result, hour, minute)
        // Any time update also makes the text visible; this class never hides it.
        root.visibility = View.VISIBLE
    }
}
