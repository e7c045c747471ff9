/*
 * Lists the about-us titles and opens the URL at the tapped index in OtherActivity's web view. The
 * host must be OtherActivity, because the cast throws otherwise.
 */
package com.solriria.connect.ui.main.myaccount

import com.solriria.connect.R
import com.solriria.connect.ui.other.LinkListFragment
import com.solriria.connect.ui.other.OtherActivity

class AboutUsFragment : LinkListFragment(R.array.about_us_titles, R.array.about_us_urls) {
    override fun openLink(title: String, url: String) {
        (activity as OtherActivity).showWebVFromOtherActivity(title, url)
    }
}
