/*
 * Hosts the app's bottom-tab screen, where every page is a fragment in one container, tagged with
 * its page number as a string. Taps, the "status" intent extra, bus events and the back key all
 * set mCurrentTab and call tabSwitch. tabSwitch hides the fragment of mLastTab, swaps the tab
 * icons, then reuses or creates the new fragment, shows it and records it as mLastTab. At startup
 * the activity registers on GenApp.bus, asks for permissions, logs in to JMessageClient, and asks
 * the presenter for the map flag and version info. The map flag arrives in isShowMap, is kept in
 * code, and decides whether tab 1 shows a map or a message list.
 */
package cn.garberio.kandidate.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.ScaleAnimation

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.api.BasicCallback
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.MainContract
import cn.garberio.kandidate.pojo.ShowMapVo
import cn.garberio.kandidate.pojo.VersionVo
import cn.garberio.kandidate.presenter.MainPresenter
import cn.garberio.kandidate.ui.fragment.FavoriteFragment
import cn.garberio.kandidate.ui.fragment.HomeExploreListFragment
import cn.garberio.kandidate.ui.fragment.HomeFragment
import cn.garberio.kandidate.ui.fragment.HomePostListFragment
import cn.garberio.kandidate.ui.fragment.HomeReadListFragment
import cn.garberio.kandidate.ui.fragment.MapNewFragment
import cn.garberio.kandidate.ui.fragment.MineFragment
import cn.garberio.kandidate.ui.fragment.SearchFragment
import cn.garberio.kandidate.utils.LocationUtils
import cn.garberio.kandidate.utils.MapData
import cn.garberio.kandidate.utils.asResColor
import cn.garberio.kandidate.widget.dialog.CommonDialog
import cn.garberio.kandidate.widget.dialog.CuDialog

import com.azhon.appupdate.config.UpdateConfiguration
import com.azhon.appupdate.listener.OnDownloadListener
import com.azhon.appupdate.manager.DownloadManager
import java.io.File
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger
import com.shuyu.gsyvideoplayer.GSYVideoManager

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.Subscribe

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.net.NetworkStateReceiver

/**
 * Presenter results come back through the MainContract.View callbacks isShowMap and initVersion,
 * and the five bottom tab layouts send their taps to onClick.
 */
class MainActivity : BaseActivity<MainPresenter>(), MainContract.View, View.OnClickListener {
    override fun getLayoutById() = R.layout.activity_main


    /**
     * Tab切换ID
     */
    companion object {
        /**
         * These strings are matched against MessageDataEvent.msg in onEvent.
         */
        const val EVENT_TO_SEARCH = "to_search"
        const val EVENT_TO_RECOMMEND_POST = "to_recommend_post"
        const val EVENT_RECOMMEND_REFRESH = "recommend_refresh"
        const val EVENT_SWITCH_CHILD_PAGE = "switch_child"
        /**
         * Each value is also a fragment tag through toString(), so "0" to "7". The range loop in
         * initViewAndData and the hide/show lookups in tabSwitch rely on these exact numbers.
         */
        const val PAGE_HOME = 0
        const val PAGE_LOCATION = 1
        const val PAGE_POST_SEND = 2
        const val PAGE_SEARCH = 3
        const val PAGE_MINE = 4
        const val CHILD_PAGE_POST = 5
        const val CHILD_PAGE_READ = 6
        const val CHILD_PAGE_EXPLORE = 7
    }

    /**
     * 当前tab和之前tab
     */
    private var mCurrentTab: Int = 0
    /**
     * Holds the tab whose fragment tabSwitch last committed. It only changes when a fragment is
     * shown, so it lags behind mCurrentTab after a switch to a tab that has no fragment.
     */
    private var mLastTab: Int = 0

    private var mCurrentChildPage: Int = 0
    private var mCurrentView: View?= null
    private var mLastView: View?= null
    /**
     * 请求权限Dialog
     */
    private var permissionDialog: CuDialog? = null
    // One per screen, so each resume renews the same location listener instead of adding one.
    private val locationUtils = LocationUtils(this)
    /**
     * Stays empty until isShowMap delivers a value. "0" selects the message-list variant of tab 1;
     * any other value, empty included, selects the map.
     */
    private var code: String = ""

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // 注册订阅者
        GenApp.bus.register(this)
        // Type 1 covers the network permissions only; the storage flow, type 2, runs from the "+"
        // tab.
        requestPermission(1)
        showPermissions()
        // Tab选项卡设置
        ll_home.setOnClickListener(this)
        ll_map.setOnClickListener(this)
        ll_favorite.setOnClickListener(this)
        ll_search.setOnClickListener(this)
        ll_mine.setOnClickListener(this)
        mCurrentView = ll_home
        mLastView = ll_home

