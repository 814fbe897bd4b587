/*
 * Collects applicant details for merchant or institution certification and passes them to
 * QualificationActivity. The intent's type extra picks the mode. The presenter's setCompanyTag
 * callback fills flexBus with one CheckBox per tag. initListener tracks how many tags are checked
 * and their ids, and disables unchecked boxes once selectMax is reached. Tapping the company or
 * person row switches the type and the labels, and nextBt validates the inputs in order before
 * building the Bundle.
 */
package cn.garberio.kandidate.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.BusinessContract
import cn.garberio.kandidate.pojo.PlatformVo
import cn.garberio.kandidate.presenter.BusinessPresenter
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.utils.dp2px

import com.google.android.flexbox.FlexboxLayout

import kotlinx.android.synthetic.main.activity_business.*

import top.sydedor.appcore.util.CommonUtil

/**
 * 商家认证（intent中type为0）或机构认证
 */
class BusinessActivity(private val layoutById: Int = R.layout.activity_business) :
    BaseActivity<BusinessPresenter>(), BusinessContract.View, View.OnClickListener {
    /**
     * 0 means merchant mode and any other value means institution mode. It is read from the intent
     * extra "type", which defaults to 0.
     */
    private var businessType = 0
    private var itemCount = 0
    /**
     * Count of checked boxes, raised and lowered together with selectList in initListener and
     * compared against selectMax, which defaults to 5.
     */
    private var selectCurrent = 0
    /**
     * Ids of the checked tags. They are copied into selectInt before sending because the Bundle
     * needs an ArrayList of Integer.
     */
    private val selectList = hashSetOf<Int>()
    private var selectMax = 5
    /**
     * Qualification type sent on: 1 for company, 2 for person, 3 in institution mode. It stays -1
     * until initViewAndData sets it to 1.
     */
    private var type = -1
    private var name = ""//名称、姓名
    private var phone = ""//联系方式
    private var weChat = ""//微信号码
    private val selectInt: ArrayList<Int> = arrayListOf()

    override fun getLayoutById(): Int = layoutById

    override fun setCompanyTag(list: List<PlatformVo>) {
        // An empty list adds no boxes and leaves itemCount unchanged.
        if (list.size < 1) return
        itemCount = list.size
        for (i in list.indices) {
            // Inflating with flexBus as parent but not attached gives the box
            // FlexboxLayout.LayoutParams, which the cast below needs. addView attaches it
            // afterwards.
            val checkBox = LayoutInflater.from(this)
                .inflate(R.layout.item_flex, flexBus, false) as CheckBox
            val layoutParams = checkBox.layoutParams as FlexboxLayout.LayoutParams
            layoutParams.setMargins(
                dp2px(this, 6f),
                dp2px(this, 2f),
                0,
                dp2px(this, 6f)
            )
            checkBox.text = list[i].name
            flexBus.addView(checkBox)
            if (checkBox is CheckBox) {
                // Each listener captures its own i, so initListener knows which entry of list was
                // toggled.
                checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    initListener(i, isChecked, list)
                }
            }
        }
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        businessType = intent.getIntExtra("type", 0)
        tv_title.text = if (businessType == 0) "商家认证" else "机构认证"
        // The tag hint and check area are only visible in merchant mode.
        checkLinear.visibility = if (businessType == 0) View.VISIBLE else View.GONE
        selectTv.visibility = if (businessType == 0) View.VISIBLE else View.GONE
        mPresenter.getCompanyTagList()
        nextBt.setOnClickListener(this)
        companyLinear.setOnClickListener(this)
        personLinear.setOnClickListener(this)
        // Starts with the company option selected. Its row is disabled so tapping it again does
        // nothing, and its text is white.
        type = 1
        companyLinear.isEnabled = false
        company.setTextColor(Color.parseColor("#FFFFFF"))
    }

    /**
     * Updates the count and the id set for the toggled box, then walks every child. Checked boxes
     * stay enabled, and unchecked ones are enabled only while fewer than selectMax are checked.
     * With selectMax 5, checking a fifth box makes selectCurrent 5, which disables every unchecked
     * box until one is cleared.
     */
    private fun initListener(i: Int, isChecked: Boolean, list: List<PlatformVo>) {
        if (isChecked) {
            selectCurrent += 1
            selectList.add(list[i].id)
        } else {
            selectCurrent -= 1
            selectList.remove(list[i].id)
        }
        for (index in 0 until flexBus.childCount) {
            val childAt = flexBus.getChildAt(index) as CheckBox
            if (childAt.isChecked) {
                childAt.isEnabled = true
            } else {
                childAt.isEnabled = selectCurrent < selectMax
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // Selecting an option disables its own row and re-enables the other, so only the
            // unselected option responds to taps.
            companyLinear -> {
                type = 1
                companyLinear.isEnabled = false
                company.setTextColor(Color.parseColor("#FFFFFF"))
                personLinear.isEnabled = true
                nameTv.text = "名称"
                nameEt.hint = "名称"
                person.setTextColor(Color.parseColor("#49a0d5"))
            }
            personLinear -> {
                type = 2
                nameTv.text = "姓名"
                nameEt.hint = "姓名"
                companyLinear.isEnabled = true
                company.setTextColor(Color.parseColor("#49a0d5"))
                personLinear.isEnabled = false
                person.setTextColor(Color.parseColor("#FFFFFF"))
            }
            nextBt -> {
                // Merchant mode keeps the company or person choice, while institution mode always
                // overwrites type with 3.
                if (businessType == 0) {
                    if (type < 1) {
                        ToastUtil.showShort("请选择资质类型")
                        return
                    }
                } else {
                    type = 3
                }

                // Checks run in the order name, phone, WeChat, then tags. The first empty one
                // shows a toast and returns without starting the next screen.
                name = nameEt.text.toString()
                if (name.isEmpty()) {
                    ToastUtil.showShort("请输入名称")
                    return
                }
                phone = phoneEt.text.toString()
                if (phone.isEmpty()) {
                    ToastUtil.showShort("请输入联系方式")
                    return
                }
                weChat = weChatEt.text.toString()
                if (weChat.isEmpty()) {
                    ToastUtil.showShort("请输入微信号码")
                    return
                }

                if (selectList.size < 1) {
                    ToastUtil.showShort("至少选择一个标签")
                    return
                }

                selectInt.clear()
                selectList.forEach {
                    selectInt.add(it)
                }

                val bundle = Bundle()
                bundle.putInt("type", type)
                bundle.putString("name", name)
                bundle.putString("phone", phone)
                bundle.putString("weChat", weChat)
                bundle.putIntegerArrayList("selectList", selectInt)
                CommonUtil.startActivity(this, nextBt, QualificationActivity::class.java, bundle)
            }
        }
    }

}
