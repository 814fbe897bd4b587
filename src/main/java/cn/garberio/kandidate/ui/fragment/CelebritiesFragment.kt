/*
 * Shows a profile screen for the logged-in user and keeps it in step with the presenter. Each
 * reload path (onResume, pull-to-refresh, the "getKolInfo" bus event) calls mPresenter.getUser(),
 * whose result comes back through initUser. initUser fills the header, tags, platform list and
 * score, and builds the page set once on first call. The layout of pages depends on userData.type:
 * type 1 adds a price page, so the tab icons, page indexes and click targets all shift by one. A
 * long press on a platform item asks for confirmation, and the item is removed in
 * deleteThirdDataSuccess.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.Transformation
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.CelebritiesContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.CelebritiesPresenter
import cn.garberio.kandidate.ui.activity.EditProfileActivity
import cn.garberio.kandidate.ui.activity.FollowUserActivity
import cn.garberio.kandidate.ui.activity.SettingActivity
import cn.garberio.kandidate.ui.adapter.CelebritiesCategoryAdapter
import cn.garberio.kandidate.ui.adapter.CelebritiesPagerAdapter
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.utils.asResColor
import cn.garberio.kandidate.widget.GlideUtils
import cn.garberio.kandidate.widget.dialog.CuDialog
import com.google.android.flexbox.FlexboxLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.shuyu.gsyvideoplayer.GSYVideoManager
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.fragment_other_celebrities.*
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.CommonUtil

/**
 * The layout resource can be replaced through the constructor, but getLayoutById always returns
 * whatever was passed here.
 */
