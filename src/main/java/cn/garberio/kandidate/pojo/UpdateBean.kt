/*
 * Pairs a required update flag with a required android string.
 */
package cn.garberio.kandidate.pojo

data class UpdateBean(var update: Boolean, var android: String)
