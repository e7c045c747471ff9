/*
 * Model group rows used in MakerGroupResponse, each holding its ModelBodyCount list, plus
 * SourceSearchResponse, a mutable holder of four nullable strings.
 */
package com.solriria.connect.data.model.filter

data class SearchMakerGroupByModel(
    val keijoCD: String? = null,
    val keijoNAME: String? = null,
    val listModelBodyCount: List<ModelBodyCount>? = null
)

data class ModelBodyCount(val carCd: String? = null, val moderu: String? = null, val KEIJYOU: String? = null)

class SourceSearchResponse {
    var maker: String? = null
    var carModel: String? = null
    var type: String? = null
    var customerCd: String? = null
}
