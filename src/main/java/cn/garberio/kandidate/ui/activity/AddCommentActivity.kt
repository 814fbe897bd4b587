/*
 * Lets a user write a comment on a store, optionally with up to nine gallery files, and submit it
 * through the presenter. Picked files are appended to imgsUrls and shown in a three-column grid by
 * ImageItemAdapter. With no files, submit sends the text and location at once. Otherwise the
 * presenter is asked to upload the files, and each uploaded path arriving through
 * onUploadImgsSucceed is stored until all are back, then the request is built and sent. A
 * successful send posts a bus event and closes the screen.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.AddCommentContract
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.presenter.AddCommentPresenter
import cn.garberio.kandidate.ui.adapter.ImageItemAdapter
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.GlideCacheEngine
import cn.garberio.kandidate.widget.GlideEngine
import cn.garberio.kandidate.widget.PostUtils
import cn.garberio.kandidate.widget.decoration.SpaceItemDecoration

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.Location
import com.luck.picture.lib.listener.OnResultCallbackListener

import kotlinx.android.synthetic.main.activity_add_comment.*

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.model.pojo.MessageEvent
import top.sydedor.appcore.util.CommonUtil

class AddCommentActivity(private val layoutById: Int = R.layout.activity_add_comment) :
    BaseActivity<AddCommentPresenter>(), AddCommentContract.View {

    private lateinit var imgsAdapter: ImageItemAdapter
    private lateinit var mStoreData: StoreVo
    /**
     * Keyed by file index, so a repeated report for the same index overwrites instead of adding to
     * the count compared with imgsUrls.size.
     */
    private val mNewPath: MutableMap<Int, String> = HashMap()

    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun commentSuccess() {
        GenApp.bus.post(MessageEvent("comment_submit_success"))
        finish()
    }

    override fun onUploadImgsSucceed(index: Int, path: String) {
        mNewPath[index] = path
        // send the comment once every selected file has been uploaded
        if (imgsUrls.size == mNewPath.size) {
            val file: MutableList<Map<String, String>> = ArrayList()
            for ((_, value) in mNewPath) {
                val map: MutableMap<String, String> = HashMap()
                // Each entry is typed per path, so a mix of videos and images can go in one
                // request.
                map["type"] = if (CommonUtils.checkIsVideo(value)) "video" else "image"
                map["url"] = value
                file.add(map)
            }

            val params: MutableMap<String, Any> = HashMap()
            // The flag is true only when the store type converts to 1; a null type gives false.
            params["location"] = PostUtils.createLocationParameters(
                mStoreData.type?.toInt() == 1, mStoreData
            )
            // The text is read here, when the last upload finishes, not when the upload button was
            // pressed.
            params["content"] = tv_content.text.toString()
            params["file"] = file
            val body = PostUtils.createRequestBody(params)
            mPresenter.sendComment(body)
            // Emptying the map lets a later submit collect a fresh set of paths.
            mNewPath.clear()
        }
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { this@AddCommentActivity.onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.kandidate)

        // A "store" extra is required; if it is absent the cast throws and the screen fails to
        // open.
        mStoreData = intent.getParcelableExtra("store") as StoreVo
        // Must run before any click, because uploadClick and the adapter callbacks use the
        // lateinit imgsAdapter.
        initImgs()
        iv_add_image.setOnClickListener { uploadClick() }
        iv_picture.setOnClickListener { uploadClick() }
        tv_upload.setOnClickListener {
            val content = tv_content.text.toString()
            confirmClick(content)
        }
    }

    /**
     * With files, nothing is sent here; sending waits for the upload callbacks, and the content
     * argument is unused on that path.
     */
    fun confirmClick(content: String) {
        CommonUtil.closeKeyboard(this)

        if (imgsUrls.size != 0) {
            mPresenter.uploadImg(imgsUrls)
        } else {
            val params: MutableMap<String, Any> = HashMap()
            params["content"] = content
            params["location"] = PostUtils.createLocationParameters(
                mStoreData.type?.toInt() == 1, mStoreData
            )
            val body = PostUtils.createRequestBody(params)
            mPresenter.sendComment(body)
        }
    }

    private fun initImgs() {
        val layoutManager = GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false)
        imgs_recyclerview.layoutManager = layoutManager

        imgs_recyclerview.addItemDecoration(
            SpaceItemDecoration(
                3, this.dp2px(6f)
            )
        )

        // The first callback swaps the empty grid for the placeholder picture; the second shows
        // the add button again once fewer than nine files remain.
        imgsAdapter = ImageItemAdapter(imgsUrls, {
            imgs_recyclerview.visibility = View.GONE
            iv_picture.visibility = View.VISIBLE
        }, {
            if (imgsUrls.size < 9) {
                iv_add_image.visibility = View.VISIBLE
            }
        })
        imgs_recyclerview.adapter = imgsAdapter
    }

    /**
     * Shared list: the adapter displays it, uploadClick appends to it, confirmClick uploads it,
     * and its size drives the nine-file cap.
     */
    var imgsUrls = ArrayList<String>()

    private fun uploadClick() {
        // The picker limit is what is left of nine, e.g. 4 already chosen allows 5 more.
        CommonUtils.openGallery(
            this,
            GlideEngine.createGlideEngine(),
            GlideCacheEngine.createCacheEngine(),
            9 - imgsUrls.size,
            null,
            null,
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>?) {
                    result?.let {
                        for (media in result) {
                            val url = CommonUtils.getUrlFormLocalMedia(media)
                            imgsUrls.add(url)
                        }
                    }
                    // The grid is shown even when the result is null, so an empty grid can appear.
                    iv_picture.visibility = View.GONE
                    imgs_recyclerview.visibility = View.VISIBLE
                    if (imgsUrls.size == 9) {
                        iv_add_image.visibility = View.GONE
                    }
                    imgsAdapter.notifyDataSetChanged()
                }

                // Cancelling or the location-based result leaves the selection and views
                // unchanged.
                override fun onCancel() {
                }

                override fun onResult(result: List<LocalMedia>?, location: Location?) {
                }
            }
        )
    }
}
