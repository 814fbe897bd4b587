package cn.garberio.kandidate.pojo

/** A selectable tag or platform chip. */
data class PlatformVo(var id: Int = 0, var name: String = "") {
    var isCheck: Boolean = false
}
