/*
 * Shows a Mapbox map whose store pins are loaded through MapPresenter for the selected pin type
 * and category filter, and shows store lists and store details as child fragments inside a bottom
 * sheet. Setup runs in a fixed order: initViewAndData registers on GenApp.bus, checks permissions
 * and calls setupMap, whose style callback runs initLocation, initNetHandler and setAllGestures;
 * only after that do markerViewManager and mMapboxMap exist. When the camera stops,
 * terminateHandler waits until the camera has been still for about 150 ms and then calls
 * getPinsData. Presenter callbacks pass the pins through handleData, which reconciles them with
 * the MarkerViews. The pins are kept in pinsMarkerData under "lat-lng" keys. Bus events switch the
 * pin type, move the camera, page lists and add photo markers, and a periodic ping decides whether
 * pins come from the local database instead.
 */
package cn.garberio.kandidate.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.MapContract
import cn.garberio.kandidate.event_data.FriendPinsEventData
import cn.garberio.kandidate.event_data.PinsTypeEventData
import cn.garberio.kandidate.hideInput
import cn.garberio.kandidate.pojo.LocationParameter
import cn.garberio.kandidate.pojo.MapPhotoMarkBean
import cn.garberio.kandidate.pojo.MarkData
import cn.garberio.kandidate.pojo.PingNetEntity
import cn.garberio.kandidate.pojo.PinsMarkVo
import cn.garberio.kandidate.pojo.SearchMapStoreVo
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.presenter.MapPresenter
import cn.garberio.kandidate.ui.activity.ImageFilterActivity
import cn.garberio.kandidate.ui.activity.SettingPermissionActivity
import cn.garberio.kandidate.utils.DbUtils
import cn.garberio.kandidate.utils.JsonUtil
import cn.garberio.kandidate.utils.NetUtil
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.utils.asResColor
import cn.garberio.kandidate.widget.CameraView
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.MapMarkerView
import cn.garberio.kandidate.widget.SimpleUtils
import cn.garberio.kandidate.widget.dialog.CuDialog

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.entity.Location
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Projection
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.markerview.MarkerView
import com.mapbox.mapboxsdk.plugins.markerview.MarkerViewManager
import com.orhanobut.logger.Logger

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap

import kotlinx.android.synthetic.main.fragment_map.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.model.pojo.MessageEvent
import top.sydedor.appcore.util.CommonUtil

