/*
 * Shows a user's price quotes per media platform, an extra section for KOL users, and links to
 * invoice, task report, identity, city, price and contact screens. Each onResume asks the
 * presenter for the platform list, and the presenter hands it back through initKol. initKol fills
 * the four price labels from the first platform and keeps the list in mData for the bottom
 * platform dialog, which refills the labels when a platform is chosen. Picking a city sends
 * setCity through the presenter, and its answer comes back through setCityResult, which posts a
 * "getKolInfo" event on LiveEventBus.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.Constant
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.CelebritiesPriceContract
import cn.garberio.kandidate.pojo.Kol_platform
import cn.garberio.kandidate.ui.activity.CelebritiesTaskReportActivity
import cn.garberio.kandidate.ui.activity.CelebrityAuthActivity
import cn.garberio.kandidate.ui.activity.ContactActivity
import cn.garberio.kandidate.ui.activity.InvoiceActivity
import cn.garberio.kandidate.ui.activity.KolPriceActivity
import cn.garberio.kandidate.ui.adapter.PopupPlatformItemAdapter
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.widget.GlideUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.LocatedCity
import kotlinx.android.synthetic.main.fragment_celebrities_price.*
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.CommonUtil

/**
 * The constructor values are not kept as fields; they are read back from the arguments Bundle
 * through the getters below.
 */
