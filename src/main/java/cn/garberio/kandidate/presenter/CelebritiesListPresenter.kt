/*
 * Presenter for a list screen of user entries. Each method starts one mBaseApi call, registers it
 * with addHttpSubscribe and, in onNext, hands the response's data to a matching mView method.
 * Listing, cart count, adding, deleting and tag lookup are independent of each other. No state is
 * kept between calls: values such as position, isRefresh and name are captured by the callback
 * only so they can be returned alongside the result. All five calls pass PROGRESS_NONE.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.CelebritiesListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.AddCartVo
import cn.garberio.kandidate.pojo.CartCountVo
import cn.garberio.kandidate.pojo.CeleUserBean
import cn.garberio.kandidate.pojo.DeleteParameterVo
import cn.garberio.kandidate.pojo.PlatformVo

/**
 * 名人列表
 */
class CelebritiesListPresenter : RxPresenter<CelebritiesListContract.View>(), CelebritiesListContract.Presenter {


    /**
     * 获取名人列表（始终请求第 1 页）
     */
    override fun getKolList(page: Int, keyword: String, platform: Int?, tag: Int?, isRefresh: Boolean, name: String, without: ArrayList<Int>) {
        // keyword, platform, tag and without go into the request as given. isRefresh and name are
        // never sent; the callback keeps them and returns them to initKolList unchanged.
        addHttpSubscribe(mBaseApi.getKolList(1, keyword, platform, tag, without, 1),
                object : CommonSubscriber<RespResult<ArrayList<CeleUserBean>>?>() {

                    override fun onNext(t: RespResult<ArrayList<CeleUserBean>>) {
                        // data is passed to the view as is. The view receives it even when
                        // the list is empty.
                        mView.initKolList(t.data, isRefresh, name)
                    }
                }, PROGRESS_NONE)
    }

    /**
     * 获取购物车数量
     */
    override fun getCount() {
        // No arguments are needed; the CartCountVo in data goes straight to setCount.
        addHttpSubscribe(mBaseApi.getCount(),
                object : CommonSubscriber<RespResult<CartCountVo>?>() {
                    override fun onNext(t: RespResult<CartCountVo>) {
                        mView.setCount(t.data)
                    }
                }, PROGRESS_NONE)
    }

    /**
     * 删除
     */
    override fun deleteKol(id: DeleteParameterVo, position: Int) {
        // The whole DeleteParameterVo is the request argument. position is not sent and is only
        // returned to deleteSuccess with the AddCartVo.
        addHttpSubscribe(mBaseApi.deleteKol(id),
                object : CommonSubscriber<RespResult<AddCartVo>?>() {
                    override fun onNext(t: RespResult<AddCartVo>) {
                        mView.deleteSuccess(t.data, position)
                    }
                }, PROGRESS_NONE)
    }

    /**
     * 添加
     */
    override fun addKol(id: Int, position: Int) {
        // Unlike deleteKol, the id here is a plain Int. position is again only returned to
        // addSuccess.
        addHttpSubscribe(mBaseApi.addKol(id),
                object : CommonSubscriber<RespResult<AddCartVo>?>() {
                    override fun onNext(t: RespResult<AddCartVo>) {
                        mView.addSuccess(t.data, position)
                    }
                }, PROGRESS_NONE)
    }


    /**
     * 获取标签列表
     */
    override fun getTagList() {
        // The tag list arrives as PlatformVo items and is passed to initTagList unchanged.
        addHttpSubscribe(mBaseApi.getTagList(),
                object : CommonSubscriber<RespResult<ArrayList<PlatformVo>>?>() {
                    override fun onNext(t: RespResult<ArrayList<PlatformVo>>) {
                        mView.initTagList(t.data)
                    }
                }, PROGRESS_NONE)
    }


}
