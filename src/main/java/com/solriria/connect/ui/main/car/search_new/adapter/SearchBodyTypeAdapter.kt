package com.solriria.connect.ui.main.car.search_new.adapter

import android.app.Activity
import androidx.databinding.DataBindingComponent
import com.solriria.connect.base.adapter.DataListAdapter
import com.solriria.connect.data.model.filter.SearchMakerGroupByModel

/**
 * List adapter for body types that keeps one selected position. isSelected shows it, and
 * currentItemSelected reads it back.
 */
class SearchBodyTypeAdapter(dataBindingComponent: DataBindingComponent, activity: Activity?) :
    DataListAdapter<SearchMakerGroupByModel>() {
    var currentViewItem = 0

    val currentItemSelected: SearchMakerGroupByModel?
        get() = dataSet.getOrNull(currentViewItem)

    /** Selects the item at position; a position before the first selects the first. */
    fun setCurrentViewImageItem(position: Int) {
        currentViewItem = position.coerceAtLeast(0)
        notifyDataSetChanged()
    }

    /**
     * Returns -1 for an item not in the list, which setCurrentViewImageItem turns into 0.
     */
    fun getImageItem(item: SearchMakerGroupByModel) = dataSet.indexOf(item)

    override fun getText(item: SearchMakerGroupByModel) = item.keijoNAME

    override fun isSelected(position: Int) = position == currentViewItem
}
