/*
 * Collects the first half of a task form and, once title, platforms and cover are present, bundles
 * every field for PushTagActivity. The picture grid holds uploaded URLs followed by a "0" entry
 * that acts as the add tile. New URLs are inserted before that tile, and it is filtered out when
 * the form is handed on. A picked image is routed by request code: 2000 uploads a cover through
 * uploadImg, 2001 adds a picture through uploadImgs, and the presenter's replies set coverUrl or
 * grow the grid. In edit mode the form is first filled from the passed TaskDetailsVo.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.garberio.kandidate.Constant
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.PublishTaskContract
import cn.garberio.kandidate.pojo.PlatformVo
import cn.garberio.kandidate.pojo.TaskDetailsVo
import cn.garberio.kandidate.presenter.PublishTaskPresenter
import cn.garberio.kandidate.ui.adapter.PushImgAdapter
import cn.garberio.kandidate.utils.loadNetWork
import cn.garberio.kandidate.widget.GlideEngine
import cn.garberio.kandidate.widget.dialog.SelectPlatDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_publish_task_main.*
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * First step of publishing a task (type 1) or a store visit (type 2): title, brand, platforms,
 * cover, details and pictures, plus city, address and shop type for a store visit. Pictures are
 * uploaded as soon as they are picked. "where" is 1 from KOL mode, 2 to edit the task passed as
 * taskDetailsVo/taskId, and 3 from the cart with the invited userList; all of it is handed on to
 * PushTagActivity, the second step.
 */
