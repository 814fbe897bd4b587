/*
 * Shows a screen whose toolbar has a back arrow and a fixed title, on the layout that
 * getLayoutById returns.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.base.RxPresenter
import kotlinx.android.synthetic.main.activity_app_filings.*

class AppFilingsActivity(private val layoutId: Int = R.layout.activity_app_filings) :BaseActivity<RxPresenter<BaseView>>(){

    // Since layoutId has a default, Kotlin also emits a no-argument constructor that uses
    // activity_app_filings.
    override fun getLayoutById() = layoutId

    override fun initViewAndData(savedInstanceState: Bundle?) {

        // Tapping the toolbar arrow acts like the system back key.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = "资质证照"
    }
}
