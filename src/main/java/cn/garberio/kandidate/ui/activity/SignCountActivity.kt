/*
 * Shows the sign-up list for one task and lets the user accept or reject applicants, filter by tag
 * and platform, and copy a spreadsheet download link. The task id and status come from the
 * launching intent; the presenter loads the list and tags, and its results come back through the
 * View callbacks here, which update the adapter. Tag and platform filters sit in two popups that
 * are built lazily and cached. Each filter pick resets page to 1 and asks for a refreshed list
 * that combines the current platform, tag id and tag name.
 */
package cn.garberio.kandidate.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.SignCountContract
import cn.garberio.kandidate.net.api.Contact
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.CeleUserBean
import cn.garberio.kandidate.pojo.GetExcel
import cn.garberio.kandidate.pojo.PlatformVo
import cn.garberio.kandidate.presenter.SignCountPresenter
import cn.garberio.kandidate.ui.adapter.SignCountAdapter
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.utils.asResColor
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.widget.pop.SendEmailPop
import cn.garberio.kandidate.widget.pop.TagPop

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

import kotlinx.android.synthetic.main.activity_sign_count.*

import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.util.CommonUtil

/**
 * The layout id defaults to the sign-count layout and is returned from getLayoutById for the base
 * class to inflate.
 */
class SignCountActivity(@LayoutRes private val layoutById: Int = R.layout.activity_sign_count) :
        BaseActivity<SignCountPresenter>(),
        SignCountContract.View,
        View.OnClickListener{

    override fun getLayoutById(): Int = layoutById

    private lateinit var mAdapter: SignCountAdapter
    /**
     * Set from the intent; a value of 5 hides the bulk button and makes rows visible through
     * upData.
     */
    private var status = 0
    private var signTaskId = 0
    /**
     * On success the activity closes; on any other code only a failure toast is shown.
     */
    override fun sendMailSuccess(t: RespResult<Any>) {
        if(t.code == RxUtil.SUCCESS){
            ToastUtil.showShort("邮件已发送")
            finish()
        }else{
            ToastUtil.showShort("发送失败")
        }
    }

    override fun getApplyByExcelSuccess(t: RespResult<GetExcel>) {
        if(t.code == RxUtil.SUCCESS){

            // The link is the host plus the download path plus the server's file name; it is
            // copied to the clipboard rather than opened in the app.
            val url = Contact.HOST + "share/task/downApplyExcel?file_name=" + t.data.fileName
            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("clip", url)
            cmb.setPrimaryClip(clipData)
            ToastUtil.showShort("复制链接成功，请用浏览器打开进行下载！")

        }else{
            ToastUtil.showShort("复制链接失败")
        }
    }

    /**
     * Here type 1 means a bulk request from allBt and 0 means a single row at position. Bulk
     * success flips the button to its cancel state and sets apply_status to 1 on every row whose
     * apply_type is not 2, matching the rows that onClick put in the request.
     */
    override fun applyPassSuccess(t: RespResult<Any>, position: Int, type: Int) {
        if(t.code == RxUtil.SUCCESS){
            ToastUtil.showShort("选用成功")
            if(type == 1){
                allBt.text = "取消全选"
                allBt.setBackgroundColor(R.color.grey_D6.asResColor())
                mAdapter.data.forEach { if(it.apply_type != 2) it.apply_status = 1 }
                mAdapter.notifyDataSetChanged()
            }else{
                mAdapter.data[position].apply_status = 1
                mAdapter.notifyItemChanged(position)
            }

        }else{
            ToastUtil.showShort(t.message)
        }
    }

    /**
     * Mirrors applyPassSuccess: apply_status becomes 2, and a bulk success puts the button back to
     * the select-all text and colour that onClick checks for.
     */
    override fun applyDenySuccess(t: RespResult<Any>, position: Int, type: Int) {
        if(t.code == RxUtil.SUCCESS){
            ToastUtil.showShort("弃用成功")
            if(type == 1){
                allBt.text = "全选"
                allBt.setBackgroundColor(R.color.cl_49a0d5.asResColor())
                mAdapter.data.forEach { if(it.apply_type != 2) it.apply_status = 2 }
                mAdapter.notifyDataSetChanged()
            }else{
                mAdapter.data[position].apply_status = 2
                mAdapter.notifyItemChanged(position)
            }
        }else{
            ToastUtil.showShort(t.message)
        }
    }

    /**
     * With isRefresh the adapter's list is replaced; otherwise the new page is appended. When a
     * real tag is selected, each row's matching tag is swapped to the front so the selected tag is
     * shown first.
     */
    override fun initKolList(data: ArrayList<CeleUserBean>, name: String, isRefresh: Boolean) {
        layout_sk.visibility = View.GONE
        if(isRefresh){
            // 全部标签 is the entry that initTagList puts at index 0, so choosing it skips the
            // reordering.
            if(name.isNotEmpty() && (name != "全部标签")) {
                data.forEach {
                    it.run {
                        kol?.let { kol ->
                            if(kol.tag.size > 1){
                                // move the selected tag to the front
                                kol.tag.forEachIndexed { index, s ->
                                    if(kol.tag[index] == name){
                                        // Swap, not shift: for tags [a, b, c] with name c, index 2
                                        // swaps with index 0, giving [c, b, a].
                                        val temp = kol.tag[index]
                                        kol.tag[index] = kol.tag[0]
                                        kol.tag[0] = temp
                                    }
                                }
                            }

                        }


                    }
                }
            }
            mAdapter.setNewInstance(upData(data))
        }else{
            mAdapter.addData(upData(data))
        }
    }

    /**
     * Sets isHidden on every row in place and returns the same list: false when status is 5, true
     * otherwise.
     */
    private fun upData(data: ArrayList<CeleUserBean>): ArrayList<CeleUserBean> {
        if(status == 5){
            data.forEach {
                it.isHidden = false
            }
        }else{
            data.forEach {
                it.isHidden = true
            }
        }
        return data
    }

    private var mTags: ArrayList<PlatformVo>? = null
    /**
     * Puts an id-0 全部标签 entry at index 0, so popup position 0 always means no tag filter.
     */
    override fun initTagList(tag: ArrayList<PlatformVo>) {
        mTags = tag
        mTags?.add(0,PlatformVo(0,"全部标签"))
    }

    private var tagPop: TagPop? = null

    /**
     * These hold the selected row positions in the tag and platform popups, so a reopened popup
     * can show the current choice.
     */
    private var mPosition = 0
    private var mPlatPosition = 0

    /**
     * The last tag name picked; it is sent with every list request and used by initKolList to
     * reorder tags.
     */
    private var name = ""

    /**
     * Ids are passed straight to the presenter as selectPlatform; 0 is the all-platforms entry.
     */
    private val listPlat = arrayListOf(
            PlatformVo(0,"全部平台"),
            PlatformVo(1,"小红书"),
            PlatformVo(2,"微博"),
            PlatformVo(3,"抖音"),
            PlatformVo(4,"哔哩哔哩"),
            PlatformVo(6,"大众点评")
    )

    /**
     * Rotates the arrow icon 180 degrees around its centre in 100 ms; fillAfter keeps it flipped
     * while the popup is open, and animationDismiss turns it back.
     */
    private val animation = RotateAnimation(0F, 180F, Animation.RELATIVE_TO_SELF, 0.5F,
            Animation.RELATIVE_TO_SELF, 0.5F).apply { duration = 100; fillAfter = true }

    private val animationDismiss = RotateAnimation(180F, 0F, Animation.RELATIVE_TO_SELF, 0.5F,
            Animation.RELATIVE_TO_SELF, 0.5F).apply { duration = 100; fillAfter = true }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        signTaskId = intent.getIntExtra("taskId",0)
        status = intent.getIntExtra("status",0)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = "报名列表"
        // The first load has no platform, tag or name filter, since selectPlatform and selectTag
        // are still null.
        mPresenter.getKolList(signTaskId, selectPlatform, selectTag, "")
        mPresenter.getTagList()
        if(status == 5){
            allBt.visibility = View.GONE
        }

        initClick()
        allBt.setOnClickListener(this)
        sendBt.setOnClickListener(this)

        mAdapter = SignCountAdapter()
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = mAdapter
        // The row's id is put in the shared userIdList and sent with type 0, so the success
        // callbacks update only that position.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            mAdapter.data[position].run {
                when(view.id){
                    R.id.tv_select -> {
                        // 选用
                        userIdList.clear()
                        userIdList.add(id)
                        mPresenter.applyPass(signTaskId, userIdList, position,0)
                    }
                    R.id.tv_refuse -> {
                        // 弃用
                        userIdList.clear()
                        userIdList.add(id)
                        mPresenter.applyDeny(signTaskId, userIdList,position, 0)
                    }
                    // Opens the applicant's other-profile screen with their user id and
                    // kandidateid.
                    R.id.linear_stop -> {
                        // 其他达人
                        val intent = Intent(this@SignCountActivity, OtherCelebritiesActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("userId",id)
                        bundle.putString("kandidateId",kandidateid)
                        startActivity(intent.putExtras(bundle))
                    }
                }
            }
        }
    }

    /**
     * A single buffer shared by the row and bulk actions; each action clears it before filling it.
     */
    private val userIdList: ArrayList<Int> = ArrayList()

    private var selectPlatform:Int ?= null
    private var selectTag:Int ?= null

    private fun initClick() {
        tagLinear.setOnClickListener(this)
        platLinear.setOnClickListener((this))
    }

    override fun onClick(v: View?) {
        when{
            v == cartFrame -> {
                CommonUtil.startActivity(this, cartFrame, AddCartActivity::class.java)
            }
            // If the tags are not loaded yet, the first tap only requests them and the popup opens
            // on a later tap.
            v == tagLinear -> {
                // 标签
                if(mTags == null) {
                    mPresenter.getTagList()
                    return
                }
                val view = tagSelect
                // getPopupMenu returns the cached instance, so both calls act on the same popup.
                getPopupMenu(view).show()
                getPopupMenu(view).setData(mTags!!,mPosition)
                tagIcon.startAnimation(animation)
            }
            v == platLinear -> {
                val view = platSelect
                getPopupMenuPlatForm(view).show()
                getPopupMenuPlatForm(view).setData(listPlat, mPlatPosition)
                platIcon.startAnimation(animation)
            }
            // Only rows whose apply_type is not 2 are sent. If none qualify, a toast is shown and
            // no request is made.
            v == allBt -> {
                userIdList.clear()
                mAdapter.data.forEach {
                    if(it.apply_type != 2){
                        userIdList.add(it.id)
                    }
                }
                if(userIdList.isEmpty()){
                    ToastUtil.show("均为指名达人")
                    return
                }
                // The button text decides between bulk accept and bulk reject; the success
                // callbacks switch the text over.
                if(allBt.text == "全选"){
                    mPresenter.applyPass(signTaskId, userIdList, 0, 1)
                }else if(allBt.text == "取消全选"){
                    mPresenter.applyDeny(signTaskId, userIdList, 0, 1)
                }

            }
            v == sendBt -> {
                mPresenter.getApplyByExcel(signTaskId)
            }
        }
    }

    private var sendPop: SendEmailPop? = null

    private var platPop: TagPop? = null

    // 弹出框
    private fun getPopupMenu(v: TextView): TagPop {
        if (tagPop == null) {
            tagPop = XPopup.Builder(this)
                    .atView(v)
                    .offsetY(dp2px(this, 3f))
                    .maxHeight(dp2px(300F))
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView) {
                            super.onDismiss(popupView)
                            animation.duration = 100
                            animation.fillAfter = true
                            tagIcon.startAnimation(animationDismiss)
                        }
                    })
                    .asCustom(TagPop(this, { name,tagId,position ->
                        v.text = name
                        // The name is stored so that later platform changes keep filtering by this
                        // tag. Position is stored to re-highlight the choice, and the list is
                        // refreshed from page 1.
                        this@SignCountActivity.name = name
                        mPosition = position
                        selectTag = tagId
                        page = 1
                        mPresenter.getKolList(signTaskId, selectPlatform, selectTag, this@SignCountActivity.name, true)
                    })
                    ) as TagPop
        }

        return tagPop!!
    }

    // 弹出框
    private fun getPopupMenuPlatForm(v: TextView): TagPop {
        if (platPop == null) {
            platPop = XPopup.Builder(this)
                    .atView(v)
                    .offsetY(dp2px(this, 3f))
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView) {
                            super.onDismiss(popupView)
                            animation.duration = 100
                            animation.fillAfter = true
                            platIcon.startAnimation(animationDismiss)
                        }
                    })
                    .asCustom(TagPop(this, { name,platform,position ->
                        v.text = name
                        selectPlatform = platform
                        mPlatPosition = position
                        page = 1
                        mPresenter.getKolList(signTaskId, selectPlatform, selectTag, this@SignCountActivity.name, true)
                    })
                    ) as TagPop
        }

        return platPop!!

    }

    /**
     * Dismisses any popup still showing when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(tagPop != null && tagPop!!.isShow){
            tagPop?.dismiss()
        }
        if(platPop != null && platPop!!.isShow){
            platPop?.dismiss()
        }
        if(sendPop != null && sendPop!!.isShow){
            sendPop?.dismiss()
        }
    }
}
