/*
 * Shows one task or store-visit listing and lets the viewer apply to it, accept or refuse it, view
 * applicants, share, edit or close it. The chain starts in initViewAndData or onNewIntent, which
 * read the type and id extras and call the presenter's getUser. initUser caches the user type
 * under "KOL_TYPE" and then asks for the task details. setDetailByTask then runs setData, which
 * fills every section, picks the action button state and asks for the applicant list that
 * getApplyList draws. Clicks go to presenter actions whose results come back through the *Success
 * callbacks, and returning from SignCountActivity reruns the whole chain.
 */
package cn.garberio.kandidate.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.TaskDetailsContract
import cn.garberio.kandidate.core.App
import cn.garberio.kandidate.net.api.Contact
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.SignPeopleVo
import cn.garberio.kandidate.pojo.TagEntity
import cn.garberio.kandidate.pojo.TaskDetailsVo
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.TaskDetailsPresenter
import cn.garberio.kandidate.ui.adapter.ImageAdapter
import cn.garberio.kandidate.ui.adapter.PlatDetailsAdapter
import cn.garberio.kandidate.ui.adapter.TaskDetailsAdapter
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.utils.asResColor
import cn.garberio.kandidate.utils.getTaskButtonString
import cn.garberio.kandidate.utils.loadNetWork
import cn.garberio.kandidate.utils.StringUtil
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.widget.DateFormatter
import cn.garberio.kandidate.widget.GlideUtils
import cn.garberio.kandidate.widget.SuccessConsumer
import cn.garberio.kandidate.widget.dialog.EditTaskDialog

import com.google.android.flexbox.FlexboxLayout

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_task_details.*

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse
import top.sydedor.appcore.util.CommonUtil

/**
 * 任务详情
 */
@SuppressLint("SetTextI18n")
@Suppress("UNCHECKED_CAST")
class TaskDetailsActivity : BaseActivity<TaskDetailsPresenter>(), TaskDetailsContract.View, View.OnClickListener {
    /**
     * Supplies the layout whose views the synthetic activity_task_details references below resolve
     * to.
     */
    override fun getLayoutById() = R.layout.activity_task_details


    /**
     * Full measured pixel height of signRv, captured 100 ms after the avatars are added; setHeight
     * compares it against 60dp.
     */
    private var height: Int = 0
    private var taskId: Int = 0
    /**
     * True when the task's user_id equals the stored "id" preference; it is handed to
     * EditTaskDialog.
     */
    private var isSelf: Boolean = false
    /**
     * Set from the server in initUser, then read back from the "KOL_TYPE" preference in setData;
     * any value other than 1 disables the sign button.
     */
    private var kolType: Int = 0
    /**
     * Denominator of the "applied/needed" text in peopleTv; 0 when the task's number is null.
     */
    private var needNumber: Int = 0
    private var shareDialog: EditTaskDialog? = null
    /**
     * Task status, 0 when the server sends null; forwarded to SignCountActivity.
     */
    private var status: Int = 0
    /**
     * Read from the "type" extra; 1 and 2 choose different titles and brand labels, and any other
     * value leaves both unchanged.
     */
    private var type: Int = 0
    /**
     * The "id" preference, compared with the task owner's id to decide isSelf and signCount
     * visibility.
     */
    private var userId: Int = 0

    private var signList: List<SignPeopleVo> = ArrayList()

    private var imaAdapter: ImageAdapter = ImageAdapter()
    private var signAdapter: TaskDetailsAdapter = TaskDetailsAdapter()
    /**
     * Last loaded task, kept for the share dialog and for the edit screen it can open.
     */
    private var taskDetailsVo: TaskDetailsVo = TaskDetailsVo()
    /**
     * Rebuilt on every setData: cleared, filled with the server tags, then extended with custom
     * tags.
     */
    private var tagList: MutableList<TagEntity> = ArrayList()
    private var shareContent: String = ""

