package com.solriria.connect.ui.main.car.search_new.impl

/** A fragment that refreshes itself each time its host shows it. */
interface OnOpenFragment {
    fun onViewFragment()
}
