/*
 * A presenter that turns each map-screen request into an mBaseApi call, registers it through
 * addHttpSubscribe, and passes the response's data field to a matching view callback. Most
 * handlers skip a null data field; getFollowList forwards it unchecked. Every call except
 * mapSearch passes PROGRESS_NONE. mapSearch therefore ends the progress itself in onNext. The five
 * pin queries all report through onGetPinsMark. Only getMyPins and getFriendPins pass the flag as
 * true.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.MapContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.PinsMarkVo
import cn.garberio.kandidate.pojo.SearchMapStoreVo
import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.pojo.StoreVo
import top.sydedor.appcore.util.toast.ToastUtil
import java.util.ArrayList

class MapPresenter: RxPresenter<MapContract.View>(),MapContract.Presenter{

    /**
     * The results go to the view before any check runs. A first page with both lists empty is
     * still rendered, and the toast is then shown.
     */
    override fun mapSearch(keyword: String, lat: Double, lng: Double, page: Int) {
        addHttpSubscribe(mBaseApi.searchMap(lat,lng,page,keyword),object :
            CommonSubscriber<RespResult<SearchMapStoreVo>>(){

            override fun onNext(t: RespResult<SearchMapStoreVo>) {
                mView.stopProgress()
                t.data?.let { mView.initMapSearchList(it,keyword) }
                // This applies only when both lists are empty on page 1. Returning here skips the
                // end-of-results check below.
                if (page ==1 && t.data?.thirdpartyDate?.isEmpty() == true && t.data?.kandidate?.isEmpty() == true) {
                    ToastUtil.showShort("暂无数据")
                   return
                }
                // && binds tighter than ||, so this reads as (kandidate empty and not page 1) or
                // (kandidate non-null with fewer than 10 items). The !! is reached only after the
                // null test. For example, page 1 with 4 kandidate items matches the second clause.
                // Page 3 with 0 items matches the first. Page 1 with 0 kandidate items but some
                // third-party items also matches the second clause, since 0 < 10.
                if (t.data?.kandidate?.isEmpty() == true && page != 1 || t.data?.kandidate != null && t.data?.kandidate?.size!! < 10){
                    mView.onGetAllSearchData()

                }
            }
        })

    }

    override fun getMyPins(zoom: Int, lat: Double, lng: Double, category: Array<Int>?) {
        addHttpSubscribe(mBaseApi.getMyPins(zoom,lng,lat,category),object :
            CommonSubscriber<RespResult<PinsMarkVo>>(){
            override fun onNext(t: RespResult<PinsMarkVo>) {
                // Unlike the other pin handlers, this one forwards distance and radius as well as
                // store ids, and sets the flag to true.
                t.data?.let { mView.onGetPinsMark(it,t.data.distance,true,t.data.radius,t.data.stores) }

            }

        }, PROGRESS_NONE)
    }

    /**
     * This, getKandidatePins and getDefaultPins differ only in the endpoint called. getDefaultPins
     * also sends a distance.
     */
    override fun getHotPins(zoom: Int, lat: Double, lng: Double, lngArr: Array<Double>,latArr:Array<Double>, category: Array<Int>?) {
        addHttpSubscribe(mBaseApi.getHotPins(zoom,lat,lng,lngArr,latArr,category),object :
            CommonSubscriber<RespResult<PinsMarkVo>>(){
            override fun onNext(t: RespResult<PinsMarkVo>) {
                // Only storeIds is named here, so the other onGetPinsMark parameters take whatever
                // defaults the view declares.
                t.data?.let { mView.onGetPinsMark(it, storeIds = t.data.stores) }
            }

        }, PROGRESS_NONE)
    }

    override fun getKandidatePins(zoom: Int, lat: Double, lng: Double, lngArr: Array<Double>,latArr:Array<Double>, category: Array<Int>?) {
        addHttpSubscribe(mBaseApi.getKandidatePin(zoom,lat,lng,lngArr,latArr,category),object :
            CommonSubscriber<RespResult<PinsMarkVo>>(){
            override fun onNext(t: RespResult<PinsMarkVo>) {
                t.data?.let { mView.onGetPinsMark(it,storeIds = t.data.stores) }
            }

        }, PROGRESS_NONE)
    }

    override fun getDefaultPins(zoom: Int, lat: Double, lng: Double,distance:Int, lngArr: Array<Double>,latArr:Array<Double>, category: Array<Int>?) {
        addHttpSubscribe(mBaseApi.getDefaultPin(zoom,lat,lng,distance,lngArr,latArr, category),object :
            CommonSubscriber<RespResult<PinsMarkVo>>(){
            override fun onNext(t: RespResult<PinsMarkVo>) {
                t.data?.let { mView.onGetPinsMark(it,storeIds = t.data.stores) }
            }

        }, PROGRESS_NONE)
    }

   /**
    * Both the map point (lat, lng) and the local point (local_lat, local_lng) are sent, together
    * with the page and the list of store ids.
    */
   override fun getPinsStores(storeId: ArrayList<Int>, lat:Double, lng:Double, local_lat:Double, local_lng:Double, page:Int) {
       addHttpSubscribe(mBaseApi.getStores(lat,lng,local_lat,local_lng,page,storeId),object :
           CommonSubscriber<RespResult<List<StoreVo>>>(){
           override fun onNext(t: RespResult<List<StoreVo>>) {
                t.data?.let { mView.onGetStoreList(it) }
           }

       }, PROGRESS_NONE)
    }

    /**
     * 好友的店铺 小圆点
     */
    override fun getFriendPins(userId: Int,zoom: Int,categorys:Array<Int>?,lat:Double,lng:Double) {
        addHttpSubscribe(mBaseApi.getFriendsPins(userId,zoom,lat,lng,categorys),object :
            CommonSubscriber<RespResult<PinsMarkVo>>(){
            override fun onNext(t: RespResult<PinsMarkVo>) {
                // Distance is passed empty with the flag set to true. Like the other pin
                // queries, the result is checked for null first.
                t.data?.let { mView.onGetPinsMark(it,HashMap(),true,storeIds = it.stores) }
            }

        }, PROGRESS_NONE)
    }

    override fun getFollowList(page: Int, keyword: String?) {
        addHttpSubscribe(mBaseApi.getFriends(page,keyword),object :
            CommonSubscriber<RespResult<List<SearchUserVo>>>(){
            override fun onNext(t: RespResult<List<SearchUserVo>>) {
                // data is passed without a null check, so onGetFriendList must accept a null list.
                mView.onGetFriendList(t.data)
            }

        }, PROGRESS_NONE)
    }

    override fun getStoreDetail(storeId: Int) {
        addHttpSubscribe(mBaseApi.getStoreDetailsNew(storeId),object :
            CommonSubscriber<RespResult<StoreVo>>(){
            override fun onNext(t: RespResult<StoreVo>) {
                t.data?.let { mView.onGetStoreDetail(it) }
            }

        }, PROGRESS_NONE)
    }

  override fun getCategory(){
    addHttpSubscribe(mBaseApi.getCategoryNew(),object: CommonSubscriber<RespResult<List<CategoryVo>>>(){
      override fun onNext(t: RespResult<List<CategoryVo>>) {
        t.data?.let {
          mView.initCategoryList(it)
        }
      }

    }, PROGRESS_NONE)
  }

}