    /**
     * Type 1 labels the row as brand name, and type 2 shows city, two spaces and address; other
     * types keep the old label. setData runs in every case.
     */
    override fun setDetailByTask(data: TaskDetailsVo, type: Int) {
        if (type == 1) {
            brandHintTv.text = "品牌名称:"
            brandTv.text = data.brand_name
        } else if (type == 2) {
            brandHintTv.text = "店铺地址:"
            brandTv.text = data.city + "  " + data.address
        }

        setData(data)
    }

    /**
     * On success the sign button is greyed and made unclickable; on failure only the server
     * message is shown and the button stays usable.
     */
    override fun applyByTaskSuccess(data: RespResult<Any>) { //报名
        if (data.code == RxUtil.SUCCESS) {
            ToastUtil.showShort("任务报名成功")
            signBt.text = "已报名";
            signBt.isClickable = false
            signBt.setBackgroundColor(R.color.grey_D6.asResColor())
        } else {
            ToastUtil.showShort(data.message)
        }
    }


    /**
     * Called with the task owner's id as user, so signCount appears only to the owner. An empty
     * list hides the date and count views but leaves earlier avatars and the peopleTv text as they
     * were. A list of 3 with needNumber 10 shows "3/10".
     */
    override fun getApplyList(data: List<SignPeopleVo>, user: Int) {
        if (data.size < 1) {
            publishDateTv.visibility = View.GONE

            signCount.visibility = View.GONE

        } else {
            this.signList = data
            peopleTv.text = data.size.toString() + "/" + needNumber
            publishDateTv.visibility = View.VISIBLE
            if (user == userId) {
                signCount.visibility = View.VISIBLE
            } else {
                signCount.visibility = View.GONE
            }
            // Old avatars are removed first so a reload does not add a second copy of each
            // applicant.
            signRv.removeAllViews()
            for (vo in data) {
                val imageRoot = LayoutInflater.from(this).inflate(
                    R.layout.test_img_adapter,
                    signRv,
                    false
                )
                val iv = imageRoot.findViewById<ImageView>(R.id.iv)
                this.let { GlideUtils.loadAvatar(it, vo.header, iv) }
                signRv.addView(imageRoot)
            }


            // Waiting 100 ms lets the layout pass measure the newly added avatars before their
            // height is read; the list then starts collapsed through setHeight(1).
            signRv.postDelayed(
                {
                    height = signRv.height
                    setHeight(1)
                }, 100
            )

        }
    }

    /**
     * Type 1 collapses signRv to 60dp and any other type expands it to the measured height, but
     * only when the measured height exceeds 60dp. For example, 400px measured with 60dp equal to
     * 180px gives 180 for type 1 and 400 for type 2. When everything fits within 60dp, the toggle
     * text is hidden and the full height is used.
     */
    private fun setHeight(type: Int) {
        if (height <= dp2px(this, 60f)) {
            signText.visibility = View.GONE
            signRv.layoutParams.height = height
        } else {
            signText.visibility = View.VISIBLE
            if (type == 1) {
                signRv.layoutParams.height = dp2px(this, 60f)
            } else {
                signRv.layoutParams.height = height
            }
        }
        // The height was written straight into layoutParams, so a new layout pass is needed for it
        // to take effect.
        signRv.postInvalidate()
        signRv.requestLayout()
    }


    /**
     * On success the accept button is greyed and locked and the refuse button is hidden, so no
     * second decision can be sent.
     */
    override fun taskPassSuccess(data: RespResult<Any>) {
        if (data.code == RxUtil.SUCCESS) {
            ToastUtil.showShort("已接单")
            acceptBt.text = "已接单";
            acceptBt.isClickable = false
            refuseBt.visibility = View.GONE
            acceptBt.setBackgroundColor(R.color.grey_D6.asResColor())
        } else {
            ToastUtil.showShort(data.message)
        }
    }

