package cn.garberio.kandidate

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.ui.activity.ChatListActivity
import cn.garberio.kandidate.ui.activity.MainActivity
import cn.garberio.kandidate.ui.activity.MapActivity
import cn.garberio.kandidate.ui.activity.ScreenCitiesList2Activity
import cn.garberio.kandidate.ui.activity.ScreenCitiesListActivity
import cn.garberio.kandidate.ui.activity.ShareToFriendActivity
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.widget.dialog.IncomingRequestsDialog
import cn.garberio.kandidate.widget.dialog.SearchPinsUserDialog
import cn.jpush.im.android.api.JMessageClient
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Jobs 31-33, 35 and 36: exploring cities and their stores, a store's own screen, store favorites, sending a store to a friend, pin-sharing requests. */
@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    /** Lets frames run, so rows that just arrived are laid out. */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    /** Signs in and opens the explore page (home child page 7); waits for its cities. */
    private fun explore(phone: String): FragmentActivity {
        AppRun.account(phone)
        val main = AppRun.signIn(phone) as FragmentActivity
        main.findViewById<View>(R.id.ll_explore).performClick()
        AppRun.idle()
        assertNotNull(row(list(main), "上海"))
        return main
    }

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerview)

    @Suppress("UNCHECKED_CAST")
    private fun names(rv: RecyclerView) = (rv.adapter as BaseQuickAdapter<Any, *>).data.map { (it as? StoreVo)?.name ?: (it as CityVo).name }

    /** The view under [v] showing [text]. */
    private fun text(v: View, text: String): TextView? = if (v is TextView && v.text.toString() == text) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { text(g.getChildAt(it), text) } }

    /**
     * The row of [rv] showing [text], scrolled to as a user would (the store lists come in a shuffled
     * order and show one or two rows at a time); null if none turns up.
     */
    private fun row(rv: RecyclerView, text: String): View? {
        var found: View? = null
        AppRun.waitFor {
            frame()
            for (i in 0 until (rv.adapter?.itemCount ?: 0)) {
                rv.scrollToPosition(i); frame()
                found = rv.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { text(it, text) != null } ?: continue
                break
            }
            found != null
        }
        return found
    }

    /** Waits until the list shows exactly [expected] (any order). */
    private fun holds(rv: RecyclerView, vararg expected: String) = AppRun.waitFor { frame(); names(rv).sorted() == expected.sorted() }

    /** From the explore page: the city [city], then its store [store] in its own screen. */
    private fun store(main: Activity, city: String, store: String): Pair<Activity, MapActivity> {
        row(list(main), city)!!.performClick()
        val cityScreen = AppRun.next(main) as ScreenCitiesListActivity
        row(list(cityScreen), store)!!.performClick()
        val screen = AppRun.next(cityScreen) as MapActivity
        assertTrue(AppRun.waitFor { frame(); store in AppRun.texts(screen) })
        return cityScreen to screen
    }

    private fun storeJson(id: Int, phone: String) = Backend.call("explore/store/detail?storeid=$id", Backend.token(phone))["data"].asJsonObject

    /** Opens 上海 from the explore page: its store list. */
    private fun shanghai(main: FragmentActivity): ScreenCitiesListActivity {
        row(list(main), "上海")!!.performClick()
        return AppRun.next(main) as ScreenCitiesListActivity
    }

    /** Job 33: cities, a city's stores, a district and a category, and a store's own screen. */
    @Test
    fun job33_exploreListsACitysStoresItsDistrictsAndCategoriesAndOpensAStore() {
        val main = explore("13800003301")
        val city = shanghai(main)
        assertTrue(holds(list(city), "Green Bean Cafe", "Noodle House", "Modern Gallery"))
        city.findViewById<View>(R.id.rl_district).performClick(); AppRun.idle()
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler), "静安")!!.performClick()
        val town = AppRun.next(city) as ScreenCitiesList2Activity
        assertEquals("静安", town.findViewById<TextView>(R.id.tv_town).text)
        assertTrue(holds(list(town), "Green Bean Cafe", "Modern Gallery"))
        // the district's description opens from the pin beside its name
        assertTrue(AppRun.waitFor { town.findViewById<View>(R.id.iv_town).performClick(); frame(); "Jing'an district." in AppRun.texts(town) })
        row(list(town), "Modern Gallery")!!.performClick()
        val store = AppRun.next(town) as MapActivity
        assertTrue(AppRun.waitFor { frame(); "Modern Gallery" in AppRun.texts(store) })
    }

    @Test
    fun job33_theCategorySheetListsOnlyThatCategorysStoresOfTheCity() {
        val main = explore("13800003302")
        val city = shanghai(main)
        city.findViewById<View>(R.id.rl_category).performClick(); AppRun.idle()
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler), "Coffee")!!.performClick()
        val coffee = AppRun.next(city) as ScreenCitiesList2Activity
        assertEquals("Coffee", coffee.findViewById<TextView>(R.id.tv_town).text)
        assertTrue(holds(list(coffee), "Green Bean Cafe"))
        assertNull(ShadowToast.getTextOfLatestToast()) // the category's screen has no town to describe, and that is no error
        // back on the city, a search still looks through every category
        AppRun.back(coffee)
        city.findViewById<EditText>(R.id.et_search).setText("Noodle")
        city.findViewById<EditText>(R.id.et_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(holds(list(city), "Noodle House"))
    }

    @Test
    fun job33_aSearchOnTheExplorePageListsTheMatchingCitiesOnly() {
        val main = explore("13800003303")
        val search = main.findViewById<EditText>(R.id.et_search)
        search.setText("日本")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(holds(list(main), "東京"))
    }

    @Test
    fun job33_aSearchInACityMatchesStoreTagsAndClearingTheBoxListsAllItsStoresAgain() {
        val main = explore("13800003305")
        val city = shanghai(main)
        assertTrue(holds(list(city), "Green Bean Cafe", "Noodle House", "Modern Gallery"))
        val search = city.findViewById<EditText>(R.id.et_search)
        search.setText("latte")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(holds(list(city), "Green Bean Cafe"))
        search.setText("")
        assertTrue(holds(list(city), "Green Bean Cafe", "Noodle House", "Modern Gallery"))
    }

    @Test
    fun job33_aStoresCountryTagBringsBackTheExplorePageWithThatCountrysCities() {
        val main = explore("13800003304")
        val city = shanghai(main)
        text(row(list(city), "Green Bean Cafe")!!.findViewById(R.id.ll_located), "中国")!!.performClick()
        val back = shadowOf(city).nextStartedActivity
        assertEquals(7, back.getIntExtra("status", 0))
        // MainActivity is singleTask: the intent reaches the running one
        MainActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(main, back)
        assertTrue(holds(list(main), "上海", "北京"))
    }

    /** Job 31: the store named on a feed post opens in its own screen with the store's details. */
    @Test
    fun job31_theStoreNameOnAFeedPostOpensTheStoreScreen() {
        AppRun.account("13800003101")
        Backend.text("post/info/create", Backend.token("13800003101"), body = """{"content":"Latte31","location":{"store_id":5}}""")
        AppRun.account("13800003102")
        val main = AppRun.signIn("13800003102") as FragmentActivity
        main.findViewById<View>(R.id.ll_post).performClick(); AppRun.idle()
        val vp = main.supportFragmentManager.findFragmentByTag("5")!!.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_pager)
        vp.currentItem = 1; AppRun.idle()
        val feed = (vp.adapter as cn.garberio.kandidate.ui.adapter.FragmentAdapter).getItem(1).requireView().findViewById<RecyclerView>(R.id.recyclerview)
        var name: TextView? = null
        assertTrue(AppRun.waitFor { frame(); name = (0 until feed.childCount).map { feed.getChildAt(it).findViewById<TextView?>(R.id.tv_store_name) }
            .firstOrNull { it?.text == "Shibuya Roasters" }; name != null })
        name!!.performClick()
        val store = AppRun.next(main) as MapActivity
        assertTrue(AppRun.waitFor { frame(); "Shibuya Roasters" in AppRun.texts(store) })
    }

    /** Job 32: the star of a store in a list favorites it; a second tap takes the favorite back. */
    @Test
    fun job32_theStarInAStoreListFavoritesTheStoreAndASecondTapUndoesIt() {
        val main = explore("13800003201")
        val city = shanghai(main)
        val r = row(list(city), "Noodle House")!!
        val count = r.findViewById<TextView>(R.id.tv_collect_num)
        assertEquals("0", count.text)
        r.findViewById<View>(R.id.ll_collect).performClick()
        assertTrue(AppRun.waitFor { count.text == "1" })
        assertTrue(storeJson(2, "13800003201")["isFavorite"].asBoolean)
        r.findViewById<View>(R.id.ll_collect).performClick()
        assertTrue(AppRun.waitFor { count.text == "0" })
        assertEquals(0, storeJson(2, "13800003201")["favorite_count"].asInt)
    }

    /** Job 35: a store's share sheet sends it to a chat friend, as a custom message naming the store. */
    @Test
    fun job35_sendToFriendSendsTheStoreToTheChosenConversation() {
        AppRun.account("13800003501"); AppRun.account("13800003502")
        val (_, friend) = Backend.chat("13800003501", "13800003502", "Lunch?")

        val main = AppRun.signIn("13800003501") as FragmentActivity
        main.findViewById<View>(R.id.ll_explore).performClick(); AppRun.idle()
        val (_, store) = store(main, "上海", "Green Bean Cafe")
        store.findViewById<View>(R.id.tv_share).performClick(); AppRun.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_send_friend).performClick()
        val share = AppRun.next(store) as ShareToFriendActivity
        // nothing chosen: the screen asks for a friend and stays
        share.findViewById<View>(R.id.tv_share).performClick()
        assertEquals("请选择分享对象", ShadowToast.getTextOfLatestToast())
        assertFalse(share.isFinishing)
        val friends = share.findViewById<RecyclerView>(R.id.recycler)
        AppRun.waitFor { frame(); friends.findViewHolderForAdapterPosition(0) != null }
        friends.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); AppRun.idle()
        share.findViewById<View>(R.id.tv_share).performClick()
        assertEquals(ChatListActivity::class.java.name, shadowOf(share).nextStartedActivity.component!!.className)
        val sent = JMessageClient.getSingleConversation(friend).latestMessage
        assertEquals("Green Bean Cafe", sent.customValues["name"])
        assertEquals("1", sent.customValues["id"])
    }

    /** Job 36: a request to see one's pins is listed to the user asked, who accepts it; that user asks another, found by name. */
    @Test
    fun job36_pinRequestsAreListedToTheUserAskedAndSentToAUserFoundByName() {
        val (me, asker, third) = listOf("13800003601", "13800003602", "13800003603").map { AppRun.account(it); Backend.info(Backend.token(it))["id"].asInt }
        Backend.text("users/$asker/request/marker", Backend.token("13800003602"), body = "id=$me")
        val main = AppRun.signIn("13800003601")
        val incoming = IncomingRequestsDialog(main).apply { showDialog() }
        Ui.row({ incoming.window!!.decorView }, "k13800003602").findViewById<View>(R.id.tv_accept).performClick()
        assertTrue(AppRun.waitFor { incoming.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount == 0 })
        val search = SearchPinsUserDialog(main).apply { showDialog() }
        assertTrue(AppRun.waitFor { search.list.isNotEmpty() }) // all users, before a name is searched
        search.findViewById<EditText>(R.id.et_search).apply { setText("k13800003603") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Ui.row({ search.window!!.decorView }, "k13800003603").findViewById<View>(R.id.tv_view_pins).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "请求发送" })
        assertTrue(Backend.text("users/$third/request/marker", Backend.token("13800003603")).contains("\"name\":\"k13800003601\""))
    }
}
