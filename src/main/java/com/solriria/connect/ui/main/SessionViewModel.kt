/*
 * Holds session-wide state: a logout flag that logout() raises, and a list of
 * SearchMakerGroupByModel items that screens can share.
 */
package com.solriria.connect.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solriria.connect.data.model.filter.SearchMakerGroupByModel

class SessionViewModel: ViewModel() {

    /**
     * Holds null until logout() first sets it to true. Later observers still receive the stored
     * true.
     */
    private val _logoutEvent = MutableLiveData<Boolean?>()
    val logoutEvent: LiveData<Boolean?> = _logoutEvent

    val listDataSearchMakerGroupByModel = MutableLiveData<List<SearchMakerGroupByModel>?>()

    fun logout() {
        _logoutEvent.value = true
    }

}
