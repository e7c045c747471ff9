package com.solriria.connect.ui.other

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.ListFragment

/** A list of the titles in one string-array; a tap opens the URL at the same index of the other. */
abstract class LinkListFragment(private val titlesId: Int, private val urlsId: Int) : ListFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, resources.getStringArray(titlesId))
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        openLink(resources.getStringArray(titlesId)[position], resources.getStringArray(urlsId)[position])
    }

    abstract fun openLink(title: String, url: String)
}