class PublishTaskMainActivity(private val layoutById: Int = R.layout.activity_publish_task_main) :
    BaseActivity<PublishTaskPresenter>(), PublishTaskContract.View, View.OnClickListener {

    /**
     * type 2 shows the shop fields and the store-visit title; the type is also passed to
     * uploadImgs and on to the next step.
     */
    private var type = 1
    private var where = 1
    /**
     * Holds the uploaded cover URL or the edited task's cover; while it is empty, next() stops.
     */
    private var coverUrl = ""
    /**
     * Platform ids as keyed in Constant.thirdDataNameMap.
     */
    private var platList = arrayListOf<Int>()
    private val imgAdapter = PushImgAdapter()

    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 1)
        where = intent.getIntExtra("where", 1)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = if (type == 2) "发布探店" else "发布任务"
        layout_shop.visibility = if (type == 2) View.VISIBLE else View.GONE

        imgRv.layoutManager = GridLayoutManager(this, 3)
        imgRv.adapter = imgAdapter
        // The grid starts with only the add tile.
        imgAdapter.setNewInstance(arrayListOf("0"))
        imgAdapter.setOnItemChildClickListener { _, view, position ->
            val item = imgAdapter.data[position]
            // The delete button removes its row, and a tap on the add tile picks one image; other
            // children do nothing.
            if (view.id == R.id.delete_tv) imgAdapter.removeAt(position)
            else if (item == "0") pickImage(2001)
        }
        platTv.setOnClickListener(this)
        coverIv.setOnClickListener(this)
        nextBt.setOnClickListener(this)

        // Only edit mode prefills, and only when the task extra is present.
        if (where == 2) intent.getParcelableExtra<TaskDetailsVo>("taskDetailsVo")?.let { fill(it) }
    }

    /** Editing: the form starts from the task being edited. */
    private fun fill(vo: TaskDetailsVo) {
        nameEt.setText(vo.name)
        brandEt.setText(vo.brand_name)
        detailsEt.setText(vo.content)
        cityEt.setText(vo.city)
        addressEt.setText(vo.address)
        shopTypeEt.setText(vo.shop_type)
        coverUrl = vo.cover ?: ""
        if (coverUrl.isNotEmpty()) coverIv.loadNetWork(coverUrl)
        // Entries that are not integers are dropped: ["1", "x", "3"] adds 1 and 3.
        vo.platform?.mapNotNullTo(platList) { it.toIntOrNull() }
        showPlatforms()
        // images is comma-separated and blank pieces are skipped, so "a,,b" adds a and b.
        vo.images?.split(",")?.filter { it.isNotBlank() }?.let { addImages(it) }
    }

    private fun addImages(urls: List<String>) {
        // Inserting at size - 1 keeps the add tile last: ["u1", "0"] plus ["u2"] becomes ["u1",
        // "u2", "0"].
        imgAdapter.addData(imgAdapter.data.size - 1, urls)
    }

    private fun showPlatforms() {
        // Ids missing from the map are skipped, and the names follow platList order.
        platTv.text = platList.mapNotNull { Constant.thirdDataNameMap[it] }.joinToString("、")
    }

    override fun onClick(v: View) {
        when (v) {
            platTv -> {
                // One row per known platform, pre-checked when it is already chosen.
                val list = ArrayList(Constant.thirdDataNameMap.map { (id, name) ->
                    PlatformVo(id, name).apply { isCheck = id in platList }
                })
                SelectPlatDialog(this, list) {
                    // The dialog reports nothing when no row was tapped, so that keeps the choice.
                    if (it.isNotEmpty()) {
                        platList = it
                        showPlatforms()
                    }
                }.show()
            }
            coverIv -> pickImage(2000)
            nextBt -> next()
        }
    }

    private fun pickImage(requestCode: Int) {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.custom_picture_default_style)
            .enableCrop(false)
            .isDragFrame(false)
            .circleDimmedLayer(false)
            .freeStyleCropEnabled(false)
            .showCropGrid(false)
            .showCropFrame(false)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .forResult(requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the two picker request codes are handled here.
        if (requestCode != 2000 && requestCode != 2001) return
        // Nothing changes when no media was picked.
        val media = PictureSelector.obtainMultipleResult(data)?.firstOrNull() ?: return
        // From Android Q the path comes from androidQToPath; without a path nothing is uploaded.
        val path = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) media.androidQToPath else media.path) ?: return
        if (requestCode == 2000) {
            // Only the cover upload shows a progress indicator.
            showProgress(getString(R.string.loading))
            mPresenter.uploadImg(path)
        } else {
            mPresenter.uploadImgs(arrayListOf(path), type)
        }
    }

    override fun onLoadImgSucceed(path: String) {
        coverUrl = path
        coverIv.loadNetWork(path)
    }

    override fun onLoadImgListSucceed(index: Int, url: String, type: Int, imgUrls: ArrayList<String>) {
        // Only imgUrls is used, and its URLs go before the add tile.
        addImages(imgUrls)
    }

    private fun next() {
        val name = nameEt.text.toString().trim()
        // Checks run in order, and the first missing field shows its toast; brand, details,
        // pictures, city, address and shop type are optional.
        when {
            name.isEmpty() -> ToastUtil.showShort("请输入标题")
            platList.isEmpty() -> ToastUtil.showShort("请选择平台")
            coverUrl.isEmpty() -> ToastUtil.showShort("请上传封面")
            else -> {
                val bundle = Bundle()
                bundle.putInt("type", type)
                bundle.putInt("where", where)
                bundle.putString("name", name)
                bundle.putIntegerArrayList("platList", platList)
                bundle.putString("brand", brandEt.text.toString().trim())
                bundle.putString("url", coverUrl)
                bundle.putString("details", detailsEt.text.toString().trim())
                // The add tile is left out of the picture list.
                bundle.putStringArrayList("imgList", ArrayList(imgAdapter.data.filter { it != "0" }))
                bundle.putString("city", cityEt.text.toString().trim())
                bundle.putString("address", addressEt.text.toString().trim())
                bundle.putString("shopType", shopTypeEt.text.toString().trim())
                // Edit mode also forwards the task id and the task being edited.
                if (where == 2) {
                    bundle.putInt("taskId", intent.getIntExtra("taskId", 0))
                    bundle.putParcelable("taskDetailsVo", intent.getParcelableExtra<TaskDetailsVo>("taskDetailsVo"))
                }
                // The invited users are forwarded whenever the intent carries them.
                intent.getIntegerArrayListExtra("userList")?.let { bundle.putIntegerArrayList("userList", it) }
                CommonUtil.startActivity(this, nextBt, PushTagActivity::class.java, bundle)
            }
        }
    }
}