class CelebritiesFragment(private val layoutId: Int = R.layout.fragment_other_celebrities) : BaseFragment<CelebritiesPresenter>(),
    CelebritiesContract.View, View.OnClickListener {

    /**
     * Tracks the description toggle state. It starts true, and the first tap on the toggle flips
     * it to false, which grows the text from 4 toward 10 lines.
     */
    private var isExpand = true
    /**
     * Built lazily on the first long press and reused afterwards. Its sure-listener reads the
     * index field at click time, so it acts on the latest pressed item.
     */
    var deleteDialog: CuDialog? = null
    /**
     * Empty until initUser runs. It is captured by the two MinePostFragment pages when the pager
     * is first built.
     */
    private var kandidateId = ""
    private var mViewPagerAdapter: CelebritiesPagerAdapter?=null

    private lateinit var list:ArrayList<Fragment>

    private lateinit var mAdapter: CelebritiesCategoryAdapter

    /**
     * lateinit: the pager listeners and onClick read it, but those listeners are only attached in
     * initViewPager, which runs after initUser assigns this field.
     */
    private lateinit var userData: UserVo

    override fun getLayoutById(): Int = layoutId

    override fun onResume() {
        super.onResume()
        // Reloads the user every time the fragment comes back to the foreground, so counts and
        // profile edits show up without a manual refresh.
        mPresenter.getUser()
    }
    var userId : Int = 0
    /**
     * 当前删除的item
     */
    var index = -1
    override fun initViewAndData() {
        initLiveBus()
        initRecycler()

        ll_mine_setting.visibility = View.VISIBLE
        tv_edit.visibility = View.VISIBLE
        smart.setEnableLoadMore(false)
        smart.setOnRefreshListener {
            mPresenter.getUser()
            // Ends the refresh indicator independently of when getUser's result arrives, passing
            // 1000 to finishRefresh.
            smart.finishRefresh(1000)
        }
    }
    private fun initLiveBus(){
        // Subscribes with this fragment as lifecycle owner, so the observer is tied to the
        // fragment's lifecycle. The String payload is ignored; any post on this key just triggers
        // a reload.
        LiveEventBus
            .get("getKolInfo", String::class.java)
            .observe(
                this,
                Observer {
                    mPresenter.getUser()
                })
    }

    private fun initViewPager() {
        layout_price_check.visibility = if (userData.type==1) View.VISIBLE else View.GONE
        // Type 1 pages: 0 third data, 1 price, 2 posts mode 1, 3 posts mode 2. Other types drop
        // the price page, giving three pages: 0 third data, 1 posts mode 1, 2 posts mode 2.
        list = if (userData.type == 1)  arrayListOf(
            ThirdDataFragment(
                userData.type == 1,userId
            ),
            CelebritiesPriceFragment(
                userData.type == 1,userId
            ),
            MinePostFragment(
                1,kandidateId
            ),
            MinePostFragment(
                2,kandidateId
            )
        ) else arrayListOf(
            ThirdDataFragment(
                userData.type == 1,userId
            ),
            MinePostFragment(
                1,kandidateId
            ),
            MinePostFragment(
                2,kandidateId
            )
        )

        mViewPagerAdapter = CelebritiesPagerAdapter(childFragmentManager, list)
        vp_data.adapter = mViewPagerAdapter
        // The limit is one more than the page count minus one, so every page stays created while
        // swiping.
        vp_data.offscreenPageLimit = if (userData.type != 1) 3 else 4
        // Page 0 is shown first, so its icon is pre-selected here because onPageSelected does not
        // fire for the initial page.
        iv_third_selector.isSelected = true
        vp_data.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Highlights exactly one of the four icons. The same index can mean different pages:
            // for position 1, type 1 selects the price icon, and other types select the first
            // posts icon. Position 3 only exists when type is 1.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        iv_third_selector.isSelected = true
                        iv_third_price.isSelected = false
                        iv_post_liner.isSelected = false
                        iv_post_grid.isSelected = false
                    }
                    1 -> {
                        if (userData.type == 1) {
                            iv_third_selector.isSelected = false
                            iv_third_price.isSelected = true
                            iv_post_liner.isSelected = false
                            iv_post_grid.isSelected = false
                        }else{
                            iv_third_selector.isSelected = false
                            iv_third_price.isSelected = false
                            iv_post_liner.isSelected = true
                            iv_post_grid.isSelected = false
                        }
                    }

                    2 -> if (userData.type == 1) {
                        iv_third_selector.isSelected = false
                        iv_third_price.isSelected = false
                        iv_post_liner.isSelected = true
                        iv_post_grid.isSelected = false
                    }else{
                        iv_third_selector.isSelected = false
                        iv_third_price.isSelected = false
                        iv_post_liner.isSelected = false
                        iv_post_grid.isSelected = true
                    }

                    3 -> {
                        iv_third_selector.isSelected = false
                        iv_third_price.isSelected = false
                        iv_post_liner.isSelected = false
                        iv_post_grid.isSelected = true
                    }
                }
            }
        })
        // Click listeners are attached here rather than in initViewAndData, so none of them can
        // fire before userData is set.
        iv_third_selector.setOnClickListener(this)
        iv_third_price.setOnClickListener(this)
        iv_post_liner.setOnClickListener(this)
        iv_post_grid.setOnClickListener(this)
        iv_setting.setOnClickListener(this)
        ivKol.setOnClickListener(this)
        ll_edit_profile.setOnClickListener(this)
        tv_follower_num.setOnClickListener(this)
        tv_following_num.setOnClickListener(this)
        linear.setOnClickListener(this)

    }

    private fun initRecycler() {
        mAdapter = CelebritiesCategoryAdapter()
        rc_thirdPart.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL,false)
        rc_thirdPart.adapter = mAdapter
        // Stores the pressed position in index before showing the dialog. Returning true consumes
        // the long press.
        mAdapter.setOnItemLongClickListener { _, _, position ->

            index = position
            if(deleteDialog==null){
                deleteDialog = CuDialog(requireContext())
                    .setTitle("温馨提示")
                    .setMsg("您确定要删除您的认证信息吗？删除后可重新认证")
                    .setCancel("取消")
                    .setSure("确定")
                    .setSureColor(R.color.cl_49a0d5.asResColor())
                    .setOnCancelListener {  }
                    .setOnSureListener {

                        // Guards the -1 initial value. The item id and its position are both
                        // passed so the result callback can remove the same row.
                        if (index >= 0){
                            mPresenter.deleteThirdData(
                                (mAdapter.data[index]).id,index
                            )
                        }
                    }
            }
            deleteDialog?.show()
            true
        }
    }

    /**
     * user Info
     */
    override fun initUser(user: UserVo) {
        userData = user
        // A null kandidateid becomes "" for the post pages, while the title falls back to
        // "Kandidate".
        kandidateId = user.kandidateid ?: ""
        tv_title.text = (user.kandidateid ?: "Kandidate")
        userId = user.id
        tv_follower_num.text = "${user.fans}"
        tv_following_num.text = "${user.follow}"
        tv_post_num.text = "${user.post_count}"
        tv_id.text = "@${user.kandidateid}"
        GenApp.preferencesHelper.saveConfig("EMAIL2", user.email2)
        GenApp.preferencesHelper.saveConfig("KOL_TYPE", user.type)
        tv_name.text = if (user.nickname.isNullOrEmpty()) user.kandidateid else user.nickname

        if(user.desc.isNullOrEmpty()){
            tv_description.visibility = View.GONE
        }else{
            // Resets to 10 lines before measuring, so lineCount can exceed 4. In that case the
            // text is clipped to 4 lines with an ellipsis, and the expand toggle is shown.
            tv_description.maxLines = 10
            tv_description.visibility = View.VISIBLE

            tv_description.text = user.desc
            if (tv_description.lineCount > 4){
                tv_description.maxLines =  4
                tv_description.ellipsize =  TextUtils.TruncateAt.END
                linear.visibility =  View.VISIBLE
            }else{
                linear.visibility =  View.GONE
            }
        }

        GlideUtils.loadAvatar(requireContext(), user.header!!, iv_icon)

        // City and country are joined with a comma when both exist: city "Paris" and country
        // "France" give "Paris,France". With only one of them, that value is used alone. With
        // neither, the result is "" and the address row is hidden.
        val address = if (!user.city.isNullOrEmpty()) {
            if (!user.country.isNullOrEmpty())
                "${user.city},${user.country}"
            else
                "${user.city}"
        } else {
            if (!user.country.isNullOrEmpty())
                "${user.country}"
            else
                ""
        }
        tv_address.text = address
        layout_address.visibility = if (address.isNotEmpty()) View.VISIBLE else View.GONE

        // The pager is built only on the first user load. Later calls keep the page set chosen
        // from the type at that time.
        if(mViewPagerAdapter==null){
            initViewPager()
        }
        if (user.third_data!=null) {
            addTag(user.third_data!!.tag)
            // The list is hidden when platform_data is null or empty, but it is still handed to
            // the adapter.
            rc_thirdPart.visibility = if (user.third_data!!.platform_data.isNullOrEmpty()) View.GONE else View.VISIBLE
            mAdapter.setNewInstance(user.third_data!!.platform_data)

            iv_icon.level = user.third_data!!.score
            // A zero score hides the label. Otherwise it is formatted with one decimal, e.g. 3f
            // shows "3.0" and 4.5f shows "4.5".
            tv_score.visibility = if (user.third_data!!.score!=0f) View.VISIBLE else View.GONE
            tv_score.text = DecimalFormat("0.0").format(user.third_data!!.score)
        }
    }

    /**
     * index is the position captured at long-press time. The row is removed from the adapter's
     * data and animated out only when the code equals RxUtil.SUCCESS. Otherwise the server message
     * is shown and the list is left unchanged.
     */
    override fun deleteThirdDataSuccess(data: RespResult<Any>, index: Int) {
        if (data.code == RxUtil.SUCCESS){
            ToastUtil.showShort("删除成功")
            mAdapter.data.removeAt(index)
            mAdapter.notifyItemRemoved(index)
        } else {
            ToastUtil.showShort(data.message)
        }
    }

    private fun addTag(tag: ArrayList<String>) {
        // Clears the previous chips first, because initUser runs on every reload and would
        // otherwise append duplicates.
        fl_tag.removeAllViews()
        if (tag.isEmpty()) {
            tv_tag_title.visibility = View.GONE
        } else {
            tv_tag_title.visibility = View.VISIBLE
        }
        for (i in tag.indices) {
            val str = tag[i]
            val tv1 = TextView(requireContext())
            tv1.text = str
            // Padding and margins are raw pixel values, not dp, so the chip spacing varies with
            // screen density.
            tv1.setPadding(25, 7, 25, 7)
            tv1.setTextColor(resources.getColor(R.color.cl_49a0d5))
            tv1.textSize = 12f
            tv1.setBackgroundResource(R.drawable.round_ecf5fb_14)
            val params =
                FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                )
            params.leftMargin = 10
            params.rightMargin = 10
            fl_tag.addView(tv1, params)
        }
    }

    override fun onClick(v: View) {
        when (v) {
            iv_third_selector -> {
                // Targets are chosen by the current userData.type, matching the page order built
                // in initViewPager. For example, the grid icon maps to page 3 for type 1 and page
                // 2 otherwise.
                vp_data.currentItem = 0
            }
            iv_third_price -> {
                vp_data.currentItem = 1
            }
            iv_post_liner -> {
                vp_data.currentItem = if (userData.type == 1) 2 else 1
            }
            iv_post_grid -> {
                vp_data.currentItem = if (userData.type == 1) 3 else 2
            }
            iv_setting -> {
                startActivity(SettingActivity::class.java)
            }
            ivKol -> {
                // Closes the host activity rather than navigating within it.
                requireActivity().finish()
            }
            ll_edit_profile -> {
                // Pauses any playing video before leaving for the edit screen, so playback does
                // not continue behind it.
                if (GSYVideoManager.instance().isPlaying) {
                    GSYVideoManager.onPause()
                }
                CommonUtil.startActivity(context as Activity, ll_edit_profile,EditProfileActivity::class.java)
            }
            tv_follower_num -> {
                val bundle = Bundle()
                // Both count labels open FollowUserActivity. Only the follower path sets is_fans
                // to true, and the following path passes an empty bundle.
                bundle.putBoolean("is_fans", true)
                CommonUtil.startActivity(
                    context as Activity,
                    tv_follower_num,
                    FollowUserActivity::class.java,
                    bundle
                )
            }
            tv_following_num -> {
                val bundle = Bundle()
                CommonUtil.startActivity(
                    context as Activity,
                    tv_following_num,
                    FollowUserActivity::class.java,
                    bundle
                )
            }
            linear ->{
                // Flipped before the animations start, so the branch below runs for the new state.
                isExpand = !isExpand

                // Cancels a line-count animation that may still be running, so two animations
                // never write maxLines at once.
                tv_description.clearAnimation()

                if(isExpand){
                    val animation = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f)
                    animation.duration = 100
                    //设置动画播放完之后的状态 不回去
                    animation.fillAfter = true
                    //给View对象添加旋转动画

                    upIcon.startAnimation(animation)

                    val expandAnimation = object : Animation() {
                        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                            // Shrinks from 10 to 4 lines over 100 ms. At interpolatedTime 0.5 this
                            // gives 10 - 6*0.5 = 7 lines, and toInt truncates fractional steps.
                            tv_description.maxLines = (10 - (10-4)*interpolatedTime ).toInt()
                        }
                    }
                    expandAnimation .duration =100
                    tv_description.startAnimation(expandAnimation)

                    if (tv_description.lineCount > 4){
                        tv_description.ellipsize =  TextUtils.TruncateAt.END
                    }
                }else{

                    // The arrow turns 0 to 180 degrees here, the reverse of the other branch, and
                    // fillAfter keeps it turned.
                    val animation = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f)
                    animation.duration = 100
                    //设置动画播放完之后的状态 不回去
                    animation.fillAfter = true
                    //给View对象添加旋转动画
                    upIcon.startAnimation(animation)

                    val collapseAnimation = object : Animation() {
                        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                            // Grows from 4 to 10 lines. At interpolatedTime 0.5 this gives 4 + 3 =
                            // 7, and at 1.0 it gives 10.
                            tv_description.maxLines = (4 + (10-4)*interpolatedTime ).toInt()
                        }
                    }
                    collapseAnimation .duration =100
                    tv_description.startAnimation(collapseAnimation)

                    if (tv_description.lineCount > 10){
                        tv_description.ellipsize =  TextUtils.TruncateAt.END
                    }
                }
            }

        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses shared video playback whenever the fragment leaves the foreground.
        GSYVideoManager.onPause()
    }
    /**
     * When shown and hidden by a FragmentManager, onPause/onResume do not run, so playback is
     * paused and resumed here instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if(hidden){
                GSYVideoManager.onPause()
        }else{
            GSYVideoManager.onResume()
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases all players held by the shared manager and drops the dialog reference, which
        // holds the context.
        GSYVideoManager.releaseAllVideos()
        deleteDialog = null
    }
}
