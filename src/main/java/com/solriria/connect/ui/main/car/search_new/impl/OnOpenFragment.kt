/*
 * Declares one callback, onViewFragment, with no arguments and no result.
 */
package com.solriria.connect.ui.main.car.search_new.impl

interface OnOpenFragment {
    fun onViewFragment()
}
