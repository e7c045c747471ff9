/*
 * Edits the stored member number. The field starts with the saved value, and Save writes the
 * trimmed text back to prefs and then goes back.
 */
package com.solriria.connect.ui.main.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.solriria.connect.R
import com.solriria.connect.prefs
import com.solriria.connect.util.button
import com.solriria.connect.util.verticalPage

class UserInfoUpdateFragment : Fragment() {
    companion object {
        fun newInstance() = UserInfoUpdateFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val memberNumber = EditText(context).apply {
            setHint(R.string.label_member_number)
            // A null stored number leaves the field empty.
            setText(prefs.myGulliverMember)
        }
        return context.verticalPage(memberNumber, context.button(R.string.label_save) {
            // Because of trimming, input of only spaces is stored as an empty string, not null.
            prefs.myGulliverMember = memberNumber.text.toString().trim()
            requireActivity().onBackPressedDispatcher.onBackPressed()
        })
    }
}