        // 设置首页fragment
        val transaction = supportFragmentManager.beginTransaction()
        // After the activity is recreated, the restored home fragment is found under tag "0" and
        // reused, so no second copy gets added.
        val fragment = supportFragmentManager.findFragmentByTag(PAGE_HOME.toString())
            ?: HomeFragment().also {
                transaction.add(com.wzx.lib.R.id.container, it, PAGE_HOME.toString())
            }
        // Pages restored with the activity are hidden so that only home shows, matching mCurrentTab.
        for (page in PAGE_LOCATION..CHILD_PAGE_EXPLORE) {
            supportFragmentManager.findFragmentByTag(page.toString())?.let { transaction.hide(it) }
        }
        transaction
            .show(fragment)
            .commit()

        // Only the call is made here; the login outcome is handled inside tryLoginJg's callback.
        tryLoginJg()

        // The answer arrives later in isShowMap and sets the tab-1 icon.
        isShowMapApi()

        // 绑定push
        mPresenter.bindPush(this)

        // 检查版本更新
        mPresenter.getVersion()
        mPresenter.updateLanguage()

        // Scales img_map from 130% down to 70% around its centre over 300 ms. repeatCount 3 means
        // three repeats after the first run, so it plays four times. With fillAfter false the view
        // returns to its normal size afterwards.
        val animation = ScaleAnimation(
            1.3f, 0.7f, 1.3f, 0.7f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 300
        animation.fillAfter = false
        animation.repeatCount = 3
        img_map.startAnimation(animation)

    }

    /**
     * The argument 1 goes straight to the presenter; the result comes back through isShowMap.
     */
    private fun isShowMapApi(){
        mPresenter.showMap(1)
    }

    /**
     * A null result leaves code unchanged. Otherwise the code is stored for tabSwitch, posted on
     * the LiveEventBus "showMap" channel for listeners, and used to redraw the unselected tab-1
     * icon.
     */
    override fun isShowMap(data: ShowMapVo?) {
        if (data == null) return
        code = data.code
        LiveEventBus.get("showMap",String::class.java).post(data.code)
        initIcon(code)

    }



    /**
     * Draws only the unselected icons. tabSwitch chooses the selected variants on its own from the
     * same code.
     */
    private fun initIcon(code: String){
        if (code == "0"){
            img_map.setBackgroundResource(R.mipmap.ic_tab_message_unselect)
        }else{
            img_map.setBackgroundResource(R.mipmap.ic_tab_map_unselect)
        }
    }

    /**
     * The dialog appears only if all of these hold: a download URL is present, the version is not
     * the literal "v1.48", the type is 2 or 3, and the version differs from the one stored under
     * "check/version". For example, a type-2 "v1.50" shows once, is stored, and is then skipped on
     * later launches. Type 3 never stores its version, so it keeps appearing on every launch.
     */
    override fun initVersion(data: VersionVo){
        if (data?.android != null && data.version != "v1.48" && (data.type == 2 || data.type == 3) && data.version != GenApp.preferencesHelper.getStringConfig("check/version","")){
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.update_version))
            builder.setMessage(data.content)
            builder.setPositiveButton(getString(R.string.update)) { _, _ ->
                showProgress(this.getString(R.string.loading),false)
                // Tapping update starts the download of the new APK as kandidate.apk from
                // data.android; the progress indicator appears first.
                DownloadManager.getInstance(this)!!
                    .setApkName("kandidate.apk")
                    .setApkUrl(data.android)
                    .setSmallIcon(R.mipmap.ic_logo)
                    // the indicator goes once the download has ended, whether it worked or not
                    .setConfiguration(UpdateConfiguration().setOnDownloadListener(object : OnDownloadListener {
                        override fun done(apk: File) = stopProgress()
                        override fun error(e: Exception) = stopProgress()
                    }))
                    .download()
            }
            when(data.type){
                2 -> {
                    // Only type 2 gets a cancel button, which makes that update optional.
                    builder.setNegativeButton(getString(R.string.cancel)){dialog,_->
                        dialog.dismiss()
                    }
                    // 记录版本号
                    GenApp.preferencesHelper.saveConfig("check/version",data.version)
                }
                // Type 3 adds no negative button. Together with the non-cancelable flags below,
                // update is the only button, and the dialog can't be dismissed any other way.
                3 -> {
                }
            }
            val dialog = builder.create()
            // With both flags false, back presses and outside taps can't close the dialog; only
            // its buttons can.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * The credentials come from the preferences keys "jg_account" and "jg_password". Only result
     * code 0 is acted on, by logging the message; every other code is ignored.
     */
    private fun tryLoginJg(){
        // 极光登陆
        JMessageClient.login(GenApp.preferencesHelper.getStringConfig("jg_account"),GenApp.preferencesHelper.getStringConfig("jg_password"),object : BasicCallback(){
            override fun gotResult(jgCode: Int, responseMessage: String?) {
                when(jgCode){
                    0->{
                        Logger.d(responseMessage)
                    }
                }
            }
        })
    }