    /**
     * Mirror of taskPassSuccess: refuse is locked and accept is hidden.
     */
    override fun taskDenySuccess(data: RespResult<Any>) {

        if (data.code == RxUtil.SUCCESS) {
            ToastUtil.showShort("已拒绝报名")
            refuseBt.text = "已拒绝";
            refuseBt.isClickable = false
            acceptBt.visibility = View.GONE
            refuseBt.setBackgroundColor(R.color.grey_D6.asResColor())

        } else {
            ToastUtil.showShort(data.message)
        }
    }

    /**
     * Only a toast is shown; the page keeps its current state after the task is closed.
     */
    override fun taskCloseSuccess(data: RespResult<Any>) {
        if (data.code == RxUtil.SUCCESS) {
            ToastUtil.showShort("任务已下架")
        } else {
            ToastUtil.showShort(data.message)
        }
    }

    /**
     * The type must be saved before detailByTask, because setData reads "KOL_TYPE" back from
     * preferences. On failure the details are never requested.
     */
    override fun initUser(t: RespResult<UserVo>) {
        if (t.code == RxUtil.SUCCESS) {
            kolType = t.data.type
            GenApp.preferencesHelper.saveConfig("KOL_TYPE", t.data.type)
            mPresenter.detailByTask(taskId, type)
        } else {
            ToastUtil.showShort(t.message)
        }
    }

