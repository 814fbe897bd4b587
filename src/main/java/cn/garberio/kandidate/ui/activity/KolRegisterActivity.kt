/*
 * Offers three kinds of identity verification. Each tap opens the matching screen and then closes
 * this one, so the chooser does not stay on the back stack.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.KolRegisterContract
import cn.garberio.kandidate.presenter.KolRegisterPresenter

import kotlinx.android.synthetic.main.activity_kol_register.*

import top.sydedor.appcore.util.CommonUtil

class KolRegisterActivity(private val layoutById: Int = R.layout.activity_kol_register,
                          override var toolBarTitle: String? = "身份认证") :
        BaseActivity<KolRegisterPresenter>(), KolRegisterContract.View,
        View.OnClickListener {

    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        layout_cele.setOnClickListener(this)
        layout_store.setOnClickListener(this)
        layout_mechanism.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == layout_cele) {
            // Opens the celebrity verification screen with a "count" extra of 1.
            CommonUtil.startActivity(this, layout_cele, CelebrityAuthActivity::class.java, Bundle().apply { putInt("count", 1) })
        } else if (v == layout_store) {
            CommonUtil.startActivity(this, layout_store, BusinessActivity::class.java)
        } else if (v == layout_mechanism) {
            // Uses the same screen as the store option but adds "type" 1 to set the two apart.
            CommonUtil.startActivity(this, layout_mechanism,
                    BusinessActivity::class.java, Bundle().apply { putInt("type", 1) })
        }
        // Runs after every click sent here, including a view that matches none of the three
        // branches.
        finish()
    }
}
