package cn.garberio.kandidate.pojo

/** JSON body for accepting or rejecting KOL applicants of a task. */
class ApplyParameterVo {
    var task_id: Int = 0
    var user_id: ArrayList<Int> = ArrayList()
}
