/*
 * Opens the media picker for composing a post once storage permission is granted, then passes the
 * picked media to CommonUtils.makePost and closes itself. initViewAndData reads the isMapMask flag
 * from the launching intent and checks permission. If permission is missing, it either shows a
 * toast and finishes (when a rationale is due) or requests it; onRequestPermissionsResult then
 * launches the same picker on a grant. Every picker outcome (a result with or without a location,
 * or a cancel) finishes the activity, so it never stays on screen after the picker closes.
 */
package cn.garberio.kandidate.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.ImageFilterContract
import cn.garberio.kandidate.presenter.ImageFilterPresenter
import cn.garberio.kandidate.widget.CommonUtils

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.Location
import com.luck.picture.lib.listener.OnResultCallbackListener

import top.sydedor.appcore.util.toast.ToastUtil

class ImageFilterActivity constructor(private val layoutById: Int = R.layout.activity_image_filter) : BaseActivity<ImageFilterPresenter>(), ImageFilterContract.View {
    /**
     * Read once from the intent extra "isMapMask", defaulting to false when the extra is absent,
     * and forwarded unchanged as the last argument of every makePost call.
     */
    private var isMapMask: Boolean = false

    override fun getLayoutById(): Int {

        return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        isMapMask = intent.getBooleanExtra("isMapMask", false)
        val permission = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Only the read permission is checked, but the request below asks for the read and write
        // permissions together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale should be shown, the permission is not requested
            // again; the user gets the toast and the screen closes.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ToastUtil.showShort("发布动态需要使用存储和定位权限，请到设置权限管理中打开存储和定位权限")
                finish()
            } else {
                // Request code 1; the answer arrives in onRequestPermissionsResult, which does not
                // compare the request code.
                ActivityCompat.requestPermissions(this, permission, 1)
            }
        } else {
            CommonUtils.makePostFragment(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // The one-argument onResult overload has no location, so it passes null; the
                    // two-argument overload below forwards the location it receives.
                    CommonUtils.makePost(this@ImageFilterActivity, result, null, false, isMapMask)
                    finish()
                }

                override fun onCancel() {
                    finish()
                }

                override fun onResult(result: MutableList<LocalMedia>, location: Location?) {
                    CommonUtils.makePost(this@ImageFilterActivity, result, location, false, isMapMask)
                    finish()
                }
            })
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first grant result decides, and it corresponds to READ_EXTERNAL_STORAGE because
        // that permission is first in the requested array; an empty array is treated like a
        // denial.
        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CommonUtils.makePostFragment(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    CommonUtils.makePost(this@ImageFilterActivity, result, null, false, this@ImageFilterActivity.isMapMask)
                    finish()
                }

                override fun onCancel() {
                    finish()
                }

                override fun onResult(result: MutableList<LocalMedia>, location: Location?) {
                    CommonUtils.makePost(this@ImageFilterActivity, result, location, false, this@ImageFilterActivity.isMapMask)
                    finish()
                }
            })
        } else {
            ToastUtil.showShort("发布动态需要使用存储和定位权限，请到设置权限管理中打开存储和定位权限")
            finish()
        }
        // The super call runs after the grant or denial has been handled, so it sees the activity
        // already finishing on denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
