/*
 * Shows a screen that explains why a permission is needed and sends the user to the system
 * settings page for this app's details. The integer "type" extra chooses the message; type 3 also
 * swaps the step texts and images and hides the fourth step. Tapping the button starts settings
 * with request code 222. When that request returns, onActivityResult posts 1 on the LiveEventBus
 * channel "refreshPermissionData", so other screens can check the permission again.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.base.RxPresenter

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_setting_permission.*

class SettingPermissionActivity(@LayoutRes private val layoutById: Int = R.layout.activity_setting_permission) : BaseActivity<RxPresenter<BaseView>>(), View.OnClickListener {
    override fun getLayoutById(): Int = layoutById

    // Filled from the "type" extra and defaults to 0; 0 or any value other than 1 to 3 keeps the
    // layout's own texts and images.
    private var type = 0
    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)

        type = intent.getIntExtra("type", 0)
        tv_title.text = "权限申请"
        if (type == 1){
            text.text ="发布动态功能需要使用存储权限，若权限被拒绝，则相关功能无法使用"
        }else if (type ==2){
            text.text = "我们需要访问您的相册来为您在地图上展示您去过的地方，若权限被拒绝，则相关功能无法使用"
        }else if (type ==3){
            text.text = "我们需要位置信息来为您提供定位及更完整的地图展示服务"
            textTwo.text = "2.点击定位"
            textThird.text = "3.在弹窗中选择允许权限"
            imgSecond.setImageResource(R.mipmap.permisson_gps_one)
            imgThird.setImageResource(R.mipmap.permisson_gps_two)
            // The location flow has only three steps, so the fourth step's text and image are
            // hidden for type 3.
            textFour.visibility = View.GONE
            imgFour.visibility = View.GONE
        }

        openBt.setOnClickListener (this)
    }

    override fun onClick(v: View?) {
        when(v){
            openBt->{
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                when {
                    // The two conditions cover every SDK level, so exactly one branch sets the
                    // action. Level 9 and up opens the details page through a "package:" URI for
                    // this app.
                    Build.VERSION.SDK_INT >= 9 -> {
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        intent.data = Uri.fromParts("package", "cn.garberio.kandidate", null)
                    }
                    Build.VERSION.SDK_INT <= 8 -> {
                        intent.action = Intent.ACTION_VIEW
                        intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails")
                        intent.putExtra("com.android.settings.ApplicationPkgName", "cn.garberio.kandidate")
                    }
                }
                // Request code 222 must match the check in onActivityResult, or the refresh event
                // is never posted.
                startActivityForResult(intent,222)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so the event is posted every time this request returns,
        // whatever the user changed in settings.
        if (requestCode == 222){
            LiveEventBus.get("refreshPermissionData", Int::class.java).post(1)
        }
    }
}