    // 社区权限
    private fun requestPermission(type:Int){
        // Collects the requested permissions that aren't granted yet. For type 1 they are
        // requested at once with code 555. For type 2 (storage), if all are granted,
        // ImageFilterActivity opens. If not, a refusal within two days or a pending rationale
        // opens SettingPermissionActivity, and otherwise an explanation dialog offers to request
        // them with code 666.
        val noPermissions = ArrayList<String>()
        var permissions = ArrayList<String>()
        if (type == 1){
            permissions = arrayListOf(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE)
        }else if (type == 2){
            permissions = arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // Below Android M nothing happens here at all, and that includes not opening
        // ImageFilterActivity for type 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // 当前时间段没有获取的权限集合
            for (permission in permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // 添加没有授权的权限
                    noPermissions.add(permission)
                }
            }
            if (noPermissions.isNotEmpty()){
                if (type == 1){
                    requestPermissions(noPermissions.toTypedArray(),555) //请求权限
                }else if (type == 2){
                    // Holds the time of the last choice in the storage dialog, stored in seconds;
                    // 0 means the dialog has never been answered.
                    val lastTime = GenApp.preferencesHelper.getLongConfig("PERMISSION_LAST_TIME_READ_WRITE")
                    val currentTime = System.currentTimeMillis()/1000
                    // 2*24*60*60 is 172800 seconds. Example: a value saved at 1000 and a current
                    // time of 100000 differ by 99000, which is within the window, so the settings
                    // screen opens and the dialog is skipped.
                    if (lastTime !=0L && currentTime-lastTime <= 2*24*60*60) {
                        // 2天内用户拒绝过这个权限
                        val bundle = Bundle()
                        bundle.putInt("type",1)
                        CommonUtil.startActivity(this, img_favorite, SettingPermissionActivity::class.java,bundle)
                    } else {
                        // Only the READ_EXTERNAL_STORAGE rationale is checked, even though both
                        // storage permissions may be missing.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // 之前拒绝过，到应用设置里面打开权限
                            val bundle = Bundle()
                            bundle.putInt("type",1)
                            CommonUtil.startActivity(this, img_favorite, SettingPermissionActivity::class.java,bundle)
                        } else {
                            // 首次弹出提示dialog
                            if (permissionDialog == null){
                                permissionDialog = CuDialog(this)
                                        .setTitle(getString(R.string.warm_tip))
                                        .setMsg("发布动态功能需要使用存储权限，若权限被拒绝，则相关功能无法使用")
                                        .setCancel(getString(R.string.cancel))
                                        .setSure("继续")
                                        .setSureColor(R.color.cl_49a0d5.asResColor())
                                        .setOnCancelListener ({
                                            // 记录拒绝时间
                                            val currentTimeSwitch = System.currentTimeMillis() / 1000
                                            GenApp.preferencesHelper.saveConfig(
                                                    "PERMISSION_LAST_TIME_READ_WRITE",
                                                    currentTimeSwitch
                                            )
                                        })
                                            .setOnSureListener ({
                                                // 记录时间
                                                val currentTimeSwitch = System.currentTimeMillis() / 1000
                                                GenApp.preferencesHelper.saveConfig(
                                                        "PERMISSION_LAST_TIME_READ_WRITE",
                                                        currentTimeSwitch
                                                )
                                                requestPermissions(noPermissions.toTypedArray(),666) //请求权限
                                            })

                            }
                            // Shown every time this branch runs; it reuses the same instance built
                            // earlier.
                            permissionDialog?.show()
                        }
                    }
                }
            }else{
                if (type == 2){
                    CommonUtil.startActivity(this, img_favorite, ImageFilterActivity::class.java)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    @SuppressLint("InlinedApi")
    private fun showPermissions(){
        // Checks only whether notifications are enabled for the app. Confirming the dialog opens
        // the app's details page in system settings, and the second, empty lambda makes cancel do
        // nothing.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()){
            val cDialog = CommonDialog(this,"没有打开通知权限，是否跳转设置打开通知权限",{
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The app details action takes a "package:" URI naming this app. The else branch
                // instead targets the settings app by class name with a package extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", packageName, null)
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.action = Intent.ACTION_VIEW
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails")
                    intent.putExtra("com.android.settings.ApplicationPkgName", packageName)
                }
                startActivity(intent)
            },{}).apply {
                show()
            }
        }
    }

