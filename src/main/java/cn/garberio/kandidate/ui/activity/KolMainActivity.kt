/*
 * Runs the main screen's bottom tab bar, showing one fragment at a time in a shared container and
 * tagging each fragment with its tab index as a string. Tab taps, the launch intent and later
 * intents all end in tabSwitch, which hides the previous fragment, resets the old icon, highlights
 * the new one and then adds or shows the target fragment. mCurrentTab and mLastTab carry the
 * selection from one call to the next. The profile and publish tabs depend on App.kolType: if it
 * is not 2, the user is fetched again and the result leads to the tab, the register screen or a
 * toast.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.SimpleActivity
import cn.garberio.kandidate.core.App
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.ui.fragment.CelebritiesFragment
import cn.garberio.kandidate.ui.fragment.CelebritiesListFragment
import cn.garberio.kandidate.ui.fragment.HomeBusinessFragment
import cn.garberio.kandidate.ui.fragment.HomeTaskFragment
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.utils.RestartUtils
import cn.garberio.kandidate.widget.SuccessConsumer
import cn.garberio.kandidate.widget.dialog.SelectTaskDialog

import com.orhanobut.logger.Logger

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_main_celebrities.*

import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

class KolMainActivity(private val layoutById: Int = R.layout.activity_main_celebrities): SimpleActivity(), View.OnClickListener{

    var isRunAnim = false
    /**
     * Starts at -1 until the "status" extra is read; mLastTab starts at 0 to match the list
     * fragment added under tag "0".
     */
    private var mCurrentTab = -1
    var mLastTab:Int = 0
    private var selectTaskDialog: SelectTaskDialog? = null
    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //先记录状态
        RestartUtils.getInstance().appStatus = RestartUtils.STATUS_NORMAL

        Log.d("appStatue", "App-STATUS_NORMAL")
        super.onCreate(savedInstanceState)
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        ll_list.setOnClickListener(this)
        ll_tandian.setOnClickListener(this)
        ll_add.setOnClickListener(this)
        ll_favorite.setOnClickListener(this)
        ll_mine.setOnClickListener(this)

        val fragment = HomeTaskFragment()
        // Adds the list fragment only when no fragment has tag "0", so a fragment restored by the
        // manager is not added a second time.
        if (supportFragmentManager.findFragmentByTag("0") == null) supportFragmentManager.beginTransaction()
                .add(com.wzx.lib.R.id.container, fragment, "0")
                .show(fragment)
                .commit()

        mCurrentTab = intent.getIntExtra("status", 0)
        // Posted to run after the current message. With the default extra 0, targetIndex equals
        // mLastTab 0 and tabSwitch returns at once. With status 3, tag "0" is hidden and the
        // profile fragment is shown.
        Handler().post { tabSwitch(mCurrentTab, mLastTab) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // A missing extra gives 0 and switches back to the list tab. This path does not check
            // kolType.
            mCurrentTab = intent.getIntExtra("status", 0)
            tabSwitch(mCurrentTab, mLastTab)
        }
    }

    override fun onClick(v: View) {
        if (v == ll_list) {
            mCurrentTab = CELE_LIST
        } else if (v == ll_tandian) {
            mCurrentTab = CELE_TANDIAN
        } else if (v == ll_add) {
            mCurrentTab = SEND_TASK

        } else if (v == ll_favorite) {
            mCurrentTab = CELE_FAVORITE
        } else if (v == ll_mine) {
            mCurrentTab = CELE_MINE
        }
        // Only the profile and publish tabs check the user's KOL state. All other tabs switch at
        // once.
        if (mCurrentTab == CELE_MINE || mCurrentTab == SEND_TASK) {
            // kolType 2 is a verified KOL; otherwise refresh the user to check the current status
            if(App.kolType==2){
                tabSwitch(mCurrentTab, mLastTab)
            }else{
                // Stores the fresh user and reads App.kolType again. 2 switches tabs, 0 opens
                // registration, and any other value shows the under-review toast. Null data does
                // nothing, and an error shows the network toast.
                runOnMainThread(RetrofitUtils.getUser()).subscribeX(SuccessConsumer({ response: BaseResponse<UserVo> ->
                    val data = response.data
                    if (data != null) {
                        App.sUser = data
                        if(App.kolType==2){
                            tabSwitch(mCurrentTab, mLastTab)
                        }else if (App.kolType == 0) {
                            startActivity(KolRegisterActivity::class.java)
                        } else {
                            ToastUtil.showShort("正在审核中")
                        }
                    }
                }),
                    Consumer<Throwable> {
                        ToastUtil.showShort("当前网络状态不好")
                    })

            }
        } else {
            tabSwitch(mCurrentTab, mLastTab)
        }
    }

    /**
     * Both indices double as fragment tags. Callers pass mLastTab as lastTag, so it must name the
     * tab that is currently shown.
     */
    fun tabSwitch(targetIndex: Int, lastTag: Int) {
        // Tapping the tab that is already selected does nothing.
        if (targetIndex == lastTag) return
        if (mCurrentTab != targetIndex)
            mCurrentTab = targetIndex
        val transaction = supportFragmentManager.beginTransaction()
        var targetFragment = supportFragmentManager.findFragmentByTag(targetIndex.toString())
        val lastFragment = supportFragmentManager.findFragmentByTag(lastTag.toString())
        if (lastFragment != null) transaction.hide(lastFragment)
        // The publish tab opens a dialog, not a page, so the previous tab's icon is left
        // highlighted.
        if (targetIndex != SEND_TASK) when (lastTag) {
            CELE_LIST -> img_list.setImageResource(R.mipmap.icon_list)
            CELE_MINE -> img_mine.setImageResource(R.mipmap.icon_profile)
            SEND_TASK -> img_add.setImageResource(R.mipmap.ic_tab_send_post)
            CELE_TANDIAN -> img_tandian.setImageResource(R.mipmap.icon_tandian)
            CELE_FAVORITE -> img_favorite.setImageResource(R.mipmap.icon_favorte)
        }
        // Each tab highlights its icon and creates its fragment only if none with that tag exists
        // yet.
        when (targetIndex) {
            CELE_LIST -> {
                img_list.setImageResource(R.mipmap.icon_list_select)
                if (targetFragment == null) {
                    targetFragment = HomeTaskFragment()
                }
            }
            CELE_MINE -> {
                img_mine.setImageResource(R.mipmap.icon_profile_select)
                if (targetFragment == null) {
                    targetFragment = CelebritiesFragment()
                }
            }
            SEND_TASK -> {
                img_add.setImageResource(R.mipmap.ic_tab_send_post)
                // A new dialog replaces the stored one on each call. Choice 1 or 2 becomes the
                // "type" extra with "where" set to 1, and any other value is ignored.
                selectTaskDialog = SelectTaskDialog(this, {
                    when (it) {
                        1 -> {
                            val bundle = Bundle()
                            bundle.putInt("type", 1)
                            bundle.putInt("where",1)
                            CommonUtil.startActivity(this, ll_add, PublishTaskMainActivity::class.java, bundle)
                        }
                        2 -> {
                            val bundle = Bundle()
                            bundle.putInt("type", 2)
                            bundle.putInt("where",1)
                            CommonUtil.startActivity(this, ll_add, PublishTaskMainActivity::class.java, bundle)
                        }
                    }
                })
                if (selectTaskDialog != null) {
                    selectTaskDialog!!.show()
                }
            }
            CELE_TANDIAN -> {
                img_tandian.setImageResource(R.mipmap.icon_tandian_select)
                if (targetFragment == null) {
                    targetFragment = HomeBusinessFragment()
                }
            }
            CELE_FAVORITE -> {
                img_favorite.setImageResource(R.mipmap.icon_favorte_select)
                if (targetFragment == null) {
                    targetFragment = CelebritiesListFragment()
                }
            }
        }
        // Null only for SEND_TASK or an unknown index. In that case mLastTab is not updated and
        // still names the earlier tab.
        if (targetFragment != null) {
            if (!targetFragment.isAdded) {
                // Tagged with the index so that later findFragmentByTag calls find this fragment.
                transaction.add(com.wzx.lib.R.id.container, targetFragment, targetIndex.toString())
                mLastTab = mCurrentTab
            }
            // Allows the commit after state is saved, for example from the network callback.
            // Recording the tab lets the next switch hide this fragment.
            transaction.show(targetFragment).commitAllowingStateLoss()
            mLastTab = mCurrentTab
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so the dialog does not outlive the activity's window.
        selectTaskDialog?.dismiss()
        selectTaskDialog = null
    }

    override fun onResume() {
        super.onResume()

        Logger.d("Kol resume")
    }

    /**
     * Tab indices that also serve as fragment tags. They follow no visual order.
     */
    companion object {
        const val CELE_LIST = 0
        const val CELE_TANDIAN = 1
        const val CELE_FAVORITE = 2
        const val CELE_MINE = 3
        const val SEND_TASK = 4
    }
}
