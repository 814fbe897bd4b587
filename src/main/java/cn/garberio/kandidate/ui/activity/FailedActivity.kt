/*
 * Shows the activity_failed layout through BaseActivity with a FailedPresenter, and sets up no
 * views or data of its own.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.FailedContract
import cn.garberio.kandidate.presenter.FailedPresenter

class FailedActivity(private val layoutById:Int = R.layout.activity_failed): BaseActivity<FailedPresenter>(), FailedContract.View {

    override fun getLayoutById() = layoutById

    override fun initViewAndData(savedInstanceState: Bundle?) {
    }

}
