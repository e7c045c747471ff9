/*
 * Handles a retry click by resuming the current fragment, but only while the QR scan screen is
 * showing. On any other screen the click does nothing.
 */
package com.solriria.connect.ui.main

import com.solriria.connect.ui.common.AppScreenInfo
import com.solriria.connect.ui.common.OnClickCallback

class RetryCallback(private val activity: MainActivity): OnClickCallback {
    override fun onClick() {
        when (activity.currentFragmentId) {
            AppScreenInfo.QRScanScreen.id -> {
                activity.currentFragmentResume()
            }
        }
    }
}
