/*
 * Manages the applicants of a task. It lists them with a platform and tag filter, loads the tag
 * options, passes or denies chosen users, mails the list and requests an Excel export. Each call
 * is a single mBaseApi request with PROGRESS_NONE. Unlike the store presenters, none of these
 * onNext handlers calls stopProgress, and most hand the whole RespResult, not just its data, to
 * the view. Values the view needs later, such as name, isRefresh, position and type, are never
 * sent to the server. They are carried in the closure and given back in the callback.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.SignCountContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.ApplyParameterVo
import cn.garberio.kandidate.pojo.CeleUserBean
import cn.garberio.kandidate.pojo.GetExcel
import cn.garberio.kandidate.pojo.PlatformVo
import javax.inject.Inject

class SignCountPresenter @Inject constructor() : RxPresenter<SignCountContract.View>(), SignCountContract.Presenter {
    override fun getKolList(taskId: Int, platform: Int?, tag: Int?,name: String,isRefresh: Boolean) {
        // Only taskId, platform and tag reach the API; a null platform or tag is passed through as
        // it is. name and isRefresh only decide how the view shows the returned list.
        addHttpSubscribe(mBaseApi.getApplyDetailList(taskId, platform, tag),object: CommonSubscriber<RespResult<ArrayList<CeleUserBean>>>(){
            override fun onNext(t:RespResult<ArrayList<CeleUserBean>>){
                // data may be null here; the view receives it unchecked.
                mView.initKolList(t.data,name, isRefresh)
            }
        }, PROGRESS_NONE)
    }

    override fun getTagList() {
        addHttpSubscribe(mBaseApi.getTagList(),object: CommonSubscriber<RespResult<ArrayList<PlatformVo>>>(){
            override fun onNext(t:RespResult<ArrayList<PlatformVo>>){
                mView.initTagList(t.data)
            }
        }, PROGRESS_NONE)
    }

    /**
     * userId is a list, so a single request can act on several applicants at once. position and
     * type are not part of the request body; they come back unchanged with the result so the view
     * can update the matching row.
     */
    override fun applyPass(taskId: Int, userId: ArrayList<Int>,position: Int, type: Int) {
        var vo: ApplyParameterVo = ApplyParameterVo()
        vo.task_id = taskId
        vo.user_id = userId
        addHttpSubscribe(mBaseApi.applyPass(vo),object: CommonSubscriber<RespResult<Any>>(){
            override fun onNext(t:RespResult<Any>){
                mView.applyPassSuccess(t,position, type)
            }
        }, PROGRESS_NONE)
    }

    /**
     * Builds the same task and user body as applyPass, but sends it to the deny endpoint.
     */
    override fun applyDeny(taskId: Int, userId: ArrayList<Int>,position: Int, type: Int) {
        var vo: ApplyParameterVo = ApplyParameterVo()
        vo.task_id = taskId
        vo.user_id = userId
        addHttpSubscribe(mBaseApi.applyDeny(vo),object: CommonSubscriber<RespResult<Any>>(){
            override fun onNext(t:RespResult<Any>){
                mView.applyDenySuccess(t,position, type)
            }
        }, PROGRESS_NONE)
    }

    override fun sendMail(taskId: Int, mail: String) {
        // The address is sent as given, and the view gets the raw result, so it decides what
        // counts as success.
        addHttpSubscribe(mBaseApi.sendMail(taskId, mail),object: CommonSubscriber<RespResult<Any>>(){
            override fun onNext(t:RespResult<Any>){
                mView.sendMailSuccess(t)
            }
        }, PROGRESS_NONE)
    }

    override fun getApplyByExcel(taskId: Int) {
        // The GetExcel result is passed on without checking, so a null data field reaches the
        // view.
        addHttpSubscribe(mBaseApi.getApplyByExcel(taskId),object: CommonSubscriber<RespResult<GetExcel>>(){
            override fun onNext(t:RespResult<GetExcel>){
                mView.getApplyByExcelSuccess(t)
            }
        }, PROGRESS_NONE)
    }

}
