/*
 * Shows another user's profile. It reads userId and kandidateId from the launching intent, asks
 * the presenter for the user, and fills in the header, address, tags, third-party platform list,
 * score and description when initUser is called back. Pull-to-refresh sends the same request
 * again. Each initUser call rebuilds a three-page ViewPager whose current page and tab icons are
 * kept in step by onPageSelected and onClick. A toggle row animates the description between four
 * and ten visible lines.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.Transformation
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.CelebritiesContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.CelebritiesPresenter
import cn.garberio.kandidate.ui.adapter.CelebritiesCategoryAdapter
import cn.garberio.kandidate.ui.adapter.CelebritiesPagerAdapter
import cn.garberio.kandidate.ui.fragment.MinePostFragment
import cn.garberio.kandidate.ui.fragment.ThirdDataFragment
import cn.garberio.kandidate.widget.GlideUtils

import com.google.android.flexbox.FlexboxLayout

import kotlinx.android.synthetic.main.fragment_other_celebrities.*

import java.text.DecimalFormat

/**
 * Acts as the presenter's view callback and as the single click listener for the tab icons and the
 * description toggle row.
 */
class OtherCelebritiesActivity : BaseActivity<CelebritiesPresenter>(), CelebritiesContract.View, View.OnClickListener {
    override fun getLayoutById() = R.layout.fragment_other_celebrities

    /**
     * Page order is fixed: index 0 is third-party data, and indices 1 and 2 are post fragments of
     * type 1 and 2. onPageSelected and onClick rely on these same indices.
     */
    private lateinit var list: java.util.ArrayList<Fragment>
    private lateinit var mViewPagerAdapter: CelebritiesPagerAdapter
    private lateinit var mAdapter: CelebritiesCategoryAdapter
    /**
     * Stays 0 when the intent has no "userId" extra; every getUser request and the
     * ThirdDataFragment use it.
     */
    private var userId: Int = 0
    var kandidateId = ""
    /**
     * Extras are read before the first getUser call because that call uses userId. initRecycler
     * creates mAdapter, which initUser later fills with platform data.
     */
    override fun initViewAndData(savedInstanceState: Bundle?) {
        intent?.run {
            userId = getIntExtra("userId", 0)
            kandidateId = getStringExtra("kandidateId") ?: ""
        }
        mPresenter.getUser(userId)
        smart.setEnableLoadMore(false)
        smart.setOnRefreshListener {
            // The refresh indicator closes 800 ms later whether or not the new user data has
            // arrived.
            it.finishRefresh(800)
            mPresenter.getUser(userId)
        }
        initRecycler()
    }

