/*
 * Place record whose fields are all nullable, keeping lat and lng as strings.
 */
package cn.garberio.kandidate.pojo

data class Kandidate(var id: Int? = 0, var lat: String? = "", var lng: String? = "", var name: String? = "", var street: String? = "")
