/*
 * Wraps a value with a SUCCESS, ERROR or LOADING status, and turns a Retrofit Call into LiveData
 * of that wrapper.
 */
package com.solriria.connect.data.retrofit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

enum class Status { SUCCESS, ERROR, LOADING }

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?) = Resource(Status.SUCCESS, data, null)
        fun <T> error(message: String?, data: T?) = Resource(Status.ERROR, data, message)
        fun <T> loading(data: T?) = Resource(Status.LOADING, data, null)
    }
}

fun <T> Call<T>.asResource(): LiveData<Resource<T>> {
    // Starts as LOADING with no data, so observers see that state at once. The call is enqueued
    // right away, not on the first observe.
    val result = MutableLiveData<Resource<T>>(Resource.loading(null))
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // postValue works from any thread. A non-2xx response becomes ERROR with the HTTP
            // message and null data.
            result.postValue(if (response.isSuccessful) Resource.success(response.body())
                else Resource.error(response.message(), null))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            result.postValue(Resource.error(t.message, null))
        }
    })
    return result
}
