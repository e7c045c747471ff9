/*
 * Binding for search_model_child_fragment. It exposes the scroll view, both lists and the two
 * slide arrows, and it writes the maker name and the model title into their text views as soon as
 * the matching property is set.
 */
package com.solriria.connect.databinding

import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.solriria.connect.R
import com.solriria.connect.data.model.MakerResponse

class SearchModelChildFragmentBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val searchModelScrollView: NestedScrollView = root.findViewById(R.id.search_model_scroll_view)
    val rvBodyType: RecyclerView = root.findViewById(R.id.rv_body_type)
    val rvModel: RecyclerView = root.findViewById(R.id.rv_model)
    val slideLeftBack: View = root.findViewById(R.id.slide_left_back)
    val slideRightNext: View = root.findViewById(R.id.slide_right_next)
    private val makerName: TextView = root.findViewById(R.id.maker_name)
    private val modelTitle: TextView = root.findViewById(R.id.model_title)

    var maker: MakerResponse? = null
        set(value) {
            field = value
            // A null maker clears the name text.
            makerName.text = value?.makerNAME
        }

    var model: String? = null
        set(value) {
            field = value
            // A null model likewise clears the title text.
            modelTitle.text = value
        }
}
