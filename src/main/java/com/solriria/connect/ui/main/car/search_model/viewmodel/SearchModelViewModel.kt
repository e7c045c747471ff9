package com.solriria.connect.ui.main.car.search_model.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.solriria.connect.data.api.ApiService
import com.solriria.connect.data.model.MakerGroupResponse
import com.solriria.connect.data.model.SendMessageResponse
import com.solriria.connect.data.retrofit.Resource
import com.solriria.connect.data.retrofit.asResource
import com.solriria.connect.prefs
import javax.inject.Inject

/**
 * Holds two request LiveData whose switchMap turns each new value into an API call. Observers of
 * loadMakerGroup and loadSendMessWithCondition get only the latest request's result. Call setMaker
 * before loadMakerGroup.
 */
class SearchModelViewModel @Inject constructor(private val api: ApiService) : ViewModel() {
    private var makerCd: String? = null
    private val makerGroupRequest = MutableLiveData<String>()
    private val sendMessageRequest = MutableLiveData<String>()

    val loadMakerGroup: LiveData<Resource<MakerGroupResponse>> =
        makerGroupRequest.switchMap { api.getMakerGroup(it).asResource() }

    val loadSendMessWithCondition: LiveData<Resource<SendMessageResponse>> =
        sendMessageRequest.switchMap { api.sendMessage(prefs.customerCD, it).asResource() }

    fun setMaker(cd: String) {
        makerCd = cd
    }

    fun loadMakerGroup() {
        // This does nothing until a maker is set. After that, each call sets the value again and,
        // while observed, repeats the request.
        makerCd?.let { makerGroupRequest.value = it }
    }

    fun sendMessage(text: String) {
        sendMessageRequest.value = text
    }
}
