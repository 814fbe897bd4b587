/*
 * Mutable data holder whose fields all have defaults; random defaults to 1.
 */
package cn.garberio.kandidate.pojo

data class RecommendPostVo (
      var type:Int = 0,
      var id:Int = 0,
      var mylastpost: Int? = null,
      var notid: ArrayList<Int>? = null,
      var random:Int = 1
)
