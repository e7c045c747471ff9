/*
 * Callback that SearchModelFragmentBinding calls when its retry view is clicked.
 */
package com.solriria.connect.ui.common

interface RetryCallback {
    fun retry()
}