    /**
     * onNewIntent中接收新的请求，此时mCurrentTab变为重新设定的tab状态
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // hasExtra is checked first, so the default of 1 only applies if the extra has no int
        // value. The extra is removed once used.
        if (intent != null && intent.hasExtra("status")){
            mCurrentTab = intent.getIntExtra("status", 1)
            tabSwitch(mCurrentTab, mLastTab)
            intent.removeExtra("status")
        }
    }

    /**
     * Each of the five tab layouts maps to its page constant, and tabSwitch then does the actual
     * switch.
     */
    override fun onClick(v: View) {
        when (v) {
            //首页
            ll_home -> mCurrentTab = PAGE_HOME

            //地图
            ll_map -> mCurrentTab = PAGE_LOCATION

            //收藏
            ll_favorite -> mCurrentTab = PAGE_POST_SEND

            // 搜索
            ll_search -> mCurrentTab = PAGE_SEARCH

            //我的
            ll_mine -> mCurrentTab = PAGE_MINE
        }
        tabSwitch(mCurrentTab, mLastTab)
        mLastView = v
    }

    /**
     * Asking for the tab that is already current does nothing, so tapping the selected tab has no
     * effect.
     */
    private fun tabSwitch(current: Int, last: Int) {
        if (current == last) {
            return
        }

        val transaction = supportFragmentManager.beginTransaction()

        // Looked up by tag, so a fragment created on an earlier visit or restored after recreation
        // is reused and never added twice.
        var currentFragment: Fragment? =
            supportFragmentManager.findFragmentByTag(current.toString())

        // 隐藏上个tab的fragment
        val lastFragment = supportFragmentManager.findFragmentByTag(last.toString())
        // Only queued here. If no fragment ends up shown below, the transaction is never committed
        // and this hide doesn't happen.
        lastFragment?.let {
            transaction.hide(it)
        }
        // The three child pages belong to the home tab, so leaving them clears the home icon.
        // The "+" tab shows no page, so the last tab keeps its selected icon.
        if (current != PAGE_POST_SEND) when (last) {

            PAGE_HOME -> img_home.setBackgroundResource(R.mipmap.ic_tab_home_unselect)

            // Which icon to clear depends on code, just like the selected icon chosen below.
            PAGE_LOCATION -> {
                if (code == "0"){
                    img_map.setBackgroundResource(R.mipmap.ic_tab_message_unselect)
                }else{
                    img_map.setBackgroundResource(R.mipmap.ic_tab_map_unselect)
                }
            }

            PAGE_POST_SEND -> img_favorite.setBackgroundResource(R.mipmap.ic_tab_send_post)

            PAGE_SEARCH -> img_search.setBackgroundResource(R.mipmap.ic_tab_search_unselect)

            PAGE_MINE -> img_mine.setBackgroundResource(R.mipmap.ic_tab_profile_unselect)

            CHILD_PAGE_POST -> img_home.setBackgroundResource(R.mipmap.ic_tab_home_unselect)

            CHILD_PAGE_READ -> img_home.setBackgroundResource(R.mipmap.ic_tab_home_unselect)

            CHILD_PAGE_EXPLORE -> img_home.setBackgroundResource(R.mipmap.ic_tab_home_unselect)

        }
        when (current) {
            PAGE_HOME -> {
                img_home.setBackgroundResource(R.mipmap.ic_tab_home_select)
                if (current == PAGE_HOME && currentFragment == null) {
                    currentFragment = HomeFragment()
                }
            }

            // When code is "0", tab 1 is a HomeReadListFragment(true); otherwise it is a
            // MapNewFragment. Once one of them exists under tag "1", it is reused even if code
            // changes later.
            PAGE_LOCATION -> {
                if (code == "0"){
                    img_map.setBackgroundResource(R.mipmap.ic_tab_message_select)
                    if (currentFragment == null){
                        currentFragment = HomeReadListFragment(true)
                    }
                }else{
                    img_map.setBackgroundResource(R.mipmap.ic_tab_map_select)
                    if (currentFragment == null){
                        currentFragment = MapNewFragment()
                    }
                }

            }

            // No fragment is created here. Unless a fragment already sits under tag "2", nothing
            // is shown, mLastTab stays the same, and only the storage-permission flow runs.
            PAGE_POST_SEND -> {
                img_favorite.setBackgroundResource(R.mipmap.ic_tab_send_post)
                // 检查读写权限
                requestPermission(2)
            }

            PAGE_SEARCH -> {
                img_search.setBackgroundResource(R.mipmap.ic_tab_search_select)
                if (currentFragment == null) {
                    currentFragment = SearchFragment()
                }else{
                    refreshSearch()
                }
            }

            PAGE_MINE -> {
                img_mine.setBackgroundResource(R.mipmap.ic_tab_profile_select)
                if (currentFragment == null) {
                    currentFragment = MineFragment()
                } else {
                    (currentFragment as MineFragment).onResume()
                }
            }

            // The three child pages keep the home icon selected and live under tags "5", "6" and
            // "7".
            CHILD_PAGE_POST -> {
                img_home.setBackgroundResource(R.mipmap.ic_tab_home_select)
                if (currentFragment == null) {
                    currentFragment = HomePostListFragment()
                }
                mCurrentChildPage = CHILD_PAGE_POST
            }

            CHILD_PAGE_READ -> {
                img_home.setBackgroundResource(R.mipmap.ic_tab_home_select)
                if (currentFragment == null) {
                    currentFragment = HomeReadListFragment()
                }
                mCurrentChildPage = CHILD_PAGE_READ
            }

            CHILD_PAGE_EXPLORE -> {
                img_home.setBackgroundResource(R.mipmap.ic_tab_home_select)
                if (currentFragment == null) {
                    currentFragment = HomeExploreListFragment()
                }
                // Posts 1 on the "refreshCity" channel every time the explore page is shown,
                // whether it was just created or reused.
                LiveEventBus.get("refreshCity",Int::class.java).post(1)
                mCurrentChildPage = CHILD_PAGE_EXPLORE
            }

        }
        // 视频停止操作
        if (GSYVideoManager.instance().isPlaying) {
            GSYVideoManager.instance().pause()
        }
        // The fragment is added to the container only on its first display, then shown.
        // commitAllowingStateLoss lets a switch triggered by an event or a new intent commit even
        // after the state has been saved, at the risk of losing that change. Every caller passes
        // mCurrentTab as current, so the assignment records the page that was just shown.
        currentFragment?.let {
            if (!it.isAdded) {
                transaction.add(com.wzx.lib.R.id.container, it, current.toString())
                mLastTab = mCurrentTab
            }
            transaction.show(it).commitAllowingStateLoss()
            mLastTab = mCurrentTab
        }
    }

