/*
 * Lets the user pick one image from the gallery, preview it, and submit it along with details
 * passed in by the caller. Tapping the next button asks the presenter to upload the chosen image.
 * The presenter answers through onLoadImgSucceed, which adds the returned path to data, turns data
 * into JSON and sends it to groupSave or companySave depending on type. The save callbacks then
 * either toast the server message or show a dialog whose dismissal closes this screen and
 * BusinessActivity. An image must be chosen first (url set), and initViewAndData must have filled
 * data before the upload returns.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.QualificationContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.BusinessParameterVo
import cn.garberio.kandidate.presenter.QualificationPresenter
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.widget.GlideEngine
import cn.garberio.kandidate.widget.dialog.TipDialog

import com.alibaba.fastjson.JSON
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import java.io.File

import kotlinx.android.synthetic.main.activity_qualification.*

import okhttp3.MediaType
import okhttp3.RequestBody

import top.sydedor.appcore.core.GenApp

class QualificationActivity(private val layoutById: Int = R.layout.activity_qualification) :
    BaseActivity<QualificationPresenter>(), QualificationContract.View, View.OnClickListener {

    /**
     * Collects the intent extras in initViewAndData and the uploaded file path in
     * onLoadImgSucceed, then is sent whole as one JSON body.
     */
    private var data = BusinessParameterVo()
    /**
     * Taken from the "type" extra; 3 routes to groupSave, and any other value goes to companySave
     * and is also copied into data.type.
     */
    private var type = -1
    /**
     * Local path of the chosen image; stays empty until onActivityResult receives a pick, and
     * nextBt refuses to upload while it is empty.
     */
    private var url = ""

    override fun getLayoutById() = layoutById

    /**
     * Result of companySave; only a success code shows the dialog, and dismissing it closes both
     * BusinessActivity and this activity.
     */
    override fun saveSuccess(t: RespResult<Any>) {
        if (t.code == RxUtil.SUCCESS) {
            TipDialog(this, "已提交审核，请耐心等待").apply {
                setOnDismissListener {
                    GenApp.finishActivity(BusinessActivity::class.java)
                    finish()
                }
            }.show()
        } else {
            ToastUtil.showShort(t.message)
        }
    }

    /**
     * Result of groupSave, handled the same way as saveSuccess.
     */
    override fun saveGroupSuccess(t: RespResult<Any>) {
        if (t.code == RxUtil.SUCCESS) {
            TipDialog(this, "已提交审核，请耐心等待").apply {
                setOnDismissListener {
                    GenApp.finishActivity(BusinessActivity::class.java)
                    finish()
                }
            }.show()
        } else {
            ToastUtil.showShort(t.message)
        }
    }

    /**
     * An empty path is treated as a failed upload, so nothing is saved.
     */
    override fun onLoadImgSucceed(path: String) {
        if (path.isNotEmpty()) {
            data.file = path
            // For example, type 1 sets data.type to 1 and goes to companySave, while type 3 leaves
            // data.type unchanged and goes to groupSave.
            if (type != 3) data.type = type
            val s = JSON.toJSONString(this.data)
            // The JSON string goes out as a text/plain request body.
            val requestBody = RequestBody.create(MediaType.parse("text/plain"), s)
            when (type) {
                3 -> {
                    mPresenter.groupSave(requestBody)
                }
                else -> {
                    mPresenter.companySave(requestBody)
                }
            }
        } else {
            ToastUtil.showShort("营业执照上传失败请稍后重试")
        }
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { super.onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = "上传资质"

        data.name = intent.getStringExtra("name") ?: ""

        // Defaults to 0 when the extra is missing, which routes the save to companySave.
        type = intent.getIntExtra("type", 0)

        data.phone = intent.getStringExtra("phone")?:""
        data.wechat = intent.getStringExtra("weChat") ?: ""

        // This stays null if the caller passed no "selectList".
        data.tag = intent.getIntegerArrayListExtra("selectList")

        upLoad.setOnClickListener(this)

        imgIv.setOnClickListener(this)

        nextBt.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            upLoad -> {
                checkImg()
            }
            imgIv -> {
                checkImg()
            }
            nextBt -> {
                // Only the image is uploaded here; the save request follows from onLoadImgSucceed
                // once the upload reports a path.
                if (url.isNotEmpty()) {
                    mPresenter.uploadImg(url)
                } else {
                    ToastUtil.showShort("请上传营业执照")
                }
            }
        }
    }

    /**
     * Opens the gallery for a single, uncropped image; the result comes back to onActivityResult
     * under request code 2000.
     */
    private fun checkImg() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.custom_picture_default_style) // 主题样式设置
            .enableCrop(false) // 是否裁剪
            .isDragFrame(false) // 是否可拖动裁剪框(固定)
            .circleDimmedLayer(false) // 是否圆形裁剪
            .freeStyleCropEnabled(false) // 裁剪框是否可拖拽
            .showCropGrid(false) // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
            .showCropFrame(false) // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .forResult(2000)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2000 -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.isNotEmpty()) {
                    // Android 10 and later read androidQToPath, and older versions read path.
                    val s = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        selectList?.get(0)?.androidQToPath
                    } else {
                        selectList?.get(0)?.path
                    }
                    url = s!!

                    // Hides the upload placeholder and shows the picked image as a preview from
                    // its local file.
                    upLoad.visibility = View.GONE
                    imgIv.visibility = View.VISIBLE
                    imgIv.setImageURI(Uri.fromFile(File(s)))
                }
            }
        }
    }


}
