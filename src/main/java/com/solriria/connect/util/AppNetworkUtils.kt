/*
 * Gives the localized no-network message from the app context, and @JvmStatic lets Java call it
 * statically.
 */
package com.solriria.connect.util

import com.solriria.connect.MyApp
import com.solriria.connect.R

object AppNetworkUtils {
    @JvmStatic
    fun getNetworkErrorMessage(): String = MyApp.getContext().getString(R.string.label_network_not_available)
}
