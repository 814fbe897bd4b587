package cn.garberio.kandidate.pojo

/** A selectable tag or platform chip; isCustom marks a tag the user typed in. */
data class PlatformVo(var id: Int = 0, var name: String = "") {
    var isCheck: Boolean = false
    var isCustom: Boolean = false

    constructor(id: Int, name: String, isCheck: Boolean, isCustom: Boolean) : this(id, name) {
        this.isCheck = isCheck
        this.isCustom = isCustom
    }
}
