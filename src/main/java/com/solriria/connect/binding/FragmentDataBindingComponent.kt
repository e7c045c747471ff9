/*
 * Binding component that only carries the fragment it was created for.
 */
package com.solriria.connect.binding

import androidx.databinding.DataBindingComponent
import androidx.fragment.app.Fragment

class FragmentDataBindingComponent(val fragment: Fragment) : DataBindingComponent
