/*
 * Gathers app-wide helpers in one singleton object. They cover picking media and handing it to the
 * post editor, spring and slide animations, clickable tag rows, clustering gallery photos for a
 * map, coordinate conversion with hand-off to navigation apps, share links and sharing, and
 * screen, clipboard and bitmap utilities. The photo path runs getPhoto, then parses EXIF GPS with
 * convertRationalLatLonToFloat, then induceCameraMarker keeps photos near the map centre using
 * getDistance, and inducePhoto merges nearby photos level by level before a worker thread posts
 * the result on GenApp.bus. The conversions wgs84togcj02, gcj02tobd09 and bd09togcj02 share the
 * object's pi, a, ee and x_pi fields, and they return LatLng values whose latitude slot holds the
 * longitude. The animation helpers keep a 0/1 busy flag in View.tag, so a view handed to them must
 * not use its tag for anything else.
 */
package cn.garberio.kandidate.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.animation.addListener
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.api.BasicCallback
import cn.garberio.kandidate.R
import cn.garberio.kandidate.net.api.Contact
import cn.garberio.kandidate.pojo.MapPhotoMarkBean
import cn.garberio.kandidate.pojo.MessageNewVo
import cn.garberio.kandidate.pojo.MyPinsVo
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.ui.activity.EditReleasePostActivity
import cn.garberio.kandidate.ui.activity.ShareToFriendActivity
import cn.garberio.kandidate.ui.adapter.MessageItemAdapter
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.utils.JsonUtil
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.widget.animation.SpringScaleInterpolator
import cn.garberio.kandidate.widget.dialog.ChooseListDialog

import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CacheResourcesEngine
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.Location
import com.luck.picture.lib.instagram.InsGallery
import com.luck.picture.lib.instagram.InstagramSelectionConfig
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.mapbox.mapboxsdk.geometry.LatLng
import com.orhanobut.logger.Logger
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.youth.banner.Banner

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URISyntaxException
import java.util.Comparator
import java.util.TreeMap
import java.util.regex.Pattern

import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.CommonUtil

object CommonUtils {
    /**
     * 调用相册
     */
    fun makePostFragment(
        activity: FragmentActivity,
        listener: OnResultCallbackListener<LocalMedia>,
        maxSelectItem: Int = 9,
        location: Location? = null,
        images: ArrayList<String>? = null
    ) {
        // Uses the Glide-backed image and cache engines and passes both images and location, which
        // selects the openGallery overload that takes the image path list.
        openGallery(
            activity,
            GlideEngine.createGlideEngine(),
            GlideCacheEngine.createCacheEngine(), maxSelectItem, images, location, listener
        )
    }

    /**
     * 发布内容
     */
    fun makePost(
        context: Context,
        result: MutableList<LocalMedia>,
        location: Location?,
        isStoreComment: Boolean = false,
        isMapMask: Boolean = false
    ) {
        // An empty selection returns before any Intent is built, so the editor never opens without
        // media.
        if (result.isEmpty()) {
            return
        }
        val bundle = Bundle()
        // The location is stored only for map-mask posts; otherwise the bundle has no "location"
        // key and the editor receives isMapMask false.
        if (isMapMask) {
            bundle.putSerializable("location", location)
        }
        // The cast needs result to be an ArrayList at runtime; any other MutableList
        // implementation throws ClassCastException here.
        bundle.putParcelableArrayList("local", result as ArrayList<LocalMedia>)
        bundle.putBoolean("is_store_comment", isStoreComment)
        bundle.putBoolean("isMapMask", isMapMask)
        val intent = Intent(context, EditReleasePostActivity::class.java)
        // Logs the whole bundle as JSON at error level before the activity starts.
        Logger.e("EditReleasePostActivity ${JsonUtil.toJson(bundle)}")

        intent.putExtras(bundle)
        context.startActivity(intent)
    }


    /**
     * 调整图片大小
     */
    fun getRightBitmap(filePath: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        // Decodes twice: first with inJustDecodeBounds, which fills outWidth and outHeight without
        // allocating pixels, then again with the computed inSampleSize to get a scaled-down
        // Bitmap; decodeFile returns null when the file can't be decoded.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true //不解析，只是拿取图片大小
        BitmapFactory.decodeFile(filePath, options)
        options.inSampleSize = calculated(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(filePath, options)
    }

    /**
     * 计算
     */
    private fun calculated(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Takes the larger of the rounded width and height ratios, so the side that overshoots
        // more decides the factor. Example: a 4000×3000 image with a 1000×1000 request gives
        // max(round(4.0), round(3.0)) = 4, which decodes at about 1000×750. An image already
        // within both limits keeps 1, so it is never upscaled.
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (width > reqWidth || height > reqHeight) {
            inSampleSize = Math.max(
                Math.round(1.0f * width / reqWidth),
                Math.round(1.0f * height / reqHeight)
            )
        }
        return inSampleSize
    }

    /**
     * 调用相册
     */
    fun openGallery(
        activity: Activity,
        engine: ImageEngine?,
        cacheResourcesEngine: CacheResourcesEngine?,
        maxSelectItem: Int = 9,
        images: ArrayList<String>?,
        location: Location? = null,
        listener: OnResultCallbackListener<LocalMedia>?
    ) {
        // The picker styles are built from the application context; the activity itself only
        // anchors PictureSelector.
        val context = activity.applicationContext
        val pictureSelectionModel = PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofAll())
        // applyInstagramOptions returns the same model with the fixed style and limits set. The
        // engine and cache callback are chained after it, before forResult launches the picker and
        // delivers the picks to listener.
        applyInstagramOptions(context, pictureSelectionModel)
            .imageEngine(engine)
            .loadCacheResourcesCallback(cacheResourcesEngine)
            .selectionData(null)
            .forResult(listener, maxSelectItem, images, location)
    }

