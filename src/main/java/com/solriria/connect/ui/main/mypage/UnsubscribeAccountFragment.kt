/*
 * Asks the user to confirm unsubscribing, naming the nickname passed to newInstance. A tap calls
 * the unsubscribe API for the stored customer. Only a SUCCESS result acts: the session is cleared
 * and OtherActivity shows the result screen. Loading and error results leave the page as it is.
 */
package com.solriria.connect.ui.main.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.solriria.connect.R
import com.solriria.connect.data.api.ApiService
import com.solriria.connect.data.retrofit.Status
import com.solriria.connect.data.retrofit.asResource
import com.solriria.connect.di.Injectable
import com.solriria.connect.prefs
import com.solriria.connect.ui.other.OtherActivity
import com.solriria.connect.util.button
import com.solriria.connect.util.verticalPage
import javax.inject.Inject

class UnsubscribeAccountFragment : Fragment(), Injectable {
    companion object {
        private const val ARG_NICK_NAME = "ARG_NICK_NAME"

        fun newInstance(nickName: String) = UnsubscribeAccountFragment().apply {
            arguments = Bundle().apply { putString(ARG_NICK_NAME, nickName) }
        }
    }

    @Inject
    lateinit var api: ApiService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return context.verticalPage(
            TextView(context).apply { text = getString(R.string.label_unsubscribe_confirm, requireArguments().getString(ARG_NICK_NAME)) },
            context.button(R.string.label_unsubscribe) { unsubscribe() })
    }

    private fun unsubscribe() {
        // Each tap starts a new call with its own observer tied to the view lifecycle, so a result
        // that arrives after the view is destroyed is dropped.
        api.unsubscribe(prefs.customerCD).asResource().observe(viewLifecycleOwner) { result ->
            if (result.status == Status.SUCCESS) {
                // The session is cleared first, so the result screen already runs without one.
                prefs.clearSession()
                (activity as OtherActivity).showUnsubscribeResultAccount()
            }
        }
    }
}
