/*
 * Shows account info driven by viewAccountInfoCurrentScreen, with buttons that ask OtherActivity
 * to open the update and unsubscribe screens. When the screen is 1, the member number appears and
 * the unsubscribe button shows. Otherwise, a not-registered label appears and that button is gone.
 */
package com.solriria.connect.ui.main.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.solriria.connect.R
import com.solriria.connect.prefs
import com.solriria.connect.ui.other.OtherActivity
import com.solriria.connect.util.button
import com.solriria.connect.util.verticalPage

class MyAccountInfoFragment : Fragment() {
    companion object {
        fun newInstance() = MyAccountInfoFragment()
    }

    private val viewModel: MyPageViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Child order matters, because onViewCreated finds the text at index 0 and the unsubscribe
        // button at index 2.
        return context.verticalPage(
            TextView(context),
            context.button(R.string.label_update_user_info) { (activity as? OtherActivity)?.showUserInfoUpdate() },
            context.button(R.string.label_unsubscribe) {
                (activity as? OtherActivity)?.showUnsubscribeAccount(prefs.myGulliverMember.orEmpty())
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.viewAccountInfoCurrentScreen.observe(viewLifecycleOwner) { screen ->
            ((view as ViewGroup).getChildAt(0) as TextView).text = if (screen == 1)
                getString(R.string.label_member_number, prefs.myGulliverMember.orEmpty())
            else getString(R.string.label_not_registered)
            view.getChildAt(2).visibility = if (screen == 1) View.VISIBLE else View.GONE
        }
    }
}
