/*
 * Routes taps on in-text tags and links to the matching screen: each method fills a Bundle with
 * the keys the target activity reads and starts it through CommonUtil.startActivity with the
 * tapped view. The search and country jumps open MainActivity on a page chosen by the "status"
 * key. They then post the query on a LiveEventBus channel, so the receiving page gets it as an
 * event rather than through the Bundle.
 */
package cn.garberio.kandidate.ui.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.ui.activity.MainActivity
import cn.garberio.kandidate.ui.activity.MapActivity
import cn.garberio.kandidate.ui.activity.OtherUserActivity
import cn.garberio.kandidate.ui.activity.ScreenCitiesList2Activity
import cn.garberio.kandidate.ui.activity.ScreenCitiesListActivity

import com.jeremyliao.liveeventbus.LiveEventBus

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.util.CommonUtil

/**
 * 描述：#话题 的点击type
 */
object TagSchemeManager {

    /**
     * The context must be an Activity because it is cast; an id equal to GenApp.sUid opens the
     * current user's own page inside MainActivity instead of OtherUserActivity.
     */
    fun jumpToUser(context: Context, view: View, id: Int) {
        if (id == GenApp.sUid) {
            val mBundle = Bundle()
            mBundle.putInt("status",MainActivity.PAGE_MINE)
            CommonUtil.startActivity(context as Activity, view, MainActivity::class.java, mBundle)
        } else {
            val mBundle = Bundle()
            mBundle.putInt("id",id)
            CommonUtil.startActivity(context as Activity, view, OtherUserActivity::class.java, mBundle)
        }
    }

    fun jumpToSearch(context: Context, view: View, keyword: String, index: Int = 0) {
        val mBundle = Bundle()
        mBundle.putInt("status",MainActivity.PAGE_SEARCH)
        CommonUtil.startActivity(context, view, MainActivity::class.java, mBundle)
        // Posted after the start call; every '#' is removed, so "#coffee#" arrives as "coffee"
        // together with index, which defaults to 0.
        LiveEventBus.get("search", MessageDataEvent::class.java)
            .post(
                MessageDataEvent(
                    keyword.replace("#", ""),
                    index
                )
            )
    }

    fun jumpToExploreCountry(context: Context, view: View,countryId:Int){
        val bundle = Bundle()
        bundle.putInt("status",MainActivity.CHILD_PAGE_EXPLORE)
        CommonUtil.startActivity(context, view, MainActivity::class.java, bundle)
        // The country id goes out on the "searchCountry" channel rather than in the Bundle.
        LiveEventBus.get("searchCountry", Int::class.java).post(countryId)
    }

    fun jumpToExploreCity(context: Context, view: View,cityId:Int,cityName:String){
        val bundle = Bundle()
        bundle.putString("city_name",cityName)
        bundle.putInt("city_id",cityId)
        CommonUtil.startActivity(context, view, ScreenCitiesListActivity::class.java, bundle)
    }
    /**
     * Uses the same city keys as jumpToExploreCity plus town_id and town_name, and opens the
     * second list screen.
     */
    fun jumpToExploreTown(context: Context, view: View,cityId:Int,cityName:String,townId:Int,townName:String){
        val bundle = Bundle()
        bundle.putString("city_name",cityName)
        bundle.putInt("city_id",cityId)
        bundle.putInt("town_id",townId)
        bundle.putString("town_name",townName)
        CommonUtil.startActivity(context, view, ScreenCitiesList2Activity::class.java, bundle)
    }

    fun jumpStore(context: Context, view: View, id: Int? = null) {
        val mBundle = Bundle()
        mBundle.putInt("id", id as Int)
        CommonUtil.startActivity(context as Activity, view, MapActivity::class.java, mBundle)
    }

    /**
     * A null StoreVo returns without navigating; otherwise the whole object is passed as a
     * Parcelable under "data".
     */
    fun jumpStore(context: Context, view: View, data: StoreVo? = null) {
        if (data == null){
            return
        }
        val mBundle = Bundle()
        mBundle.putParcelable("data", data)
        CommonUtil.startActivity(context as Activity, view, MapActivity::class.java, mBundle)
    }
}
