/*
 * Post list callbacks declared as two overloads; a one-argument call resolves to the
 * single-parameter version rather than the one with defaults.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.PostVo
import top.sydedor.appcore.ui.base.MvpView

interface PostListMvpView:MvpView{
    fun initList(
        list: MutableList<PostVo>
    )
    fun initList(
        list: MutableList<PostVo>, isRefresh: Boolean = false, isRandom:Boolean = false  , myLastPost: Int = 0
    )
}
