/*
 * Collects a keyword, a category and free text for a search feedback report and sends them through
 * the presenter. On success it posts the caller's finishType on the "refreshData" bus channel and
 * closes. initViewAndData must run first, because it reads the intent extras and wires the radio
 * group that sets type.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.SearchFeedbackContract
import cn.garberio.kandidate.presenter.SearchFeedbackPresenter
import cn.garberio.kandidate.utils.ToastUtil

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_search_feednack.*

class SearchFeedbackActivity(
        override var toolBarTitle: String? = "搜索问题反馈"
) : BaseActivity<SearchFeedbackPresenter>(), SearchFeedbackContract.View, View.OnClickListener {
    override fun getLayoutById() = R.layout.activity_search_feednack


    var hint: String? = null

    // Posted back on the bus unchanged. It is 0 when the intent carries no "finishType" extra.
    var finishType = 0
    // 1 when rb_address is checked and 2 for any other button. It stays 1 if the user never
    // touches the group.
    var type = 1
    override fun initViewAndData(savedInstanceState: Bundle?) {
        intent.run {
            hint = getStringExtra("address")
            finishType = getIntExtra("finishType", 0)

        }
        et_keyword.text = hint ?: "关键字"
        tv_right.text = "提交"
        tv_right.visibility = View.VISIBLE
        tv_right.setTextColor(getColor(R.color.blue_D6))
        tv_right.setOnClickListener(this)
        rg_check.setOnCheckedChangeListener { group, checkedId ->
            type = if (checkedId == R.id.rb_address) 1 else 2
        }
    }


    override fun onClick(v: View?) {
        when (v) {
            tv_right -> {
                // A passed "address" extra wins over the field, so the field text is read only
                // when no hint came in. With no hint, an empty field is rejected.
                val keyword = hint ?: et_keyword.text.toString()

                if (keyword.isEmpty()) {
                    ToastUtil.show(getString(R.string.keyword_not_null))
                    return
                }
                val content = et_content.text.toString()
                mPresenter.feedback(keyword, type, content)
            }
        }
    }

    override fun feedResult(result: Boolean) {
        if (result) {
            // The value is posted as an Int, so subscribers to "refreshData" must observe it with
            // the Int type.
            LiveEventBus.get("refreshData", Int::class.java).post(finishType)
            finish()
            ToastUtil.show(getString(R.string.feedback_success))
        } else {
            ToastUtil.show("网络异常，请稍后再试")
        }


    }

}
