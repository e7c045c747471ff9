/*
 * Retrofit endpoints for makers, a maker's model groups, chat messages, the customer's car and
 * unsubscribing. Paths resolve against the base URL that AppModule sets. Each Call runs only once
 * it is enqueued or executed, as asResource does.
 */
package com.solriria.connect.data.api

import com.solriria.connect.data.model.MakerGroupResponse
import com.solriria.connect.data.model.MakerResponse
import com.solriria.connect.data.model.MyCarResponse
import com.solriria.connect.data.model.SendMessageResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @GET("api/makers")
    fun getMakers(): Call<List<MakerResponse>>

    @GET("api/makers/{makerCd}/models")
    fun getMakerGroup(@Path("makerCd") makerCd: String): Call<MakerGroupResponse>

    /**
     * Form-encoded: the fields travel in the POST body, and Retrofit omits a field whose value is
     * null.
     */
    @FormUrlEncoded
    @POST("api/chat/messages")
    fun sendMessage(@Field("customerCd") customerCd: String?, @Field("message") message: String): Call<SendMessageResponse>

    @GET("api/customers/car")
    fun getMyCar(@Query("customerCd") customerCd: String?): Call<MyCarResponse>

    @FormUrlEncoded
    @POST("api/customers/unsubscribe")
    fun unsubscribe(@Field("customerCd") customerCd: String?): Call<ResponseBody>
}