    /**
     * Fills every section from one response, chooses the action buttons, then requests the
     * applicant list; it can run again for the same activity.
     */
    private fun setData(data: TaskDetailsVo) {
        this.taskDetailsVo = data

        titleTv.text = data.name
        // Self-quoted pricing takes priority, then task_type other than 1 means a free swap.
        // Otherwise prices are truncated to whole numbers: "99.5" and "100" give ¥99-¥100, while
        // "100.0" and "100" give ¥100.
        if (data.self_price == 1) {
            taskType.text = "自报价"
            imgType.loadNetWork(R.mipmap.icon_details_money)
        } else if (data.task_type != 1) {
            taskType.text = "无费置换"
            imgType.loadNetWork(R.mipmap.icon_detais_gift)
        } else {
            imgType.loadNetWork(R.mipmap.icon_details_money)
            if (data.price_l.toDouble().toInt() == data.price_h.toDouble().toInt()) {
                taskType.text = "¥" + data.price_l.toDouble().toInt()
            } else {
                taskType.text = "¥" + data.price_l.toDouble().toInt() + "-¥" + data.price_h.toDouble().toInt()
            }
        }
        this.status = data.status ?: 0
        if (!data.platform.isNullOrEmpty()) {
            val adapter = PlatDetailsAdapter()
            // One column per platform up to three, so 2 platforms give 2 columns and 5 give 3
            // columns over two rows.
            if (data.platform!!.size <= 3) {
                rvPlats.layoutManager = GridLayoutManager(this, data.platform!!.size)
            } else {
                rvPlats.layoutManager = GridLayoutManager(this, 3)
            }
            rvPlats.adapter = adapter
            adapter.setNewInstance(data.platform?.toMutableList())
        }

        // finish_date is in seconds and is scaled to milliseconds; null becomes 0.
        dateTv.text = DateFormatter.getShortTime2((data.finish_date ?: 0L) * 1000)
        needNumber = data.number ?: 0
        // Shows the needed count only; getApplyList later replaces it with "applied/needed" when
        // there are applicants.
        peopleTv.text = "${data.number}"
        // Both bounds at or below 0 show "不限"; equal bounds show one formatted number; otherwise a
        // range is shown.
        fansTv.text = if (data.fans_l <= 0 && data.fans_h <= 0)
            "不限"
        else if (data.fans_l == data.fans_h)
            StringUtil.formatBigNumW(data.fans_l.toString())
        else
            StringUtil.formatBigNumW(data.fans_l.toString()) + "-" + StringUtil.formatBigNumW(data.fans_h.toString())

        // The detail section is hidden only when both images and content are empty.
        if (data.images.isNullOrEmpty() && data.content.isNullOrEmpty()) {
            //任务详情UI
            centerCons.visibility = View.GONE
            detailsTv.visibility = View.GONE

        } else {
            //任务详情UI
            centerCons.visibility = View.VISIBLE
            detailsTv.visibility = View.VISIBLE
            details.text = data.content
        }

        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = imaAdapter
        val imageList = ArrayList<String>()
        if (data.images != null) {
            // Images arrive as one comma-separated string, and empty pieces are dropped, so
            // "a.jpg,,b.jpg," yields two entries and null yields an empty list.
            for (s in data.images!!.split(",")) {
                if (s.isNotEmpty()) {
                    imageList.add(s)
                }
            }
        }
        imaAdapter.setNewInstance(imageList)
        flex.removeAllViews()
        tagList.clear()
        if (!data.tag_list.isNullOrEmpty()) {
            tagList.addAll(data.tag_list!!)
        }

        if (tagList.isEmpty()) {
            tagTv.visibility = View.GONE
            flex.visibility = View.GONE
        } else {
            tagTv.visibility = View.VISIBLE
            flex.visibility = View.VISIBLE
            // Custom tags are appended only in this branch, so a task with custom tags but no
            // server tags shows no tag section.
            if (!data.custom_tag.isNullOrEmpty()) {
                for (s in data.custom_tag!!) {
                    tagList.add(TagEntity(name = s))
                }
            }
            for (entity in tagList) {
                val textView = TextView(this)
                textView.text = entity.name
                // Padding and margins here are raw pixels, not dp.
                textView.setPadding(25, 7, 25, 7)
                textView.setTextColor(resources.getColor(R.color.cl_49a0d5))
                textView.textSize = 12f
                textView.setBackgroundResource(R.drawable.round_ecf5fb_14)
                val layoutParams = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                layoutParams.topMargin = 5
                layoutParams.bottomMargin = 5
                layoutParams.leftMargin = 10
                layoutParams.rightMargin = 10
                flex.addView(textView, layoutParams)
            }

        }

        // Reads the value initUser stored, so this method sees the latest server type.
        kolType = GenApp.preferencesHelper.getIntConfig("KOL_TYPE")
        // A reload (onNewIntent, onActivityResult) may follow a task that showed the pair.
        acceptLinear.visibility = View.GONE
        // The order of checks: a non-1 user type, status 0 (pending review), status 5 (ended),
        // then apply_type. apply_type 0 is the only case that makes signBt clickable.
        if (kolType != 1) {
            ll_next.visibility = View.VISIBLE
            signBt.text = "仅达人才能报名";
            signBt.isClickable = false
            signBt.setBackgroundColor(R.color.grey_D6.asResColor())
        } else {
            if (data.status == 0) {
                ll_next.visibility = View.VISIBLE
                signBt.text = "待审核";
                signBt.isClickable = false
                signBt.setBackgroundColor(R.color.grey_D6.asResColor())
            } else {
                if (data.status == 5) {
                    ll_next.visibility = View.VISIBLE
                    signBt.text = "已结束";
                    signBt.isClickable = false
                    signBt.setBackgroundColor(R.color.grey_D6.asResColor())
                }else{
                    when (data.apply_type) {
                        0 -> {
                            ll_next.visibility = View.VISIBLE
                            signBt.text = "我要报名"
                            signBt.isClickable = true
                            signBt.setBackgroundColor(R.color.cl_49a0d5.asResColor())
                        }
                        // The label comes from getTaskButtonString using apply_status, with 0 when
                        // it is null.
                        1 -> {
                            ll_next.visibility = View.VISIBLE
                            signBt.isClickable = false
                            signBt.setBackgroundColor(R.color.grey_D6.asResColor())
                            signBt.text = getTaskButtonString(data.apply_status ?: 0)
                        }
                        // For apply_type 2 or 3 with apply_status 0, the accept/refuse pair
                        // replaces ll_next. Any other apply_status value leaves ll_next as it
                        // was.
                        2, 3 -> {
                            //审核 悬赏 0待审核,1已通过,2已拒绝
                            when (data.apply_status) {
                                0 -> {
                                    ll_next.visibility = View.GONE
                                    acceptLinear.visibility = View.VISIBLE
                                    acceptBt.setBackgroundColor(R.color.cl_49a0d5.asResColor())
                                    refuseBt.setBackgroundColor(R.color.grey_D6.asResColor())
                                }
                                1 -> {
                                    ll_next.visibility = View.VISIBLE
                                    signBt.isClickable = false
                                    signBt.text = "已接单"
                                    signBt.setBackgroundColor(R.color.grey_D6.asResColor())
                                }
                                2 -> {
                                    ll_next.visibility = View.VISIBLE
                                    signBt.text = "已拒绝"
                                    signBt.isClickable = false
                                    signBt.setBackgroundColor(R.color.grey_D6.asResColor())
                                }
                            }
                        }

                    }
                }
            }
        }

        // Passes the owner's id so that getApplyList can compare it with userId.
        mPresenter.applyList(type, taskId, data.user_id ?: 0)

        //任务发布者自己才能看到，
        isSelf = data.user_id == userId
    }


