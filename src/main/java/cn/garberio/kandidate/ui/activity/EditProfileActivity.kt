/*
 * A profile-editing screen that loads the current user through the presenter, lets the user change
 * avatar, nickname, description and birthday, and sends the edited values back. The presenter's
 * getInfo call is answered through initUserInfo, which fills the fields. Picking an avatar opens
 * the gallery with request code 2000; onActivityResult passes the chosen file to uploadImg, and
 * onUploadImgSucceed stores the returned path in avatar. Save checks the inputs and calls
 * setUsers; editSuccess then broadcasts a refresh and closes the screen. Country changes arrive as
 * bus events between register in initViewAndData and unregister in onDestroy.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Build
import android.os.Bundle
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.EdiProfileContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.EditProfilePresenter
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.widget.DateFormatter
import cn.garberio.kandidate.widget.GlideEngine

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_edit_profile.*

import org.greenrobot.eventbus.Subscribe

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * Every constructor parameter has a default, so Kotlin also generates the no-argument constructor
 * that Android needs to create the activity.
 */
class EditProfileActivity(private val layoutById:Int = R.layout.activity_edit_profile) : BaseActivity<EditProfilePresenter>(),EdiProfileContract.View ,View.OnClickListener{

    /**
     * Starts as the server's header value and is replaced by the uploaded path; setUsers receives
     * whatever it holds when Save is tapped.
     */
    var avatar:String = ""
    var countryStr:String = ""

    override fun getLayoutById():Int{
        return layoutById
    }

    /**
     * The bus registration here must come before any country event can be delivered, and it is
     * paired with the unregister in onDestroy.
     */
    override fun initViewAndData(savedInstanceState: Bundle?) {
        GenApp.bus.register(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.edit_profile)

        mPresenter.getInfo()


        iv_avatar.setOnClickListener(this)
        tvChange.setOnClickListener(this)
        rl_birthday.setOnClickListener(this)
        tv_save.setOnClickListener(this)
    }

    override fun onUploadImgSucceed(path: String) {
        avatar = path
        // post defers the Glide load until the view's message queue runs; the placeholder shows
        // while the image loads.
        iv_avatar.post {
            val options:RequestOptions = RequestOptions.bitmapTransform(CircleCrop()).also {
                it.placeholder(R.mipmap.ic_add_general_user_big_icon)
            }
            Glide.with(this).load(path).apply(options).into(iv_avatar)
        }
        CommonUtil.clearFile(this)
    }

    override fun editSuccess(t: RespResult<Any>) {
        // Only a code equal to RxUtil.SUCCESS counts as saved: other screens listening on
        // "refreshInfo" get the value 1 and this screen closes. Otherwise the server message is
        // shown and the screen stays open.
        if (t.code == RxUtil.SUCCESS){
            ToastUtil.showShort("修改成功")
            LiveEventBus.get("refreshInfo", Int::class.java).post(1)
            this.finish()
        }else{
            ToastUtil.showShort(t.message)
        }
    }

    override fun initUserInfo(data: UserVo) {
        avatar = data.header?:""
        val options:RequestOptions = RequestOptions.bitmapTransform(CircleCrop()).also {
            it.placeholder(R.mipmap.ic_add_general_user_big_icon)
        }
        Glide.with(this).load(avatar).apply(options).into(iv_avatar)
        // The watcher is attached before setText, so spaces in the loaded nickname are also
        // stripped.
        removeEmpty(et_name)
        et_name.setText(data.nickname)

        tv_kandidate_id.setText(data.kandidateid?:"")
        removeEmpty(et_description)
        et_description.setText(data.desc)
        tv_birthday.text = data.birthdayStr
        countryStr = data.country?:""
        tv_country.setText(data.country)
    }

    private fun removeEmpty(edit:EditText){
        edit.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                splitSpace(s,start,edit)
            }
        })
    }

    /**
     * Joining the pieces split on " " removes every space. For example, typing a space after "a"
     * in "ab" gives "a b" with startIndex 1, which becomes "ab" with the caret at 1. The setText
     * call fires the watcher again, but the new text has no spaces, so the recursion stops.
     */
    fun splitSpace(charSequence: CharSequence,startIndex:Int,editText: EditText) {
        if (charSequence.toString().contains(" ")){
            var temp = ""
            val array = charSequence.toString().split(" ")

            for (item in array) {
                temp += item
            }
            editText.setText(temp)
            editText.setSelection(startIndex)
        }
    }

    override fun onClick(v: View?) {
        if (v == iv_avatar){
            this.checkImg()
        }else if (v == tvChange){
            this.checkImg()
        }else if (v == rl_birthday){
            val calendar = Calendar.getInstance()

            // The picker's month is zero-based, so 1 is added; a month of 0 becomes "1", and the
            // pattern then reformats it as the zero-padded "01".
            CommonUtil.showDatePickerDialog2(this,calendar) { year, month, dayOfMonth ->
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                tv_birthday.text = sdf.format(DateFormatter.getLongTime("$year-${month+1}-$dayOfMonth"))
            }
        }else if (v == tv_save){
            val name = et_name.text.toString().trim()
            val kandidateId = tv_kandidate_id.text.toString().trim()
            val birthday = tv_birthday.text.toString().trim()
            val desc = et_description.text.toString().trim()

           // Only the ID and birthday are required; an empty name or description is sent as is.
           if (kandidateId.isEmpty()){
               ToastUtil.showShort(getString(R.string.please_enter_the_kandidateId))
               return
           }

            if (birthday.isEmpty()){
                ToastUtil.showShort("请选择生日")
                return
            }

            mPresenter.setUsers(name,kandidateId,avatar,desc,birthday)
        }
    }

    /**
     * 检查图片
     */
    private fun checkImg() {
        // Picks a single image, crops it under a circular dimmed layer, and returns under request
        // code 2000, which onActivityResult checks.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.custom_picture_default_style)
                .enableCrop(true)
                .isDragFrame(false)
                .circleDimmedLayer(true)
                .freeStyleCropEnabled(false)
                .showCropGrid(false)
                .showCropFrame(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .forResult(2000)
    }

    @Subscribe
    fun message(event: MessageDataEvent) {
        // Only the "country" message is handled, and its data must be a CityVo; a null name
        // becomes an empty string.
        when (event.msg) {
            "country" -> {
                countryStr = (event.data as CityVo).name?:""
                tv_country.setText(countryStr)
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        GenApp.bus.unregister(this)
    }

    override fun onActivityResult(requestCode:Int,resultCode:Int,data: Intent?){
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2000){
            val result: MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            // An empty result, as after cancelling, uploads nothing.
            if (result.isNotEmpty()) {
                // On Android Q and later the androidQToPath field is used instead of path.
                val path:String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    result[0].androidQToPath
                } else {
                    result[0].path
                }
                mPresenter.uploadImg(path)
            }
        }
    }
}
