package com.solriria.connect.binding

import androidx.databinding.DataBindingComponent
import androidx.fragment.app.Fragment

/** The binding component of a fragment's layouts. */
class FragmentDataBindingComponent(val fragment: Fragment) : DataBindingComponent
