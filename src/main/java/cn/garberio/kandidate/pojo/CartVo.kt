/*
 * Pairs a mutable CeleUserBean list with a separately stored count; they default to empty and
 * zero.
 */
package cn.garberio.kandidate.pojo

data class CartVo(
    var list: MutableList<CeleUserBean> = mutableListOf<CeleUserBean>(),
    var count: Int = 0
)
