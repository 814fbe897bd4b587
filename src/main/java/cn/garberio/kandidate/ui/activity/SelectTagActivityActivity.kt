/*
 * Shows the presenter's tag list as check boxes in a flexbox and caps the selection at selectMax.
 * It then combines the chosen tag ids with profile fields from the intent into a KolParameterVo,
 * serializes that to JSON and submits it through the presenter. The flow is: initViewAndData
 * requests the tags and fills info, setTagList builds the boxes, each box change runs
 * initListener, and saveSuccess handles the reply. selectCurrent and selectList are updated
 * together on every check change.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.SelectTagContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.KolParameterVo
import cn.garberio.kandidate.pojo.LinkVo
import cn.garberio.kandidate.pojo.PlatformVo
import cn.garberio.kandidate.presenter.SelectTagPresenter
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.utils.dp2px
import cn.garberio.kandidate.widget.dialog.TipDialog

import com.alibaba.fastjson.JSON
import com.google.android.flexbox.FlexboxLayout

import kotlinx.android.synthetic.main.activity_select_tag_activity.*

import okhttp3.MediaType
import okhttp3.RequestBody

import top.sydedor.appcore.core.GenApp

class SelectTagActivityActivity :
    BaseActivity<SelectTagPresenter>(), SelectTagContract.View, View.OnClickListener {
    override fun getLayoutById() = R.layout.activity_select_tag_activity

    private var itemCount = 0
    /**
     * A set of tag ids, not box indices; it is sent as info.tag.
     */
    private var selectList = HashSet<Int>()
    private var selectCurrent = 0
    /**
     * Once this many boxes are checked, every unchecked box is disabled until one is unchecked.
     */
    private var selectMax = 5
    private var info = KolParameterVo()
    private var linkVo = LinkVo()
    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)

        tv_title.text = "选择标签"
        mPresenter.getTagList()
        info.gender = intent.getIntExtra("gender", 0)
        info.file = intent.getStringExtra("imgUrl") ?: ""

        info.phone = intent.getStringExtra("phone") ?: ""
        info.wechat = intent.getStringExtra("weChatNum") ?: ""
        // The cast throws if the "linkVo" extra is absent or is not a LinkVo, so the launching
        // screen must supply it.
        linkVo = intent.getParcelableExtra<Parcelable>("linkVo") as LinkVo

        nextBt.setOnClickListener(this)


    }

    override fun setTagList(data: List<PlatformVo>) {
        // An empty list builds nothing and leaves itemCount at 0.
        if (data.size < 1) return
        itemCount = data.size
        for (i in data.indices) {
            val box = LayoutInflater.from(this).inflate(R.layout.item_flex, flex, false) as CheckBox
            val lp = box.layoutParams as FlexboxLayout.LayoutParams
            // The margins are converted from dp to pixels: 6 on the left, 2 on the top, 0 on the
            // right and 6 on the bottom.
            lp.setMargins(dp2px(this, 6f), dp2px(this, 2f), 0, dp2px(this, 6f))

            box.text = data[i].name
            flex.addView(box)
            // Each listener captures its own index i, so toggling the third box adds or removes
            // data[2].id.
            box.setOnCheckedChangeListener { _, isChecked -> initListener(i, isChecked, data) }

        }
    }

    override fun saveSuccess(t: RespResult<Any>) {
        if (t.code == RxUtil.SUCCESS) {
            val dialog = TipDialog(this, "已提交审核，请耐心等待")
            // The auth screen and this one close only when the dialog is dismissed, so the message
            // is seen first.
            dialog.setOnDismissListener {
                GenApp.finishActivity(CelebrityAuthActivity::class.java)
                finish()
            }
            dialog.show()
        } else {
            ToastUtil.showShort(t.message)
        }
    }

    private fun initListener(index: Int, isChecked: Boolean, data: List<PlatformVo>) {
        if (isChecked) {
            selectCurrent++
            selectList.add(data[index].id)
        } else {
            selectCurrent--
            selectList.remove(data[index].id)
        }
        // Every box is rechecked after each change. With selectMax 5, checking a fifth box makes
        // selectCurrent 5, and 5 < 5 is false, so all unchecked boxes are disabled. Unchecking one
        // drops the count to 4 and enables them again. Checked boxes stay enabled so they can
        // always be unchecked.
        for (i in 0 until flex.childCount) {
            val cb = flex.getChildAt(i) as CheckBox
            if (cb.isChecked) {
                cb.isEnabled = true

            } else {
                cb.isEnabled = selectCurrent < selectMax
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            nextBt -> {
                if (selectList.size < 1) {
                    ToastUtil.showShort("至少选择一个标签")
                    return
                }
                // The link is added only when platform is non-null and does not already hold it. A
                // null platform adds nothing and creates no list. The contains check relies on
                // LinkVo equality.
                if (info.platform?.contains(linkVo) != true) info.platform?.add(linkVo)
                info.tag = selectList.toMutableList()
                val data = JSON.toJSONString(info)
                // The JSON string of info is sent as a text/plain body.
                val body = RequestBody.create(MediaType.parse("text/plain"), data)
                mPresenter.saveKol(body)
            }
        }
    }
}
