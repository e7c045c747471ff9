package com.solriria.connect.ui.main.mypage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Activity-shared state for the My Page screens. Fragments treat 1 in the two screen values as the
 * filled-in state and the starting 0 as empty.
 */
class MyPageViewModel @Inject constructor() : ViewModel() {
    val changeTabPager = MutableLiveData<Int>()
    val viewAccountInfoCurrentScreen = MutableLiveData(0)
    val viewMyCarCurrentScreen = MutableLiveData(0)
    val updateTabItemInfo = MutableLiveData<Int>()
    var updateTabItemRequest = -1
}
