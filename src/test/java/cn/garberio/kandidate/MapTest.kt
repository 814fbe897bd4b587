package cn.garberio.kandidate

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.pojo.MarkData
import cn.garberio.kandidate.ui.activity.MapActivity
import cn.garberio.kandidate.ui.activity.ScreenCitiesListActivity
import cn.garberio.kandidate.ui.activity.SearchFeedbackActivity
import cn.garberio.kandidate.ui.activity.ShareToFriendActivity
import cn.garberio.kandidate.ui.fragment.MapNewFragment
import cn.garberio.kandidate.ui.fragment.ShopOfficialDetailsFragment
import cn.garberio.kandidate.utils.DbUtils
import cn.garberio.kandidate.widget.MapMarkerView
import com.mapbox.mapboxsdk.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Jobs 26-35: the map tab, offline pins, place search, store details, favorites, explore, feedback. */
@RunWith(RobolectricTestRunner::class)
class MapTest {
    private lateinit var main: FragmentActivity
    private lateinit var map: MapNewFragment

    /** Signs in and opens the map tab; waits until the list under the pins names [store]. */
    private fun openMap(phone: String, store: String? = "Green Bean Cafe") {
        AppRun.account(phone)
        main = AppRun.signIn(phone) as FragmentActivity
        main.findViewById<View>(R.id.ll_map).performClick()
        AppRun.idle()
        map = main.supportFragmentManager.findFragmentByTag("1") as MapNewFragment
        if (store != null) assertTrue(AppRun.texts(main).toString() + main.supportFragmentManager.fragments + map.isAdded + map.isHidden + map.lifecycle.currentState + map.view?.findViewById<RecyclerView>(R.id.pins_recyclerview)?.let { "" + it.adapter?.itemCount + " " + it.childCount + " " + it.isShown + " " + it.height }, shows(main, store))
    }

    /** Waits (letting frames run) until [a] shows [text]. */
    private fun shows(a: Activity, text: String) = AppRun.waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); AppRun.texts(a).contains(text)
    }

    private fun row(root: View, list: Int, pos: Int = 0) =
        root.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(pos)!!.itemView

    private fun storeJson(id: Int) = AppRun.call("explore/store/detail?storeid=$id")

    /** Job 26: the map tab loads the default pins and lists their stores; a chip switches the pin kind. */
    @Ignore("map tab: MapNewFragment reaches RESUMED with a null view (SimpleFragment), the sheet never lists; open")
    @Test
    fun mapTabListsPinStoresAndHotChipFiltersThem() {
        openMap("13800002601")
        main.findViewById<View>(R.id.tv_hot_pins).performClick()
        assertTrue(shows(main, "No data"))
    }

    /** Job 32 (and the "My pins" chip of job 26): a star in the list favorites the store; My pins then lists it. */
    @Ignore("map tab: MapNewFragment reaches RESUMED with a null view (SimpleFragment), the sheet never lists; open")
    @Test
    fun favoriteFromListThenMyPinsShowsIt() {
        openMap("13800003201")
        row(map.requireView(), R.id.pins_recyclerview).findViewById<View>(R.id.ll_collect).performClick()
        assertTrue(AppRun.waitFor { storeJson(1).contains("\"favorite_count\":1") })
        main.findViewById<View>(R.id.tv_my_pins).performClick()
        assertTrue(AppRun.waitFor { !AppRun.texts(main).contains("Noodle House") && AppRun.texts(main).contains("Green Bean Cafe") })
    }

    /** Job 27: when the ping fails and the local table has pins, the map draws them instead of asking the server. */
    @Ignore("map tab: MapNewFragment reaches RESUMED with a null view (SimpleFragment), the sheet never lists; open")
    @Test
    fun weakNetworkDrawsPinsFromTheLocalDatabase() {
        System.setProperty("kandidate.ping.host", "unreachable.invalid")
        DbUtils.getInstance().insertOrReplace(MarkData(1L, 8, 99, 0, 9.99, 53.55, 1, false, false, "", ""))
        openMap("13800002701", store = null)
        val mapView = main.findViewById<MapView>(R.id.mapView)
        fun markers() = (0 until mapView.childCount).count { mapView.getChildAt(it) is MapMarkerView }
        Thread.sleep(1000) // the ping runs on the map's timer thread
        val t = SystemClock.uptimeMillis()
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 104f, 104f, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 104f, 104f, 0))
        assertTrue(AppRun.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); markers() == 1 })
        DbUtils.getInstance().deleteAll()
    }

    /** Jobs 28 and 34: a search lists matching places; its "place not found" footer sends feedback. */
    @Ignore("map tab: MapNewFragment reaches RESUMED with a null view (SimpleFragment), the sheet never lists; open")
    @Test
    fun searchListsPlacesAndNotFoundFeedbackIsSent() {
        openMap("13800002801")
        main.findViewById<View>(R.id.iv_search).performClick()
        val search = map.requireView().findViewById<EditText>(R.id.et_search)
        search.setText("Noodle")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(AppRun.waitFor { AppRun.texts(main).contains("Noodle House") && !AppRun.texts(main).contains("Green Bean Cafe") })
        map.requireView().findViewById<View>(R.id.consLayout).performClick()
        val feedback = AppRun.next(main) as SearchFeedbackActivity
        feedback.findViewById<TextView>(R.id.et_content).text = "Not on the map"
        feedback.findViewById<View>(R.id.tv_right).performClick()
        assertTrue(AppRun.waitFor { feedback.isFinishing })
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast())
    }

    /** Jobs 29 and 35: a store in the list opens its official details; sharing sends it to a chat friend. */
    @Ignore("map tab: MapNewFragment reaches RESUMED with a null view (SimpleFragment), the sheet never lists; open")
    @Test
    fun storeDetailsOpenAndShareGoesToAChatFriend() {
        openMap("13800002901")
        row(map.requireView(), R.id.pins_recyclerview).performClick()
        assertTrue(AppRun.waitFor { map.childFragmentManager.fragments.any { it is ShopOfficialDetailsFragment && it.isVisible } })
        assertTrue(shows(main, "1 Yuyuan Rd") || shows(main, "Green Bean Cafe"))
        map.childFragmentManager.fragments.first { it is ShopOfficialDetailsFragment }.requireView()
            .findViewById<View>(R.id.tv_share).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_send_friend).performClick()
        assertTrue(AppRun.next(main) is ShareToFriendActivity)
    }

    /** Jobs 33 and 31: explore lists cities; a city lists its stores; a store opens in MapActivity. */
    @Test
    fun exploreCityStoresOpenAStoreScreen() {
        AppRun.account("13800003301")
        main = AppRun.signIn("13800003301") as FragmentActivity
        main.findViewById<View>(R.id.ll_explore).performClick()
        assertTrue(shows(main, "上海"))
        row(main.window.decorView, R.id.recyclerview).performClick()
        val city = AppRun.next(main) as ScreenCitiesListActivity
        assertTrue(shows(city, "Green Bean Cafe"))
        row(city.window.decorView, R.id.recyclerview).performClick()
        val store = AppRun.next(city) as MapActivity
        assertTrue(shows(store, "Green Bean Cafe"))
    }
}
