/*
 * Final page after unsubscribing, with a done message and a button that asks the host
 * OtherActivity to start the main activity. The cast throws under any other host activity.
 */
package com.solriria.connect.ui.main.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.solriria.connect.R
import com.solriria.connect.ui.other.OtherActivity
import com.solriria.connect.util.button
import com.solriria.connect.util.verticalPage

class UnsubscribeResultAccountFragment : Fragment() {
    companion object {
        fun newInstance() = UnsubscribeResultAccountFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return context.verticalPage(
            TextView(context).apply { setText(R.string.label_unsubscribe_done) },
            context.button(R.string.label_back_to_top) { (activity as OtherActivity).startMainActivity() })
    }
}
