/*
 * Collects the remaining fields of a task or store-visit listing, checks them, and submits them as
 * JSON through the presenter. initViewAndData copies the values passed in by the previous screen
 * into taskModel. When editing (where == 2) it also prefills the form, and when resending (where
 * == 3) it keeps the creator ids; then it asks the presenter for tags. setTagList builds tagList
 * from the server tags, up to two custom chips and a "+" chip, and createView turns that list into
 * CheckBoxes inside flex. Each chip click goes through initListener, which changes tagList,
 * selectList, selectCurrent, firstTag and secondTag, then clears flex and rebuilds it. Tapping
 * nextBt checks the inputs and calls taskSave, and taskSuccess returns to KolMainActivity.
 */
package cn.garberio.kandidate.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.PushTagContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.DeleteParameterVo
import cn.garberio.kandidate.pojo.PlatformVo
import cn.garberio.kandidate.pojo.PublishTaskParameter
import cn.garberio.kandidate.pojo.TaskDetailsVo
import cn.garberio.kandidate.presenter.PushTagPresenter
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.utils.asResColor
import top.sydedor.appcore.extention.dp2px
import cn.garberio.kandidate.utils.getTxt
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.widget.DateFormatter
import cn.garberio.kandidate.widget.dialog.CreateTagDialog

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.flexbox.FlexboxLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_push_tag.*

import okhttp3.MediaType
import okhttp3.RequestBody

import top.sydedor.appcore.util.CommonUtil

/**
 * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor the
 * platform needs to create the activity.
 */