class MapNewFragment(@LayoutRes private val layoutById: Int = R.layout.fragment_map) : BaseFragment<MapPresenter>(),
    MapContract.View, View.OnClickListener {

    /**
     * Camera target recorded by the idle listener the last time the position or zoom changed. The
     * debounce handler fetches pins around it, and the weak-network database query uses it.
     */
    private var currentLatlng: LatLng? = null

    /**
     * mLastLat and mLastLng hold the centre passed to the last getPinsData call. "to_load_more"
     * pages pin stores around this centre, so later pages keep the origin of page 1 even if the
     * camera has since moved.
     */
    private var mLastLat:Double = 0.0

    private var mLastLng:Double = 0.0

    /**
     * Photo locations found by the photo scans, ordered by the comparator from CommonUtils.
     * initViewAndData creates it, and onGetPinsMark creates it again if it does not exist yet.
     */
    internal lateinit var mPhotoData: MutableMap<Location, String>

    /**
     * Category filter passed to every pin request. The "pin_type" and "category" events replace
     * it.
     */
    var currentCategory = arrayOf<Int>()

    /**
     * One of the PIN_TYPE_* strings. It selects the presenter call in getPinsData, and several
     * event branches act only for a given type.
     */
    var currentPinsType = PIN_TYPE_DEFAULT

    /**
     * Written from the Timer thread in initNetHandler and read on the main thread by getPinsData.
     * It is true only when the last ping failed and DbUtils reports stored data.
     */
    internal var isWeakNet = false

    /**
     * Gate for showMapStoreListFragment. showStoreDetail clears it, so list results from the
     * presenter are dropped while a detail page is shown. switchToListFragment sets it again.
     */
    var isShowList = true

    var isFirst = true

    /**
     * Zoom recorded at the last camera idle that changed something; it starts at 4.0. The debounce
     * handler truncates and clamps it, and the database query reads it as is.
     */
    private var currentLevel = 4.0

    /**
     * Set once the first photo scan has finished or has been skipped for lack of storage
     * permission. A "pin_type" change loads pins only after this point.
     */
    private var scanEnd = false
    private var showPinsMark = false

    /**
     * Store ids returned with the last pin response, kept so "to_load_more" can request further
     * pages. A "pin_type" change clears it.
     */
    private var mStoreIds: ArrayList<Int>? = null

    private var mShopOfficialDetailsFragmentIsLive = false


    /**
     * Created on the first location-permission prompt and reused afterwards, so the sure listener
     * keeps the denied list captured by that first call.
     */
    private var permissionDialog: CuDialog? = null

    /**
     * Created in initLocation once the map is ready. Marker code that runs before then fails on
     * the uninitialized property, except hasMarker and the debounce handler, which check for it.
     */
    internal lateinit var markerViewManager: MarkerViewManager
    internal lateinit var mMapboxMap: MapboxMap


    /**
     * The PIN_TYPE_* values are compared with PinsTypeEventData.typeStr. The FRAGMENT_* values are
     * child-fragment tags, and onCommentRefresh looks up the detail fragments by the literal tags
     * "0" and "1".
     */
    companion object {
        const val MIN_ZOOM_LEVEL = 0
        const val MAX_ZOOM_LEVEL = 19
        private const val PIN_TYPE_MY = "0"
        private const val PIN_TYPE_HOT = "1"
        private const val PIN_TYPE_KANDIDATE = "2"
        private const val PIN_TYPE_DEFAULT = "3"
        private const val PIN_TYPE_FRIENDS = "4"
        private const val FRAGMENT_DATA_TYPE_DB = "0"
        private const val FRAGMENT_DATA_TYPE_NOT_DB = "1"
        private const val FRAGMENT_STORE_LIST = "2"
        private const val DEFAULT_PROPORTION = 3.0
    }


    override fun getLayoutById(): Int = layoutById

    /**
     * currentTab and lastTab hold the tag of the child fragment now shown in the container.
     * lastTab names the fragment that the next show call hides.
     */
    var currentTab = FRAGMENT_STORE_LIST

    var lastTab = FRAGMENT_STORE_LIST

    /**
     * Mirrors the bottom-sheet state only where this class assigns it, not every state the sheet
     * itself reaches. The photo-marker tap reads it to decide whether to open a detail page.
     */
    var state = BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Cleared whenever the search box is empty at submit time. onGetAllSearchData shows its
     * contents and then clears it.
     */
    private val tempSearchData: MutableList<StoreVo> = mutableListOf()

    /**
     * Map marker bookkeeping keyed by "${lat}-${lng}" built from the Double values. The values are
     * MarkData for store pins, MapPhotoMarkBean for photo markers, or the Int -1 as a short-lived
     * removal mark inside handleData. Every lookup must build the key the same way, and markers
     * are matched by exact coordinate equality.
     */
    internal var pinsMarkerData = HashMap<String, Any>()

    /**
     * 0 means no friend is selected. While the friends type is active with id 0,
     * showMapStoreListFragment does nothing.
     */
    var friendId = 0

    /**
     * True for 150 ms after terminateMoveOne. During that time the camera-idle listener only
     * stores the bounds, so a programmatic jump neither clears photo markers nor triggers a
     * reload.
     */
    private var moveTerminate = false

    /**
     * True once a search page has arrived. "to_load_more" then pages mapSearch instead of pin
     * stores. It is reset when the search text becomes empty or a blank search is submitted.
     */
    private var isSearchList = false

    /**
     * True while a debounce countdown is running, so further idle events only update the target
     * and do not start a second countdown.
     */
    private var terminate = false

    internal lateinit var timer: Timer

    internal var tempBound: LatLngBounds? = null

    private var search = ""

    /**
     * Debounce countdown in milliseconds. Camera move and scale callbacks reset it to 150, and
     * each 10 ms tick subtracts 10. After the last movement, 15 ticks (about 150 ms) pass before
     * the fetch.
     */
    var terminateTime = 150

    /**
     * Runs on the looper of the thread that constructs the fragment. Each message takes 10 off
     * terminateTime and schedules the next tick through terminateOne until the count reaches 0. It
     * then fetches pins once for currentLatlng and resets the flag and count. Example: zoom 12.7
     * becomes level 12 after toInt, and a value above 19 is clamped to 19.
     */
    private val terminateHandler = Handler(Handler.Callback {
        terminateTime -= 10
        if (terminateTime <= 0) {
            if (currentLevel < 20) {
                currentLatlng?.let { latLng ->
                    page = 1
                    val level = currentLevel.toInt().coerceAtLeast(MIN_ZOOM_LEVEL).coerceAtMost(MAX_ZOOM_LEVEL)
                    if (::markerViewManager.isInitialized) {
                        getPinsData(level, latLng.latitude, latLng.longitude)
                    }
                }
            }

            // Reset even when no fetch happened, because currentLatlng was null or the manager did
            // not exist yet, so the next idle event can start a new countdown.
            terminate = false
            terminateTime = 150
        } else {
            terminateOne()
        }
        false
    })

    /**
     * Assigned before the super call, so it is already set if the base class runs initViewAndData
     * from onViewCreated and passes it to mapView.onCreate.
     */
    private var savedInstanceState: Bundle? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViewAndData() {
        mapView?.onCreate(savedInstanceState)
        //执行地图初始化
        mPhotoData = TreeMap(CommonUtils.getPhotoComparator())
        // registered before the photo scan starts: its finish event (scanEnd) is posted from the
        // scan thread and would be missed by a later registration
        GenApp.bus.register(this)
        // Request type 1 covers the location permissions; when they are already granted it calls
        // setupMap itself.
        checkPermission(1)
        setupMap()
        scanFirstPhoto()

        // A value of 2 clears the search box, expands the sheet and reloads pins at the current
        // camera centre with paging reset. Other values are ignored.
        LiveEventBus.get("refreshData", Int::class.java).observe(this, Observer {
            if (it != null && it == 2) {
                search = ""
                et_search.setText(null as String?)
                hideInput(requireActivity())
                BottomSheetBehavior.from(ll_sheet).state = BottomSheetBehavior.STATE_EXPANDED
                state = BottomSheetBehavior.STATE_EXPANDED

                page = 1
                if (search.trim().isEmpty()) {
                    isSearchList = false
                    tempSearchData.clear()
                    getPinsData(
                        mMapboxMap.cameraPosition.zoom.toInt(),
                        mMapboxMap.cameraPosition.target.latitude,
                        mMapboxMap.cameraPosition.target.longitude
                    )
                } else {
                    if (::mMapboxMap.isInitialized) {
                        mPresenter.mapSearch(search, mMapboxMap.cameraPosition.target.latitude, mMapboxMap.cameraPosition.target.longitude, page)
                    }
                }
            }

        })
        // Because the observer is sticky, a 1 posted before this fragment started observing is
        // still delivered, so map setup and the photo scan run again after permissions change
        // elsewhere.
        LiveEventBus.get("refreshPermissionData", Int::class.java).observeSticky(this, Observer {
            if (it != null && it == 1) {
                setupMap()
                scanFirstPhoto()
            }
        })

        // A search action with non-blank text requests page 1 of mapSearch around the camera
        // centre. Blank text drops any search state and reloads pins instead. The listener returns
        // true for every action id.
        et_search.setOnEditorActionListener { view, id, keyEvent ->
            if (id == EditorInfo.IME_ACTION_SEARCH) {
                search = et_search.text.toString()
                hideInput(requireActivity())
                BottomSheetBehavior.from(ll_sheet).state = BottomSheetBehavior.STATE_EXPANDED
                state = BottomSheetBehavior.STATE_EXPANDED

                page = 1
                if (search.trim().isEmpty()) {
                    isSearchList = false
                    tempSearchData.clear()
                    getPinsData(
                        mMapboxMap.cameraPosition.zoom.toInt(),
                        mMapboxMap.cameraPosition.target.latitude,
                        mMapboxMap.cameraPosition.target.longitude
                    )
                } else {
                    if (::mMapboxMap.isInitialized) {
                        mPresenter.mapSearch(
                            search,
                            mMapboxMap.cameraPosition.target.latitude,
                            mMapboxMap.cameraPosition.target.longitude,
                            page
                        )
                    }
                }
            }
            true
        }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Emptying the box while search results are shown resets paging to pin mode, but
            // nothing is reloaded until the next submit or camera change.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                search = et_search.text.toString().trim()
                if (search.isEmpty() && isSearchList) {
                    page = 1
                    isSearchList = false
                }
            }
        })
        // Starts with the search card animated out; iv_search toggles it in onClick.
        CommonUtils.onSearchFrameOutAnimation(card_search)
        iv_search.setOnClickListener(this)
        iv_amplification.setOnClickListener(this)
        iv_narrow.setOnClickListener(this)
        iv_all_world.setOnClickListener(this)
        iv_positioning.setOnClickListener(this)
        ll_top_btn.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        iv_weak_map.setOnClickListener(this)
        // Request type 2 covers storage permissions and leads to the photo filter screen when
        // granted.
        iv_addoptions.setOnClickListener {
            checkPermission(2)
        }

    }

    /**
     * typs 1 asks for the two location permissions and typs 2 for the two storage permissions; any
     * other value checks nothing and opens nothing. Below API 23 the denied list stays empty, so
     * both permission groups count as granted. A denied location permission shows the dialog; a
     * denied storage permission always opens SettingPermissionActivity with type 1.
     */
    private fun checkPermission(typs: Int) {
        val deniedPermission = ArrayList<String>()
        var permissionLists = ArrayList<String>()
        if (typs == 1) {
            permissionLists = arrayListOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else if (typs == 2) {
            permissionLists = arrayListOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        if (Build.VERSION.SDK_INT >= 23) {
            for (permission in permissionLists) {
                if (requireActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermission.add(permission)
                }
            }
        }
        if (deniedPermission.isNotEmpty()) {
            if (typs == 1) {
                val lastTime = GenApp.preferencesHelper.getLongConfig("PERMISSION_LAST_TIME")
                // Both times are seconds since the epoch. The dialog shows on the first denial, or
                // when more than 172800 seconds (two days) have passed since the user last tapped
                // continue. Example: last 1000, now 173801, difference 172801, so it shows.
                val nowTime = System.currentTimeMillis() / 1000
                if (lastTime == 0L || nowTime - lastTime > 172800) {
                    if (permissionDialog == null) {
                        permissionDialog = CuDialog(requireContext())
                            .setTitle(getString(R.string.warm_tip))
                            .setMsg("我们需要位置信息来为您提供定位及地图展示服务")
                            .setCancel(getString(R.string.cancel))
                            .setSure("继续")
                            .setSureColor(R.color.cl_49a0d5.asResColor())
                            .setOnCancelListener { }
                            .setOnSureListener {
                                // The time is saved when the user taps continue, not when the
                                // dialog appears, so cancelling leaves the interval open for the
                                // next call.
                                val nowTime = System.currentTimeMillis() / 1000
                                GenApp.preferencesHelper.saveConfig("PERMISSION_LAST_TIME", nowTime)
                                // When the platform says a rationale is due for fine location, the
                                // settings screen with type 3 opens instead of the system dialog;
                                // otherwise the request uses code 555, which
                                // onRequestPermissionsResult expects.
                                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    val bundle = Bundle()
                                    bundle.putInt("type", 3)
                                    CommonUtil.startActivity(
                                        requireContext(),
                                        iv_addoptions,
                                        SettingPermissionActivity::class.java,
                                        bundle
                                    )
                                } else {
                                    requestPermissions(deniedPermission.toTypedArray(), 555)
                                }
                            }
                    }
                    permissionDialog?.show()
                }
            } else if (typs == 2) {
                val bundle = Bundle()
                bundle.putInt("type", 1)
                CommonUtil.startActivity(requireContext(), iv_addoptions, SettingPermissionActivity::class.java, bundle)
            }
        } else {
            if (typs == 1) {
                setupMap()
            } else if (typs == 2) {
                // Storage already granted opens ImageFilterActivity with isMapMask set.
                CommonUtil.startActivity(
                    context as Activity,
                    iv_addoptions,
                    ImageFilterActivity::class.java,
                    Bundle().apply {
                        putBoolean("isMapMask", true)
                    })
            }

        }
    }

    /**
     * Without both storage permissions the scan is skipped and counts as ended, so the chips
     * reload with no scan to wait for; "refreshPermissionData" retries it.
     */
    private fun scanFirstPhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || requireActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                scanEnd = true
                return
            }
        }
        CommonUtils.scanFirstPhoto(requireContext(), mPhotoData)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request 555 is handled. An empty result array, as delivered when the request is
        // interrupted, is ignored, and map setup runs only when every requested permission was
        // granted.
        if (requestCode == 555) {
            if (grantResults.isNotEmpty()) {
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    setupMap()
                }
            }
        }
    }

    /**
     * Any earlier timer is cancelled first, so repeated setupMap runs keep a single ping loop. The
     * task runs on the Timer's own thread, at once and then every 30 seconds. It pings the host
     * named by the "kandidate.ping.host" system property, falling back to a built-in host, and
     * stores the result in isWeakNet.
     */
    private fun initNetHandler() {
        if (::timer.isInitialized) {
            timer.cancel()
        }
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                Logger.e("测速中。。")
                val pingNetEntity = PingNetEntity(System.getProperty("kandidate.ping.host", "www.baidu.com"), 3, 3, StringBuffer())
                pingNetEntity?.let {
                    val result = NetUtil.ping(it)
                    // A failed ping switches to offline loading only when DbUtils has data, so a
                    // device without a local copy keeps asking the server.
                    isWeakNet = !result.isResult && DbUtils.getInstance().hasData()
                    Logger.e("测速:$isWeakNet")
                }
            }
        }, 0, 30 * 1000)
    }

    // Forward the fragment lifecycle to the mapView
    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    @SuppressWarnings("MissingPermission")
    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }


    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapView?.onDestroy()
        // Stopping the timer here keeps the ping loop from outliving the view; purge drops the
        // cancelled task from the timer queue.
        if (::timer.isInitialized) {
            timer.cancel()
            timer.purge()
        }
    }

    override fun onFriendsDataNothing() {
        // Shows the list fragment with an empty list and its empty state, still subject to the
        // isShowList and friend-id guards.
        showMapStoreListFragment(lastTab, false, mutableListOf(), true)
    }

    /**
     * Attaches the loaded store to every MarkData with that store id. A later tap on one of those
     * markers can then open the detail directly through createPinsMark's listener. Replacing
     * values under existing keys does not change the map's structure during forEach.
     */
    override fun onGetStoreDetail(data: StoreVo) {
        pinsMarkerData.forEach {
            if (it.value is MarkData) {
                val markData = it.value as MarkData
                if (markData.storeid == data.id) {
                    markData.storeVo = data
                    pinsMarkerData[it.key] = markData
                }
            }
        }
        showStoreDetail(lastTab, data)
    }

    /**
     * For the user's own pins outside friends mode, every marker is removed and a photo scan
     * starts around the camera centre with the clamped zoom, radius and zoom distances. Its
     * results come back as "on_photo_scan_finish". handleData then filters data.data in place to
     * the visible area, so markers are created only for visible pins. A non-empty storeIds starts
     * page 1 of the store list.
     */
    override fun onGetPinsMark(
        data: PinsMarkVo,
        zoomDistance: Map<Int, Double>,
        isMyPins: Boolean,
        radius: Double,
        storeIds: ArrayList<Int>?
    ) {

        if (!::mPhotoData.isInitialized) {
            mPhotoData = TreeMap(CommonUtils.getPhotoComparator())
        }
        if (isMyPins && currentPinsType != PIN_TYPE_FRIENDS) {
            clearAll()
            if (::mMapboxMap.isInitialized) {
                CommonUtils.scanPhoto(
                    requireContext(),
                    radius,
                    mMapboxMap.cameraPosition.zoom.toInt().coerceAtLeast(MIN_ZOOM_LEVEL).coerceAtMost(MAX_ZOOM_LEVEL),
                    zoomDistance.toMutableMap(),
                    mMapboxMap.cameraPosition.target,
                    mPhotoData
                )
            }
        }

        handleData(data.data)

        data.data.forEachIndexed { index, vo ->
            if (index + 1 >= data.data.size) {
                createPinsMark(vo, isMyPins, true)
            } else {
                createPinsMark(vo, isMyPins)
            }
        }

        if (storeIds.isNullOrEmpty()) {
            showMapStoreListFragment(lastTab, false, mutableListOf())
        } else {
            page = 1
            var lat = 0.0
            var lng = 0.0
            // The device location is read only when the location component is active. Without it,
            // 0.0/0.0 is sent alongside the camera centre.
            val location = if (::mMapboxMap.isInitialized && mMapboxMap.locationComponent.isLocationComponentActivated) mMapboxMap.locationComponent.lastKnownLocation else null
            if (::mMapboxMap.isInitialized) {
                lat = location?.latitude ?: 0.0
                lng = location?.longitude ?: 0.0
                mPresenter.getPinsStores(storeIds, mMapboxMap.cameraPosition.target.latitude, mMapboxMap.cameraPosition.target.longitude,lat, lng, page)
            }
        }
        mStoreIds = storeIds
    }

    /**
     * The region array holds the visible bounds in the order LatLngBounds.from takes them. With
     * isScroll false, out-of-view pins are removed from the caller's list. Existing entries
     * missing from the new data lose their marker and are marked -1, the marks are purged, and new
     * pins are recorded for the caller to draw. Pins already present keep their isShowAnim value
     * and are redrawn by update. Photo markers are cleared in every case.
     */
    private fun handleData(data: MutableList<MarkData> = mutableListOf(), isScroll: Boolean = false) {
        val region = DoubleArray(4)
        mMapboxMap?.projection?.getVisibleCoordinateBounds(region)

        val defaultRect = RectF(region[3].toFloat(), region[0].toFloat(), region[1].toFloat(), region[2].toFloat()) // left,top,right,bottom

        val latLngBounds = LatLngBounds.from(region[0], region[1], region[2], region[3])

        if (!isScroll) {
            // 去掉视图之外的图标
            for (pins in data.reversed()) {
                if (!latLngBounds.contains(LatLng(pins.lat, pins.lng))) {
                    data.remove(pins)
                }
            }

            pinsMarkerData.forEach { tempMap ->
                var flag = false
                data.forEach {
                    if ("${it.lat}-${it.lng}" == tempMap.key) {
                        flag = true
                    }
                }
                if (!flag) {
                    // Writing -1 instead of removing avoids a structural change during forEach;
                    // clearTempPins removes these entries afterwards.
                    pinsMarkerData[tempMap.key]?.run {
                        clear(this)
                        pinsMarkerData[tempMap.key] = -1
                    }

                }
            }
            // 删除排除的数据
            clearTempPins()

            // 刷新当前数据
            data.reversed().forEach {
                val key = "${it.lat}-${it.lng}"
                // New keys get no marker here; the caller's createPinsMark draws them. Redrawn
                // pins are also passed to createPinsMark by the caller, and its hasMarker check
                // stops a duplicate.
                if (!pinsMarkerData.containsKey(key)) {
                    pinsMarkerData[key] = it
                    return@forEach
                }
                pinsMarkerData[key]?.let { pin ->
                    it.isShowAnim = (pin as MarkData).isShowAnim
                }
                pinsMarkerData[key] = it
                update(it)
            }
        }

        // 拍照的图标每次都清除
        clearCamera()

    }

    /**
     * Builds a copy without the photo entries while iterating the original, removes each photo
     * marker from the map, then swaps the copy in. This avoids modifying the map being iterated.
     */
    private fun clearCamera() {
        val tempMap = hashMapOf<String, Any>().apply {
            putAll(pinsMarkerData)
        }
        pinsMarkerData.forEach {
            if (tempMap[it.key] is MapPhotoMarkBean) {
                tempMap.remove(it.key)
                clear(it.value)
            }
        }
        pinsMarkerData = tempMap
    }

    private fun clearAll() {
        // Iterates a reversed copy because removeMarker shrinks the manager's list. pinsMarkerData
        // is left untouched.
        markerViewManager.markers.reversed().forEach { marker ->
            markerViewManager.removeMarker(marker)
        }
    }

    /**
     * Drops the -1 entries written by handleData, using the same copy-then-swap approach as
     * clearCamera.
     */
    private fun clearTempPins() {
        val tempMap = hashMapOf<String, Any>().apply {
            putAll(pinsMarkerData)
        }
        pinsMarkerData.forEach {
            if (tempMap[it.key] is Int && tempMap[it.key] == -1) {
                tempMap.remove(it.key)
            }
        }
        pinsMarkerData = tempMap
    }

    /**
     * Replaces the first marker whose coordinates equal the pin's exactly, then returns. If no
     * marker matches, nothing is drawn. The redraw always passes isMyPins as false.
     */
    fun update(pins: MarkData) {
        val lat = pins.lat
        val lng = pins.lng
        markerViewManager.markers.reversed().forEach {
            if (it.latLng.latitude == lat && it.latLng.longitude == lng) {
                markerViewManager.removeMarker(it)
                createPinsMark(pins, false)
                return
            }
        }

    }

    /**
     * Accepts only a MarkData or a MapPhotoMarkBean; any other value, such as the -1 mark, fails
     * the cast. Only the first marker at those exact coordinates is removed.
     */
    private fun clear(pins: Any?) {
        val lat = if (pins is MarkData) pins.lat else (pins as MapPhotoMarkBean).location.lat
        val lng = if (pins is MarkData) pins.lng else (pins as MapPhotoMarkBean).location.lng
        markerViewManager.markers.reversed().forEach {
            if (it.latLng.latitude == lat && it.latLng.longitude == lng) {
                markerViewManager.removeMarker(it)
                return
            }
        }
    }

    override fun onGetStoreList(data: List<StoreVo>) {
        // Page 1 replaces the list and any later page appends. Example: page 2 gives isLoadMore
        // true.
        showMapStoreListFragment(lastTab, page != 1, data)
    }

    override fun onGetAllSearchData() {
        showMapStoreListFragment(lastTab, true, tempSearchData)
        tempSearchData.clear()
    }

    /**
     * The append flag is taken before page is incremented: page 1 replaces the list and leaves
     * page at 2 for the next "to_load_more". Native results come first, followed by third-party
     * results converted to StoreVo. The list updates after a one-second delay.
     */
    override fun initMapSearchList(data: SearchMapStoreVo, keyword: String) {
        var flag = page != 1
        isSearchList = true
        page += 1
        val searchStoreData = mutableListOf<StoreVo>()
        data.kandidate?.forEach {
            searchStoreData.add(it)
        }
        data.thirdpartyDate?.forEach {
            val vo = it.convertToStoreVo()
            searchStoreData.add(vo)
        }
        Handler().postDelayed(Runnable {
            showMapStoreListFragment(lastTab, flag, searchStoreData)
        }, 1000)
    }

    /**
     * A photo marker is skipped when any marker already sits at the same coordinates. Its tap
     * handler copies tempLoc and locAddress from the bean now stored under that key, scrolls the
     * view and detaches its listener.
     */
    private fun createPinsCameraMark(bean: MapPhotoMarkBean) {
        val cameraView = CameraView(requireContext())
        if (isAdded) {
            val pins = MarkerView(LatLng(bean.location.lat, bean.location.lng), cameraView)
            if (hasMarker(pins)) {
                return
            }
            cameraView.onChooseListener = object : CameraView.OnChooseListener {
                override fun onChooseEvent(view: CameraView) {
                    showMarkerAnim()
                    // Collapsing the sheet here does not update the state field, so the check
                    // below sees the state from before the tap.
                    BottomSheetBehavior.from(ll_sheet).state = BottomSheetBehavior.STATE_COLLAPSED
                    val tempMap = pinsMarkerData["${pins.latLng.latitude}-${pins.latLng.longitude}"] as MapPhotoMarkBean
                    bean.location.tempLoc = tempMap.location.tempLoc
                    bean.location.locAddress = tempMap.location.locAddress
                    cameraView.scrollToCenter(bean)
                    cameraView.removeListener()
                    if (state == BottomSheetBehavior.STATE_EXPANDED) {
                        // The detail receives a placeholder store with id 0, marked isTemp and
                        // carrying the photo bean.
                        showStoreDetail(
                            FRAGMENT_STORE_LIST,
                            StoreVo(
                                id = 0,
                                name = "",
                                street = "地址",
                                lng = bean.location.lng,
                                lat = bean.location.lat,
                                phone = "",
                                last_post = "",
                                type = null,
                                isFavorite = false,
                                category = mutableListOf()
                            ).apply {
                                isTemp = true
                                photoData = bean
                            }
                        )
                    }
                }
            }
            this.markerViewManager.addMarker(pins)
            pinsMarkerData["${pins.latLng.latitude}-${pins.latLng.longitude}"] = bean
        }
    }

    /**
     * Returns false until initLocation has created the manager. Otherwise it returns true if any
     * marker has exactly the same latitude and longitude.
     */
    fun hasMarker(marker: MarkerView): Boolean {
        if (!::markerViewManager.isInitialized) {
            return false
        }
        markerViewManager.markers.forEach {
            if (marker.latLng.latitude == it.latLng.latitude && marker.latLng.longitude == it.latLng.longitude) {
                return true
            }
        }
        return false
    }

    /**
     * The marker view is measured and laid out at exactly 20 dp by 20 dp before an image is loaded
     * into it.
     */
    private fun createMarkerView() = MapMarkerView(requireContext())
        .also {
            SimpleUtils.layoutView(
                it,
                View.MeasureSpec.makeMeasureSpec(dp2px(requireContext(), 20f), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dp2px(requireContext(), 20f), View.MeasureSpec.EXACTLY)
            )
        }

    /**
     * The marker is added only from showImage's callback, after the image has loaded. The callback
     * checks isAdded and hasMarker again because the fragment may have been detached, or another
     * marker placed at the same spot, while loading. A tap opens a detail only once storeVo has
     * been attached.
     */
    private fun createPinsMark(data: MarkData, isMyPins: Boolean, isEnd: Boolean = false) {
        val mapMarkerView = createMarkerView()
        // 图片加载完成后把浮标加到地图上
        val callback: () -> Unit = {
            if (isAdded) {
                val marker = MarkerView(LatLng(data.lat, data.lng), mapMarkerView)
                if (!hasMarker(marker)) {
                    mapMarkerView.onChooseListener = object : MapMarkerView.OnChooseListener {
                        override fun onChooseEvent(view: MapMarkerView) {
                            data.storeVo?.let { showStoreDetail(lastTab, it) }
                        }
                    }
                    markerViewManager.addMarker(marker)
                    showMarkerAnim(marker)
                }
            }
        }
        mapMarkerView.showImage(data.img, data.childCount, callback, data.favoriteFlag == true, isMyPins, data.categoryImg)
    }

    /**
     * Resets paging and records the centre for later pages. With a weak network, the list is
     * emptied and pins come from DbUtils using currentLevel, currentLatlng and tempBound rather
     * than the arguments. Otherwise the presenter call depends on currentPinsType: the hot,
     * kandidate and default types also send the visible bounds, and friends sends friendId
     * instead.
     */
    fun getPinsData(zoom: Int, lat: Double, lng: Double) {
        page = 1
        mLastLat = lat
        mLastLng = lng
        if (isWeakNet) {
            Logger.e("弱网请求")
            showMapStoreListFragment(lastTab, false, mutableListOf())
            // 加载数据库
            val data = DbUtils.getInstance()
                .query(currentLevel, currentLatlng, tempBound) as ArrayList<MarkData>
            handleData(data)
            data.forEach { item ->
                createPinsMark(item, false)
            }
        } else {
            val region = DoubleArray(4)
            mMapboxMap?.projection?.getVisibleCoordinateBounds(region)
            // maxLatLng takes elements 0 and 2 of the bounds array, the two latitudes in
            // LatLngBounds.from's order, and minLatLng takes the two longitudes.
            val maxLatLng = arrayOf(region[0], region[2])
            val minLatLng = arrayOf(region[1], region[3])
            Logger.e("正常请求")
            when (currentPinsType) {
                PIN_TYPE_MY -> {
                    mPresenter.getMyPins(zoom, lat, lng, currentCategory)
                    showPinsMark = true
                }
                PIN_TYPE_HOT -> {
                    // 使用可视位置数据
                    mPresenter.getHotPins(zoom, lat, lng, minLatLng, maxLatLng, currentCategory)
                    showPinsMark = true
                }
                PIN_TYPE_KANDIDATE -> {
                    // 使用可视位置数据
                    mPresenter.getKandidatePins(zoom, lat, lng, minLatLng, maxLatLng, currentCategory)
                }
                PIN_TYPE_DEFAULT -> {
                    try {
                        mPresenter.getDefaultPins(
                            zoom,
                            lat,
                            lng,
                            dp2px(requireContext(), 60f) * getMetersPerPixel(),
                            minLatLng,
                            maxLatLng,
                            currentCategory
                        )
                    } catch (e: Exception) {
                    }
                }
                PIN_TYPE_FRIENDS -> {
                    mPresenter.getFriendPins(friendId, zoom, currentCategory, lat, lng)
                }
            }
        }
    }

    /**
     * Truncates metres per pixel at the camera latitude and then doubles it. Example: 0.9 gives 0
     * and 3.7 gives 6, so close zooms can yield 0.
     */
    private fun getMetersPerPixel(): Int {
        //获取缩放等级中的比例尺长度
        val pro: Projection = mMapboxMap.projection
        //纬度
        val latitude: Double = mMapboxMap.getCameraPosition().target.latitude
        //获得比例尺长度
        val metersPerPixel: Double = pro.getMetersPerPixelAtLatitude(latitude)
        return metersPerPixel.toInt() * 2
    }

    /**
     * Must run before any marker code, because it creates markerViewManager. The idle listener
     * stores the visible bounds, clears photo markers, and starts the debounce only when the
     * target or zoom has changed and no countdown is running. Move and scale callbacks reset the
     * countdown, so the fetch waits until motion stops.
     */
    fun initLocation() {
        markerViewManager = MarkerViewManager(mapView, mMapboxMap!!)
        mMapboxMap?.addOnCameraIdleListener(MapboxMap.OnCameraIdleListener {
            val region = DoubleArray(4)
            mMapboxMap?.projection?.getVisibleCoordinateBounds(region)
            tempBound = LatLngBounds.from(region[0], region[1], region[2], region[3])
            Logger.e("坐标：" + JsonUtil.toJson(tempBound))
            if (moveTerminate) {
                return@OnCameraIdleListener
            }
            handleData(isScroll = true)
            val zoom = mMapboxMap.cameraPosition.zoom
            val latLng = mMapboxMap.cameraPosition.target
            if (currentLatlng == latLng && zoom == currentLevel) {
                return@OnCameraIdleListener
            }
            currentLatlng = latLng
            currentLevel = zoom
            if (terminate) {
                return@OnCameraIdleListener
            }
            terminateOne()
        })

        mMapboxMap?.addOnScaleListener(object : MapboxMap.OnScaleListener {
            override fun onScaleBegin(detector: StandardScaleGestureDetector) {

            }

            override fun onScale(detector: StandardScaleGestureDetector) {
                terminateTime = 150
            }

            override fun onScaleEnd(detector: StandardScaleGestureDetector) {

            }
        })
        mMapboxMap?.addOnCameraMoveListener {
            terminateTime = 150
        }
        var isMarkerClick = true
        var actionX: Float = 0f
        var actionY: Float = 0f
        // Taps on marker views are dispatched by hand. A move of more than 10 px on both axes
        // marks a drag, so a 50 px horizontal swipe with 5 px vertical drift still counts as a
        // tap. On release, a tap calls the choose listener of every marker or camera view under
        // the finger, and a drag just resets the flag. Returning false lets the map handle the
        // gesture too.
        mapView.setOnTouchListener { _, event ->
            when {
                event.action == MotionEvent.ACTION_DOWN -> {
                    actionX = event.x
                    actionY = event.y
                }
                event.action == MotionEvent.ACTION_MOVE -> {
                    if (Math.abs(event.x - actionX) > 10 && Math.abs(event.y - actionY) > 10) {
                        isMarkerClick = false
                        return@setOnTouchListener false
                    }
                }
                event.action == MotionEvent.ACTION_UP -> {
                    if (isMarkerClick) {
                        // 遍历浮标是否响应点击事件
                        val childCount = mapView.childCount
                        // The range includes childCount, for which getChildAt returns null;
                        // isTouchPointInView reports no hit for null.
                        for (i in 0..childCount) {
                            val child = mapView.getChildAt(i)
                            if (isTouchPointInView(child, event.x, event.y) && child is MapMarkerView) {
                                child.onChooseListener?.onChooseEvent(child)
                            } else if (isTouchPointInView(child, event.x, event.y) && child is CameraView) {
                                child.onChooseListener?.onChooseEvent(child)
                            }
                        }
                        false
                    } else {
                        isMarkerClick = true
                    }
                }
            }
            false
        }
    }

    /**
     * 判断是否点击在该view上
     */
    private fun isTouchPointInView(view: View?, x: Float, y: Float): Boolean {
        if (view == null) {
            return false
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1] - CommonUtils.getStatusBarHeight(requireActivity())
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        return if (y >= top && y <= bottom && x >= left && x <= right) {
            true
        } else false
    }

    /**
     * Hides the fragment under lastTab, shows the list fragment if one exists and makes list
     * updates possible again. Both tabs are set to the list tag before the list's own
     * showStoreList runs.
     */
    fun switchToListFragment() {
        val transaction = childFragmentManager.beginTransaction()
        val pinFragment = childFragmentManager.findFragmentByTag(FRAGMENT_STORE_LIST)
        val lastFragment = childFragmentManager.findFragmentByTag(lastTab)
        if (lastFragment != null) transaction.hide(lastFragment)
        if (pinFragment != null) transaction.show(pinFragment)
        isShowList = true
        transaction.commitAllowingStateLoss()
        currentTab = FRAGMENT_STORE_LIST
        lastTab = FRAGMENT_STORE_LIST

        if (pinFragment is MapStoreListFragment) {
            pinFragment.showStoreList()
        }
        hideBack()
    }

    /**
     * Returns without effect while a detail is shown, for a null list, or in friends mode without
     * a friend. The list fragment is created and added on first use, and commitNow makes it added
     * before showData is called. isFriendsDataNothing shows the empty state instead of the data.
     */
    private fun showMapStoreListFragment(last: String, isLoadMore: Boolean = false, list: List<StoreVo>?, isFriendsDataNothing: Boolean = false) {
        if (!isShowList) return
        if (list == null) return
        if (currentPinsType == PIN_TYPE_FRIENDS && friendId == 0) return
        hideBack()
        val transaction = childFragmentManager.beginTransaction()
        var detailFragment: Fragment? = childFragmentManager.findFragmentByTag(FRAGMENT_STORE_LIST)
        val currentFragment = childFragmentManager.findFragmentByTag(last)
        if (currentFragment != null) {
            transaction.hide(currentFragment)
        }
        if (detailFragment == null) {
            detailFragment = MapStoreListFragment()
        }
        if (!detailFragment.isAdded) {
            transaction.add(R.id.container, detailFragment, FRAGMENT_STORE_LIST)
        }
        transaction.show(detailFragment)
            .commitNowAllowingStateLoss()
        isShowList = detailFragment is MapStoreListFragment
        lastTab = FRAGMENT_STORE_LIST
        currentTab = FRAGMENT_STORE_LIST
        if (detailFragment.isAdded) {
            if (isFriendsDataNothing) {
                (detailFragment as MapStoreListFragment).showDataNothing()
            } else {
                (detailFragment as MapStoreListFragment).showData(list, isLoadMore, search = search)
            }
        }
    }

    /**
     * Handles bus events on the main thread, dispatching on the message string; each branch casts
     * event.data to the type its sender is expected to post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun message(event: MessageDataEvent) {
        when (event.msg) {
            "mask_send_post" -> {
                //我的
                GenApp.bus.post(MessageDataEvent("select_tab_0", ""))
                // Selects the user's own pins and moves to the posted location at zoom 15 when
                // both coordinates are non-zero. The reload then comes from the camera-idle
                // debounce.
                currentPinsType = PIN_TYPE_MY
                var item = event.data as LocationParameter
                if (item.lat != 0.0 && item.lng != 0.0) {
                    mMapboxMap.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder()
                                .target(LatLng(item.lat!!, item.lng!!))
                                .zoom(15.0)
                                .build()
                        )
                    )
                }
            }
            "on_photo_scan_first_finish" -> {
                // The first scan also counts as finished for "pin_type", and in own-pins mode the
                // pins are fetched at once.
                scanEnd = true
                if (currentPinsType == PIN_TYPE_MY) {
                    val level: Int = mMapboxMap.cameraPosition.zoom.toInt()
                    if (currentPinsType != PIN_TYPE_FRIENDS) getPinsData(
                        level,
                        mMapboxMap.cameraPosition.target.latitude,
                        mMapboxMap.cameraPosition.target.longitude
                    )
                }
            }
            "on_photo_scan_finish" -> {
                // Each scanned coordinate becomes a photo bean, keyed like the store pins, and a
                // camera marker. The event is ignored outside own-pins mode.
                if (currentPinsType == PIN_TYPE_MY) {
                    val data = event.data as MutableMap<LatLng, java.util.ArrayList<String>>
                    data.forEach {
                        val photoMarkBean = MapPhotoMarkBean(it.value, Location("", it.key.latitude, it.key.longitude, ""))
                        pinsMarkerData["${it.key.latitude}-${it.key.longitude}"] = photoMarkBean
                        createPinsCameraMark(photoMarkBean)
                    }
                }
            }
            "pin_type" -> {
                // Resets friend, paging and store ids before applying the new type and category.
                // Pins load only after the first scan has ended, and friends mode waits for a
                // "getFriendPins" event. An empty type string is treated as the default type and
                // always reloads.
                showPinsMark = false
                friendId = 0
                page = 1
                mStoreIds = null
                if (event.data is PinsTypeEventData) {
                    val data = event.data as PinsTypeEventData
                    currentPinsType = data.typeStr
                    currentCategory = data.category
                    if (scanEnd) {
                        val level: Int = mMapboxMap.cameraPosition.zoom.toInt()
                        if (currentPinsType != PIN_TYPE_FRIENDS) getPinsData(
                            level,
                            mMapboxMap.cameraPosition.target.latitude,
                            mMapboxMap.cameraPosition.target.longitude
                        )
                    }
                }
                if (currentPinsType == PIN_TYPE_FRIENDS) {
                    BottomSheetBehavior.from(ll_sheet).state = BottomSheetBehavior.STATE_EXPANDED
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
                if (currentPinsType != PIN_TYPE_DEFAULT && currentPinsType != "") {

                } else {
                    currentPinsType = PIN_TYPE_DEFAULT
                    val level: Int = mMapboxMap.cameraPosition.zoom.toInt()
                    getPinsData(
                        level,
                        mMapboxMap.cameraPosition.target.latitude,
                        mMapboxMap.cameraPosition.target.longitude
                    )
                }
            }
            "pin_details" -> {
                // Builds a MarkData from the store, using the first category's id and image, or 0
                // and "" when there are none. lng and lat must be non-null. terminateMoveOne keeps
                // the jump to zoom 15 from triggering the idle reload before the marker is drawn
                // and the detail opened.
                val pinsStoreVo = event.data as StoreVo
                val category = pinsStoreVo.category
                val pinsMarkVo = MarkData(
                    pinsStoreVo,
                    pinsStoreVo.id as Int,
                    0,
                    pinsStoreVo.lng!!,
                    pinsStoreVo.lat!!,
                    if (category.isNullOrEmpty()) 0 else category[0].id ?: 0,
                    false,
                    pinsStoreVo.isFavorite,
                    pinsStoreVo.last_post,
                    if (category.isNullOrEmpty()) "" else category[0].img
                )
                terminateMoveOne()
                mMapboxMap?.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder()
                            .target(LatLng(pinsMarkVo.lat!!, pinsMarkVo.lng!!))
                            .zoom(15.0)
                            .build()
                    )
                )
                createPinsMark(pinsMarkVo, currentPinsType == PIN_TYPE_MY)
                showStoreDetail(lastTab, pinsStoreVo)
            }
            "update_bottom_sheet" -> {
                if (event.data as Int != 0) {
                    // A value of 0 is ignored; any other value plus 43 becomes the sheet's peek
                    // height in pixels.
                    BottomSheetBehavior.from(ll_sheet).peekHeight = event.data as Int + 43
                }
            }
            "getFriendPins" -> {
                val friendData = event.data as FriendPinsEventData
                page = 1
                mMapboxMap?.let {
                    // The sticky event is removed once handled so it is not delivered again on a
                    // later registration. Nothing is requested unless the map is initialized.
                    friendId = friendData.userId
                    mPresenter.getFriendPins(friendId, it.cameraPosition.zoom.toInt(), friendData.category, it.cameraPosition.target.latitude, it.cameraPosition.target.longitude)
                    GenApp.bus.removeStickyEvent(event)
                }
            }
            "shop_official_details_fragment_live" -> {
                mShopOfficialDetailsFragmentIsLive = event.data as Boolean
            }
            "category" -> {
                currentCategory = event.data as Array<Int>
                page = 1
                getPinsData(
                    mMapboxMap.cameraPosition.zoom.toInt(),
                    mMapboxMap.cameraPosition.target.latitude,
                    mMapboxMap.cameraPosition.target.longitude
                )
            }
            "to_load_more" -> {
                    // Search pages reuse the page counter already advanced by initMapSearchList.
                    // Pin-store pages are requested only when the device location is known, with
                    // the centre of the last getPinsData call, and they require mStoreIds to be
                    // set.
                    if (isSearchList) {
                        val search = et_search.text.toString().trim()
                        mPresenter.mapSearch(search, mMapboxMap.cameraPosition.target.latitude, mMapboxMap.cameraPosition.target.longitude, page)
                    } else {
                        mMapboxMap?.let {
                            var lat = 0.0
                            var lng = 0.0
                            val location = if (mMapboxMap.locationComponent.isLocationComponentActivated) mMapboxMap.locationComponent.lastKnownLocation else null
                            mMapboxMap?.let {
                                location?.let {
                                    lat = location?.latitude ?: 0.0
                                    lng = location?.longitude ?: 0.0
                                    page += 1
                                    mPresenter.getPinsStores(mStoreIds!!, mLastLat, mLastLng,lat, lng, page)
                                }
                            }
                        }
                    }

            }
            "swich_scrolllayout" -> {
                // Toggles only between expanded and collapsed; any other state leads to expanded.
                if (BottomSheetBehavior.from(ll_sheet).state == BottomSheetBehavior.STATE_EXPANDED) {// 原状态为全屏的变为收起
                    BottomSheetBehavior.from(ll_sheet).state = BottomSheetBehavior.STATE_COLLAPSED
                    state = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    BottomSheetBehavior.from(ll_sheet).state = BottomSheetBehavior.STATE_EXPANDED
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }


    /**
     * Starts or continues the debounce countdown with a 10 ms tick.
     */
    private fun terminateOne() {
        terminate = true
        terminateHandler.sendEmptyMessageDelayed(0, 10)
    }

    /**
     * Opens a 150 ms window in which the camera-idle listener ignores events.
     */
    private fun terminateMoveOne() {
        moveTerminate = true
        Handler().postDelayed(Runnable {
            moveTerminate = false
        }, 150)
    }

    /**
     * Has no thread mode set, so EventBus runs it on the posting thread.
     */
    @Subscribe
    public fun message(event: MessageEvent) {
        when (event.msg) {
            "comments_refresh" -> {
                onCommentRefresh()
            }
        }
    }

    /**
     * Looks up the detail fragments by tags "0" and "1", the same tags showStoreDetail uses for
     * official and other stores.
     */
    private fun onCommentRefresh() {
        val officialFragment = childFragmentManager.findFragmentByTag("0")
        if (officialFragment != null && officialFragment.isAdded) {
            (officialFragment as ShopOfficialDetailsFragment).onCommentRefresh()
        }
        val standardFragment = childFragmentManager.findFragmentByTag("1")
        if (standardFragment != null && standardFragment.isAdded) {
            (standardFragment as ShopUnOfficialDetailsFragment).onCommentRefresh()
        }
    }

    override fun onClick(v: View) {
        if (v == iv_search) {
            if (card_search.visibility == View.VISIBLE) {
                CommonUtils.onSearchFrameOutAnimation(card_search)
            } else {
                CommonUtils.onSearchFrameInAnimation(card_search)
            }
        } else if (v == iv_back) {
            switchToListFragment()
        } else if (v == iv_weak_map) {
            // When the stored "Weak_Data" value differs from "1.48", a dialog shows whose buttons
            // only dismiss it; otherwise a toast says the map is already current.
            if (GenApp.preferencesHelper.getStringConfig("Weak_Data") != "1.48") {
                val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                builder.setTitle(getString(R.string.tip))
                builder.setMessage(getString(R.string.down_load_weak_map))
                builder.setPositiveButton(R.string.enter) { dialog, _ -> dialog.dismiss() }
                builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                builder.show()
            } else {
                ToastUtil.show(R.string.weka_map_new_now)
            }
        } else if (v == iv_positioning) {
            // Returns without moving unless the map exists and the location component is active
            // with a last known location.
            if (!::mMapboxMap.isInitialized) {
                return
            }
            if (!mMapboxMap.locationComponent.isLocationComponentActivated) {
                return
            }
            mMapboxMap.locationComponent.lastKnownLocation?.let {
                mMapboxMap?.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder()
                            .target(LatLng(it.latitude, it.longitude))
                            .zoom(15.0)
                            .build()
                    )
                )
            }
        } else if (v == iv_all_world) {
            if (!::mMapboxMap.isInitialized) {
                return
            }
            if (!mMapboxMap.locationComponent.isLocationComponentActivated) {
                return
            }
            mMapboxMap.locationComponent.lastKnownLocation?.let {
                mMapboxMap?.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder()
                            .target(LatLng(it.latitude, it.longitude))
                            .zoom(0.0)
                            .build()
                    )
                )
            }
        } else if (v == ll_top_btn) {
            // Goes through the bus, so the sheet toggle happens in this class's own
            // "swich_scrolllayout" handler.
            GenApp.bus.post(MessageDataEvent("swich_scrolllayout", ""))
        } else if (v == iv_amplification) {
            if (::mMapboxMap.isInitialized) mMapboxMap.animateCamera(CameraUpdateFactory.zoomIn())
        } else if (v == iv_narrow) {
            if (::mMapboxMap.isInitialized) mMapboxMap.animateCamera(CameraUpdateFactory.zoomOut())
        }
    }

    /**
     * Stores of type 1 get an official detail built from the id; all others get the other detail
     * with the whole store as a parcelable. A new fragment is built on each call and the sheet is
     * expanded. isShowList is then cleared, so list results wait until the user returns to the
     * list.
     */
    fun showStoreDetail(last: String, store: StoreVo) {
        showBack()
        val tab = if (store.type == 1) FRAGMENT_DATA_TYPE_DB else "1"
        val transaction = childFragmentManager.beginTransaction()

        var detailFragment: Fragment? = childFragmentManager.findFragmentByTag(tab)
        val currentFragment = childFragmentManager.findFragmentByTag(last)

        if (currentFragment != null) {
            transaction.hide(currentFragment)
        }

        when (tab) {
            FRAGMENT_DATA_TYPE_DB -> {
                detailFragment = ShopOfficialDetailsFragment()
                detailFragment.arguments = Bundle().apply {
                    putInt("id", store.id ?: 0)
                    putBoolean("is_my_pin", currentPinsType == PIN_TYPE_MY)
                }
                BottomSheetBehavior.from(ll_sheet).state = BottomSheetBehavior.STATE_EXPANDED
                state = BottomSheetBehavior.STATE_EXPANDED
            }
            FRAGMENT_DATA_TYPE_NOT_DB -> {
                detailFragment = ShopUnOfficialDetailsFragment()
                detailFragment.arguments = Bundle().apply {
                    putParcelable("store", store)
                    putBoolean("is_my_pin", currentPinsType == PIN_TYPE_MY)
                }
                BottomSheetBehavior.from(ll_sheet).state = BottomSheetBehavior.STATE_EXPANDED
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        if (detailFragment == null) {
            throw NullPointerException()
        }
        if (!detailFragment.isAdded) {
            transaction.add(R.id.container, detailFragment, tab)
        }
        transaction.show(detailFragment)
            .commitAllowingStateLoss()
        if (detailFragment !is MapStoreListFragment) {
            isShowList = false
        }
        lastTab = tab
        currentTab = tab

    }

    private fun showBack() {
        iv_back.visibility = View.VISIBLE
    }

    private fun hideBack() {
        iv_back.visibility = View.INVISIBLE
    }

    /**
     * A half-expanded sheet is forced to fully expanded. Collapsing the sheet while the back
     * button is visible, that is while a detail is shown, returns to the list.
     */
    fun setAllGestures() {
        BottomSheetBehavior.from(ll_sheet).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    BottomSheetBehavior.from(ll_sheet).state = BottomSheetBehavior.STATE_EXPANDED
                    state = BottomSheetBehavior.STATE_EXPANDED
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (iv_back.visibility == View.VISIBLE) {
                        switchToListFragment()
                    }
                }

            }
        })
    }

    /**
     * Unregistering here matches the registration in initViewAndData, so bus events can still
     * reach the fragment while its view is gone.
     */
    override fun onDestroy() {
        permissionDialog = null
        super.onDestroy()
        GenApp.bus.unregister(this)
    }

    /**
     * The location component is enabled only when both location permissions are granted, or always
     * below API 23. Each call registers a new style callback, which runs initLocation,
     * initNetHandler and setAllGestures again. Map clicks replay the marker drop-in and are
     * consumed.
     */
    @SuppressWarnings("MissingPermission")
    private fun setupMap() {
        var isSetupMapLocation = true
        if (Build.VERSION.SDK_INT >= 23) {
            if (requireActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || requireActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                isSetupMapLocation = false
            }
        }

        mapView?.getMapAsync(OnMapReadyCallback { mapboxMap ->
            mMapboxMap = mapboxMap
            mapboxMap.setStyle(Style.LIGHT) { style ->
                if (mapboxMap.style != null && isAdded) {
                    // Initialize the location component. The second argument is a LocationComponentOptions object which allows you to
                    // customize certain UI components such as the color of the foreground and background views, the size of the views,
                    // the color of the accuracy circle and more. Most of the time you will just want to use the default options unless
                    // you need more customization.
                    if (isSetupMapLocation) {
                        mapboxMap.locationComponent.activateLocationComponent(
                            LocationComponentActivationOptions.builder(requireContext(), style).build()
                        )
                        // Enable the location component
                        mapboxMap.locationComponent.isLocationComponentEnabled = true
                    }
                }

                mapboxMap.setMinZoomPreference(MIN_ZOOM_LEVEL.toDouble())
                mapboxMap.setMaxZoomPreference(MAX_ZOOM_LEVEL.toDouble())
                mapboxMap.addOnMapClickListener {
                    showMarkerAnim()
                    true
                }

                // Fallback camera used when location permission is missing. With permission, the
                // camera goes to the last known location at zoom 16, or to fixed fallback
                // coordinates when there is none.
                val position: CameraPosition = CameraPosition.Builder()
                    .target(LatLng(53.5511, 9.9937))
                    .zoom(8.6)
                    .tilt(20.0)
                    .build()
                if (isAdded) {
                    initLocation()
                    initNetHandler()
                    setAllGestures()
                    if (isSetupMapLocation) {
                        mapboxMap?.moveCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.Builder()
                                    .target(
                                        LatLng(
                                            mapboxMap?.locationComponent?.lastKnownLocation?.latitude ?: 40.73581,
                                            mapboxMap?.locationComponent?.lastKnownLocation?.longitude ?: -73.99155
                                        )
                                    )
                                    .zoom(16.0)
                                    .tilt(20.0)
                                    .build()
                            )
                        )
                    } else {
                        mapboxMap?.moveCamera(CameraUpdateFactory.newCameraPosition(position))
                    }
                }
            }

        })

    }

    /**
     * Plays a 300 ms vertical grow-in from zero height once per MarkData, pivoted at the view's x
     * and its y plus 55 dp. isShowAnim blocks replays, and handleData carries the flag over when
     * pins are refreshed.
     */
    fun showMarkerAnim(mark: MarkerView) {
        if (!pinsMarkerData.containsKey("${mark.latLng.latitude}-${mark.latLng.longitude}")) {
            return
        }
        if (pinsMarkerData["${mark.latLng.latitude}-${mark.latLng.longitude}"] is MarkData) {
            val markData = pinsMarkerData["${mark.latLng.latitude}-${mark.latLng.longitude}"] as MarkData
            if (markData.isShowAnim) return
            val x = mark.view.x
            val y = mark.view.y + dp2px(requireContext(), 55f)
            val animation = android.view.animation.ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, x, y)
            animation.duration = 300
            mark.view.startAnimation(animation)
            markData.isShowAnim = true
        }
    }

    /**
     * Runs the same one-time grow-in on every store marker that has not played it; photo markers
     * and unknown keys are skipped.
     */
    private fun showMarkerAnim() {
        markerViewManager.markers.forEach {
            if (!pinsMarkerData.containsKey("${it.latLng.latitude}-${it.latLng.longitude}")) {
                return@forEach
            }
            if (pinsMarkerData["${it.latLng.latitude}-${it.latLng.longitude}"] is MarkData) {
                val markData = pinsMarkerData["${it.latLng.latitude}-${it.latLng.longitude}"] as MarkData
                if (markData.isShowAnim) return@forEach
                val x = it.view.x
                val y = it.view.y + dp2px(requireContext(), 55f)
                val animation = android.view.animation.ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, x, y)
                animation.duration = 300
                it.view.startAnimation(animation)
                markData.isShowAnim = true
            }
        }
    }
}
