/*
 * Shows one store on a Mapbox map, with its details in a bottom-sheet fragment and a marker at its
 * location. initViewAndData sets up the toolbar, the controls and the map. It then either asks the
 * presenter for details by the intent's "id", or keeps the intent's "data" store for setupMap to
 * show once the map style has loaded. Both paths end in onGetStoreDetail, which fills the sheet
 * and then places the marker. mMapboxMap is assigned asynchronously, so code that reads it either
 * checks that it is initialized or catches the failure. Every activity lifecycle callback is
 * forwarded to mapView.
 */
package cn.garberio.kandidate.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ScrollView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.MapContract
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.presenter.MapPresenter
import cn.garberio.kandidate.ui.fragment.ShopOfficialDetailsFragment
import cn.garberio.kandidate.ui.fragment.ShopUnOfficialDetailsFragment
import cn.garberio.kandidate.widget.MapMarkerView
import cn.garberio.kandidate.widget.SimpleUtils

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils

import kotlinx.android.synthetic.main.activity_map.*

import org.greenrobot.eventbus.Subscribe

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.model.pojo.MessageEvent

/**
 * Because every constructor parameter has a default, Kotlin also provides the no-argument
 * constructor that Android needs to create the activity.
 */
class MapActivity(private val layoutById: Int = R.layout.activity_map) :
    BaseActivity<MapPresenter>(), MapContract.View, View.OnClickListener {

    /**
     * The store last shown in the sheet; iv_refresh re-requests its id.
     */
    private var mStore: StoreVo? = null
    /**
     * The store passed in the intent, or null when there is none; setupMap shows it after the
     * style loads.
     */
    private var data: StoreVo? = null
    /**
     * Assigned only inside setupMap's getMapAsync callback, and reading it earlier throws.
     */
    private lateinit var mMapboxMap: MapboxMap

    /**
     * Mirrors the bottom-sheet state that showStoreDetail sets.
     */
    var state = BottomSheetBehavior.STATE_COLLAPSED

    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {

        // MapView must receive onCreate before the other lifecycle calls forwarded below.
        mapView.onCreate(savedInstanceState)

        // Registered here so message() gets events, and unregistered in onDestroy.
        GenApp.bus.register(this)


        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = ""
        toolbar.setBackgroundColor(resources.getColor(R.color.transparent))
        ll_head.setBackgroundColor(resources.getColor(R.color.transparent))
        // observeSticky also delivers a value posted before this observer existed; "0" hides the
        // positioning button and shows linearBg, while any other value does the reverse.
        LiveEventBus.get("showMap", String::class.java)
            .observeSticky(this, Observer {
                if (it == "0") {
                    iv_positioning.visibility = View.GONE
                    linearBg.visibility = View.VISIBLE
                } else {
                    iv_positioning.visibility = View.VISIBLE
                    linearBg.visibility = View.GONE

                }
            })

        setupMap()

        iv_amplification.setOnClickListener(this)
        iv_narrow.setOnClickListener(this)
        iv_positioning.setOnClickListener(this)
        iv_refresh.setOnClickListener(this)
        ll_top_btn.setOnClickListener(this)

        // An id of 0 means the extra is absent, so no request is made and only the intent's store
        // is used.
        val id = intent.getIntExtra("id", 0)
        data = intent.getParcelableExtra("data")
        if (id != 0) {
            mPresenter.getStoreDetail(id)
        }
    }

    private fun createStoreMarker(data: StoreVo) {

        val markerView = MapMarkerView(this)


        // The marker is added from this callback rather than directly, once the map is ready (the
        // details can come back before it is, and mMapboxMap is set only then). lat and lng must
        // be non-null or `!!` throws.
        val callBack: () -> Unit = { mapView.getMapAsync {
            val latLng =
                LatLng(data.lat!!, data.lng!!)
            // The bitmap is taken from markerView as it looks when the callback runs.
            var bitmap = BitmapUtils.getBitmapFromView(markerView)
            mMapboxMap.addMarker(
                MarkerOptions().position(latLng)
                    .icon(IconFactory.getInstance(this).fromBitmap(bitmap))
            )
            // Centres the camera on the store at zoom 15, the same zoom the positioning button
            // uses.
            mMapboxMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder().target(
                        LatLng(
                            data.lat!!, data.lng!!
                        )
                    ).zoom(15.0).build()
                )
            )
        } }

        val w = this.dp2px(20f)
        val h = this.dp2px(20f)
        // EXACTLY specs force the marker view to a fixed 20dp square, so it has a real size before
        // it is converted to a bitmap.
        val measuredWidth = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
        val measuredHeight = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
        SimpleUtils.layoutView(markerView, measuredWidth, measuredHeight)
        markerView.showImage(data.last_post, 0, callBack, false, false)

    }

    /**
     * Called by the presenter and by setupMap. The sheet is shown first, then a marker is added,
     * and markers from earlier calls are not removed here.
     */
    override fun onGetStoreDetail(data: StoreVo) {

        showStoreDetail(data)
        createStoreMarker(data)
    }


    /**
     * Only "comments_refresh" is handled. It looks up both detail fragments by the tags "1" and
     * "2" that showStoreDetail assigns, and refreshes whichever is added.
     */
    @Subscribe
    fun message(event: MessageEvent) {
        when (event.msg) {
            "comments_refresh" -> {
                var fragment = supportFragmentManager.findFragmentByTag("1")
                if (fragment != null && fragment.isAdded) {
                    (fragment as ShopOfficialDetailsFragment).onCommentRefresh()
                }

                fragment = supportFragmentManager.findFragmentByTag("2")
                if (fragment != null && fragment.isAdded) {
                    (fragment as ShopUnOfficialDetailsFragment).onCommentRefresh()
                }
            }
        }
    }

    private fun showStoreDetail(store: StoreVo) {
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()

        var fragment: Fragment
        // Only type 1 counts as official. For example, type 1 passes only the id (0 if null) to
        // the official fragment, while type null or 2 passes the whole store to the unofficial
        // fragment.
        if (store.type == null || store.type != 1) {
            fragment = ShopUnOfficialDetailsFragment().apply {
                arguments = bundleOf("store" to store)
            }
            val bottomSheetBehavior = BottomSheetBehavior.from(ll_sheet)
            // Both branches open the sheet half expanded.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
        } else {
            fragment = ShopOfficialDetailsFragment().apply {
                arguments = bundleOf("id" to (store.id ?: 0))
            }

            val bottomSheetBehavior = BottomSheetBehavior.from(ll_sheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
        mStore = store

        // The fragment was just created, so this replace always runs, and the tag follows its
        // class so message() can find it.
        if (!fragment.isAdded) {
            ft.replace(
                com.wzx.lib.R.id.container, fragment,
                if (fragment is ShopOfficialDetailsFragment) "1" else "2"
            )
        }
        // commitAllowingStateLoss keeps a result that arrives after onSaveInstanceState from
        // throwing, but the transaction can be lost if the activity is restored.
        ft.show(fragment).commitAllowingStateLoss()
    }

    override fun onClick(v: View) {
        // Moves to the last known device location at zoom 15, or does nothing when there is none.
        // The catch swallows failures such as mMapboxMap not yet assigned or the location
        // component not yet activated.
        if (v == iv_positioning) {
            try {
                val locationComponent = mMapboxMap.locationComponent
                val lastLocation = locationComponent.lastKnownLocation
                if (lastLocation != null) {
                    mMapboxMap.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder().target(
                                LatLng(
                                    lastLocation.latitude,
                                    lastLocation.longitude
                                )
                            ).zoom(15.0).build()
                        )
                    )
                }
            } catch (e: Exception) {
            }
        } else if (v == ll_top_btn) {
            // Only posts the event, with empty data, and leaves the handling to subscribers.
            GenApp.bus.post(
                MessageDataEvent(
                    "swich_scrolllayout", ""
                )
            )
        } else if (v == iv_amplification) {
            // The zoom buttons do nothing until the map is ready.
            if (::mMapboxMap.isInitialized) mMapboxMap.animateCamera(CameraUpdateFactory.zoomIn())
        } else if (v == iv_narrow) {
            if (::mMapboxMap.isInitialized) mMapboxMap.animateCamera(CameraUpdateFactory.zoomOut())
        } else if (v == iv_refresh) {
            // Nothing happens if no store has been shown or its id is null.
            mStore?.id?.let { mPresenter.getStoreDetail(it) }
        }
    }

    @SuppressLint("MissingPermission")
    private fun setupMap() {
        // The location layer is only enabled when both location permissions are granted
        var isPer = true
        // Before API 23, permissions are granted at install time, so isPer stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val result1 = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            val result2 = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            if (result1 != PackageManager.PERMISSION_GRANTED || result2 != PackageManager.PERMISSION_GRANTED) {
                isPer = false
            }
        }

        mapView?.let { map ->
            map.getMapAsync {
                mMapboxMap = it
                // The location component needs the loaded style, so everything that follows runs
                // in the style callback.
                mMapboxMap.setStyle(
                    "mapbox://styles/example/MAP_STYLE_ID",
                    Style.OnStyleLoaded { style ->

                        var cloudStyle =
                            mMapboxMap.uiSettings.apply {
                                // Rotation and tilt gestures are turned off, and the compass is
                                // hidden below, so the map stays flat and facing north.
                                isRotateGesturesEnabled = false
                                isTiltGesturesEnabled=false
                            }
                        cloudStyle.isCompassEnabled = false
                        val customLocationComponent =
                            LocationComponentActivationOptions.builder(this, style)
                                .useDefaultLocationEngine(true)
                                .build()
                        val locationComponent = mMapboxMap.locationComponent
                        locationComponent.activateLocationComponent(customLocationComponent)
                        // The component is always activated, but it draws the location only when
                        // permissions were granted.
                        locationComponent.isLocationComponentEnabled = isPer

                        // The camera follows the GPS location with north kept up.
                        locationComponent.cameraMode = CameraMode.TRACKING_GPS_NORTH
                        // The intent's store is shown only here, after the style is loaded, so the
                        // marker and camera act on a ready map.
                        if (data != null)
                            onGetStoreDetail(data!!)

                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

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

    public override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * super.onDestroy runs before the map view and the bus are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
        GenApp.bus.unregister(this)

    }

    /**
     * The new id is requested directly, without replacing the activity's intent, and the scroll
     * view returns to the top for the new store.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val id = intent.getIntExtra("id", 0)
        mPresenter.getStoreDetail(id)
        ll_nsv.fullScroll(ScrollView.FOCUS_UP)
    }
}
