package cn.garberio.kandidate

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.pojo.MarkData
import cn.garberio.kandidate.ui.activity.SearchFeedbackActivity
import cn.garberio.kandidate.ui.adapter.PinItemAdapter
import cn.garberio.kandidate.ui.fragment.MapNewFragment
import cn.garberio.kandidate.ui.fragment.ShopOfficialDetailsFragment
import cn.garberio.kandidate.ui.fragment.ShopUnOfficialDetailsFragment
import cn.garberio.kandidate.utils.DbUtils
import cn.garberio.kandidate.widget.CameraView
import cn.garberio.kandidate.widget.MapMarkerView
import com.mapbox.mapboxsdk.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import javax.imageio.ImageIO

/** Jobs 26-30 and 34: the map tab's pins, chips and store list, place search, store details, feedback. */
@RunWith(RobolectricTestRunner::class)
class MapTest {
    private lateinit var main: FragmentActivity
    private lateinit var map: MapNewFragment

    /** The phone is at Yuyuan Rd, Shanghai, between Green Bean Cafe and Modern Gallery; the user lets the app see it and, when [photos], the photos. */
    private fun atShanghai(photos: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (photos) shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.228; longitude = 121.449; time = System.currentTimeMillis()
        })
    }

    /** Signs in at Shanghai, opens the map tab and waits until the list under the pins starts with [store]. */
    private fun openMap(phone: String, store: String? = "Green Bean Cafe", photos: Boolean = true) {
        atShanghai(photos)
        AppRun.account(phone)
        main = AppRun.signIn(phone) as FragmentActivity
        main.findViewById<View>(R.id.ll_map).performClick()
        AppRun.idle()
        map = main.supportFragmentManager.findFragmentByTag("1") as MapNewFragment
        if (store != null) assertTrue(AppRun.texts(main).toString(), until { listed().firstOrNull() == store })
    }

    /** Runs frames, the clock going on, until [done] holds. */
    private fun until(done: () -> Boolean) = AppRun.waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done()
    }

    private fun shows(text: String) = until { AppRun.texts(main).any { it.contains(text) } }

    /** The names of the stores in the list under the pins. */
    private fun listed() = (map.view?.findViewById<RecyclerView>(R.id.pins_recyclerview)?.adapter as? PinItemAdapter)
        ?.data?.map { it.name }.orEmpty()

    private fun markers(type: Class<*> = MapMarkerView::class.java) = main.findViewById<MapView>(R.id.mapView).let { m ->
        (0 until m.childCount).count { type.isInstance(m.getChildAt(it)) }
    }

    private fun chip(id: Int) = map.requireView().findViewById<View>(id).performClick()

    /** The phone's gallery as MediaStore shows it: the photos gps*.jpg of the app's cache folder. */
    class Photos : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply {
            context!!.cacheDir.listFiles()!!.filter { it.name.startsWith("gps") }.forEach { addRow(arrayOf(it.path)) }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** The shown row (of the store list or the category chips) that shows [text]. */
    private fun row(text: String): View {
        assertTrue("no row $text", shows(text))
        return Ui.row({ map.requireView() }, text)
    }

    private inline fun <reified T : Fragment> detail(): T? =
        map.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isVisible }

    private fun search(keyword: String) {
        map.requireView().findViewById<View>(R.id.iv_search).performClick()
        val box = map.requireView().findViewById<EditText>(R.id.et_search)
        box.setText(keyword)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun favorites(store: Int) =
        com.google.gson.JsonParser.parseString(AppRun.call("explore/store/detail?storeid=$store")).asJsonObject["data"].asJsonObject["favorite_count"].asInt

    /** Job 26: the map shows the pins around the phone and lists their stores; Hot and a category chip filter both. */
    @Test
    fun mapShowsPinsAndStoreListAndChipsFilterThem() {
        Ui.postAs("13800002602", "explore/store/favorite", "storeid=3&type=1")
        openMap("13800002601")
        assertEquals(listOf("Green Bean Cafe", "Modern Gallery", "Noodle House", "Sanlitun Market", "Shibuya Roasters"), listed())
        assertTrue(row("Green Bean Cafe").findViewById<TextView>(R.id.tv_distance).text.matches(Regex("14\\d\\.\\d\\dm"))) // about 146 m away
        assertTrue(until { markers() == 2 })
        map.requireView().findViewById<View>(R.id.tv_hot_pins).performClick()
        assertTrue(until { "Modern Gallery" in listed() && "Noodle House" !in listed() })
        row("Art").performClick()
        assertTrue(until { listed() == listOf("Modern Gallery") && markers() == 1 })
    }

    /** Job 26 without photo access: with no photo scan to wait for, My pins, Kandidate and Hot each list and pin their places. */
    @Test
    fun chipsListAndPinWithoutPhotoAccess() {
        openMap("13800002603", photos = false)
        Backend.text("explore/store/favorite", Backend.token("13800002603"), body = "storeid=1&type=1")
        Ui.postAs("13800002604", "explore/store/favorite", "storeid=3&type=1")
        chip(R.id.tv_my_pins)
        assertTrue(until { listed() == listOf("Green Bean Cafe") && markers() == 1 })
        chip(R.id.tv_kandidate_pins)
        assertTrue(until { "Noodle House" in listed() && markers() == 2 })
        chip(R.id.tv_hot_pins)
        assertTrue(until { "Modern Gallery" in listed() && "Noodle House" !in listed() })
    }

    /** Job 26: on My pins, two photos with GPS data, at Green Bean Cafe and Modern Gallery, show as two camera markers. */
    @Test
    fun myPinsShowPhotosAsCameraMarkers() {
        for ((i, at) in listOf(31.2290 to 121.4480, 31.2270 to 121.4500).withIndex()) {
            val f = File(RuntimeEnvironment.getApplication().cacheDir, "gps$i.jpg")
            ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f)
            ExifInterface(f.path).apply { setLatLong(at.first, at.second); saveAttributes() }
        }
        Robolectric.setupContentProvider(Photos::class.java, "media")
        openMap("13800002605")
        chip(R.id.tv_my_pins)
        assertTrue(until { markers(CameraView::class.java) == 2 })
    }

    /** Drags the map by a few pixels, as a finger does. */
    private fun drag() {
        val m = main.findViewById<MapView>(R.id.mapView)
        val t = SystemClock.uptimeMillis()
        m.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        for (i in 1..4) m.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, MotionEvent.ACTION_MOVE, 100f + 10 * i, 100f + 10 * i, 0))
        m.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 140f, 140f, 0))
    }

    /** Job 27: when the ping fails and the phone's pin table has rows, the map draws those and asks the server for no stores. */
    @Test
    fun weakNetworkDrawsPinsFromThePhone() {
        val closed = ServerSocket(0).use { it.localPort }
        System.setProperty("kandidate.ping.host", "127.0.0.1:$closed")
        DbUtils.getInstance().insertOrReplace(MarkData(1L, 16, 9, 0, 121.4492, 31.2283, 1, false, false, "", ""))
        try {
            openMap("13800002701", store = null)
            assertTrue(until { map.isWeakNet })
            drag()
            assertTrue(until { markers() == 1 && listed().isEmpty() })
        } finally {
            DbUtils.getInstance().deleteAll()
            System.clearProperty("kandidate.ping.host")
        }
    }

    /** Job 28: the search box lists the Kandidate places and third-party places matching the words. */
    @Test
    fun searchListsMatchingPlaces() {
        openMap("13800002801")
        search("Noodle")
        assertTrue(until { listed() == listOf("Noodle House") })
        assertTrue(row("Noodle House").findViewById<TextView>(R.id.tv_distance).text.matches(Regex("4\\.\\d\\dkm"))) // about 4.5 km away
    }

    /** Job 34: the "place not found" footer under search results sends feedback about the missing place. */
    @Test
    fun placeNotFoundFeedbackIsSent() {
        openMap("13800003401")
        search("Noodle")
        assertTrue(until { listed() == listOf("Noodle House") })
        map.requireView().findViewById<View>(R.id.consLayout).performClick()
        val feedback = AppRun.next(main) as SearchFeedbackActivity
        feedback.findViewById<TextView>(R.id.et_content).text = "Not on the map"
        feedback.findViewById<View>(R.id.tv_right).performClick()
        assertTrue(AppRun.waitFor { feedback.isFinishing })
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast())
    }

    /** Job 29: a store in the list opens its official details with its posts; the star favorites it. */
    @Test
    fun storeRowOpensOfficialDetailsAndStarFavorites() {
        Ui.postAs("13800002902", "post/info/create",
            """{"content":"Great latte","file":[{"url":"${AppRun.backend().baseUrl()}static/latte.png","type":"1"}],"location":{"store_id":1}}""")
        openMap("13800002901")
        row("Green Bean Cafe").performClick()
        assertTrue(until { detail<ShopOfficialDetailsFragment>() != null })
        assertTrue(AppRun.texts(main).toString(), shows("1 Yuyuan Rd"))
        val page = detail<ShopOfficialDetailsFragment>()!!.requireView()
        assertTrue(until { page.findViewById<RecyclerView>(R.id.image_recyclerview).adapter!!.itemCount > 0 })
        val before = favorites(1)
        page.findViewById<View>(R.id.ll_star).performClick()
        assertTrue(AppRun.waitFor { favorites(1) == before + 1 })
    }

    /**
     * Job 30: a third-party place from a search opens the unofficial details page. Such a place has no
     * id yet, so its page hides the star (the favoriteThird request is sent only for type-1 places,
     * which open the official page instead).
     */
    @Test
    fun thirdPartyPlaceOpensUnofficialDetails() {
        openMap("13800003001")
        search("Bakery")
        row("Corner Bakery").performClick()
        assertTrue(until { detail<ShopUnOfficialDetailsFragment>() != null })
        assertTrue(shows("45 Wulumuqi Rd"))
        val page = detail<ShopUnOfficialDetailsFragment>()!!.requireView()
        assertEquals(View.GONE, page.findViewById<View>(R.id.iv_favorite).visibility)
    }

    /** Job 29: the address offers the installed map apps; each choice starts its app with directions to the store. */
    @Test
    fun eachDirectionsChoiceStartsItsMapApp() {
        for (app in listOf("com.autonavi.minimap", "com.baidu.BaiduMap", "com.google.android.apps.maps"))
            shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = app })
        openMap("13800002904")
        row("Green Bean Cafe").performClick()
        assertTrue(until { detail<ShopOfficialDetailsFragment>()?.view?.findViewById<TextView>(R.id.tv_shop_name)?.text == "Green Bean Cafe" })
        fun choose(app: Int): Intent {
            detail<ShopOfficialDetailsFragment>()!!.requireView().findViewById<View>(R.id.tv_address).performClick()
            Ui.row({ Ui.dialogRoot() }, main.getString(app)).performClick()
            return shadowOf(main).nextStartedActivity // the newest first
        }
        // Amap is given the store's point (31.2290, 121.4480) in GCJ-02
        val amap = choose(R.string.amap).data!!
        assertEquals(31.22712, amap.getQueryParameter("dlat")!!.toDouble(), 1e-5)
        assertEquals(121.45260, amap.getQueryParameter("dlon")!!.toDouble(), 1e-5)
        assertTrue(choose(R.string.baidu_map).data.toString().contains("latlng:31.229,121.448"))
        val google = choose(R.string.google_map)
        assertEquals("com.google.android.apps.maps" to "google.navigation:q=31.229,121.448", google.`package` to google.data.toString())
    }

    // ---- rules the jobs rest on ----

    /** A second tap on the star takes the favorite back. */
    @Test
    fun secondStarTapTakesTheFavoriteBack() {
        openMap("13800002903")
        row("Green Bean Cafe").performClick()
        assertTrue(until { detail<ShopOfficialDetailsFragment>()?.view?.findViewById<TextView>(R.id.tv_shop_name)?.text == "Green Bean Cafe" })
        val star = detail<ShopOfficialDetailsFragment>()!!.requireView().findViewById<View>(R.id.ll_star)
        val icon = star.findViewById<android.widget.ImageView>(R.id.iv_collect)
        val before = favorites(1)
        star.performClick()
        // the star turns only once the app has the answer; the second tap waits for it
        assertTrue(AppRun.waitFor { favorites(1) == before + 1 && icon.drawable?.let { shadowOf(it).createdFromResId } == R.mipmap.ic_collect_star })
        star.performClick()
        assertTrue(AppRun.waitFor { favorites(1) == before })
    }

    /** A search that finds nothing says so, empties the list and offers the "place not found" footer. */
    @Test
    fun searchFindingNothingOffersNotFoundFooter() {
        openMap("13800002802")
        search("Zanzibar")
        assertTrue(until { listed().isEmpty() && map.requireView().findViewById<View>(R.id.consLayout).isShown })
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast())
    }
}
