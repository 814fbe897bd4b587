package cn.garberio.kandidate.pojo

/** Result of adding a KOL to, or removing one from, the cart: the new cart count. */
data class AddCartVo(var count: Int = 0)
