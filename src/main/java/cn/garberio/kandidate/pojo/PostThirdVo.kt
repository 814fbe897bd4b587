/*
 * Mutable holder of storeid and postid, both defaulting to zero; not a data class, so equality is
 * by identity.
 */
package cn.garberio.kandidate.pojo

class PostThirdVo(var storeid: Int = 0, var postid: Int = 0)
