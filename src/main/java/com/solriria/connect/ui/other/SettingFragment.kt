/*
 * Shows a settings heading and the app's version name, read from the package manager for this
 * app's own package.
 */
package com.solriria.connect.ui.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.solriria.connect.R
import com.solriria.connect.util.verticalPage

class SettingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Flags 0 is enough here, because only versionName is needed.
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return context.verticalPage(
            TextView(context).apply { setText(R.string.app_setting) },
            TextView(context).apply { text = getString(R.string.label_version, versionName) })
    }
}