    /**
     * 调用相册
     */
    fun openGallery(
        activity: Activity,
        engine: ImageEngine?,
        cacheResourcesEngine: CacheResourcesEngine?,
        maxSelectItem: Int = 9,
        location: Location? = null,
        listener: OnResultCallbackListener<*>?
    ) {
        // Runs the same chain as the overload above, but without an image list. The listener is
        // typed with a star projection, so callers can pass an OnResultCallbackListener of any
        // item type.
        val context = activity.applicationContext
        val pictureSelectionModel = PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofAll())
        applyInstagramOptions(context, pictureSelectionModel)
            .imageEngine(engine)
            .loadCacheResourcesCallback(cacheResourcesEngine)
            .selectionData(null)
            .forResult(listener, maxSelectItem, location)
    }

    /**
     * 设置相册配置
     */
    fun applyInstagramOptions(
        context: Context?,
        selectionModel: PictureSelectionModel
    ): PictureSelectionModel {
        // Every option is fixed here, so each openGallery call shares one picker configuration.
        // The model is returned so callers can keep chaining on it.
        return selectionModel
            .setInstagramConfig(
                InstagramSelectionConfig.createConfig()
                    .setCurrentTheme(InsGallery.currentTheme)
            ) // 相册主题
            .setPictureStyle(InsGallery.createInstagramStyle(context)) // 相册主题
            .setPictureCropStyle(InsGallery.createInstagramCropStyle(context))// 裁剪主题
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle())// 自定义相册启动退出动画
            .isWithVideoImage(true)// 图片和视频是否可以同选,只在ofAll模式下有效
            .maxSelectNum(5)// 最大图片选择数量 int
            .minSelectNum(0)// 最小选择数量 int
            .maxVideoSelectNum(5) // 视频最大选择数量
            .imageSpanCount(4)// 每行显示个数 int
            .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 屏幕方向设置
            .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
            .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
            .isPreviewImage(true)// 是否可预览图片 true or false
            .isPreviewVideo(true)// 是否可预览视频 true or false
            .enablePreviewAudio(false) // 是否可播放音频 true or false
            .isCamera(false)// 是否显示拍照按钮 ture or false
            .isMultipleSkipCrop(false)// 多图裁剪时是否支持跳过，默认支持
            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
            .isEnableCrop(true)// 是否裁剪
            .isCompress(false)// 是否压缩
            .compressQuality(80)// 图片裁剪质量,默认无损
            .synOrAsy(true)//同步true或异步false 压缩 默认同步
            .queryMaxFileSize(100f)// 只查多少M以内的图片、视频、音频  单位M
            .withAspectRatio(1, 1)// 裁剪比例
            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
            .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
            .isOpenClickSound(true)// 拍照是否开启声音
            .videoMaxSecond(60)// 显示多少秒以内的视频or音频也可适用
            .recordVideoSecond(15)//视频秒数录制 默认60s int
            .recordVideoMinSecond(1)//视频最小秒数录制 默认不限制 int
            .minimumCompressSize(10000)//小于该大小的图片不压缩
    }


    /**
     * 弹簧效果的缩放动画
     *
     * @param view
     */
    fun onScaleAnimationBySpringWayOne(view: View) {
        // View.tag serves as a busy flag: 0 means idle and 1 means a spring is playing. A view
        // without a tag starts out idle.
        if (view.tag == null) {
            view.tag = 0
        }
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f)
        // Only an idle view starts a new spring, so repeated taps while it plays don't restart it;
        // when the view is busy, the fresh animators are never started.
        if (view.tag == 0) {
            val animatorSet = AnimatorSet()
            animatorSet.duration = 1000
            animatorSet.interpolator = SpringScaleInterpolator(0.4f)
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
            animatorSet.start()
            view.tag = 1
        }
        // The listener resets the flag to 0 when the X animator ends, which frees the view for the
        // next spring.
        scaleXAnimator.addListener(onEnd = {
            view.tag = 0
        })
    }

    /**
     * 从右侧划入搜索框动画
     */
    fun onSearchFrameInAnimation(view: View) {
        // Shares the 0/1 tag flag with onScaleAnimationBySpringWayOne and
        // onSearchFrameOutAnimation, so a slide-in is ignored while any of those is running on the
        // same view.
        if (view.tag == null) {
            view.tag = 0
        }
        if (view.tag == 1)
            return
        // Slides from one full view width to the right back to the laid-out position. A view not
        // yet measured has width 0, so it only turns visible, without moving.
        val animator = ObjectAnimator.ofFloat(view, "translationX", view.width.toFloat(), 0f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view.tag = 1
                view.visibility = View.VISIBLE
            }

            // A cancel also reaches onAnimationEnd, so the flag is cleared even though
            // onAnimationCancel does nothing.
            override fun onAnimationEnd(animation: Animator) {
                view.tag = 0
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.duration = 500
        animator.start()
    }

    /**
     * 从右侧划出搜索框动画
     */
    fun onSearchFrameOutAnimation(view: View) {
        if (view.tag == null) {
            view.tag = 0
        }
        if (view.tag == 1)
            return
        // Mirrors the slide-in: moves from the laid-out position one width to the right.
        val animator = ObjectAnimator.ofFloat(view, "translationX", 0f, view.width.toFloat())
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view.tag = 1
            }

            override fun onAnimationEnd(animation: Animator) {
                view.tag = 0
                // GONE is set at the end rather than the start, so the view stays visible while it
                // slides out.
                view.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.duration = 500
        animator.start()
    }

    /**
     * 弹簧效果的缩放动画，只在view隐藏时执行并显示view
     *
     * @param view
     */
    fun onScaleAlphaAnimationBySpringWayOne(view: View) {
        // Runs only for a GONE view. Because VISIBLE is set right after start, a second call
        // during the animation finds the view visible and does nothing.
        if (view.visibility == View.GONE) {
            val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f)
            val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f)
            val animatorSet = AnimatorSet()
            animatorSet.duration = 1000
            animatorSet.interpolator = SpringScaleInterpolator(0.4f)

            animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
            animatorSet.start()
            view.visibility = View.VISIBLE
            scaleXAnimator.addListener(onEnd = {
                view.visibility = View.VISIBLE
            })
        }
    }

    /**
     * 是否视频
     */
    fun checkIsVideo(path: String): Boolean {
        // Looks for each substring anywhere in the path, case-sensitively. For example,
        // "/clip.mp4" and "/mp4dir/a.jpg" both count as video, while "/clip.MP4" does not.
        return Pattern.compile("mp4").matcher(path).find()
                || Pattern.compile("mpeg").matcher(path).find()
                || Pattern.compile("3gp").matcher(path).find()
                || Pattern.compile("avi").matcher(path).find()
    }

    /**
     * banner
     */
    fun showBanner(banner: Banner, images: ArrayList<String>, w_proportion: Float = 1f) {
        //设置图片集合
        banner.setImages(images)
        //设置banner样式
        banner.setBannerStyle(1)
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6)
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(false)
        //banner设置方法全部调用完毕时最后调用
        banner.start()
    }

    fun underlineLongTextToTag(
        context: Context,
        layout: WarpLinearLayout,
        tag: String,
        type: Int,
        townId:Int?=null,
        townName: String? = null,
        cityName: String? = null,
        callBack: (String) -> Unit = {}
    ){
        // Adds the clickable underlined tag, then a plain "," TextView after it, so tags added one
        // after another read as a comma list. The remaining arguments are handed to
        // underlineTextToTag unchanged.
        underlineTextToTag(context,layout,tag,type,townId,townName,cityName,callBack)
        otherTextToTag(context,layout,",")
    }
    /**
     * photoData is read and filled in place, so passing the same map again lets a later call skip
     * the gallery scan and only redo the radius filter and clustering for the new centre and zoom.
     */
    fun scanPhoto(
        context: Context,
        radius: Double,
        zoomLevel: Int,
        zoomDistance: Map<Int, Double>,
        centerLocation: LatLng,
        photoData: MutableMap<Location, String>
    ) {
        Logger.d("scanPhoto")
        // All work runs on a new raw Thread, so ExifInterface reads and MediaStore queries stay
        // off the caller's thread; the result leaves only through the bus event.
        Thread {
            if (photoData.isEmpty()) {
                getPhoto(context).forEach { path ->
                    try {
                        // Each photo's GPS tags are read as EXIF rational strings. A photo missing
                        // any of the four tags is skipped, and a failure on one file is printed
                        // before the loop moves on.
                        val exif = ExifInterface(path)
                        val latValue = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
                        val latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
                        val lngValue = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
                        val lngRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)
                        if (latValue != null && latRef != null && lngValue != null && lngRef != null) {
                            val lat = convertRationalLatLonToFloat(latValue, latRef)
                            val lng = convertRationalLatLonToFloat(lngValue, lngRef)
                            // Both the lat/lng pair and the original pair get the same values
                            // here; inducePhoto later replaces lat/lng with grid values and keeps
                            // the originals.
                            photoData[Location("", lat, lng, lat, lng, "")] = path
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Keeps photos within radius metres of centerLocation, then inducePhoto merges them
            // into grid cells. toMutableMap gives inducePhoto a map of its own to clear and
            // refill.
            val cameraMarkers = induceCameraMarker(photoData, radius, centerLocation)
            val photoMarkers = inducePhoto(zoomLevel, zoomDistance, cameraMarkers.toMutableMap())
            Logger.d("scanPhoto ${photoMarkers.size}")
            // the map draws the camera markers when this event arrives (as ScanPhotoRunnable posts it)
            GenApp.bus.post(MessageDataEvent("on_photo_scan_finish", photoMarkers))
        }.start()
    }
    fun scanFirstPhoto(
        context: Context,photoData: MutableMap<Location, String>
    ) {
        // Parses EXIF the same way as scanPhoto, but without the distance filter or clustering. It
        // rescans the gallery on every call, adds into photoData even when the map already holds
        // entries, and then only signals completion.
        Logger.d("scanPhoto")
        Thread {
            getPhoto(context).forEach { path ->
                try {
                    val exif = ExifInterface(path)
                    val latValue = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
                    val latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
                    val lngValue = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
                    val lngRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)
                    if (latValue != null && latRef != null && lngValue != null && lngRef != null) {
                        val lat = convertRationalLatLonToFloat(latValue, latRef)
                        val lng = convertRationalLatLonToFloat(lngValue, lngRef)
                        photoData[Location("", lat, lng, lat, lng, "")] = path
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // the map reloads pins for a chip only after this event (as ScanFirstPhotoRunnable posts it)
            GenApp.bus.post(MessageDataEvent("on_photo_scan_first_finish", ""))
        }.start()
    }
    val verificationCodeCallback: (TextView) -> Unit = { }

    /**
     * 添加带下划线、可点击的文本标签
     */
    fun underlineTextToTag(
        context: Context,
        layout: WarpLinearLayout,
        tag: String,
        type: Int? = null,
        townId:Int? =null,
        townName: String? = null,
        cityName: String? = null,
        callBack: (String) -> Unit = {}
    ) {

        // Builds a 10sp black underlined TextView; a click hands the tag text back to callBack.
        var view = TextView(context)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        view.text = tag
        view.setTextColor(Color.BLACK)
        CommonUtil.underlineText(view)
        view.setOnClickListener { callBack(tag) }
        layout.addView(view)
    }

    /**
     * Adds a plain separator or text piece: 10sp like the tags, but with the default text colour
     * and no click handling.
     */
    fun otherTextToTag(context: Context, layout: WarpLinearLayout, tag: String) {
        var view = TextView(context)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        view.text = tag

        layout.addView(view)
    }

    private var allHasExifPhotoCount = 0//包含图片EXIF信息的图片的总个数
    private var x_pi = 52.35987755982988
    var pi = 3.1415926535897932384626  // π
    var a = 6378245.0  // 长半轴
    var ee = 0.00669342162296594323 // 扁率
    private const val EARTH_RADIUS = 6378137.0// 赤道半径
    /**
     * Multiplying degrees by RAD gives radians, which getDistance needs for sin and cos.
     */
    private const val RAD = Math.PI / 180.0

    //过滤出来每张图片的经纬度
    internal fun inducePhoto(
        zoomLevel: Int,
        zoomDistance: Map<Int, Double>,
        photoPathMap: MutableMap<Location, ArrayList<String>>
    ): MutableMap<LatLng, ArrayList<String>> {

        // Holds the merge result of the level being processed; after the last level it keeps the
        // final clusters.
        val tempPhotoPathMap = hashMapOf<Location, ArrayList<String>>()

        val newMap = hashMapOf<LatLng, ArrayList<String>>()

        (19 downTo zoomLevel).forEach { index ->
            photoPathMap.forEach { (key, value) ->
                val originalLat = key.originalLat
                val originalLng = key.originalLng
                // Each original coordinate is scaled by 10000, divided by that level's grid size
                // and rounded, so photos in the same cell get equal lat/lng and checkedPut merges
                // their path lists. Example with a size of 10.0: 31.23456 gives 31234.56 → 31235,
                // and 31.23461 gives 31234.61 → 31235, so both land in one cell. A level missing
                // from zoomDistance makes the cast throw.
                val lat = (originalLat * 10000 / (zoomDistance[index] as Double)).roundToInt().toDouble()
                val lng = (originalLng * 10000 / (zoomDistance[index] as Double)).roundToInt().toDouble()
                // The new key copies originalLat/Lng from the current key, and a merge keeps the
                // key that reached the cell first. A cluster therefore stays at the original
                // position of whichever member got there first, through every level.
                val newKey = Location("", lat, lng, originalLat, originalLng, "")
                checkedPut(tempPhotoPathMap, newKey, value, false)//新的ArrayList的key会是个新的Location，key的经纬度为更整数的经纬度
            }
            // The merged map replaces the input before the next level, so each level clusters the
            // clusters of the level before it.
            photoPathMap.clear()
            photoPathMap.putAll(tempPhotoPathMap)
            // The map is cleared for every level except zoomLevel, whose result is read below.
            // When zoomLevel is above 19 the range is empty, and the method returns an empty map.
            if (index != zoomLevel) {//当前图层
                tempPhotoPathMap.clear()
            }
        }
        //生成一个纬度限制在-90到+90之间的map
        tempPhotoPathMap.forEach { (key, value) ->
            val newLat = key.originalLat.coerceAtLeast(-90.0).coerceAtMost(90.0)
            val newLng = key.originalLng

            // Latitude was clamped to [-90, 90] above while longitude is kept as is. If two
            // clusters end up with the same pair, this checkedPut replaces the earlier list
            // instead of appending to it.
            checkedPut(newMap, LatLng(newLat, newLng), value)
        }

        return newMap
    }
    private fun checkedPut(

        map: MutableMap<LatLng, ArrayList<String>>,
        key: LatLng,
        value: ArrayList<String>
    ) {
        // Scans for a key with the same latitude and longitude values and overwrites its list,
        // keeping the old key object. The new key is added only when none matches, so the cost
        // grows linearly with the map size.
        map.forEach { (k, _) ->
            if ((k.latitude == key.latitude) && (k.longitude == key.longitude)) {
                map[k] = value
                return
            }
        }
        map[key] = value
    }

    private fun checkedPut(
        map: MutableMap<Location, ArrayList<String>>,
        key: Location,
        value: ArrayList<String>,
        isOriginal: Boolean = true
    ) {
        // Compares the original coordinates when isOriginal is true, and the grid lat/lng
        // otherwise. On a match, value is appended to the stored ArrayList in place, or stored
        // outright when the existing list is null or empty.
        map.forEach { (k, _) ->
            if (((if (isOriginal) k.originalLat else k.lat) == (if (isOriginal) key.originalLat else key.lat)) && ((if (isOriginal) k.originalLng else k.lng) == (if (isOriginal) key.originalLng else key.lng))) {
                var list = map[k]
                if (list.isNullOrEmpty()) {
                    list = value
                } else {
                    list.addAll(value)
                }
                map[k] = list
                return
            }
        }
        map[key] = value
    }

    /**
     * Finds an entry by its coordinate values rather than by key equality, returning the first
     * match or null.
     */
    private fun getItem(map: Map<LatLng, ArrayList<String>>, key: LatLng): ArrayList<String>? {
        map.forEach {
            if ((it.key.latitude == key.latitude) && (it.key.longitude == key.longitude)) {
                return it.value
            }
        }
        return null
    }

    /**
     * Compares the grid lat and lng, not the original coordinates.
     */
    private fun getItem(map: Map<Location, ArrayList<String>>, key: Location): ArrayList<String>? {
        map.forEach {
            if ((it.key.lat == key.lat) && (it.key.lng == key.lng)) {
                return it.value
            }
        }
        return null
    }

    /**
     * Orders by original latitude, then by original longitude. Two Locations with the same
     * original pair compare as 0, so a TreeMap treats them as one key.
     */
    fun getPhotoComparator(): Comparator<Location> {
        return Comparator { o1, o2 ->
            if (o1.originalLat != o2.originalLat) {
                o1.originalLat.compareTo(o2.originalLat)
            } else {
                o1.originalLng.compareTo(o2.originalLng)
            }
        }
    }

    /**
     * 从本地已有图片中查找当前范围内的图片
     * 返回值的key是Location，包含了图片的原始经纬度
     *
     * @param cameraMarks 图片存储的经纬度和对应的图片地址
     * @param radius 查找范围的半径，单位米
     * @param centerLocation 当前地图的中心点经纬度
     */
    internal fun induceCameraMarker(
        cameraMarks: MutableMap<Location, String>,
        radius: Double,
        centerLocation: LatLng
    ): Map<Location, ArrayList<String>> {

        // The map is sorted by original coordinates through getPhotoComparator, so the result
        // iterates from south to north, then from west to east.
        val map = TreeMap<Location, ArrayList<String>>(getPhotoComparator())

        // Iterates a HashMap copy of cameraMarks rather than the map itself. The distance is
        // rounded to four decimals and must be strictly below radius, so a photo exactly radius
        // metres away is left out.
        HashMap(cameraMarks).forEach { (key, value) ->
            if (getDistance(
                    key.originalLng,
                    key.originalLat,
                    centerLocation.longitude,
                    centerLocation.latitude,
                    true
                ) < radius
            ) {
                // The new key carries only the original coordinates, with lat and lng at 0.0 until
                // inducePhoto assigns grid values. Each path starts in its own single-item list,
                // which later merges can grow.
                val thisLocation =
                    Location("", 0.0, 0.0, key.originalLat, key.originalLng, "")
                val tempList = arrayListOf<String>()
                tempList.add(value)
                checkedPut(map, thisLocation, tempList)
            }
        }
        return map

    }

    /**
     * 计算两个点之间的距离
     *
     * @param lng1 第一个点的经度
     * @param lat1 第一个点的纬度
     * @param lng2 第二个点的经度
     * @param lat2 第二个点的纬度
     * @return 以米为单位
     */
    fun getDistance(
        lng1: Double,
        lat1: Double,
        lng2: Double,
        lat2: Double,
        isRounded: Boolean = false
    ): Double {
        // Computes the haversine distance on a sphere with the equatorial radius, where the
        // square-root term is sin²(Δlat/2) + cos lat1·cos lat2·sin²(Δlng/2). Example: two points
        // one degree of latitude apart on the same meridian give 2·R·asin(sin 0.5°) = R·π/180 ≈
        // 111319.49 m.
        var result = EARTH_RADIUS * 2 * asin(
            sqrt(
                cos(lat1 * RAD) * cos(lat2 * RAD) * sin((lng1 - lng2) * RAD / 2).pow(2) + sin((lat1 * RAD - lat2 * RAD) / 2).pow(2)
            )
        )
        if (isRounded) {
            // Rounds to four decimal places of a metre: 111319.490793 × 10000 = 1113194907.93,
            // which rounds to 1113194908 and becomes 111319.4908.
            result = (result * 10000).roundToLong() / 10000.0
        }
        return result
    }

    /** 把1/1,1222/100,1233/1经纬度转换成double类型的经纬度 */
    fun convertRationalLatLonToFloat(rationalString: String, ref: String): Double {
        // Expects the EXIF form "degrees/den,minutes/den,seconds/den". Example:
        // "31/1,14/1,3000/100" with ref "N" gives 31 + 14/60 + 30/3600 ≈ 31.241667, and ref "S" or
        // "W" negates it.
        val parts = rationalString.split(",".toRegex()).toTypedArray()
        // A value with exactly one comma-separated part, including an empty string, returns 0.0. A
        // two-part value reaches parts[2] and throws ArrayIndexOutOfBoundsException, and a piece
        // without "/" or a non-number also throws; the scan loops catch these per photo.
        if (parts.isNotEmpty() && parts.size < 2) {
            return 0.0
        }

        val degrees = parts[0].split("/".toRegex()).toTypedArray()
        var result = degrees[0].trim { it <= ' ' }.toDouble() / degrees[1].trim { it <= ' ' }.toDouble()

        val minutes = parts[1].split("/".toRegex()).toTypedArray()
        result += minutes[0].trim { it <= ' ' }.toDouble() / minutes[1].trim { it <= ' ' }.toDouble() / 60.0

        val seconds = parts[2].split("/".toRegex()).toTypedArray()
        result += seconds[0].trim { it <= ' ' }.toDouble() / seconds[1].trim { it <= ' ' }.toDouble() / 3600.0

        return if (ref == "S" || ref == "W") -result else result
    }

    fun getAppVersion(context: Context): Long {
        // Below Android P only the int versionCode exists, so it is widened to Long; from P on,
        // longVersionCode also carries the major version bits. Either branch falls through to 0
        // when getPackageInfo throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val packageManager: PackageManager = context.packageManager
            try {
                return packageManager.getPackageInfo(  //获得当前app的包管理
                    context.packageName,  //当前app的包名
                    0 //获得版本信息的flag
                ).versionCode.toLong() //获得当前app的版本号

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val packageManager: PackageManager = context.packageManager
            try {
                val packageInfo: PackageInfo = packageManager.getPackageInfo(  //获得当前app的包管理
                    context.packageName,  //当前app的包名
                    0 //获得版本信息的flag
                )
                //获得当前app的版本号
                return packageInfo.longVersionCode
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return 0
    }
    /** 从系相册取出图片地址 */
    internal fun getPhoto(context: Context): List<String> {
        val photoList = ArrayList<String>()//专门存图片的地址
        try {
            val mCr = context.contentResolver
            // A null projection asks for every column. The DATA column holds the file path, and
            // rows whose file no longer exists are skipped. Any exception, such as a missing
            // storage permission, shows a toast and returns the paths gathered until then.
            val cursor: Cursor? = mCr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                null
            )

            cursor?.use {
                if (it.count > 0) {
                    while (it.moveToNext()) {
                        val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                        val file = File(path)
                        if (!file.exists()) {
                            continue
                        }
                        photoList.add(path)
                    }
                }
            }
        } catch (e: Exception) {
            ToastUtil.show("请检查文件/图片访问权限")
        }

        return photoList
    }

    /**
     * Copies the given style json file from the assets into the files directory
     * and returns the path of the copy, or null if closing the streams fails
     *
     * @param context
     * @param customStyleFileName
     * @return
     */
    private fun getCustomStyleFilePath(
        context: Context,
        customStyleFileName: String
    ): String? {
        var input: InputStream? = null
        var output: FileOutputStream? = null
        var parentPath: String? = null
        try {
            //异常情况一般出错在try{}里
            input = context.assets.open("customConfigdir/$customStyleFileName")
            val contentArray = ByteArray(input!!.available())
            input.read(contentArray)
            parentPath = context.filesDir.absolutePath
            val customStyleFile = File(parentPath + "/" + customStyleFileName)
            // An existing copy is deleted and recreated, so every call overwrites it with the
            // asset's current bytes.
            if (customStyleFile.exists()) {
                customStyleFile.delete()
            }
            customStyleFile.createNewFile()
            output = FileOutputStream(customStyleFile)
            output.write(contentArray)
        } catch (e: IOException) {
            //try{}的异常情况也可被catch
            Log.e("CustomMapDemo", "Copy custom style file failed", e)
        } finally {
            //finally一定会执行
            try {
                if (input != null) {
                    input.close()
                }
                if (output != null) {
                    output.close()
                }
            } catch (e: IOException) {
                Log.e("CustomMapDemo", "Close stream failed", e)
                return null
            }
        }

        // This path is returned even when the copy failed; if the asset could not be opened,
        // parentPath is still null and the string starts with "null/".
        return "$parentPath/$customStyleFileName"
    }

    /** 显示推送消息 */
    fun showPushList(context: Context, view: View, dot_view: TextView) {
        //请求未读消息
        RetrofitUtils.getUnReadMessageCount()
            .runOnMainThread()
            .subscribeX(SuccessConsumer({
                    // Any count above zero shows the badge: 7 shows "7", 99 shows "99" and 120
                    // shows "99+". A null or zero count hides it.
                    res ->
                if ((res.data ?: 0) > 0) {
                    dot_view.visibility = View.VISIBLE
                    dot_view.text = "${if ((res.data ?: 0) <= 99) (res.data ?: 0).toString() else "99+"}"
                } else {
                    dot_view.visibility = View.GONE
                }
            })
            )

        // Each click fetches only page 1 of the push messages and opens a new popup anchored on
        // the same view.
        view.setOnClickListener {
            RetrofitUtils.getPushMessages(page = 1)
                .runOnMainThread()
                .subscribeX(SuccessConsumer({
                        res -> showPopuWindow(context, view, res.data.orEmpty().toMutableList())
                })
                )
        }
    }

    /**
     * 消息提醒的弹窗
     */
    fun showPopuWindow(context: Context, v: View, list: MutableList<MessageNewVo>) {
        // The layout is inflated with a null parent, so layout params on its root are not applied;
        // the popup size comes from WRAP_CONTENT below.
        val conentView: View = LayoutInflater.from(v.context).inflate(
            R.layout.layout_message_popuwindow,
            null
        )
        val pop = PopupWindow(context)
        pop.contentView = conentView
        // The popup is non-focusable, so the screen beneath keeps focus. Outside touches are
        // allowed, and an empty BitmapDrawable background is set with them, which PopupWindow
        // needs on older Android to dismiss on an outside touch.
        pop.isFocusable = false
        pop.isOutsideTouchable = true
        pop.setBackgroundDrawable(BitmapDrawable())
        pop.width = ViewGroup.LayoutParams.WRAP_CONTENT
        pop.height = ViewGroup.LayoutParams.WRAP_CONTENT
        conentView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        val adapter = MessageItemAdapter()
        conentView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setNewInstance(list)
        // A row of the popup opens the message centre, growing from the bell (PushListClickListener).
        adapter.setOnItemClickListener { _, row, _ -> PushListClickListener(context, v).onClick(row) }
        // Drops the popup below v, aligned with its left edge.
        pop.showAsDropDown(v)
    }


    /**
     * 把文本按#和空格拆分成标签，含#的标签加下划线
     *
     * @param string 要拆分的文本
     * @param size 文字大小 sp
     */
    fun setTagOperator(
        context: Context,
        layout: WarpLinearLayout,
        string: String,
        size :Float,
        type:Int

    ) {
        // Clears the layout first, so each call replaces the previous tags instead of appending to
        // them.
        layout.removeAllViews()

        // Inserts the marker character "æ" before every "#" and every space, then splits on it.
        // Example: "hi #tag more" becomes "hiæ æ#tagæ more", which splits into "hi", " ", "#tag"
        // and " more", and only "#tag" is underlined. A leading "#" yields an empty first piece,
        // and text that already contains "æ" is split there too.
        val str = string.replace("#".toRegex(), "æ#").replace(" ".toRegex(), "æ ")

        str.split("æ").forEach { i ->
            if (i.indexOf("#") != -1) {
                underlineTextToTag2(context, layout, i,size,type)
            } else {
                otherTextToTag2(context, layout, i,size)
            }

        }

    }

    /**
     * 添加带下划线的文本标签
     */
    private fun underlineTextToTag2(
        context: Context,
        layout: WarpLinearLayout,
        tag: String,
        size :Float,
        type:Int

        ) {

        // Uses the caller's text size, unlike the fixed 10sp of underlineTextToTag.
        val view = TextView(context)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        view.text = tag
        view.setTextColor(Color.BLACK)
        CommonUtil.underlineText(view)
        view.setOnClickListener { }
        layout.addView(view)
    }

    /**
     * Renders the non-tag pieces, including the single-space pieces, which keeps the original
     * spacing between words.
     */
    private fun otherTextToTag2(context: Context, layout: WarpLinearLayout, tag: String,size :Float) {
        val view = TextView(context)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        view.text = tag
        view.setTextColor(Color.BLACK)
        layout.addView(view)
    }

    /**
     * 展开地图列表
     *
     * @param context
     * @param titleAddress 地图标注的标题
     * @param userLat 目标地点的纬度
     * @param userLng 目标地点的经度
     * @param coordinate 目标地点的经纬度是何种类型   0：目标点为WGS84[gps获取的坐标] 1：国测局加密坐标   2：百度加密坐标
     */
    fun showJumpMap(context: Context, titleAddress: String,
                    userLat: Double, userLng: Double, coordinate: Int) {
        // Each entry is the label of an installed navigation app, added in fixed order as amap,
        // baidu_map, google_map; the dialog's position indexes into this list.
        val packageInfo = arrayListOf<String>()//确定要存储的集合
        if (isAvilible(context, "com.autonavi.minimap")) {//判断并给集合添加数据
            packageInfo.add(context.getString(R.string.amap))  //高德地图的名字
        }
        if (isAvilible(context, "com.baidu.BaiduMap")) {//判断并给集合添加数据
            packageInfo.add(context.getString(R.string.baidu_map))  //百度地图的名字
        }
        if (isAvilible(context, "com.google.android.apps.maps")) {//判断并给集合添加数据
            packageInfo.add(context.getString(R.string.google_map))  //谷歌地图的名字
        }
        // The click handler maps the chosen label back to an app by comparing strings. When no
        // listed app is installed, the dialog opens with an empty list.
        val dialog = ChooseListDialog(
            context,
            packageInfo, { position ->
                when (packageInfo[position]) {
                    context.getString(R.string.amap) -> jumpMiniMap(context, titleAddress, userLat, userLng, coordinate)
                    context.getString(R.string.baidu_map) -> jumpBaiDuMap(context, titleAddress, userLat, userLng, coordinate)
                    // The Google intent gets the raw userLat,userLng whatever coordinate says, and
                    // setPackage confines it to that app.
                    context.getString(R.string.google_map) -> context.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("google.navigation:q=$userLat,$userLng")).setPackage("com.google.android.apps.maps"))
                }
            }
        )
        dialog.show()//显示该dialog
    }

    /**
     * 跳转第三方导航
     *
     * @param context
     * @param targetTitle 地图标注的标题
     * @param targetLat 目标地点的纬度
     * @param targetLon 目标地点的经度
     * @param coordinate 目标地点的经纬度是何种类型   0：目标点为WGS84[gps获取的坐标] 1：国测局加密坐标   2：百度加密坐标
     */
    internal fun jumpMiniMap(
        context: Context, targetTitle: String,
        targetLat: Double, targetLon: Double, coordinate: Int
    ) {
        try {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.addCategory("android.intent.category.DEFAULT")
            // Builds a route-plan URI to the destination; Uri.encode percent-encodes the title so
            // spaces and "&" cannot break the query.
            val uri: StringBuffer = StringBuffer("amapuri://route/plan/?sourceApplication=")
                .append(context.packageName)
            // Only type 0 is converted, and the let swaps the pair back so that
            // gcj02ToTwo.latitude really holds the latitude; types 1 and 2 go through unchanged.
            val gcj02ToTwo = if (coordinate == 0) {
                // wgs84togcj02 takes and returns (lng, lat)
                wgs84togcj02(targetLon, targetLat).let { LatLng(it.longitude, it.latitude) }
            } else {
                LatLng(targetLat, targetLon)
            }
            //        终点设置
            uri.append("&dname=").append(Uri.encode(targetTitle))
                .append("&dlat=").append(gcj02ToTwo.latitude)
                .append("&dlon=").append(gcj02ToTwo.longitude)
                .append("&t=").append(0)
            intent.data = Uri.parse(uri.toString())
            context.startActivity(intent)

        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }

    }

    /**
     * 国测局坐标系统(GCJ-02) ----->百度坐标系统(BD-09)
     * 将 GCJ-02 坐标转换为 BD-09 坐标
     */
    fun gcj02tobd09(lng: Double, lat: Double): LatLng {
        // Adds small sinusoidal offsets to the radius z and angle theta of the GCJ-02 point, then
        // shifts both parts by fixed amounts. The LatLng is built as (bdLng, bdLat), so its
        // latitude field holds the longitude, the same layout wgs84togcj02 uses.
        val z = sqrt(lng * lng + lat * lat) + 0.00002 * sin(lat * x_pi)
        val theta = atan2(lat, lng) + 0.000003 * cos(lng * x_pi)
        val bdLat = z * sin(theta) + 0.006
        val bdLng = z * cos(theta) + 0.0065
        return LatLng(bdLng, bdLat)
    }

    /** 百度坐标系统(BD-09) ----->  国测局坐标系统(GCJ-02)  */
    fun bd09togcj02(bd_lon: Double, bd_lat: Double): LatLng {
        // Reverses the steps of gcj02tobd09 in the opposite order: it removes the shifts first,
        // then the radius and angle offsets. The result again carries the longitude in the
        // latitude field.
        val x = bd_lon - 0.0065
        val y = bd_lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * x_pi)
        val theta = atan2(y, x) - 0.000003 * cos(x * x_pi)
        val gg_lng = z * cos(theta)
        val gg_lat = z * sin(theta)
        return LatLng(gg_lng, gg_lat)
    }

    /***
     * 84坐标系统(WGS-84) ----->  国测局坐标系统(GCJ-02)
     */
    fun wgs84togcj02(lng: Double, lat: Double): LatLng {
        // Computes raw offsets from the point shifted by 105 and 35 degrees, then scales them to
        // degrees on the ellipsoid given by a and ee. Here magic is 1 − ee·sin²(lat); latitude is
        // scaled by the meridian radius a(1 − ee)/magic^1.5, and longitude by the parallel radius
        // a·cos(lat)/√magic.
        var dLat = transformLat(lng - 105.0, lat - 35.0)
        var dLon = transformLon(lng - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * pi
        var magic = sin(radLat)
        magic = 1 - ee * magic * magic
        val sqrtMagic = sqrt(magic)
        dLat = dLat * 180.0 / ((a * (1 - ee)) / (magic * sqrtMagic) * pi)
        dLon = dLon * 180.0 / (a / sqrtMagic * cos(radLat) * pi)

        // Returned as LatLng(longitude, latitude), so callers read .latitude as the longitude, as
        // jumpMiniMap and wgs84tobd09 do.
        return LatLng(lng + dLon, lat + dLat)
    }

    /**
     * x is the shifted longitude and y the shifted latitude, as wgs84togcj02 passes them. The
     * polynomial plus sine terms give the latitude offset before scaling.
     */
    private fun transformLat(_x: Double, _y: Double): Double {
        var x = _x
        var y = _y
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * pi) + 20.0 * sin(2.0 * x * pi)) * 2.0 / 3.0
        ret += (20.0 * sin(y * pi) + 40.0 * sin(y / 3.0 * pi)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * pi) + 320 * sin(y * pi / 30.0)) * 2.0 / 3.0
        return ret
    }

    /**
     * Has the same shape as transformLat with its own coefficients and gives the longitude offset.
     * The local copies x and y are only read.
     */
    private fun transformLon(_x: Double, _y: Double): Double {
        var x = _x
        var y = _y
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * pi) + 20.0 * sin(2.0 * x * pi)) * 2.0 / 3.0
        ret += (20.0 * sin(x * pi) + 40.0 * sin(x / 3.0 * pi)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * pi) + 300.0 * sin(x / 30.0 * pi)) * 2.0 / 3.0
        return ret
    }

    /**
     * WGS-84到 百度坐标
     */
    fun wgs84tobd09(lng: Double, lat: Double): LatLng {
        // wgs84togcj02 puts the longitude in .latitude, so passing .latitude then .longitude hands
        // gcj02tobd09 the (lng, lat) order it takes. The result keeps the same swapped layout.
        val wgs84togcj02 = wgs84togcj02(lng, lat)
        return gcj02tobd09(wgs84togcj02.latitude, wgs84togcj02.longitude)
    }

    /**
     * 跳转百度地图
     *
     * @param context 上下文
     * @param targetTitle 终点标注的标题
     * @param targetLat   终点的纬度
     * @param targetLon   终点的经度
     * @param coordinate  目标点的经纬度是何种类型   0：目标点为WGS84[gps获取的坐标] 1：国测局加密坐标   2：百度加密坐标
     */
    internal fun jumpBaiDuMap(context: Context, targetTitle: String, targetLat: Double, targetLon: Double,
                              coordinate: Int) {
        try {
            val uri: StringBuffer

            /*
            mode=driving  ---   驾车导航        mode=walking ---  步行导航       mode=riding ---   骑行导航       mode=transit ---  公交导航
            */
            val data: Intent
            val gcj02ToTwo: LatLng
            // Either branch builds the same direction URI from targetLat and targetLon as given,
            // labelled coord_type wgs84 with driving mode. The name part is the encoded title
            // followed directly by the coordinates.
            if (coordinate == 1) {
                gcj02ToTwo = wgs84tobd09(targetLat, targetLon)
                data= Intent()
                uri = StringBuffer("baidumap://map/direction?destination=name:")
                    .append(Uri.encode(targetTitle))
                    .append("${targetLat},${targetLon}")
                    .append("|latlng:")
                    .append("${targetLat},${targetLon}")
                    .append("&coord_type=").append("wgs84")
                    .append("&mode=").append("driving")
                    .append("&src=").append(context.packageName)
            } else {
                gcj02ToTwo = LatLng(targetLat, targetLon)
                data = Intent() //打开百度地图
                uri = StringBuffer("baidumap://map/direction?destination=name:")
                    .append(Uri.encode(targetTitle))
                    .append("${targetLat},${targetLon}")
                    .append("|latlng:")
                    .append("${targetLat},${targetLon}")
                    .append("&coord_type=").append("wgs84")
                    .append("&mode=").append("driving")
                    .append("&src=").append(context.packageName)
            }

            data.data = Uri.parse(uri.toString())
            context.startActivity(data)

        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }

    }

    /** 判断用户是否安装某个包名的APP */
    private fun isAvilible(context: Context, packageName: String): Boolean {
        //获取packagemanager
        val packageManager = context.packageManager
        //获取所有已安装程序的包信息
        val packageInfo = packageManager.getInstalledPackages(0)
        //用于存储所有已安装程序的包名
        val packageNames = mutableListOf<String>()
        //将包名逐一取出，放入packageNames中
        packageInfo?.forEach {
            // Collects every package name the manager returns, then checks membership. On newer
            // Android the list holds only the packages this app is allowed to see.
            packageNames.add(it.packageName)
        }
        return packageNames.contains(packageName)//判断packName是否存在packageNames中
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度 Px
     */
    fun getScreenWidth(context : Context): Int {

        // Returns the width in pixels of the default display, read from its DisplayMetrics.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels

    }
    /**
     * 获取屏幕高度
     *
     * @param activity activity
     * @return 屏幕高度
     */
    fun getScreenHeight(activity: Activity): Int {
        // Returns the display height minus the status bar. The bar height is looked up as the
        // framework dimen "status_bar_height" and counts as 0 when that resource is missing.
        // Example: a 2340 px display with a 72 px bar returns 2268.
        val outMetrics =
            DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(outMetrics)
        val resourceId =
            activity.resources.getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
            )
        val height = if (resourceId > 0) activity.resources.getDimensionPixelSize(resourceId) else 0
        return outMetrics.heightPixels - height
    }

    /**
     * 获取状态栏高度
     * @param activity
     * @return 状态栏高度
     */
    fun getStatusBarHeight(activity: Activity): Int {
        // Unlike getScreenHeight, this does not check for a 0 id, so a missing dimen goes straight
        // to getDimensionPixelSize, which throws Resources.NotFoundException.
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // 根据资源ID获取响应的尺寸值
        return activity.resources.getDimensionPixelSize(resourceId)
    }

    fun getPostShareUrl(id:Int): String {
        // Builds the URL by plain concatenation onto Contact.HOST with the current GenApp.lang.
        // For example, id 42 gives HOST + "share/post?lang=" + lang + "&id=42"; the share URLs
        // below differ only in path and parameter.
        return Contact.HOST + "share/post" + "?lang=" + GenApp.lang + "&id=" + "$id"
    }
    fun getReadShareUrl(id:Int): String {
        return Contact.HOST + "share/read" + "?lang=" + GenApp.lang + "&id=" + "$id"
    }
    fun getNoticeShareUrl(id:Int): String {
        return Contact.HOST + "share/advertising" + "?lang=" + GenApp.lang + "&id=" + "$id"
    }
    fun getStoreShareUrl(id:Int): String {
        return Contact.HOST + "share/store" + "?lang=" + GenApp.lang + "&id=" + "$id"
    }
    fun getUnofficialShareUrl(poi:String): String {
        // Appends the poi string as given, without URL encoding.
        return Contact.HOST+"share/unofficial"+"?lang=" + GenApp.lang + "&poi=" + "$poi"
    }

    fun copyToClipboard(context: Context,text: String){
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Stores the text as plain-text ClipData labelled "clip", which replaces the current
        // primary clip, then shows the copy_to_clip toast.
        val clip = ClipData.newPlainText("clip", text)
        clipboard.setPrimaryClip(clip)
        top.sydedor.appcore.util.toast.ToastUtil.showShort(context.getString(R.string.copy_to_clip))
    }

    fun shareWeChat(context : Context, url : String){
        val image =
            UMImage(context, R.mipmap.ic_logo)
        val web =
            UMWeb(url)
        web.setTitle(context.getString(R.string.app_name))
        web.setDescription(context.getString(R.string.app_name))
        web.setThumb(image)
        // The Context must be an Activity for this cast. The link is shared to WeChat with the
        // logo as thumbnail and the app name as both title and description, and every callback
        // ignores the outcome.
        ShareAction(context as Activity)
            .setPlatform(SHARE_MEDIA.WEIXIN)
            .withMedia(web)
            .setCallback(object : UMShareListener {
                override fun onStart(platform: SHARE_MEDIA?) {
                }

                override fun onResult(platform: SHARE_MEDIA?) {
                }

                override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
                }

                override fun onCancel(platform: SHARE_MEDIA?) {
                }
            })
            .share()
    }

    fun shareToFriend(context : Context, view : View, data : StoreVo){
        val bundle = Bundle()
        // StoreVo是Parcelable
        bundle.putParcelable("data", data)
        // Passes the store as a Parcelable under "data". The context must be an Activity for the
        // cast, and view is passed on to CommonUtil.startActivity together with the target class.
        CommonUtil.startActivity(context as Activity , view, ShareToFriendActivity::class.java, bundle)
    }

    fun shareToShop(username: String, store: StoreVo) {
        // Store fields become string values, with null allowed. images is serialized into one JSON
        // string and id into text, so both travel as strings inside the message.
        val map = mutableMapOf<String, String?>().apply {
            put("street",store.street)
            put("town",store.town_name)
            put("city",store.city_name)
            put("country",store.country_name)
            put("imgs",JsonUtil.toJson(store.images))
            put("name",store.name)
            put("id",store.id?.toString())
        }
        // Builds a custom single-chat message to username from the map and sends it. The
        // send-complete callback is empty, so the result of the send is not reported.
        JMessageClient.createSingleCustomMessage(username,map).also {
            it.setOnSendCompleteCallback(object : BasicCallback() {
                override fun gotResult(responseCode: Int, responseMessage: String?) {
                }
            })
        }.let(JMessageClient::sendMessage)
    }

    /**
     * Get uri related to a file
     */
    fun getImageContentUri(context: Context, imageFile: File): Uri? {

        val filePath: String = imageFile.absolutePath
        // Looks up the MediaStore row whose DATA path equals the file's absolute path, selecting
        // only _ID.
        val cursor: Cursor? = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=? ",
            arrayOf(filePath), null
        );
        return cursor.use {
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            val baseUri = Uri.parse("content://media/external/images/media")
            Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, filePath)
                context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
            } else {
                null
            }
        }
        }
    }

    fun drawableToBitmap(drawable: Drawable?): Bitmap?{
        if (drawable == null){
            return null;
        }
        // A BitmapDrawable hands back its own backing bitmap rather than a new one, so recycling
        // the result also affects the drawable.
        if (drawable is BitmapDrawable){
            return drawable.bitmap

        }
        try {
            var bitmap:Bitmap?
            var width = drawable.intrinsicWidth.coerceAtLeast(2)
            var height = drawable.intrinsicHeight.coerceAtLeast(2)

            // Any other drawable is drawn into a new ARGB_8888 bitmap of its intrinsic size, but
            // at least 2×2; a drawable reporting -1 for both, such as a ColorDrawable, gets a 2×2
            // bitmap. setBounds to the canvas size stretches the drawable to fill it.
            bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);

            var canvas = Canvas(bitmap);
            drawable.setBounds(0,0,canvas.width,canvas.height);
            drawable.draw(canvas);
            return bitmap;
        }catch (e:IllegalArgumentException){
            e.printStackTrace()
            return null
        }


    }

    fun getUrlFormLocalMedia(media: LocalMedia): String {
        // On Android Q and later the media item's androidQToPath is used; older versions use path.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            media.androidQToPath
        } else {
            media.path
        }
    }

    fun MyPinsVo.toShowData(): MapPhotoMarkBean{
        // Parses the pin's images JSON into a String list and its location JSON into a Location.
        return MapPhotoMarkBean(JsonUtil.jsonToArrayList(images, String::class.java),JsonUtil.fromJson(location, Location::class.java))
    }

    fun MapPhotoMarkBean.toSqlData(): MyPinsVo{
        // Does the reverse of toShowData: location and images go back to JSON strings and are
        // passed to MyPinsVo in that positional order.
        return MyPinsVo(JsonUtil.toJson(location),JsonUtil.toJson(images))
    }
    fun String.isEmail(): Boolean {
        // An empty string is rejected before the regex. matches needs the whole string to fit the
        // pattern, which requires word characters, one "@", and at least one "."-separated part
        // after the domain name.
        if (TextUtils.isEmpty(this)) return false
        val reg =
            "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"
        return this.matches(reg.toRegex())
    }

    /**
     * A plain function with this name and one String parameter would compile to the same JVM
     * signature as the String.isEmail extension, so JvmName gives it a different one.
     */
    @JvmName("isEmailOf")
    fun isEmail(text: String): Boolean = text.isEmail()

    fun isChinaCity(lat: Double, lng: Double): Boolean {
        // A rough rectangle with exclusive bounds rather than a border test. For example, (31.2,
        // 121.5) is inside, while (35.7, 139.7) is outside because its longitude exceeds 135.50.
        return lat > 3.86 && lat < 53.55 && lng < 135.50 && lng > 73.66
    }


}