    /**
     * Runs on every initUser call, so each refresh replaces the pages with new fragment instances
     * and a new adapter.
     */
    private fun initViewPager() {
        layout_price_check.visibility = View.GONE
        list = arrayListOf(ThirdDataFragment(userId = userId), MinePostFragment(1, kandidateId), MinePostFragment(2, kandidateId))
        mViewPagerAdapter = CelebritiesPagerAdapter(supportFragmentManager, list)
        vp_data.adapter = mViewPagerAdapter
        // A limit of 3 covers all three pages, so none is destroyed while swiping.
        vp_data.offscreenPageLimit = 3
        // The pager opens on page 0, so only its icon starts selected.
        iv_third_selector.isSelected = true
        vp_data.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Exactly one tab icon is selected for pages 0 to 2; iv_third_price is cleared on
                // every page.
                when (position) {
                    0 -> {
                        iv_third_selector.isSelected = true
                        iv_third_price.isSelected = false
                        iv_post_liner.isSelected = false
                        iv_post_grid.isSelected = false
                    }
                    1 -> {
                        iv_third_selector.isSelected = false
                        iv_third_price.isSelected = false
                        iv_post_liner.isSelected = true
                        iv_post_grid.isSelected = false
                    }
                    2 -> {
                        iv_third_selector.isSelected = false
                        iv_third_price.isSelected = false
                        iv_post_liner.isSelected = false
                        iv_post_grid.isSelected = true
                    }
                }
            }
        })
        iv_third_selector.setOnClickListener(this)
        iv_third_price.setOnClickListener(this)
        iv_post_liner.setOnClickListener(this)
        iv_post_grid.setOnClickListener(this)
        linear.setOnClickListener(this)
    }

    /**
     * True while the description is clamped to four lines. onClick flips it before animating, so
     * it is false after an expand to ten lines.
     */
    private var isExpand = true
    private fun initRecycler() {
        mAdapter = CelebritiesCategoryAdapter()
        rc_thirdPart.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rc_thirdPart.adapter = mAdapter
        // Opens the item's url with ACTION_VIEW only when it starts with "http"; a null url or any
        // other url does nothing.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.data[position].url?.let {
                if (it.isNotEmpty() && it.startsWith("http")) {
                    Intent().run {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse(mAdapter.data[position].url)
                        startActivity(this)
                    }
                }
            }
        }
    }

    /**
     * Address rules: city "Paris" with country "France" gives "Paris,France", a country alone
     * gives "France", and neither gives "", which hides layout_address. The !! on header throws if
     * the header is null.
     */
    override fun initUser(user: UserVo) {
        tv_follower_num.text = user.fans.toString()
        tv_following_num.text = user.follow.toString()
        tv_post_num.text = user.post_count.toString()
        tv_id.text = "@${user.kandidateid}"
        tv_title.text = user.kandidateid
        tv_name.text = user.nickname
        GlideUtils.loadAvatar(this, user.header!!, iv_icon)
        val address = if (!user.city.isNullOrEmpty()) {
            "${user.city}" + if (!user.country.isNullOrEmpty()) ",${user.country}" else ""
        } else {
            if (!user.country.isNullOrEmpty()) "${user.country}" else ""
        }
        tv_address.text = address
        layout_address.visibility = if (address.isNotEmpty()) View.VISIBLE else View.GONE
        initViewPager()
        // Skipped entirely when third_data is null, leaving the tags, platform list and score from
        // any earlier load.
        user.third_data?.run {
            addTag(this.tag)
            mAdapter.setNewInstance(this.platform_data)
            iv_icon.level = this.score
            // The score is hidden only when it is exactly 0.0; otherwise it is shown with one
            // decimal, e.g. 7 shows as "7.0".
            tv_score.visibility = if (this.score == 0.0f) View.GONE else View.VISIBLE
            tv_score.text = DecimalFormat("0.0").format(this.score)
        }
        if (user.desc.isNullOrEmpty()) {
            tv_description.visibility = View.GONE
        } else {
            // maxLines is raised to 10 first so lineCount can report up to ten lines. Above four,
            // the text is clamped to four with an ellipsis and the toggle row is shown.
            tv_description.maxLines = 10
            tv_description.visibility = View.VISIBLE
            tv_description.text = user.desc
            if (tv_description.lineCount > 4) {
                tv_description.maxLines = 4
                tv_description.ellipsize = TextUtils.TruncateAt.END
                linear.visibility = View.VISIBLE
            } else {
                linear.visibility = View.GONE
            }

        }
    }

    override fun deleteThirdDataSuccess(data: RespResult<Any>, index: Int) {
    }

    /**
     * Clears previous chips so a refresh does not duplicate them. The title is hidden for a null
     * or empty list, and each tag becomes a styled TextView with pixel padding and 10 px side
     * margins in the flex layout.
     */
    private fun addTag(tag: ArrayList<String>?) {
        fl_tag.removeAllViews()

        tv_tag_title.visibility = if (tag.isNullOrEmpty()) View.GONE else View.VISIBLE

        tag?.forEach {
            val tv = TextView(this)
            tv.text = it
            tv.setPadding(25, 7, 25, 7)
            tv.setTextColor(resources.getColor(R.color.cl_49a0d5))
            tv.textSize = 12f
            tv.setBackgroundResource(R.drawable.round_ecf5fb_14)
            val layoutParams = FlexboxLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            layoutParams.run {
                leftMargin = 10
                rightMargin = 10
            }
            fl_tag.addView(tv, layoutParams)
        }
    }

    override fun onClick(v: View) {
        when (v) {
            iv_third_selector -> {
                vp_data.currentItem = 0
            }
            iv_post_liner -> {
                vp_data.currentItem = 1
            }
            iv_post_grid -> {
                vp_data.currentItem = 2
            }
            linear -> {
                isExpand = !isExpand
                // Stops any unfinished line animation so two animations never fight over maxLines.
                tv_description.clearAnimation()
                if (isExpand) {
                    // Turns the arrow from 180 to 0 degrees over 100 ms; fillAfter keeps the final
                    // angle after the animation ends.
                    val rotateAnimation = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    rotateAnimation.duration = 100
                    rotateAnimation.fillAfter = true
                    upIcon.startAnimation(rotateAnimation)
                    val tvAnimation = object : Animation() {
                        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                            // Collapse: maxLines falls from 10 to 4, e.g. interpolatedTime 0.5
                            // gives 10 - 3 = 7 lines.
                            val height = (10 - 6 * interpolatedTime).toInt()
                            tv_description.maxLines = height
                        }
                    }
                    tvAnimation.duration = 100
                    tv_description.startAnimation(tvAnimation)
                    // An ellipsis is needed only when the text has more than the four lines that
                    // remain visible.
                    if (tv_description.lineCount > 4) {
                        tv_description.ellipsize = TextUtils.TruncateAt.END
                    }
                } else {
                    val rotateAnimation1 = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    rotateAnimation1.duration = 100
                    rotateAnimation1.fillAfter = true
                    upIcon.startAnimation(rotateAnimation1)
                    val tvAnimation = object : Animation() {
                        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                            // Expand: maxLines rises from 4 to 10, e.g. interpolatedTime 0.5 gives
                            // 4 + 3 = 7 lines, and 1.0 gives 10.
                            val height = (4 + 6 * interpolatedTime).toInt()
                            tv_description.maxLines = height
                        }
                    }
                    tvAnimation.duration = 100
                    tv_description.startAnimation(tvAnimation)
                    // An ellipsis is needed only when the text still exceeds the ten-line expanded
                    // limit.
                    if (tv_description.lineCount > 10) {
                        tv_description.ellipsize = TextUtils.TruncateAt.END
                    }
                }
            }
        }
    }

}
