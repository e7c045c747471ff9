// What the data-binding compiler would generate: DataBindingUtil's map of layouts to bindings.
package androidx.databinding

import android.view.View
import com.solriria.connect.R
import com.solriria.connect.databinding.HorizontalCarImageItemBinding
import com.solriria.connect.databinding.MyPageFragmentBinding
import com.solriria.connect.databinding.SearchModelChildFragmentBinding
import com.solriria.connect.databinding.SearchModelFragmentBinding
import com.solriria.connect.databinding.SlidingImagesBinding

/**
 * DataBindingUtil asks this mapper for the binding of a freshly inflated layout and gets one built
 * from the component and the root view. A layout id missing from the when gets null, so each new
 * binding layout needs its own branch here.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.horizontal_car_image_item -> HorizontalCarImageItemBinding(component, view)
            R.layout.sliding_images -> SlidingImagesBinding(component, view)
            R.layout.search_model_fragment -> SearchModelFragmentBinding(component, view)
            R.layout.search_model_child_fragment -> SearchModelChildFragmentBinding(component, view)
            R.layout.my_page_fragment -> MyPageFragmentBinding(component, view)
            else -> null
        }

    /**
     * Layouts inflated as several root views get no binding: this overload answers null for every
     * id.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? = null

    /**
     * Answers 0 for any tag, so no layout is found from a view's tag.
     */
    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(id: Int): String? = null
}
