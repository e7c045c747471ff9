/*
 * Single-method callback that SearchNotResultBinding calls when its text is clicked.
 */
package com.solriria.connect.ui.common

interface OnClickCallback {
    fun onClick()
}
