/*
 * Shows one line of text that follows the activity-scoped MyPageViewModel. Screen 1 shows the
 * stored sale contract number, and any other value shows a no-contract label.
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
import com.solriria.connect.util.verticalPage

class CarDeliveryProcessFragment : Fragment() {
    companion object {
        fun newInstance() = CarDeliveryProcessFragment()
    }

    private val viewModel: MyPageViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        requireContext().verticalPage(TextView(requireContext()))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.viewMyCarCurrentScreen.observe(viewLifecycleOwner) { screen ->
            ((view as ViewGroup).getChildAt(0) as TextView).text = if (screen == 1)
                // The contract number is read from prefs each time the screen value changes, not
                // kept.
                getString(R.string.label_contract_no, prefs.myCarSaleContractNo)
            else getString(R.string.label_no_contract)
        }
    }
}
