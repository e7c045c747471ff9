/*
 * Binding for activity_other, whose LinearLayout root is also exposed as clOther. inflate passes
 * no parent, so the root's layout_ attributes are not applied.
 */
package com.solriria.connect.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solriria.connect.R

class ActivityOtherBinding(private val rootView: LinearLayout) : ViewBinding {
    val clOther: LinearLayout = rootView

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityOtherBinding(inflater.inflate(R.layout.activity_other, null, false) as LinearLayout)
    }
}
