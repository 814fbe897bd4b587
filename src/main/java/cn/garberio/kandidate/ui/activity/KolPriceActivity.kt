/*
 * Lets the user edit minimum and maximum video, image, shop and live prices for each platform, one
 * platform at a time. getPlatForm is requested at start, and initPrice receives the loaded list,
 * adds missing platform types, selects the first entry and shows its prices as hints. Before
 * switching platform or submitting, changeData writes the eight fields into the entry at lastCheck
 * and checks them. Only if that passes does the selection move or the whole list go to setPrice,
 * and setPriceResult closes the screen on success.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import cn.garberio.kandidate.Constant
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.KolPriceContract
import cn.garberio.kandidate.pojo.Kol_platform
import cn.garberio.kandidate.presenter.KolPricePresenter
import cn.garberio.kandidate.ui.adapter.PricePlatFormAdapter
import cn.garberio.kandidate.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_price.*

class KolPriceActivity(private val layoutById: Int = R.layout.activity_price, override var toolBarTitle : String? = "平台报价") : BaseActivity<KolPricePresenter>(), KolPriceContract.View {
    private lateinit var mAdapter: PricePlatFormAdapter
    private var userId = 0
    // Index of the entry the fields currently edit; it is -1 until initPrice sets it to 0, and
    // changeData indexes the data with it.
    private var lastCheck = -1
    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData(savedInstanceState: Bundle?) {
        intent?.let {
            userId = it.getIntExtra("userId", 0)
        }
        mPresenter.getPlatForm()
        // Submitting first saves the visible fields into the selected entry, so a bad value blocks
        // the request and the other entries are sent as last saved.
        tv_submit.setOnClickListener {
            if (changeData()) {
                mPresenter.setPrice(mAdapter.data)
            }
        }
    }

    override fun initPrice(data: ArrayList<Kol_platform>) {
        mAdapter = PricePlatFormAdapter()
        // Appends a blank Kol_platform for every map key with no matching type. For example,
        // loaded types {1} and keys {1, 2} give a list of types 1 then 2.
        Constant.thirdDataIconMap.forEach {
            var flag = false
            for (i in data) {
                if (i.type == it.key) {
                    flag = true
                }
            }
            if (!flag) {
                data.add(Kol_platform(type = it.key))
            }
        }
        // 默认把第一个设置为选中
        data[0].isCheck = true
        lastCheck = 0
        mAdapter.setNewInstance(data)

        mAdapter.setOnItemClickListener { adapter, view, i ->
            // own_id 为 0 的平台不响应点击
            if (mAdapter.data[i].own_id == 0) {
                return@setOnItemClickListener
            }
            // The current entry is saved and checked before switching. On failure the selection
            // stays and the typed text remains for correction.
            if (changeData()) {
                mAdapter.data[lastCheck].isCheck = false
                mAdapter.data[i].isCheck = true
                // The old row is redrawn before lastCheck moves and the new row after, so both
                // check marks update.
                mAdapter.notifyItemChanged(lastCheck)
                // This runs after changeData has saved under the old index. It clears the fields
                // and loads the new entry's prices as hints.
                checkData(i)
                lastCheck = i
                mAdapter.notifyItemChanged(lastCheck)
            }
        }
        checkData(0)

        rv_platform.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_platform.adapter = mAdapter
    }

    // 把输入框的价格写回当前选中的平台，并校验每项最高价不低于最低价
    private fun changeData(): Boolean {
        return try {
            // Empty fields fall back to the hint, which holds the stored price, so an untouched
            // entry keeps its value.
            mAdapter.data[lastCheck].video_price_l = if (et_video_min.text.toString().isEmpty()) if (et_video_min.hint.toString().isEmpty()) 0.0 else et_video_min.hint.toString().toDouble() else et_video_min.text.toString().toDouble()
            mAdapter.data[lastCheck].video_price_h = if (et_video_max.text.toString().isEmpty()) if (et_video_max.hint.toString().isEmpty()) 0.0 else et_video_max.hint.toString().toDouble() else et_video_max.text.toString().toDouble()
            mAdapter.data[lastCheck].image_price_l = if (et_image_min.text.toString().isEmpty()) if (et_image_min.hint.toString().isEmpty()) 0.0 else et_image_min.hint.toString().toDouble() else et_image_min.text.toString().toDouble()
            mAdapter.data[lastCheck].image_price_h = if (et_image_max.text.toString().isEmpty()) if (et_image_max.hint.toString().isEmpty()) 0.0 else et_image_max.hint.toString().toDouble() else et_image_max.text.toString().toDouble()
            mAdapter.data[lastCheck].shop_price_l = if (et_shop_min.text.toString().isEmpty()) if (et_shop_min.hint.toString().isEmpty()) 0.0 else et_shop_min.hint.toString().toDouble() else et_shop_min.text.toString().toDouble()
            mAdapter.data[lastCheck].shop_price_h = if (et_shop_max.text.toString().isEmpty()) if (et_shop_max.hint.toString().isEmpty()) 0.0 else et_shop_max.hint.toString().toDouble() else et_shop_max.text.toString().toDouble()
            mAdapter.data[lastCheck].live_price_l = if (et_live_min.text.toString().isEmpty()) if (et_live_min.hint.toString().isEmpty()) 0.0 else et_live_min.hint.toString().toDouble() else et_live_min.text.toString().toDouble()
            mAdapter.data[lastCheck].live_price_h = if (et_live_max.text.toString().isEmpty()) if (et_live_max.hint.toString().isEmpty()) 0.0 else et_live_max.hint.toString().toDouble() else et_live_max.text.toString().toDouble()
            // The fields are read again with the same fallback, and equal bounds pass. For
            // example, a minimum of 100 and maximum of 50 fail, though the entry already holds
            // both values.
            if ((getPrice(et_video_max) < getPrice(et_video_min))
                    || (getPrice(et_image_max) < getPrice(et_image_min))
                    || (getPrice(et_shop_max) < getPrice(et_shop_min))
                    || (getPrice(et_live_max) < getPrice(et_live_min))) {
                ToastUtil.show("请输入正确的金额")
                return false;
            }
            return true;
        } catch (e: Exception) {
            ToastUtil.show("请输入正确的金额");
            false
        }
    }
    // Same fallback as changeData: typed text first, then the hint, then 0.0.
    private fun getPrice(view: EditText): Double {
        return if (view.text.toString().isEmpty()) {
            if (view.hint.toString().isEmpty()) {
                0.0
            } else {
                view.hint.toString().toDouble()
            }
        } else {
            view.text.toString().toDouble()
        }
    }

    // Clearing the text is what makes the hints set below visible as the shown prices.
    private fun checkData(position: Int) {
        et_video_min.setText("")
        et_video_max.setText("")
        et_image_min.setText("")
        et_image_max.setText("")
        et_shop_min.setText("")
        et_shop_max.setText("")
        et_live_min.setText("")
        et_live_max.setText("")
        // Whole prices show without decimals, so 99.0 shows as "99". The fields show no text, so
        // these values appear as hints.
        et_video_min.hint = priceHint(mAdapter.data[position].video_price_l)
        et_video_max.hint = priceHint(mAdapter.data[position].video_price_h)
        et_image_min.hint = priceHint(mAdapter.data[position].image_price_l)
        et_image_max.hint = priceHint(mAdapter.data[position].image_price_h)
        et_shop_min.hint = priceHint(mAdapter.data[position].shop_price_l)
        et_shop_max.hint = priceHint(mAdapter.data[position].shop_price_h)
        et_live_min.hint = priceHint(mAdapter.data[position].live_price_l)
        et_live_max.hint = priceHint(mAdapter.data[position].live_price_h)
    }

    // A value with a fraction keeps it, so 12.5 shows as "12.5".
    private fun priceHint(price: Double): String =
            if (price % 1.0 == 0.0) price.toInt().toString() else price.toString()

    // On failure the screen stays open and the adapter keeps the edits, so submitting again
    // resends them.
    override fun setPriceResult(result: Boolean) {
        if (result) {
            ToastUtil.show("修改成功")
            finish()
        } else {
            ToastUtil.show("修改失败")
        }
    }
}
