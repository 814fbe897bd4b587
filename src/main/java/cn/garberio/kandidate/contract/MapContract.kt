/*
 * Declares the map screen's contract. The Presenter asks for categories, several pin sets (own,
 * default, hot, friend and getKandidatePins), store details, paged store lists, search results and
 * follow lists. Every View method has an empty default body, so an implementer overrides only the
 * callbacks it uses. Most pin requests share a zoom level, centre coordinates and an optional
 * category filter.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.PinsMarkVo
import cn.garberio.kandidate.pojo.SearchMapStoreVo
import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.pojo.StoreVo

/**
 * @File MapContract
 */
interface MapContract {

    interface View : BaseView {

        fun initCategoryList(data: List<CategoryVo>) {}

        fun onGetAllSearchData() {}

        fun onGetStoreDetail(data: StoreVo) {}

        /**
         * Only data and storeIds have no defaults. Because storeIds comes after the defaulted
         * parameters, a caller that skips those defaults must name it, as in onGetPinsMark(vo,
         * storeIds = null).
         */
        fun onGetPinsMark(data: PinsMarkVo,
                          zoomDistance:Map<Int,Double> = HashMap(),
                          isMyPins:Boolean = false,
                          radius: Double = 0.0,storeIds:ArrayList<Int>?) {}

        fun onGetStoreList(data: List<StoreVo>) {}

        fun onGetFriendList(data: List<SearchUserVo>) {}

        /**
         * Receives the keyword along with the results, so the View can relate them to the search
         * that was made.
         */
        fun initMapSearchList(data: SearchMapStoreVo, keyword: String) {}

        fun onFriendsDataNothing() {}

    }

    interface Presenter {

        fun mapSearch(keyword: String, lat: Double, lng: Double, page: Int)

        fun getCategory()

        /**
         * category is nullable, so a null filter is allowed.
         */
        fun getMyPins(zoom: Int,
                      lat: Double, lng: Double,
                      category: Array<Int>?)

        fun getStoreDetail(storeId: Int)

        /**
         * Takes two coordinate pairs, lat/lng and local_lat/local_lng, plus a page number.
         */
        fun getPinsStores(storeId: ArrayList<Int>,
                lat: Double,
                lng: Double,
                local_lat: Double,
                local_lng: Double,
                page: Int)


        /**
         * Takes separate longitude and latitude arrays as well as the centre lat and lng.
         */
        fun getKandidatePins(zoom: Int, lat: Double, lng: Double,
                     lngArr: Array<Double>, latArr: Array<Double>,
                             category: Array<Int>?)

        /**
         * Has the same parameters as getKandidatePins plus an Int distance.
         */
        fun getDefaultPins(
                zoom: Int, lat: Double, lng: Double,
                distance: Int,
                lngArr: Array<Double>, latArr: Array<Double>,
                category: Array<Int>?
        )

        fun getHotPins(zoom: Int, lat: Double, lng: Double,
                       lngArr: Array<Double>, latArr: Array<Double>,
                       category: Array<Int>?)

        /**
         * Names the filter categorys and puts it before the coordinates, unlike the other pin
         * requests.
         */
        fun getFriendPins(userId: Int, zoom: Int, categorys: Array<Int>?,lat: Double,lng: Double)

        /**
         * keyword defaults to null, so getFollowList(page) is a valid call.
         */
        fun getFollowList(page: Int, keyword: String? = null)

    }

}