    /**
     * The extras must be read before getUser, since initUser calls detailByTask with taskId and
     * type.
     */
    override fun initViewAndData(savedInstanceState: Bundle?) {

        type = intent.getIntExtra("type", 0)
        taskId = intent.getIntExtra("id", 0)
        mPresenter.getUser()
        toolbar.setNavigationOnClickListener { v: View? -> finish() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        // Other type values leave the layout's default title.
        when (type) {
            1 -> tv_title.text = "任务详情"
            2 -> tv_title.text = "探店详情"
        }

        userId = GenApp.preferencesHelper.getIntConfig("id")
        signBt.setOnClickListener(this)
        acceptBt.setOnClickListener(this)
        refuseBt.setOnClickListener(this)
        signCount.setOnClickListener(this)
        shareBt.setOnClickListener(this)
        signText.setOnClickListener(this)


    }


    /**
     * Each listener registered in initViewAndData is matched by identity here.
     */
    override fun onClick(v: View?) {
        if (v === signBt) {  //报名
            // Users with App.kolType 2 apply at once. Anyone else has their user refetched first:
            // 0 opens registration, other non-2 values show the under-review toast, and 2 applies.
            // A response with null data does nothing.
            if (App.kolType == 2) {
                mPresenter.applyByTask(taskId, userId)
            } else {
                RetrofitUtils.getUser().runOnMainThread().subscribeX(SuccessConsumer<UserVo>({
                    if (it.data != null) {
                        App.sUser = it.data!!
                        if (App.kolType != 2) {
                            if (App.kolType == 0) {
                                startActivity(KolRegisterActivity::class.java)
                            } else {
                                ToastUtil.showShort("正在审核中")
                            }
                        } else {
                            mPresenter.applyByTask(taskId, userId)
                        }
                    }
                }),
                    Consumer {
                        ToastUtil.showShort("当前网络状态不好")
                    })
            }

        } else if (v === acceptBt) {
            mPresenter.taskPass(taskId, userId)
        } else if (v === refuseBt) {
            mPresenter.taskDeny(taskId, userId)
        } else if (v === signCount) {
            //跳转到已报名详情
            val intent = Intent(this, SignCountActivity::class.java)
            // Request code 1 is what makes onActivityResult reload the task after the applicant
            // screen closes.
            intent.putExtra("taskId", taskId)
            intent.putExtra("status", status)
            // Same user-type gate as signing up, guarding the applicant list screen.
            if (App.kolType == 2) {
                startActivityForResult(intent,1)
            } else {
                RetrofitUtils.getUser().runOnMainThread().subscribeX(SuccessConsumer<UserVo>({
                    if (it.data != null) {
                        App.sUser = it.data!!
                        if (App.kolType != 2) {
                            if (App.kolType == 0) {
                                startActivity(KolRegisterActivity::class.java)
                            } else {
                                ToastUtil.showShort("正在审核中")
                            }
                        } else {
                           startActivityForResult(intent,1)
                        }
                    }
                }),
                    Consumer {
                        ToastUtil.showShort("当前网络状态不好")
                    })
            }
        }  else if (v === shareBt) {
            // The share text is a single space when content is empty; content longer than 30
            // characters is cut to its first 29, so 40 characters give 29.
            this.shareContent = if (taskDetailsVo.content.isNullOrEmpty()) {
                " "
            } else {
                if (taskDetailsVo.content!!.length > 30) {
                    taskDetailsVo.content!!.substring(0, 29)
                } else {
                    taskDetailsVo.content ?: " "
                }
            }
            // The dialog reports index 1 to open the edit screen with where=2 and the current
            // task, and index 2 to close the task; other indexes are ignored.
            shareDialog = this.let { EditTaskDialog(it, isSelf) { index ->
                when (index) {
                    1 -> {
                        val bundle = Bundle()
                        bundle.putInt("type", type)
                        bundle.putInt("where", 2)
                        bundle.putInt("taskId", taskId)
                        bundle.putParcelable("taskDetailsVo", taskDetailsVo)
                        this@TaskDetailsActivity.let { act ->
                            CommonUtil.startActivity(act, shareBt, PublishTaskMainActivity::class.java, bundle)

                        }
                    }
                    2 -> {
                        mPresenter.taskClose(taskId)
                    }
                }
            } }
            // The share link is Contact.HOST plus "share/task?id=" and the task id, or 0 when the
            // id is null.
            shareDialog?.shareDetails(
                taskDetailsVo.cover ?: "",
                taskDetailsVo.name ?: " ", shareContent,
                Contact.HOST + "share/task?id=" + (taskDetailsVo.id ?: 0)
            )

        } else if (v === signText) {

            // isExpand starts true while the list is already collapsed, so the first tap sets it
            // false and expands through setHeight(2), and the next tap collapses it again.
            // fillAfter keeps the arrow at its final angle.
            isExpand = !isExpand
            // Clearing first makes each tap start a fresh rotation instead of stacking onto a
            // running one.
            ivIcon.clearAnimation()
            val objectAnimator: RotateAnimation
            if (isExpand) {
                setHeight(1)
                objectAnimator =  RotateAnimation(
                    180f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                objectAnimator.duration = 100
                objectAnimator.fillAfter = true
                ivIcon.startAnimation(objectAnimator)

            } else {
                setHeight(2)
                objectAnimator =  RotateAnimation(
                    0f, 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                objectAnimator.duration = 100
                objectAnimator.fillAfter = true
                ivIcon.startAnimation(objectAnimator)
            }

        }
    }

    /**
     * Toggled by signText taps; it decides which setHeight mode and arrow rotation the next tap
     * uses.
     */
    private var isExpand: Boolean = true //是否展开 第一次默认展开

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the applicant screen's request code triggers the reload, whatever its result code,
        // since decisions made there change this page.
        if(requestCode == 1){
            mPresenter.getUser()
        }
    }

    /**
     * Reloads only when the new intent has an "id" extra. The extras are then removed from that
     * intent, so the same intent passed here again does not trigger another reload.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.hasExtra("id")) {
            type = (intent.getIntExtra("type", 0))
            taskId = (intent.getIntExtra("id", 0))
            mPresenter.getUser()
            intent.removeExtra("id")
            intent.removeExtra("type")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog's window from outliving the activity, and clearing the
        // field drops the reference.
        shareDialog?.dismiss()
        shareDialog = null
    }

}
