/*
 * Holds an untyped address, an optional LocationAddress and a name that defaults to empty.
 */
package cn.garberio.kandidate.pojo

data class ThirdpartyDate(var address: Any? =null,
                          var location: LocationAddress? = null,
                          var name     : String?     = "" )