    private fun refreshSearch(){
    }

    /**
     * 主界面重新创建时，启动pausedResume请求数据
     */
    override fun initResumeRequest() {
        // Each lookup casts the fragment under that tag to a fixed class and calls its onResume to
        // reload data. Tabs that were never opened are skipped. This runs on the "push_message"
        // event.
        if (supportFragmentManager.findFragmentByTag(PAGE_MINE.toString()) != null && (supportFragmentManager.findFragmentByTag(PAGE_MINE.toString()) as MineFragment).isAdded){
            (supportFragmentManager.findFragmentByTag(PAGE_MINE.toString()) as MineFragment).onResume()
        }
        if (supportFragmentManager.findFragmentByTag(PAGE_POST_SEND.toString()) != null && (supportFragmentManager.findFragmentByTag(PAGE_POST_SEND.toString()) as FavoriteFragment).isAdded){
            (supportFragmentManager.findFragmentByTag(PAGE_POST_SEND.toString()) as FavoriteFragment).onResume()
        }
        if (supportFragmentManager.findFragmentByTag(PAGE_HOME.toString()) != null && (supportFragmentManager.findFragmentByTag(PAGE_HOME.toString()) as HomeFragment).isAdded){
            (supportFragmentManager.findFragmentByTag(PAGE_HOME.toString()) as HomeFragment).onResume()
        }
    }


