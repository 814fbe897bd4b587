/*
 * A presenter for the message list. Each method fires one mBaseApi request through
 * addHttpSubscribe and reports the result to one MessageListContract.View callback. The handlers
 * differ in what they forward: the data field, the whole RespResult, or only a position the caller
 * supplied. The follow calls leave the default progress on and stop it in onNext. The others pass
 * PROGRESS_NONE.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.MessageListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.MessageNewVo
import cn.garberio.kandidate.pojo.NoticeListVo
import cn.garberio.kandidate.pojo.UserVo

class MessageListPresenter : RxPresenter<MessageListContract.View>(), MessageListContract.Presenter {
  override fun getUsers() {
    addHttpSubscribe(mBaseApi.getUsers(), object : CommonSubscriber<cn.garberio.kandidate.net.response.RespResult<UserVo>>() {
      override fun onNext(t: RespResult<UserVo>) {
        t.data?.let { mView.initUserInfo(it) }
      }

    }, PROGRESS_NONE)
  }

  override fun getNoticeList() {
    addHttpSubscribe(mBaseApi.getNoticeList(),object :
        CommonSubscriber<RespResult<List<NoticeListVo>>>(){
      override fun onNext(t: RespResult<List<NoticeListVo>>) {
        // A response with no list reaches the view as an empty one.
        mView.noticeList(t.data.orEmpty().toMutableList())
      }
    }, PROGRESS_NONE)
  }

  override fun getUnReadMessageCount() {
    addHttpSubscribe(mBaseApi.getUnReadMessageCount(),object :
        CommonSubscriber<RespResult<Int>>(){
      override fun onNext(t: RespResult<Int>) {
        // The whole RespResult is handed to the view, not just data, so the view reads the
        // count from it.
        mView.unReadMessage(t)
      }
    }, PROGRESS_NONE)
  }

  override fun getPushMessages(page: Int) {
    addHttpSubscribe(mBaseApi.getPushMessages(page = page),object :
        CommonSubscriber<RespResult<List<MessageNewVo>>>(){
      override fun onNext(t: RespResult<List<MessageNewVo>>) {
        // A null page of messages reaches getMsgList as null. Unlike getNoticeList, it is not
        // turned into an empty list.
        mView.getMsgList(t.data)
      }
    }, PROGRESS_NONE)
  }

  override fun setPushMessagesRead() {
    addHttpSubscribe(mBaseApi.setAllPushMessageRead(),object :
        CommonSubscriber<RespResult<Any>>(){
      override fun onNext(t: RespResult<Any>) {
        // Only data is forwarded here, whereas setAllAd hands readAllAd the whole RespResult.
        mView.readAllMessage(t.data)
      }
    }, PROGRESS_NONE)
  }

  override fun setAllAd() {
    addHttpSubscribe(mBaseApi.readAllAd(),object :
        CommonSubscriber<RespResult<Any>>(){
      override fun onNext(t: RespResult<Any>) {
        mView.readAllAd(t)
      }

    }, PROGRESS_NONE)
  }

  /**
   * The call uses the default progress mode, so onNext must stop the progress itself. The position
   * is returned unchanged so the view knows which row was followed.
   */
  override fun addFollow(id: Int, position: Int) {
    addHttpSubscribe(mBaseApi.addFollow(id),object :
        CommonSubscriber<RespResult<Any>>(){
      override fun onNext(t: RespResult<Any>) {
        mView.stopProgress()
        mView.addFollowSuccess(position)
      }
    })
  }

  override fun cancelFollow(id: Int, position: Int) {
    addHttpSubscribe(mBaseApi.cancelFollow(id),object :
        CommonSubscriber<RespResult<Any>>(){
      override fun onNext(t: RespResult<Any>) {
        mView.stopProgress()
        mView.cancelFollowSuccess(position)
      }
    })
  }

  /**
   * The server receives only the message id. The position is passed back to readMsg so the view
   * can update that item.
   */
  override  fun setReadMsg(id:Int,position: Int){
    addHttpSubscribe(mBaseApi.setOnePushMessageRead(id),object :
        CommonSubscriber<RespResult<Any>>(){
      override fun onNext(t: RespResult<Any>) {
        mView.readMsg(position)
      }
    }, PROGRESS_NONE)
  }

}
