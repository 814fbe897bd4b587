/*
 * Holds lng and lat as two required doubles.
 */
package cn.garberio.kandidate.pojo

data class ZoomVo(var lng: Double, var lat: Double)
