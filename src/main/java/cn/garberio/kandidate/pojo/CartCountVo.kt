/*
 * Wraps a single count that defaults to zero, so it can be built without arguments.
 */
package cn.garberio.kandidate.pojo

data class CartCountVo(
    var count: Int = 0
)
