/*
 * Map screen callbacks for friends, pin marks, stores, categories and search; every method has an
 * empty default body, so implementers override only the ones they need.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.PinsMarkVo
import cn.garberio.kandidate.pojo.SearchMapStoreVo
import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.pojo.StoreVo
import top.sydedor.appcore.ui.base.MvpView

interface MapMvpView: MvpView{
    fun onGetFriendList(data: List<SearchUserVo>){}
    fun onFriendsDataNothing(){}
    /**
     * storeIds has no default, so callers must pass it, by name if they skip the earlier defaulted
     * parameters.
     */
    fun onGetPinsMark(
        data: PinsMarkVo,
        zoomDistance: MutableMap<Int, Double> = HashMap(),
        isMyPins: Boolean = false,
        radius: Int = 0,
        storeIds: Array<Int?>?
    ){}
    fun onGetAllSearchData(){}
    fun onGetStoreList(data: List<StoreVo>){}
    fun onGetStoreDetail(data: StoreVo){}
    fun initCategoryList(data: MutableList<CategoryVo>){}
    fun initMapSearchList(data: SearchMapStoreVo){}
}
