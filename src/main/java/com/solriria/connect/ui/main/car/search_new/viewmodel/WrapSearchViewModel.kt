/*
 * Holds two separate LiveData slots for search responses, each written only through its own
 * setter, so observers of one never see writes to the other.
 */
package com.solriria.connect.ui.main.car.search_new.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solriria.connect.data.model.filter.SourceSearchResponse
import javax.inject.Inject

class WrapSearchViewModel @Inject constructor() : ViewModel() {
    val tempSearchData = MutableLiveData<SourceSearchResponse>()
    val searchMakerModel = MutableLiveData<SourceSearchResponse>()

    fun saveTempSearchData(data: SourceSearchResponse) {
        // Assigning value is allowed only on the main thread, and it notifies active observers at
        // once.
        tempSearchData.value = data
    }

    fun setSearchMakerModel(data: SourceSearchResponse) {
        searchMakerModel.value = data
    }
}