    /**
     * 实现空方法的作用
     */
    override fun initData(data: Any) {}

    /**
     * Matched by the unregister call in onDestroy.
     */
    override fun onStart() {
        super.onStart()
        // 注册广播事件
        NetworkStateReceiver.registerNetworkStateReceiver(this)
    }

    override fun onDestroy() {
        // The permission dialog is dismissed before the activity's window goes away, and the
        // reference is cleared.
        if (permissionDialog != null){
            permissionDialog?.dismiss()
            permissionDialog = null
        }
        super.onDestroy()
        // 取消注册广播事件
        NetworkStateReceiver.unRegisterNetworkStateReceiver(this)
        locationUtils.stop()
        GenApp.bus.unregister(this)
        // Clears every sticky event on the shared GenApp.bus, not only the ones this screen
        // posted.
        GenApp.bus.removeAllStickyEvents()
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * Back from a child page returns to the home tab. Next, if a map fragment exists and isn't
     * showing its list, it switches to the list and the app stays open. Otherwise
     * CommonUtil.exit() runs. The map check doesn't look at which tab is current.
     */
    override fun onBackPressed() {
        if (mCurrentTab == CHILD_PAGE_POST || mCurrentTab == CHILD_PAGE_READ || mCurrentTab == CHILD_PAGE_EXPLORE){
            mCurrentTab = PAGE_HOME
            tabSwitch(mCurrentTab, mLastTab)
            return
        }
        val fragment = supportFragmentManager.findFragmentByTag(PAGE_LOCATION.toString())
        if (fragment != null && fragment is MapNewFragment) {
            if (!fragment.isShowList) {
                fragment.switchToListFragment()
                return
            }
        }
        CommonUtil.exit()
    }

    /**
     * Location starts only when both fine and coarse permissions are granted. Below API 23 they
     * are granted at install, so it always starts. It runs again on every resume.
     */
    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= 23){
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                // 获取定位
                locationUtils.getGPSConfi()
                MapData.startLocation()
            }
        }else{
            // 获取定位
            locationUtils.getGPSConfi()
            MapData.startLocation()
        }
    }

    /**
     * Receives MessageDataEvent posts from GenApp.bus, which was registered in initViewAndData.
     * Unknown msg values are ignored.
     */
    @Subscribe
    fun onEvent(event:MessageDataEvent){
        when(event.msg){
            EVENT_TO_SEARCH -> {
                mCurrentTab = PAGE_SEARCH
                tabSwitch(mCurrentTab, mLastTab)
            }
            EVENT_TO_RECOMMEND_POST -> {
                mCurrentTab = CHILD_PAGE_POST
                tabSwitch(mCurrentTab, mLastTab)
            }
            EVENT_SWITCH_CHILD_PAGE -> {
                // event.data must be an Int. A value not listed below leaves mCurrentTab as it is
                // before tabSwitch runs.
                when (event.data as Int){
                    PAGE_HOME -> {
                        mCurrentTab = PAGE_HOME
                        mCurrentChildPage = 0
                    }

                    PAGE_LOCATION -> {
                        // The home icon is cleared here explicitly, as well as whatever tabSwitch
                        // clears for the last tab.
                        img_home.setBackgroundResource(R.mipmap.ic_tab_home_unselect)
                        mCurrentTab = PAGE_LOCATION

                    }

                    CHILD_PAGE_POST -> {
                        mCurrentTab = CHILD_PAGE_POST

                    }
                    CHILD_PAGE_READ -> {
                        mCurrentTab = CHILD_PAGE_READ
                    }

                    CHILD_PAGE_EXPLORE -> {
                        mCurrentTab = CHILD_PAGE_EXPLORE
                    }
                }
                tabSwitch(mCurrentTab, mLastTab)

            }
            "login" -> {
                // Resets the global session values and wipes the stored preferences before opening
                // the login screen; this activity is not finished here.
                GenApp.setSUid(0)
                GenApp.setPins(0)
                GenApp.setPage(0)
                GenApp.clear()
                GenApp.preferencesHelper.clear()
                startActivity(LoginActivityNew::class.java)
            }
            "push_message" -> {
                initResumeRequest()
            }
        }
    }

}