class CelebritiesPriceFragment(
    isKol: Boolean = false,
    userId: Int = 0,
    private val layoutById: Int = R.layout.fragment_celebrities_price
) : BaseFragment<CelebritiesPricePresenter>(), CelebritiesPriceContract.View,
    View.OnClickListener {
    init {
        // Kept in the arguments, which the system hands back to a fragment that it recreates.
        arguments = bundleOf("isKol" to isKol, "userId" to userId)
    }
    /**
     * requireArguments never fails here, because the init block always sets the arguments.
     */
    private val isKol get() = requireArguments().getBoolean("isKol")
    val userId get() = requireArguments().getInt("userId")
    override fun getLayoutById(): Int = layoutById

    /**
     * Filled from the "CITY" and "PROVINCE" preferences in initViewAndData and used only as the
     * located city in the picker.
     */
    private var posCity =""
    private var posProvince =""
    override fun initViewAndData() {
        super.initViewAndData()
        posCity = GenApp.preferencesHelper.getStringConfig("CITY")
        posProvince= GenApp.preferencesHelper .getStringConfig("PROVINCE")
        initClick()
        // The KOL block is hidden for non-KOL users, while the price labels are still loaded for
        // both.
        layout_kol.visibility = if (isKol) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The prices are fetched on every resume, including the return from KolPriceActivity, so
        // the labels reflect what the server holds at that point.
        mPresenter.getPrice(userId)
    }

    /**
     * Only initKol sets this field. The dialog that reads it can open only after initKol has
     * attached the ll_plat listener for a non-empty list, so it is set before it is read.
     */
    private lateinit var mData: List<Kol_platform>

    override fun initKol(data: List<Kol_platform>) {
        this.mData = data
        // For an empty list, the platform row is hidden and gets no click listener, so the dialog
        // cannot open.
        ll_plat.visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE
        if (data.isNotEmpty()) {
            ll_plat.setOnClickListener { showPlatformDialog() }
            // The first platform is shown by default until another one is chosen in the dialog.
            val kol_platform = mData[0]
            // The icon comes from Constant.thirdDataIconMap keyed by the platform type; an unknown
            // type passes an empty string.
            GlideUtils.loadAvatar(
                requireContext(),
                Constant.thirdDataIconMap.get(kol_platform.type)
                    ?: "", iv_platform
            )
            // "暂无报价" (no quote) is used only when both bounds are exactly 0.0. With low 0.0 and
            // high 500.0 the label is "0~500元".
            tv_image_price.text = if (kol_platform.image_price_l == 0.0 && kol_platform.image_price_h == 0.0) {
                "暂无报价"
            }else {
                buildString {
                    // The bounds are compared after truncation to Int. Low 500.0 and high 500.9
                    // give "500元", while low 300.0 and high 800.0 give "300~800元".
                    if (kol_platform.image_price_l.toInt() == kol_platform.image_price_h.toInt()) {
                        append(kol_platform.image_price_l.toInt())
                    } else {
                        append(kol_platform.image_price_l.toInt())
                        append('~')
                        append(kol_platform.image_price_h.toInt())
                    }
                    append("元")
                }
            }
            tv_video_price.text = if (kol_platform.video_price_l == 0.0 && kol_platform.video_price_h == 0.0){
                "暂无报价"
            }
            else {
                buildString {
                    if (kol_platform.video_price_l.toInt() == kol_platform.video_price_h.toInt()) {
                        append(kol_platform.video_price_l.toInt())
                    } else {
                        append(kol_platform.video_price_l.toInt())
                        append('~')
                        append(kol_platform.video_price_h.toInt())
                    }
                    append("元")
                }
            }
            tv_shop_price.text = if (kol_platform.shop_price_l == 0.0 && kol_platform.shop_price_h == 0.0){
                "暂无报价"
            } else {
                buildString {
                    if (kol_platform.shop_price_l.toInt() == kol_platform.shop_price_h.toInt()) {
                        append(kol_platform.shop_price_l.toInt())
                    } else {
                        append(kol_platform.shop_price_l.toInt())
                        append('~')
                        append(kol_platform.shop_price_h.toInt())
                    }
                    append("元")
                }
            }
            tv_live_price.text =  if (kol_platform.live_price_l == 0.0 && kol_platform.live_price_h == 0.0){
                "暂无报价"
            } else {
                buildString {
                    if (kol_platform.live_price_l.toInt() == kol_platform.live_price_h.toInt()) {
                        append(kol_platform.live_price_l.toInt())
                    } else {
                        append(kol_platform.live_price_l.toInt())
                        append('~')
                        append(kol_platform.live_price_h.toInt())
                    }
                    append("元")
                }
            }
        } else {
            // For an empty list, all four labels show the no-quote text.
            tv_image_price.text = "暂无报价"
            tv_video_price.text = "暂无报价"
            tv_shop_price.text = "暂无报价"
            tv_live_price.text = "暂无报价"
        }
    }

    private fun showPlatformDialog() {
        val inflateView =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_show_platform, null)
        // The dialog is set to full width and wrap-content height and placed at the bottom of the
        // window, so it acts as a bottom sheet.
        val dialog = Dialog(requireContext(), R.style.DialogStyle)
        dialog.setContentView(inflateView)
        val params: WindowManager.LayoutParams? = dialog.window?.attributes
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.attributes = params

        // The adapter callback receives the position of the tapped row, which indexes the same
        // mData list the adapter was built from.
        val platformItemAdapter = PopupPlatformItemAdapter(mData) {
            val kol_platform = mData[it]
            // In this path a non-zero quote is always written as truncated "low~high元", even when
            // both bounds are equal, for example "500~500元".
            tv_image_price.text = "${if (kol_platform.image_price_l == 0.0 && kol_platform.image_price_h == 0.0) "暂无报价" else {
                ("${kol_platform.image_price_l.toInt()}~${kol_platform.image_price_h.toInt()}元")
            }}"
            tv_video_price.text = "${if (kol_platform.video_price_l == 0.0 && kol_platform.video_price_h == 0.0) "暂无报价" else {
                ("${kol_platform.video_price_l.toInt()}~${kol_platform.video_price_h.toInt()}元")
            }}"
            tv_shop_price.text = "${if (kol_platform.shop_price_l == 0.0 && kol_platform.shop_price_h == 0.0) "暂无报价" else {
                ("${kol_platform.shop_price_l.toInt()}~${kol_platform.shop_price_h.toInt()}元")
            }}"
            tv_live_price.text ="${if (kol_platform.live_price_l == 0.0 && kol_platform.live_price_h == 0.0) "暂无报价" else {
                ("${kol_platform.live_price_l.toInt()}~${kol_platform.live_price_h.toInt()}元")
            }}"
            GlideUtils.loadAvatar(
                requireContext(),
                Constant.thirdDataIconMap.get(kol_platform.type)
                    ?: "", iv_platform
            )
            // The dialog is dismissed only after the labels and the icon have been updated.
            dialog.dismiss()
        }
        inflateView.findViewById<RecyclerView>(R.id.recycler).layoutManager =
            LinearLayoutManager(requireContext())
        inflateView.findViewById<RecyclerView>(R.id.recycler).adapter = platformItemAdapter
        dialog.show()
    }

    /**
     * A false result shows a "failed to change city" toast and sends no event.
     */
    override fun setCityResult(result: Boolean) {
        if (!result) {
            ToastUtil.show("修改城市失败")
            return
        }
        // The empty-string post only signals "getKolInfo" listeners to reload; the payload carries
        // no data.
        LiveEventBus.get("getKolInfo", String::class.java).post("")
    }

    private fun initClick() {
        ll_invoice.setOnClickListener(this)
        ll_task.setOnClickListener(this)
        identityLinear.setOnClickListener(this)//实名认证
        addressLinear.setOnClickListener(this)
        ll_price.setOnClickListener(this)
        ll_contact_info.setOnClickListener(this)
    }

    /**
     * Each click is routed by comparing the clicked view against the synthetic view references set
     * up in initClick.
     */
    override fun onClick(v: View) {
        if (v == ll_invoice) {
            startActivity(InvoiceActivity::class.java)
        } else if (v == ll_task) {
            startActivity(CelebritiesTaskReportActivity::class.java)
        }  else if (v == identityLinear) {
            // The identity screen is started through CommonUtil with the tapped view and a Bundle
            // holding "count" = 2.
            CommonUtil.startActivity(
                requireContext(),
                identityLinear,
                CelebrityAuthActivity::class.java,
                Bundle().apply {
                    putInt("count", 2)
                })
        }else if (v == addressLinear) {//城市
            cityPicker
                .enableAnimation(true)
                .setLocatedCity(LocatedCity(posCity,posProvince,""))
                .setOnPickListener(object : OnPickListener {
                    override fun onPick(position: Int, data: City?) {
                        // A null pick is ignored, so no event is posted and no request is made.
                        data?.run {
                            // The event is posted before the request is sent, and setCityResult
                            // posts it again if the server reports success.
                            LiveEventBus.get("getKolInfo", String::class.java).post("")
                            mPresenter.setCity(this.name)
                        }
                    }
                    override fun onCancel() {  }
                    override fun onLocate() {  }

                }).show()
        } else if (v == ll_price) {//设置价格
            // The userId from the arguments is passed on so KolPriceActivity edits the same user's
            // prices.
            startActivity(Intent(requireContext(),KolPriceActivity::class.java).putExtra("userId", userId))
        } else if (v == ll_contact_info) {//联系方式
            startActivity(Intent(requireContext(), ContactActivity::class.java))
        }

    }


    /**
     * One picker is built on the first city tap and reused for later taps.
     */
    private val cityPicker by lazy {
        CityPicker.from(this@CelebritiesPriceFragment)

    }

}
