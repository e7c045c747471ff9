/*
 * Response bodies that Gson fills from JSON for ApiService calls. Every field is nullable and
 * defaults to null, so a missing key reads as null.
 */
package com.solriria.connect.data.model

import com.solriria.connect.data.model.filter.SearchMakerGroupByModel

data class MakerGroupResponse(
    val carResults: List<SearchMakerGroupByModel>? = null,
    val searchConditionString: String? = null
)

data class SendMessageResponse(val customerCd: String? = null, val message: String? = null)

data class MyCarResponse(val statusCode: Int? = null, val saleContract: SaleContract? = null)

data class SaleContract(val contractNo: String? = null)
