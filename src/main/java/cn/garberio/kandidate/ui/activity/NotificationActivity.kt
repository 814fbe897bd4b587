/*
 * Shows two push-notification switches and toggles them through the presenter. getSetting sets
 * both from the push_switch mask, and a click requests the opposite of the cached state. The icon
 * and cache change only when setSuccess reports the new value for that switch.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.NotificationContract
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.NotificationPresenter

import kotlinx.android.synthetic.main.activity_notification.*

class NotificationActivity(private val layoutRes: Int = R.layout.activity_notification) : BaseActivity<NotificationPresenter>(), NotificationContract.View {

    override fun getLayoutById(): Int = layoutRes

    // Cached states of the two switches, 0 off and 1 on; the click handlers read them to pick the
    // value to send.
    private var oneIsOpen = 0
    private var twoIsOpen = 0
    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.notification)
        mPresenter.getSetting()
        iv_switch_1.setOnClickListener {
            mPresenter.setSwitch(1, if (oneIsOpen == 0) 1 else 0)
        }
        iv_switch_2.setOnClickListener {
            mPresenter.setSwitch(2, if (twoIsOpen == 0) 1 else 0)
        }
    }

    override fun getSetting(data: UserVo) {
        // push_switch is a bit mask: bit 1 for the first switch, bit 2 for the second
        val firstBit = data.push_switch and 1
        // Masking keeps the bit's own value, so the second bit is compared against 2, not 1;
        // push_switch 3 opens both switches, 2 only the second.
        val secondBit = data.push_switch and 2
        if (firstBit == 1) {
            oneIsOpen = 1
            iv_switch_1.setImageResource(R.mipmap.ic_switch_open)
        }else {
            oneIsOpen = 0
            iv_switch_1.setImageResource(R.mipmap.ic_switch_guan)
        }
        if (secondBit == 2) {
            twoIsOpen = 1
            iv_switch_2.setImageResource(R.mipmap.ic_switch_open)
        }else {
            twoIsOpen = 0
            iv_switch_2.setImageResource(R.mipmap.ic_switch_guan)
        }
    }

    // i selects the switch (1 or 2) and type is its new value; any other i changes nothing, and
    // any type other than 1 is treated as off.
    override fun setSuccess(i: Int, type: Int) {
        when (i) {
            1 -> {
                if (type == 1) {
                    oneIsOpen = 1
                    iv_switch_1.setImageResource(R.mipmap.ic_switch_open)
                }else {
                    oneIsOpen = 0
                    iv_switch_1.setImageResource(R.mipmap.ic_switch_guan)
                }
            }
            2 -> {
                if (type == 1) {
                    twoIsOpen = 1
                    iv_switch_2.setImageResource(R.mipmap.ic_switch_open)
                }else {
                    twoIsOpen = 0
                    iv_switch_2.setImageResource(R.mipmap.ic_switch_guan)
                }
            }
        }
    }

}
