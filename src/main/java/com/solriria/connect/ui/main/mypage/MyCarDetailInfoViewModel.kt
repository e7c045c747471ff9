package com.solriria.connect.ui.main.mypage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.solriria.connect.data.api.ApiService
import com.solriria.connect.data.model.MyCarResponse
import com.solriria.connect.data.retrofit.Resource
import com.solriria.connect.data.retrofit.asResource
import com.solriria.connect.prefs
import javax.inject.Inject

/**
 * Fetches the stored customer's car. Each loadMyCar call pushes the current customer code, and
 * switchMap starts a new API call whose result replaces the previous one in myCar.
 */
class MyCarDetailInfoViewModel @Inject constructor(private val api: ApiService) : ViewModel() {
    private val request = MutableLiveData<String?>()

    val myCar: LiveData<Resource<MyCarResponse>> = request.switchMap { api.getMyCar(it).asResource() }

    fun loadMyCar() {
        // Must run on the main thread, and a null customer code is passed to getMyCar as is.
        request.value = prefs.customerCD
    }
}