class PushTagActivity(private val layoutById: Int = R.layout.activity_push_tag) : BaseActivity<PushTagPresenter>(),
    PushTagContract.View, View.OnClickListener {
    override fun getLayoutById(): Int {
        return layoutById
    }

    private var type = 0
    private var where = 0 //2编辑，3重发
    private var createTagDialog: CreateTagDialog? = null
    private var isRepeat = false //用户输入自定义是否重复
    private var isSelect = 0 // 1 选中 2 已选中 3 超出选择上限
    private var selectCurrent = 0 //当前选中个数
    private var itemCount = 0 //总标签数量
    private var userList: ArrayList<Int>? = null // 重发需要用的达人id
    /**
     * Reused on each success; only kol_id is filled in before it is posted.
     */
    private var deletePar = DeleteParameterVo()
    override fun taskSuccess(t: RespResult<Any>, type: Int) {
        if (t.code == RxUtil.SUCCESS) {
            // Only a resend sets userList, so only a resend posts the refresh event carrying the
            // ids it targeted.
            if (userList != null && userList!!.isNotEmpty()) {
                deletePar.kol_id = userList
                LiveEventBus.get("refreshCart", DeleteParameterVo::class.java).post(deletePar)
            }
            ToastUtil.showShort("发布成功,审核中")
            // Closes the activities above KolMainActivity and keeps KolMainActivity itself open.
            ActivityUtils.finishToActivity(KolMainActivity::class.java, false, true)

        } else {
            ToastUtil.showShort(t.message)
        }
    }

    /**
     * Ids of the chosen tags; being a set, choosing the same tag twice adds it once.
     */
    private var selectList = HashSet<Int>()

    /**
     * Runs on the tag response and reads taskDetailsVo, so in edit mode the intent data must
     * already be loaded into it; an empty response leaves flex empty.
     */
    override fun setTagList(data: ArrayList<PlatformVo>) {
        if (data.size < 1) {
            return
        }
        itemCount = data.size

        tagList = data
        // The server tags are copied here before any custom or "+" chip is appended to tagList.
        tagMutableList.addAll(data)
        // One saved custom tag gives one chip plus "+", while two give both chips and no "+",
        // which caps custom tags at two; more than two match neither branch and produce no custom
        // chip and no "+".
        if (taskDetailsVo.custom_tag != null && taskDetailsVo.custom_tag!!.isNotEmpty()) {
            if (taskDetailsVo.custom_tag!!.size == 1) { // 有一个自定义标签
                firstTag = taskDetailsVo.custom_tag!![0]
                tagList.add(PlatformVo(1, "$firstTag x ", true,true))
                tagList.add(PlatformVo(0, "+"))
            } else if (taskDetailsVo.custom_tag!!.size == 2) {
                firstTag = taskDetailsVo.custom_tag!![0]
                secondTag = taskDetailsVo.custom_tag!![1]
                tagList.add(PlatformVo(1, "$firstTag x ", true, true))
                tagList.add(PlatformVo(2, "$secondTag x ", true, true))
            }

        } else {
            tagList.add(PlatformVo(0, "+"))
        }
        // The selected count is taken from the size of tag_list, while only entries whose name
        // equals a tag name get checked and added to selectList.
        if (taskDetailsVo.tag_list != null && taskDetailsVo.tag_list!!.isNotEmpty()) { //回显已选择的标签
            selectCurrent = taskDetailsVo.tag_list!!.size
            for (platformVo in tagList) {
                for (entity in taskDetailsVo.tag_list!!) {
                    if (entity.name == platformVo.name) {
                        platformVo.isCheck = true
                        selectList.add(platformVo.id)
                    }
                }
            }
        }
        // flex is still empty on this first render, so no removeAllViews is needed here, unlike
        // the later rebuilds.
        createView(tagList)
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        type = intent.getIntExtra("type", 0)
        where = intent.getIntExtra("where", 0)
        taskModel.name = intent.getStringExtra("name") ?: "" //标题
        taskModel.platform = intent.getIntegerArrayListExtra("platList")
        if (where == 2) { //编辑
            // In edit mode taskModel.id carries the existing task's id.
            taskDetailsVo=intent.getParcelableExtra<TaskDetailsVo>("taskDetailsVo") as TaskDetailsVo
            taskModel.id = intent.getIntExtra("taskId", 0)
        } else if (where == 3) { //重发
            userList = intent.getIntegerArrayListExtra("userList")
            taskModel.user = intent.getIntegerArrayListExtra("userList")
        }

        taskModel.brand_name = intent.getStringExtra("brand")
        taskModel.cover = intent.getStringExtra("url") ?: ""
        taskModel.content = intent.getStringExtra("details")
        taskModel.images = intent.getStringArrayListExtra("imgList")
        taskModel.city = intent.getStringExtra("city")
        taskModel.address = intent.getStringExtra("address")
        taskModel.shop_type = intent.getStringExtra("shopType")
        taskModel.type = type
        if (type == 1) {
            tv_title.text = "发布任务"
            modelTv.text = "任务模式"
            needMoney.text = "有费任务"
            noMoney.text = "无费置换"
        } else if (type == 2) {
            tv_title.text = "发布探店"
            modelTv.text = "探店模式"
            needMoney.text = "有费探店"
            noMoney.text = "无费置换"
        }
        // taskDetailsVo has already been filled from the intent above, because setTagList uses it
        // to show saved custom and selected tags.
        mPresenter.getTagList()

        if (where == 2) { //编辑初始化数据
            if (taskDetailsVo.task_type != null && taskDetailsVo.task_type == 1) {
                needMoney()
                if (taskDetailsVo.self_price == 1) { //达人决定
                    selfPrice.isChecked = true
                    taskModel.self_price = 1
                    setPriceState(false)
                } else {
                    selfPrice.isChecked = false
                    // Converting to Double and then to Int drops the fraction toward zero, so a
                    // saved price of 150.5 shows as 150.
                    lowPrice.setText(taskDetailsVo.price_l.toDouble().toInt().toString())
                    highPrice.setText(taskDetailsVo.price_h.toDouble().toInt().toString())
                    setPriceState(true)
                }
            } else {
                noNeedMoney()
            }
            peopleEt.setText(taskDetailsVo.number.toString()) //设置历史人数
            // Both bounds zero or negative means the task had no fan limit, so the "unlimited" box
            // is ticked and the fan inputs are locked.
            if (taskDetailsVo.fans_l <= 0 && taskDetailsVo.fans_h <= 0) { //不是设的具体值都默认无限制
                selfFans.isChecked = true
                setFansState(false)
            } else {
                selfFans.isChecked = false
                lowFans.setText(taskDetailsVo.fans_l.toString())
                highFans.setText(taskDetailsVo.fans_h.toString())
                setFansState(true)
            }
            // finish_date is stored in seconds, so it is multiplied by 1000 for the millisecond
            // formatter; nextBt divides by 1000 again when saving.
            if (taskDetailsVo.finish_date!! > 0) {
                dateEt.text = DateFormatter.getShortTime2(taskDetailsVo.finish_date!! * 1000)
            }

            contactEt.setText(taskDetailsVo.phone)
        } else {
            setPriceState(true)
            setFansState(true)
            needMoney()
        }
        dateEt.setOnClickListener(this)
        this.nextBt.setOnClickListener(this)
        selfPrice.setOnClickListener(this)
        selfFans.setOnClickListener(this)
        noNeed.setOnClickListener(this)
        needLinear.setOnClickListener(this)
    }

    /**
     * Paid mode: sets task_type 1 and disables its own button so it cannot be picked again until
     * free mode is chosen; the price block becomes visible.
     */
    private fun needMoney() {
        hintTv.text =
            "有费任务：根据您的招募任务，给出合理的价格，如果价格远低于市场价，可能没有人接单"
        taskModel.task_type = 1
        needLinear.isEnabled = false
        needMoney.setTextColor(Color.parseColor("#FFFFFF"))
        noNeed.isEnabled = true
        noMoney.setTextColor(Color.parseColor("#49a0d5"))
        priceCons.visibility = View.VISIBLE
    }

    /**
     * Free mode mirrors needMoney with task_type 2 and hides the price inputs; nextBt then sends
     * zero prices.
     */
    private fun noNeedMoney() {
        hintTv.text = "无费置换：这种任务是赠送店铺门票或商品抵用券给达人，置换一条视频或图文的模式"
        priceCons.visibility = View.GONE
        taskModel.task_type = 2
        noNeed.isEnabled = false
        noMoney.setTextColor(Color.parseColor("#FFFFFF"))
        needLinear.isEnabled = true
        needMoney.setTextColor(Color.parseColor("#49a0d5"))
    }

    /**
     * Routes every registered click. Only nextBt submits, and it stops at the first failed check
     * after showing a toast.
     */
    override fun onClick(v: View) {
        if (v == dateEt) { //选择截止日期
            CommonUtil.showDatePickerDialog(
                this, Calendar.getInstance()
            ) { year, month, dayOfMonth ->
                val sf = SimpleDateFormat("yyyy-MM-dd")
                //注意 月份下标从0开始 所以在显示时 +1
                dateEt.text = sf.format(DateFormatter.getLongTime("$year-${month + 1}-$dayOfMonth"))
            }

        } else if (v == selfPrice) {
            if (selfPrice.isChecked) { //设置勾选相关内容为不可点击
                setPriceState(false)
            } else {
                setPriceState(true)
            }
        } else if (v == selfFans) {
            if (selfFans.isChecked) { //设置勾选相关内容为不可点击
                setFansState(false)
            } else {
                setFansState(true)
            }
        } else if (v == needLinear) {
            needMoney()
        } else if (v == noNeed) {
            noNeedMoney()
        } else if (v == nextBt) {
            // The two branches differ only in the toast text for the task and store-visit screens.
            if (type == 1) {
                if (taskModel.task_type == 0) {
                    ToastUtil.showShort("请选择任务模式")
                    return
                }
            } else if (type == 2) {
                if (taskModel.task_type == 0) {
                    ToastUtil.showShort("请选择探店模式")
                    return
                }
            }
            // Prices are read only in paid mode without "creator decides". Self-priced and free
            // tasks send 0 for both bounds, and self_price becomes 1 or 0 to match.
            if (taskModel.task_type == 1) {
                if (!selfPrice.isChecked) {
                    taskModel.self_price = 0
                    if (lowPrice.getTxt().isEmpty()) {
                        ToastUtil.showShort("请输入稿费")
                        return
                    }
                    if (highPrice.getTxt().isEmpty()) {
                        ToastUtil.showShort("请输入稿费")
                        return
                    }
                    // Bounds must satisfy 0 <= low <= high. For example, low 100 and high 50 is
                    // rejected, and low 50 and high 50 is accepted.
                    if (lowPrice.getTxt().toInt() < 0) {
                        ToastUtil.showShort("价格输入有误")
                        return
                    }

                    if (highPrice.getTxt().toInt() < lowPrice.getTxt().toInt()) {
                        ToastUtil.showShort("价格输入有误")
                        return
                    }
                    taskModel.price_l = lowPrice.getTxt().toInt()
                    taskModel.price_h = highPrice.getTxt().toInt()
                } else {
                    taskModel.self_price = 1
                    taskModel.price_l = 0
                    taskModel.price_h = 0
                }

            } else {
                taskModel.price_l = 0
                taskModel.price_h = 0
                taskModel.self_price = 0
            }
            // The count must be non-empty here because it is converted with toInt further down.
            if (peopleEt.getTxt().isEmpty()) {
                ToastUtil.showShort("请输入招聘人数")
                return
            }
            // Fan bounds follow the same rules as the price bounds; the "unlimited" box sends 0
            // and 0.
            if (!selfFans.isChecked) {
                if (lowFans.getTxt().isEmpty()) {
                    ToastUtil.showShort("请输入粉丝数")
                    return
                }
                if (highFans.getTxt().isEmpty()) {
                    ToastUtil.showShort("请输入粉丝数")
                    return
                }
                if (lowFans.getTxt().toInt() < 0) {
                    ToastUtil.showShort("粉丝数输入有误")
                    return
                }

                if (highFans.getTxt().toInt() < lowFans.getTxt().toInt()) {
                    ToastUtil.showShort("粉丝数输入有误")
                    return
                }
                taskModel.fans_l = lowFans.getTxt().toInt()
                taskModel.fans_h = highFans.getTxt().toInt()
            } else {
                taskModel.fans_l = 0
                taskModel.fans_h = 0
            }


            // At least one tag is required, but custom tags are not counted in selectList.
            if (selectList.size < 1) {
                ToastUtil.showShort("至少选择一个标签")
                return
            }


            if (dateEt.getTxt().isEmpty()) {
                ToastUtil.showShort("请选择截止日期")
                return
            }


            if (contactEt.getTxt().isEmpty()) {
                ToastUtil.showShort("请输入联系电话")
                return
            }
            // selectList is copied into a fresh list because taskModel.tag is a List; the order
            // follows the set's iteration order.
            selectInt.clear()

            for (i in selectList) {
                selectInt.add(i)
            }
            // Only the slots that are filled are sent, so one custom tag gives a list of one.
            selectDiyTagList.clear()
            if (firstTag.isNotEmpty()) {
                selectDiyTagList.add(firstTag)
            }
            if (secondTag.isNotEmpty()) {
                selectDiyTagList.add(secondTag)
            }
            // With no custom tags, taskModel.custom_tag is left as it was, not set to an empty
            // list.
            if (selectDiyTagList.size > 0) {
                taskModel.custom_tag = selectDiyTagList
            }
            taskModel.number = peopleEt.getTxt().toInt()
            taskModel.tag = selectInt
            // The picked date is turned back into milliseconds and divided by 1000, so the server
            // gets seconds.
            taskModel.finish_date = DateFormatter.getLongTime((dateEt.getTxt())) / 1000
            taskModel.phone = contactEt.getTxt()

            val jsonString = JSON.toJSONString(taskModel)
            // The whole taskModel is serialized with fastjson and sent as a text/plain body; type
            // tells the presenter which kind of listing this is.
            val body = RequestBody.create(MediaType.parse("text/plain"), jsonString)
            mPresenter.taskSave(body, taskModel.type)

        }
    }

    /**
     * 设置报酬状态
     */
    private fun setPriceState(clickAble: Boolean) {
        // Enabled inputs get the darker black_33 colour and disabled ones the lighter black_99.
        lowPriceLinear.isSelected = clickAble
        highPriceLinear.isSelected = clickAble
        lowPrice.isEnabled = clickAble
        highPrice.isEnabled = clickAble
        highPrice.setTextColor(if (clickAble) R.color.black_33.asResColor() else R.color.black_99.asResColor())
        lowPrice.setTextColor(if (clickAble) R.color.black_33.asResColor() else R.color.black_99.asResColor())
    }

    /**
     * 设置粉丝数状态
     */
    private fun setFansState(clickAble: Boolean) {
        lowFans.isSelected = clickAble
        highFans.isSelected = clickAble
        lowFans.isEnabled = clickAble
        highFans.isEnabled = clickAble
        lowFans.setTextColor(if (clickAble) R.color.black_33.asResColor() else R.color.black_99.asResColor())
        highFans.setTextColor(if (clickAble) R.color.black_33.asResColor() else R.color.black_99.asResColor())
    }

    /**
     * State for the custom tags: firstTag and secondTag hold the bare text, and their chips show
     * that text followed by " x ".
     */
    private var selectInt = ArrayList<Int>() //标签
    private var firstTag = ""//第一个自定义标签
    private var secondTag = ""//第二个自定义标签
    private var deleteAdd = false
    private var diyTagCount = 0
    private var selectDiyTagList: MutableList<String> = ArrayList()

    /**
     * Builds the input dialog once and reuses it. Touching outside does not close it, so one of
     * its two actions always runs and puts back the "+" that initListener removed before showing
     * it.
     */
    private fun getPopupCreateTag(): CreateTagDialog {
        if (createTagDialog == null) {
            createTagDialog = XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .dismissOnTouchOutside(false)
                .asCustom(CreateTagDialog(this) { text, actionType ->
                    if (actionType == 1) { //确认
                        // Looks for a tag whose name equals the typed text. Only a match breaks
                        // out with isRepeat true; with no match, the last pass leaves it false.
                        for (platformVo in tagList) {
                            if (platformVo.name == text) {
                                isRepeat = true
                                if (!platformVo.isCheck) {
                                    // The literal 5 here must stay in step with selectMax, which
                                    // upStatue uses for the same cap.
                                    if (selectCurrent < 5) { //选中数量没超过五个
                                        platformVo.isCheck = true
                                        selectList.add(platformVo.id)
                                        isSelect = 1
                                    } else {
                                        isSelect = 3
                                    }
                                } else {
                                    isSelect = 2
                                }
                                break
                            } else {
                                isRepeat = false
                            }
                        }


                        // isSelect is read only when a match was found: 1 means newly selected, 2
                        // means already selected, 3 means the cap was hit.
                        if (isRepeat) {
                            // The counter rises here, not inside the loop. Then "+" is restored
                            // and flex is rebuilt so the chip shows as checked.
                            if (isSelect == 1) {
                                selectCurrent++
                                tagList.add(PlatformVo(0, "+"))
                                flex.removeAllViews()
                                createView(tagList)
                            } else if (isSelect == 2) {
                                tagList.add(PlatformVo(0, "+"))
                                flex.removeAllViews()
                                createView(tagList)
                            } else if (isSelect == 3) {
                                // With the cap reached, the text is not used as a selection and
                                // goes to the custom tag path.
                                createFirstTag(text)
                            }
                        } else {
                            createFirstTag(text)
                        }


                    } else if (actionType == 2) {//取消输入，不选中
                        // Cancel only puts back the "+" chip and redraws.
                        flex.removeAllViews()
                        tagList.add(PlatformVo(0, "+"))
                        createView(tagList)
                    }
                }) as CreateTagDialog

        }
        return createTagDialog!!
    }

    /**
     * Adds the typed text as a custom tag and redraws flex. diyTagCount records whether the first
     * custom chip is already in tagList.
     */
    private fun createFirstTag(text: String) {
        flex.removeAllViews()
        for (platformVo in tagList) { //判断是否存在自定义标签
            if (platformVo.name == "$firstTag x ") {
                diyTagCount = 1
                break
            } else {
                diyTagCount = 0
            }
        }
        // With the first custom chip absent, the text becomes the first custom tag and "+" stays
        // available while the second slot is free. Filling both slots leaves "+" out, which caps
        // custom tags at two.
        if (diyTagCount == 0 && secondTag != text) {
            firstTag = text
            tagList.add(PlatformVo(1, "$firstTag x ", true, true))
            if (secondTag.isEmpty()) {
                tagList.add(PlatformVo(0, "+"))
            }

        } else if (firstTag == text || secondTag == text) { //两个相同
            ToastUtil.showShort("自定义标签不可重复创建")
            tagList.add(PlatformVo(0, "+"))
        } else {
            // Example: with chip "A x " present and firstTag "A", typing "B" stores secondTag "B"
            // and adds chip "B x " with no "+", so no third tag can be started.
            secondTag = text
            tagList.add(PlatformVo(2, "$secondTag x ", true, true))
        }
        createView(tagList)
    }

    /**
     * Most regular tags that can be checked at once; upStatue disables the other unchecked regular
     * chips when the count reaches it.
     */
    private var selectMax = 5
    private var tagList: MutableList<PlatformVo> = ArrayList()
    private var tagMutableList: MutableList<PlatformVo> = ArrayList()
    private var taskModel = PublishTaskParameter() // 发布任务入参实体
    private var taskDetailsVo: TaskDetailsVo= TaskDetailsVo();
    /**
     * Regular chips are told apart by text, leaving out "+" and the two custom chips. With
     * selectCurrent at 5, every unchecked regular chip is disabled, while checked ones stay
     * enabled so they can be unticked.
     */
    private fun upStatue() {
        for (i in 0 until flex.getChildCount()) {
            val childAt = flex.getChildAt(i) as CheckBox
            if (childAt.text != "+" && childAt.text != "$firstTag x " && childAt.text != "$secondTag x ") {
                if (childAt.isChecked) {
                    childAt.isEnabled = true
                } else childAt.isEnabled = selectCurrent < selectMax
            }
        }
    }

    /**
     * Every createView caller passes tagList, so flexList and tagList are the same list here, and
     * index points at the same entry in both.
     */
    private fun initListener(index: Int, isChecked: Boolean, flexList: List<PlatformVo>) {

        val childAt = flex.getChildAt(index) as CheckBox
        // The "+" entry is removed before the dialog opens; the dialog callback adds it back and
        // redraws.
        if (childAt.text == "+") {//添加自定义标签
            tagList.removeAt(index)
            getPopupCreateTag().show()
        } else {
            // Checking a chip adds it to the count and to selectList, then marks the entry as
            // checked.
            if (isChecked) { //选中 当前选择个数小于总个数
                selectCurrent++
                selectList.add(flexList[index].id)
                tagList[index].isCheck = true
                // This compares with the bare firstTag text, not the " x " chip label. When it
                // matches, the first custom chip is removed from tagList, firstTag is cleared, and
                // flex is redrawn.
                if (childAt.text == firstTag) { //第一个自定义选中
                    var count = 0
                    for (platformVo in tagList) {
                        if (platformVo.name == "$firstTag x ") {
                            tagList.removeAt(count)
                            firstTag = ""
                            break
                        }
                        count += 1
                    }

                    deleteDiy()
                } else if (childAt.text == secondTag) {
                    var count = 0
                    for (platformVo in tagList) {
                        if (platformVo.name == "$secondTag x ") {
                            tagList.removeAt(count)
                            secondTag = ""
                            break
                        }
                        count += 1
                    }

                    deleteDiy()
                }
            } else {
                // Custom chips are drawn as checked, so unticking one removes that custom tag; its
                // id, 1 or 2, tells which slot to clear.
                if (childAt.text == "$firstTag x " || childAt.text == "$secondTag x ") { //点自定义取消选中
                    if (flexList[index].isCheck) {

                        if (flexList[index].id == 1){
                            firstTag = ""
                        }
                        if (flexList[index].id == 2){
                            secondTag = ""
                        }

                        // This removes the entry by position, so index must still match tagList,
                        // which holds while no rebuild has happened since the click.
                        tagList.removeAt(index)


                        flex.removeAllViews()

                        var hasAdd=false

                        // Each pass overwrites hasAdd, so only the last entry decides whether
                        // another "+" is appended.
                        for (platformVo in tagList) {
                            hasAdd = platformVo.name == "+"
                        }

                        if (!hasAdd){
                            tagList.add(PlatformVo(0, "+"))
                        }

                        createView(tagList)
                    }
                } else {
                    // Unticking a regular chip reverses the three changes made when it was
                    // checked.
                    selectCurrent--
                    selectList.remove(flexList[index].id)
                    tagList[index].isCheck = false
                }

            }
            // Enables or disables chips again to match the new count.
            upStatue()
        }
    }

    /**
     * Redraws flex after a custom tag is removed and makes sure a "+" is available. As in
     * initListener, only the last entry of tagList decides deleteAdd.
     */
    private fun deleteDiy() {
        flex.removeAllViews()

        for (platformVo in tagList) {
            deleteAdd = platformVo.name == "+"
        }
        if (!deleteAdd) {
            tagList.add(PlatformVo(0, "+"))
        }

        createView(tagList)
    }

    /**
     * Appends one CheckBox per entry. It never clears flex, so each caller except the first render
     * calls removeAllViews first.
     */
    private fun createView(flexList: List<PlatformVo>) {
        for (i in flexList.indices) {
            val checkBox =
                LayoutInflater.from(this).inflate(R.layout.item_flex, flex, false) as CheckBox
            val mlp = checkBox.layoutParams as FlexboxLayout.LayoutParams
            // Margins are 6dp on the left, 2dp on top, none on the right and 6dp at the bottom.
            mlp.setMargins(this.dp2px(6f), this.dp2px(2f), 0, this.dp2px(6f))
            checkBox.text = flexList[i].name
            // The checked state is set before the listener is attached, so drawing checked entries
            // does not run initListener.
            if (flexList[i].isCheck) {
                checkBox.isChecked = true
                checkBox.isEnabled = true
            }
            flex.addView(checkBox)
            if (checkBox is CheckBox) {
                // The listener keeps the position i and the list, so an entry's position in
                // tagList must not move until the next rebuild.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    initListener(i, isChecked, flexList)
                }
            }
            // Runs after each chip is added, so the last pass covers every chip in flex.
            upStatue()
        }
    }

    /**
     * Closes the reused dialog if it is still open when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (createTagDialog != null && createTagDialog!!.isShow) {
            createTagDialog!!.dismiss()
        }
    }

}
