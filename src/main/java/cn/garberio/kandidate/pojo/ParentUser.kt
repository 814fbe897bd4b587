package cn.garberio.kandidate.pojo

import java.io.Serializable

/** The user a comment reply answers. */
data class ParentUser(var id: Int = 0, var kandidateid: String? = "") : Serializable
