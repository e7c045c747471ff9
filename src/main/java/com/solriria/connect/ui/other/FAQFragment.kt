/*
 * Lists FAQ questions, and a tap hands only the matching URL to OtherActivity.
 */
package com.solriria.connect.ui.other

import com.solriria.connect.R

class FAQFragment : LinkListFragment(R.array.faq_questions, R.array.faq_urls) {
    override fun openLink(title: String, url: String) {
        (activity as OtherActivity).showFAQWebViewPage(url)
    }
}
