/*
 * Drives another user's profile: their info, their posts, and following or unfollowing them. The
 * read calls pass PROGRESS_NONE. addFollow and cancelFollow leave it out and call stopProgress in
 * onNext before their success callback.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.OtherUserContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.UserVo
import top.sydedor.appcore.util.CommonUtil

class OtherUserPresenter : RxPresenter<OtherUserContract.View>(), OtherUserContract.Presenter {

    override fun getOtherUserInfo(uid: Int) {
        addHttpSubscribe(
            mBaseApi.getOtherUserInfo(uid),
            object : CommonSubscriber<RespResult<UserVo>>() {
                override fun onNext(t: RespResult<UserVo>) {
                    mView.initUserInfo(t.data)
                }
            }, PROGRESS_NONE)
    }

    /**
     * userId picks whose posts are loaded, where MinePresenter.getPosts fixes it to GenApp.sUid.
     * id is passed through to the same getUserPosts call.
     */
    override fun getPosts(userId: Int, id: Int, isRefresh: Boolean) {
        addHttpSubscribe(
            mBaseApi.getUserPosts(id = id, userid = userId),
            object : CommonSubscriber<RespResult<List<PostVo>>>() {
                override fun onNext(t: RespResult<List<PostVo>>) {
                    // This runs before the blank check, so it is called even when no list is
                    // delivered.
                    mView.stopProgress()
                    // initList is called only when CommonUtil.isNotBlank accepts the data, so an
                    // empty result leaves the current list in place.
                    if (CommonUtil.isNotBlank(t.data)) {
                        mView.initList(t.data)
                    }
                }
            }, PROGRESS_NONE)
    }


    /**
     * The view is told only that the follow succeeded, not which id, so it must keep track of the
     * target itself. cancelFollow reports the same way.
     */
    override fun addFollow(id: Int) {
        addHttpSubscribe(
            mBaseApi.addFollow(id),
            object : CommonSubscriber<RespResult<Any>>() {
                override fun onNext(t: RespResult<Any>) {
                    mView.stopProgress()
                    mView.addFollowSuccess()
                }
            })
    }

    override fun cancelFollow(id: Int) {
        addHttpSubscribe(
            mBaseApi.cancelFollow(id),
            object : CommonSubscriber<RespResult<Any>>() {
                override fun onNext(t: RespResult<Any>) {
                    mView.stopProgress()
                    mView.cancelFollowSuccess()
                }
            })
    }

}
