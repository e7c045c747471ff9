/*
 * Shows the link argument in a WebView and puts the title argument in the host's action bar.
 */
package com.solriria.connect.ui.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

class WebViewFragment : Fragment() {
    companion object {
        fun newInstance(title: String, link: String) = WebViewFragment().apply {
            arguments = bundleOf("title" to title, "link" to link)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            webViewClient = WebViewClient()
            // Without a link argument, an empty string is loaded.
            loadUrl(requireArguments().getString("link").orEmpty())
        }

    /**
     * The title is set on every resume, so it is restored when this fragment comes back to the
     * front, for example after a later fragment is popped. A null or empty title leaves the bar's
     * current title.
     */
    override fun onResume() {
        super.onResume()
        val title = requireArguments().getString("title")
        if (!title.isNullOrEmpty()) (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }
}
