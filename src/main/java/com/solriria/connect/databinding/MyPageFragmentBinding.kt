/*
 * Binding for my_page_fragment that looks up its TabLayout and ViewPager by id once, when
 * DataBinderMapperImpl constructs it.
 */
package com.solriria.connect.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solriria.connect.R

class MyPageFragmentBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val tabLayout: TabLayout = root.findViewById(R.id.tab_layout)
    val viewPager: ViewPager = root.findViewById(R.id.view_pager)
}
