/*
 * Declares callbacks for each uploaded image by index, user search results tied to a keyword and
 * position, store locations, and a sent post.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.pojo.StoreVo
import top.sydedor.appcore.ui.base.MvpView

interface EditReleasePostMvpView : MvpView {

    fun onUploadImgsSucceed(index: Int, path: String)

    fun onSearchUserResult(data: List<SearchUserVo>, keyword: String, atIndex: Int)

    fun initLocationList(data: List<StoreVo>)

    fun sendSuccess()

}
