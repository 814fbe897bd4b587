/*
 * Shows a help screen telling the user where to find a link or a screenshot, chosen by the "where"
 * and "type" extras of the starting intent; back navigation just finishes the screen.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.LinkAddressContract
import cn.garberio.kandidate.presenter.LinkAddressPresenter
import cn.garberio.kandidate.utils.getImgDraw

import kotlinx.android.synthetic.main.activity_link_address.*

class LinkAddressActivity(private val layoutById: Int = R.layout.activity_link_address) :
    BaseActivity<LinkAddressPresenter>(), LinkAddressContract.View {
    private var where: Int = 0
    private var type: Int = 0

    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener(View.OnClickListener { finish() })
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        type = intent.getIntExtra("type", 0)
        where = intent.getIntExtra("where", 0)
        // With where 1, the image comes from getImgDraw(type). With where 2, type is ignored and a
        // fixed scan image is shown. Any other value, including the default 0, leaves the title
        // and image as the layout sets them.
        if (where == 1) {
            tv_title.text = "链接在哪里"
            img.setImageResource(getImgDraw(type))
        } else if (where == 2) {
            tv_title.text = "截图在哪里"
            img.setImageResource(R.mipmap.platform_scan)
        }
    }
}
