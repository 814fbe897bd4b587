/*
 * Pairs two nullable lists, one of StoreVo and one of ThirdPartyStoreVo.
 */
package cn.garberio.kandidate.pojo

data class SearchMapStoreVo(
    var kandidate:List<StoreVo>?,
    var thirdpartyDate:List<ThirdPartyStoreVo>?
)
