/*
 * Lets the user compose a post from picked photos and videos, attach a place, a date and
 * @-mentions, and send it. The picked media arrive in the intent and are resolved into local
 * paths, with parallel width and height lists that only videos fill. Photo GPS tags or the passed
 * location feed a nearby-place request to the presenter, whose results fill a horizontal place
 * list. On share, a map-entry post uploads the files here and sends the post once every upload has
 * reported back; any other post goes to MainActivity through a sticky upload event. Mention search
 * results come back through onSearchUserResult and only count while they match the text being
 * typed.
 */
package cn.garberio.kandidate.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.EditReleasePostContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.FileVo
import cn.garberio.kandidate.pojo.LocationParameter
import cn.garberio.kandidate.pojo.MessageUploadEvent
import cn.garberio.kandidate.pojo.PostParameter
import cn.garberio.kandidate.pojo.PostThirdVo
import cn.garberio.kandidate.pojo.RecommendLocalVo
import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.presenter.EditReleasePostPresenter
import cn.garberio.kandidate.ui.adapter.LocationItemAdapter
import cn.garberio.kandidate.ui.adapter.PostSearchUserResultAdapter
import cn.garberio.kandidate.utils.getTxt
import cn.garberio.kandidate.utils.JsonUtil
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.widget.CommonUtils.checkIsVideo
import cn.garberio.kandidate.widget.CommonUtils.convertRationalLatLonToFloat
import cn.garberio.kandidate.widget.DateFormatter
import cn.garberio.kandidate.widget.listener.ShapeTextWatcher

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.Location
import com.pdjlw.zhuling.ui.widget.decoration.ListItemNoFristDecoration
import com.youth.banner.BannerConfig
import com.youth.banner.loader.ImageLoader

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

import jiguang.chat.utils.CommonUtils

import kotlinx.android.synthetic.main.activity_edit_release_post.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.extention.startActivity
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.model.pojo.MessageStoreEvent
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * Because its only parameter has a default, Kotlin also emits a no-argument constructor, which
 * Android needs to create the activity.
 */
