/*
 * Lists ModelBodyCount items through DataListAdapter, taking each row's text from the item's
 * moderu.
 */
package com.solriria.connect.ui.main.car.search_new.adapter

import android.app.Activity
import androidx.databinding.DataBindingComponent
import com.solriria.connect.base.adapter.DataListAdapter
import com.solriria.connect.data.model.filter.ModelBodyCount

class SearchModelAdapter(dataBindingComponent: DataBindingComponent, activity: Activity?) :
    DataListAdapter<ModelBodyCount>() {
    override fun getText(item: ModelBodyCount) = item.moderu
}