class EditReleasePostActivity(private val layoutById: Int = R.layout.activity_edit_release_post) :
    BaseActivity<EditReleasePostPresenter>(), EditReleasePostContract.View,
    View.OnClickListener {

    /**
     * Place sent as postParameter.location on share; it is replaced by the location bus, a
     * place-list tap or the clear button.
     */
    private var location = LocationParameter()

    private var localMedia = ArrayList<LocalMedia>()
    /**
     * Local file paths in picking order; widthList and heightList below stay index-aligned with
     * it.
     */
    private var imgsUrl = arrayListOf<String>()
    /**
     * Holds the stored width for video entries and 0 for images.
     */
    private val widthList = mutableListOf<Int>()
    private val heightList = mutableListOf<Int>()
    /**
     * Number of paths to upload; onUploadImgsSucceed waits until this many results have arrived.
     */
    private var imgSize: Int = 0
    /**
     * Server paths in the order upload callbacks arrive.
     */
    private val mNewPath = arrayListOf<String>()
    private lateinit var postSearchUserResultAdapter: PostSearchUserResultAdapter
    private val mSearchData = mutableListOf<SearchUserVo>()
    //且保存当前关键词
    private var currentKeyword = ""
    private var locationItemAdapter = LocationItemAdapter()
    private val postParameter = PostParameter()

    /**
     * True while the description is focused and the view is scrolled past the banner; it stops the
     * focus listener from scrolling again.
     */
    private var isShowMask = false
    /**
     * Set when the screen is opened from the map; selects the direct upload path on share.
     */
    private var isMapMask = false

    var isFacebook = true
    var isWechat = true
    private var isStoreComment = false //是否是门店评论发帖

    override fun getLayoutById(): Int {
        return layoutById
    }

    @SuppressLint("SimpleDateFormat")
    override fun initViewAndData(savedInstanceState: Bundle?) {
        GenApp.bus.register(this)

        // A place picked elsewhere replaces the whole location object, including any store_id set
        // below.
        LiveEventBus.get("location", LocationParameter::class.java)
            .observe(this, Observer<LocationParameter> {
                location = it
                tv_location.text = it.name
                tv_location.setTextColor(Color.parseColor("#000000"))
                iv_clear_location.visibility = View.VISIBLE
            })
        toolbar.run {
            setNavigationOnClickListener {
                onBackPressed()
            }
            setNavigationIcon(R.mipmap.ic_black_back)
            tv_title.text = getString(R.string.make_new_post)
        }
        tv_share.setOnClickListener(this)
        rl_comment.setOnClickListener(this)
        rl_facebook.setOnClickListener(this)
        rl_wechat.setOnClickListener(this)
        img_banner.setOnClickListener(this)
        ll_location.setOnClickListener(this)
        iv_clear_location.setOnClickListener(this)
        imgDate.setOnClickListener(this)
        clearTime.setOnClickListener(this)
        et_description.clearFocus()
        // Inside this method the local `location` (from the intent) shadows the field, so the
        // field is reached as this.location.
        isStoreComment = intent.getBooleanExtra("is_store_comment", false)
        val location = intent.getSerializableExtra("location") as? Location
        if (location is Location) {
            tv_location.text = location.name
            iv_clear_location.visibility = View.GONE
        }
        // The "local" extra is required: a missing list fails the non-null cast.
        localMedia = intent.getParcelableArrayListExtra<LocalMedia>("local") as ArrayList<LocalMedia>
        handlerLocalMedia()
        isMapMask = intent.getBooleanExtra("isMapMask", false)
        getImgUrl(localMedia)

        // A store-comment post only keeps the store id and hides every place control; no nearby
        // places are requested in this mode.
        if (isStoreComment) {
            if (location is Location) {
                this.location.store_id = location.storeId
            }
            ll_location.visibility = View.GONE
            where.visibility = View.GONE
            line.visibility = View.GONE
            loaction_recyclerview.visibility = View.GONE
        } else {

            if (location is Location) {
                this.location.name = location.name
                this.location.address = location.address
                this.location.lat = location.lat
                this.location.lng = location.lng
            }
            ll_location.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
            where.visibility = View.VISIBLE
            loaction_recyclerview.visibility = View.VISIBLE

        }


        // Only the first focus gain scrolls the banner out of view; the back key or a tap outside
        // resets isShowMask so it can happen again.
        et_description.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (isShowMask) {
                    return@OnFocusChangeListener
                }
                if (hasFocus) {
                    isShowMask = true
                    scroll_edit_release_post.scrollTo(0, img_banner.height)
                }
            }

        // The back key with the keyboard up hides it, scrolls to the top and drops focus, and
        // consumes the event so the activity does not close.
        et_description.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                CommonUtils.hideKeyboard(this)
                scroll_edit_release_post.scrollTo(0, 0)
                et_description.clearFocus()
                isShowMask = false
                true
            } else false
        }
        // Each change records the text as the current keyword, which onSearchUserResult compares
        // against to drop stale results.
        et_description.addTextChangedListener(
            ShapeTextWatcher(et_description) { s, start ->
                currentKeyword = s.toString()
                //若文本清空了，则清空保存的数据
                if (s.isEmpty()) {
                    mSearchData.clear()
                    postSearchUserResultAdapter.data.clear()
                    postSearchUserResultAdapter.notifyDataSetChanged()
                }
            })

        //@哪个内容的结果集adapter
        postSearchUserResultAdapter = PostSearchUserResultAdapter()
        // Replaces the characters from atIndex up to the cursor with the picked id. Example: text
        // "hi @ab", atIndex 3, cursor 6, id "xyz" gives "hi xyz" with the cursor at 3 + 3 = 6.
        postSearchUserResultAdapter.setOnItemClickListener { adapter, view, position ->
            //更新文本输入框
            val currentText = et_description.text.toString()
            val newText =
                currentText.replaceRange(atIndex, et_description.selectionStart,
                    postSearchUserResultAdapter.data[position].kandidateid).toString()

            //保存游标
            val indexCursor = atIndex + postSearchUserResultAdapter.data[position].kandidateid.length
            //先给文本输入框赋值，再设置游标
            et_description.setText(newText)
            et_description.setSelection(indexCursor)

        }
        rv_search_result.adapter = postSearchUserResultAdapter
        val linearLayoutManager = LinearLayoutManager(this)
        rv_search_result.layoutManager = linearLayoutManager
        rv_search_result.addItemDecoration(ListItemNoFristDecoration(dp2px(6f)))

        showIsFacebook(isFacebook)
        showIsWechat(isWechat)
        // Returning true consumes every touch, so the page never scrolls by hand; only the
        // scrollTo calls move it.
        scroll_edit_release_post.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }

        loaction_recyclerview.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        loaction_recyclerview.adapter = locationItemAdapter
        if (!isStoreComment) {
            // Starting point is the intent's location when one was passed, otherwise the app-wide
            // coordinates; photo GPS tags below can replace it.
            var lat:Double = if(location!=null) location.lat else GenApp.lat
            var lng:Double  = if (location!=null) location.lng else GenApp.lng
            // EXIF reads are file I/O, so they run on a worker thread. The presenter call (which
            // opens the progress dialog) goes back to the main thread once both passes end.
            Thread(Runnable {
                // The labelled run block turns return@loop into a break: the first file with all
                // four GPS tags sets the coordinates and stops the scan, while return@forEach
                // skips a file EXIF cannot read.
                run loop@{
                    imgsUrl?.forEach { fileUrl ->
                        fileUrl?.let {
                            val exifInterface = try { ExifInterface(it) } catch (e: java.io.IOException) { return@forEach }
                            val latitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
                            val longitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
                            val latitude_ref =
                                exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
                            val longitude_ref =
                                exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)
                            if (latitude != null && longitude != null && latitude_ref != null && longitude_ref != null) {
                                lat = convertRationalLatLonToFloat(latitude,latitude_ref)
                                lng = convertRationalLatLonToFloat(longitude,longitude_ref)
                                return@loop
                            }

                        }

                    }
                }

                // Second pass over the media's realPath values; a match here overrides any
                // coordinates found in the first pass.
                run loop@{
                    localMedia?.forEach { media ->
                        if (media?.realPath != null) {
                            val exifInterface = try { ExifInterface(media.realPath) } catch (e: java.io.IOException) { return@forEach }
                            val latitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
                            val longitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
                            val latitude_ref =
                                exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
                            val longitude_ref =
                                exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)
                            if (latitude != null && longitude != null && latitude_ref != null && longitude_ref != null) {
                                lat = convertRationalLatLonToFloat(latitude,latitude_ref)
                                lng = convertRationalLatLonToFloat(longitude,longitude_ref)
                                return@loop
                            }
                        }
                    }
                }
                runOnUiThread { mPresenter.getPostRecommendStore(lat, lng) }
            }).start()

        }
        // A tap copies name, address and coordinates into the field but leaves its store_id
        // untouched.
        locationItemAdapter.setOnItemClickListener { adapter, view, position ->
            var data = locationItemAdapter.data[position]
            this.location.address = data.address
            this.location.name = data.name
            this.location.lat = data.lat
            this.location.lng = data.lng
            tv_location.setTextColor(Color.parseColor("#000000"))
            tv_location.text = locationItemAdapter.data[position].name
            iv_clear_location.visibility = View.VISIBLE
        }
    }

    /**
     * Fills in missing dimensions from the file's video metadata. A result with either side 0
     * (unreadable file or a plain image) leaves the media unchanged.
     */
    private fun handlerLocalMedia() {
        localMedia.forEach { media ->
            if (media.width == 0 || media.height == 0) {
                getVideoSize(
                    media.realPath ?: media.path
                ).apply {
                    if (get(0) != 0 && get(1) != 0) {
                        media.width = get(0)
                        media.height = get(1)
                    }
                }
            }
        }
    }


    /**
     * Returns [width, height], or zeros for whatever cannot be read; the retriever is released in
     * every case.
     */
    private fun getVideoSize(url: String?): IntArray {
        val retriever = MediaMetadataRetriever()
        val sizes = IntArray(2)
        try {
            retriever.setDataSource(url)
            sizes[0] =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                    ?: 0
            sizes[1] =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                    ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return sizes
    }

    /**
     * Picks the cropped path when one exists, else the real path. Below Android Q an empty cutPath
     * also counts as missing and a null realPath falls back to path. Does nothing for a null or
     * empty list, so the banner is not shown then.
     */
    private fun getImgUrl(localMedia: MutableList<LocalMedia>?) {
        if (!localMedia.isNullOrEmpty()) {
            for (media in localMedia) {
                val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (PictureMimeType.isHasImage(media.mimeType)) {

                        if (media.cutPath == null) {
                            media.realPath
                        } else {
                            media.cutPath
                        }

                    } else {
                        if (media.cutPath == null) {
                            media.realPath
                        } else {
                            media.cutPath
                        }
                    }
                } else {
                    if (media.cutPath.isNullOrEmpty()) {
                        media.realPath ?: media.path
                    } else {
                        media.cutPath
                    }

                }
                imgsUrl.add(path)
                // Only video entries keep their stored size; images record 0 so the server list
                // stays aligned by index.
                if (checkIsVideo(path)) {
                    widthList.add(media.width)
                    heightList.add(media.height)
                } else {
                    widthList.add(0)
                    heightList.add(0)
                }
            }
            // Counted after the loop, so it equals the number of paths added.
            imgSize = imgsUrl.size
            showBanner()
        }
    }

    /**
     * On a map-entry post the chosen place name is shown in black; otherwise the label is reset to
     * the generic location text.
     */
    override fun initLocationList(data: MutableList<RecommendLocalVo>) {
        //地图页面发帖
        if (isMapMask) {
            tv_location.setTextColor(Color.parseColor("#000000"))
            tv_location.text = location.name
        } else {
            tv_location.text = getString(R.string.location)
        }

        locationItemAdapter.setNewInstance(data)

    }

    /**
     * Collects upload results until all imgSize have arrived, then builds one FileVo per path.
     * Sizes are paired by arrival position, so the nth result takes widthList[n]. Example: with 3
     * files, the third callback adds 3 entries and sendPost runs once, when the file list reaches
     * 3.
     */
    override fun onUploadImgsSucceed(index: Int, path: String) {
        mNewPath.add(path)
        if (imgSize == mNewPath.size) {
            for ((index, str) in mNewPath.withIndex()) {
                val isVideo = if (checkIsVideo(str)) {
                    "video"
                } else {
                    "image"
                }
                postParameter.file += (
                    FileVo(
                        type = isVideo,
                        url = str,
                        size = 1,
                        width = widthList[index],
                        height = heightList[index]
                    )
                )
                if (postParameter.file.size == mNewPath.size) {
                    sendPost()
                }
            }
        }
    }

    /**
     * The whole PostParameter is sent as a JSON string in a text/plain body.
     */
    private fun sendPost() {
        val json = JSON.toJSONString(postParameter)
        val body: RequestBody = RequestBody.create(MediaType.parse("text/plain"), json)
        mPresenter.sendPost(body)
    }

    /**
     * Start of the mention being typed, as given by the last search result that matched the
     * current text.
     */
    var atIndex = -1
    override fun onSearchUserResult(
        data: MutableList<SearchUserVo>,
        keyword: String,
        atIndex: Int
    ) {
        // Results for an older keyword are ignored, so a slow response cannot overwrite newer
        // ones.
        if (keyword == currentKeyword) {
            this.atIndex = atIndex
            mSearchData.clear()
            mSearchData.addAll(data)
            postSearchUserResultAdapter.setNewInstance(data)
        }
    }


    /**
     * On success the saved location and the non-video paths are broadcast before closing; paths
     * are treated as video when they contain "mp4". On failure the server message is shown and the
     * screen stays open.
     */
    override fun sendSuccess(t: RespResult<PostThirdVo>) {
        if (t.code == RxUtil.SUCCESS) {
            ToastUtil.showShort("发表成功")
            val location = postParameter.location ?: LocationParameter()

            GenApp.bus.post(
                MessageDataEvent(
                    "mask_send_post",
                    location
                )
            )

            var tempUrl = ArrayList<String>()
            imgsUrl.forEach { itemUrl ->
                if (!itemUrl.contains("mp4")) {
                    tempUrl.add(itemUrl)
                }
            }

            GenApp.bus.post(
                MessageStoreEvent(
                    t.data.storeid,
                    "refresh_third_store",
                    data = JsonUtil.toJson(tempUrl)
                )
            )

            finish()
        } else {
            ToastUtil.showShort(t.message)
        }
    }


    //图片
    private fun showBanner() {
        // start() applies the loader, images and indicator settings given before it, so it must
        // stay last.
        img_banner.apply {
            setImageLoader(GlideUrlImageLoader())
            var images = imgsUrl
            setImages(images)
            setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
            setIndicatorGravity(BannerConfig.CENTER)
            isAutoPlay(false)
            start()
        }
    }

    /**
     * Any touch that ends outside the focused EditText hides the keyboard, scrolls back to the
     * top, hides the mask and drops the search results.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            if (isShouldHideKeyboard(currentFocus, ev)) {
                CommonUtils.hideKeyboard(this)
                scroll_edit_release_post.scrollTo(0, 0)
                fl_layer_mask.visibility = View.GONE
                et_description.clearFocus()
                mSearchData.clear()
                isShowMask = false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Compares the touch point with the view's bounds in window coordinates, with the edges
     * counted as outside. Example: left 20, top 100, width 300, height 50 keeps only 20 < x < 320
     * and 100 < y < 150 inside. Returns false when nothing or a non-EditText has focus.
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }


    override fun onClick(v: View) {
        when (v) {
            img_banner -> {
            }
            //发贴
            tv_share -> {
                // Content, location and optional time are copied into postParameter before either
                // branch uses it.
                var content = et_description.text.toString()
                postParameter.location = location
                postParameter.content = content
                if (imgDate.getTxt().length > 0) {
                    // The parsed time is divided by 1000 before it is stored as post_at.
                    postParameter.post_at =
                        DateFormatter.getLongTime(imgDate.getTxt()) / 1000
                }
                // A map-entry post with a place label uploads here; mNewPath and the file list are
                // emptied first so a repeated tap does not mix in results from an earlier try.
                if (isMapMask) {
                    if (!tv_location.text.isBlank()) {
                        mNewPath.clear()
                        postParameter.file -= postParameter.file.toList()
                        mPresenter.uploadImg(imgsUrl)
                        return
                    }
                }
                val bundler = Bundle()
                bundler.putInt("status", MainActivity.PAGE_MINE)
                // Any other post is handed off: MainActivity opens on its mine page and the sticky
                // event carries the paths, sizes and parameters for the upload there.
                startActivity(
                    Intent(
                        this,
                        MainActivity::class.java
                    ).putExtras(bundler)
                )

                GenApp.bus.postSticky(
                    MessageUploadEvent(
                        "upload",
                        imgsUrl,
                        postParameter,
                        widthList,
                        heightList, isStoreComment
                    )
                )
            }
            //点facebook
            rl_facebook -> {
                showIsFacebook(!isFacebook)
            }
            //点wechat
            rl_wechat -> {
                showIsWechat(!isWechat)
            }
            //定位
            ll_location -> {
                startActivity(ll_location, LocationListActivity::class.java)
            }
            //取消定位
            iv_clear_location -> {
                // A fresh object drops name, coordinates and store_id together.
                location = LocationParameter()
                tv_location.text = ""
                tv_location.setTextColor(Color.parseColor("#B8B8B8"))
                iv_clear_location.visibility = View.GONE
            }
            imgDate -> {
                // The callback's month is treated as zero-based, so a month value of 0 is written
                // as 1 before the text is reformatted as yyyy-MM-dd.
                CommonUtil.showDatePickerDialog2(this, Calendar.getInstance()) { year, month, day ->
                    val ds =
                        SimpleDateFormat(
                            "yyyy-MM-dd"
                        )
                    imgDate.text =
                        ds.format(DateFormatter.getLongTime("$year-${month + 1}-$day"))
                }
            }
            clearTime -> {
            }
        }
    }

    /**
     * Swaps the switch image and stores the new state; initViewAndData calls it once so the image
     * matches the initial value.
     */
    private fun showIsFacebook(isCheck: Boolean) {
        if (isCheck) {
            iv_facebook.setImageResource(R.mipmap.ic_switch_open)
        } else {
            iv_facebook.setImageResource(R.mipmap.ic_switch_guan)
        }
        isFacebook = isCheck
    }

    private fun showIsWechat(isCheck: Boolean) {
        if (isCheck) {
            iv_wechat.setImageResource(R.mipmap.ic_switch_open)
        } else {
            iv_wechat.setImageResource(R.mipmap.ic_switch_guan)
        }
        isWechat = isCheck
    }


    class GlideUrlImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // Rounded corners of radius 5 are applied after the center crop.
            val options = RequestOptions().centerCrop().transform(RoundedCorners(5))
            options.placeholder(R.color.grey_95)
            // Paths are loaded as local files, which matches the local paths that showBanner
            // passes in.
            Glide.with(context)
                .load(File(path.toString()))
                .apply(options).into(imageView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call at the start of initViewAndData.
        GenApp.bus.unregister(this)
    }

    @Subscribe
    fun message(event: MessageDataEvent) {
    }


}
