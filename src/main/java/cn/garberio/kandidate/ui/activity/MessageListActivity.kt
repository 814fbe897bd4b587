/*
 * Shows the user's messages as a paged, pull-to-refresh list with a swipeable notice banner above
 * it, acting as the view half of a contract whose presenter fetches data and answers through the
 * overridden callbacks. initViewAndData builds the list adapter and the banner, asks the presenter
 * for notices and the first page, and wires refresh, load-more, row clicks, follow buttons and the
 * mark-all-read button. The read, follow and mark-all-read callbacks edit the adapter's items in
 * place, redraw the rows, and post 1 on the "refreshInfo" or "refreshNotice" LiveEventBus channels
 * for whoever observes them.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.MessageListContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.MessageNewVo
import cn.garberio.kandidate.pojo.NoticeListVo
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.MessageListPresenter
import cn.garberio.kandidate.ui.adapter.MessageItemAdapter
import cn.garberio.kandidate.ui.adapter.ProxyAdapter
import cn.garberio.kandidate.ui.adapter.ViewBindingSampleAdapter
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import cn.garberio.kandidate.utils.asResColor
import cn.garberio.kandidate.utils.ToastUtil

import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.utils.BannerUtils
import com.zhpan.indicator.IndicatorView

import top.sydedor.appcore.util.CommonUtil

/**
 * 消息列表
 */
class MessageListActivity(layoutById: Int = R.layout.activity_message_list) :
    BaseActivity<MessageListPresenter>(), MessageListContract.View {

    /**
     * Backs the banner: pageClick indexes it by banner position, so it must hold the same items
     * last given to refreshData.
     */
    private var noticeList: MutableList<NoticeListVo> = mutableListOf()

    private lateinit var mViewPager: BannerViewPager<NoticeListVo>
    private lateinit var proxyAdapter: ProxyAdapter<MessageNewVo>
    /**
     * Copies the constructor argument, which defaults to activity_message_list, for getLayoutById
     * to return.
     */
    private val layoutId = layoutById


    override fun getLayoutById(): Int {
        return layoutId
    }

    override fun getMsgList(messageList: List<MessageNewVo>) {
        proxyAdapter.setInstance(messageList)
    }

    override fun unReadMessage(t: RespResult<Int>) {
        // A positive data enables the mark-all-read button in dark text. Zero or less greys
        // it out and disables clicks.
        if (t.data>0) {
            findViewById<TextView>(R.id.tv_read).setTextColor(R.color.black_39.asResColor())
            findViewById<TextView>(R.id.tv_read).isClickable = true
        } else {
            findViewById<TextView>(R.id.tv_read).setTextColor(R.color.black_99.asResColor())
            findViewById<TextView>(R.id.tv_read).isClickable = false
        }
    }

    /**
     * 判断是否做KOL登录信息
     */
    override fun initUserInfo(data: UserVo) {
        // Routes by account state: type 0 opens KOL registration; otherwise is_audit 0 shows an
        // under-review toast, and any other value opens the KOL main screen.
        if (data.type == 0) {
            startActivity(KolRegisterActivity::class.java)
        } else {
            if (data.is_audit == 0) {
                ToastUtil.show("正在审核中")
            } else {
                startActivity(KolMainActivity::class.java)
            }
        }
    }

    /**
     * position is the row index sent with addFollow from the child-click listener, so it indexes
     * adapter.data as it stands when this reply arrives; only that row is redrawn.
     */
    override fun addFollowSuccess(position: Int) {
        proxyAdapter.adapter.data.get(position).isFollow = true
        proxyAdapter.adapter.notifyItemChanged(position)
        LiveEventBus.get("refreshInfo", Int::class.java).post(1)
    }

    override fun cancelFollowSuccess(position: Int) {
        proxyAdapter.adapter.data.get(position).isFollow = false
        proxyAdapter.adapter.notifyItemChanged(position)
        LiveEventBus.get("refreshInfo", Int::class.java).post(1)
    }

    /**
     * Answers the read request made on row click, setting is_read to 1 so the row redraws as read.
     */
    override fun readMsg(position: Int) {
        proxyAdapter.adapter.data.get(position).is_read = 1
        proxyAdapter.adapter.notifyItemChanged(position)
        LiveEventBus.get("refreshNotice", Int::class.java)
            .post(1)
    }

    /**
     * The old list object is emptied before the field is pointed at the new one. An empty reply
     * hides the banner and indicator and skips refreshData, so pageClick cannot be reached with
     * stale indexes while they are hidden.
     */
    override fun noticeList(listNotice: MutableList<NoticeListVo>) {
        this.noticeList.clear()
        this.noticeList = listNotice
        if (this.noticeList.isNotEmpty()) {
            findViewById<BannerViewPager<NoticeListVo>>(R.id.banner_view).visibility = View.VISIBLE
            findViewById<IndicatorView>(R.id.indicator_view).visibility = View.VISIBLE
            mViewPager.refreshData(this.noticeList)
        } else {
            findViewById<BannerViewPager<NoticeListVo>>(R.id.banner_view).visibility = View.GONE
            findViewById<IndicatorView>(R.id.indicator_view).visibility = View.GONE
        }
    }

    /**
     * Every loaded row is marked read locally rather than reloaded, and the button gets the same
     * grey, unclickable state unReadMessage gives a zero count; a full redraw is used because any
     * row may have changed.
     */
    override fun readAllMessage(any: Any?) {
        LiveEventBus.get("refreshNotice", Int::class.java)
            .post(1)
        proxyAdapter.adapter.data.forEach {
            it.is_read = 1
        }
        findViewById<TextView>(R.id.tv_read).setTextColor(R.color.black_99.asResColor())
        findViewById<TextView>(R.id.tv_read).isClickable = false
        proxyAdapter.adapter.notifyDataSetChanged()
    }

    /**
     * Only notifies observers of "refreshNotice"; the list itself is left unchanged.
     */
    override fun readAllAd(t: RespResult<Any>) {
        LiveEventBus.get("refreshNotice", Int::class.java)
            .post(1)
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ic_black_back)
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.message)
        findViewById<TextView>(R.id.tv_read).visibility = View.VISIBLE
        // The proxy wraps MessageItemAdapter with the refresh layout and holds the paging state
        // that resetPageNum and pageNum expose to the presenter calls below.
        proxyAdapter = ProxyAdapter(MessageItemAdapter(), findViewById<SmartRefreshLayout>(R.id.refresh), ProxyAdapter.PAGENUM)
        // Inside apply, this is the message adapter, which is attached to the recycler with a
        // vertical LinearLayoutManager.
        proxyAdapter.adapter.apply {
            findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this@MessageListActivity)
            findViewById<RecyclerView>(R.id.recycler).adapter = this
        }

        mPresenter.getNoticeList()
        mPresenter.setAllAd()
        // A fresh load starts from the value resetPageNum returns. Load-more at 168 passes the
        // current pageNum instead.
        mPresenter.getPushMessages(proxyAdapter.resetPageNum())

        mViewPager = findViewById(R.id.banner_view)
        // Configures the banner once with an indicator, lifecycle binding, rounded corners, page
        // margins and reveal width, and no autoplay; its pages arrive later through refreshData in
        // noticeList, and page clicks go to pageClick.
        mViewPager.setIndicatorSlideMode(2)
            .setIndicatorSliderColor(
                R.color.cl_A3.asResColor(),
                R.color.blue_D5.asResColor()
            )
            .setIndicatorSliderRadius(
                resources.getDimensionPixelOffset(R.dimen.dp_4),
                resources.getDimensionPixelOffset(R.dimen.pd5)
            )
            .setIndicatorView(findViewById<IndicatorView>(R.id.indicator_view))
            .setLifecycleRegistry(lifecycle)
            .setRoundCorner(BannerUtils.dp2px(6f))
            .setOnPageClickListener { view, position -> pageClick(view, position) }
            .setAdapter(ViewBindingSampleAdapter(this@MessageListActivity))
            .setPageMargin(resources.getDimensionPixelOffset(R.dimen.pd8))
            .setRevealWidth(resources.getDimensionPixelOffset(R.dimen.dp_10))
            .setPageStyle(8)
            .setAutoPlay(false)
            .create()


        // Pull-to-refresh reloads the notices and restarts the messages from the first page;
        // setAllAd is only called once, at startup.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            mPresenter.getNoticeList()
            mPresenter.getPushMessages(proxyAdapter.resetPageNum())
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener { mPresenter.getPushMessages(proxyAdapter.pageNum) }
        // Each click first asks for the message to be marked read when it has an id, passing the
        // row index that readMsg later uses. It then routes by type: 1 to the user page, 2 to the
        // post list, 3 and 4 to push comments, 7 to a user lookup, 6 to task details; any other
        // type only gets the read request.
        proxyAdapter.adapter.setOnItemClickListener { adapter, view, i ->
            proxyAdapter.adapter.data[i].id?.let { mPresenter.setReadMsg(it, i) }
            when (proxyAdapter.adapter.data[i].type) {
                // 跳转至用户详情页
                1 -> {
                    proxyAdapter.adapter.data[i].user?.let {
                        it.id?.let { userId ->
                            TagSchemeManager.jumpToUser(
                                this@MessageListActivity, view,
                                userId
                            )
                        }
                    }
                }
                // 跳转至帖子列表页
                2 -> {
                    val bundle = Bundle()
                    // Without an object_id the post list is opened with no object_id key in the
                    // bundle.
                    proxyAdapter.adapter.data[i].object_id?.let { bundle.putInt("object_id", it) }
                    CommonUtil.startActivity(
                        this@MessageListActivity, view,
                        PostListActivity::class.java, bundle
                    )
                }
                // 跳转至评论页面
                3 -> {
                    // Only action 4 opens the comment page; the message id is put under both
                    // push_comment_id and id, and data_type repeats the message type, 3 here.
                    when (proxyAdapter.adapter.data[i].detail?.action) {
                        4 -> {
                            val bundle = Bundle()
                            proxyAdapter.adapter.data[i].id?.let {
                                bundle.putInt("push_comment_id", it)
                            }
                            proxyAdapter.adapter.data[i].id?.let { bundle.putInt("id", it) }
                            bundle.putInt("data_type", 3)
                            CommonUtil.startActivity(
                                this@MessageListActivity, view,
                                PushCommentActivity::class.java, bundle
                            )
                        }
                    }
                }
                // 跳转至评论页面
                4 -> {
                    // Same as type 3 except that data_type is 4.
                    when (proxyAdapter.adapter.data[i].detail?.action) {
                        4 -> {
                            val bundle = Bundle()
                            proxyAdapter.adapter.data[i].id?.let {
                                bundle.putInt("push_comment_id", it)
                            }
                            proxyAdapter.adapter.data[i].id?.let { bundle.putInt("id", it) }
                            bundle.putInt("data_type", 4)
                            CommonUtil.startActivity(
                                this@MessageListActivity, view,
                                PushCommentActivity::class.java, bundle
                            )
                        }
                    }
                }
                // 消息通知内部动作参数
                7 -> {
                    // Actions 11 and 12 both request user data; initUserInfo is the view callback
                    // that takes a UserVo and routes to KOL registration or the KOL screens.
                    when (proxyAdapter.adapter.data[i].detail?.action) {
                        11 -> {
                            mPresenter.getUsers()
                        }
                        12 -> {
                            mPresenter.getUsers()
                        }
                    }
                }
                6 -> {

                    val bundle = Bundle()
                    // Uses the detail's object_id, not the message's top-level one used for type
                    // 2; a missing detail, id or task type is sent as 0.
                    bundle.putInt("id", proxyAdapter.adapter.data[i].detail?.object_id ?: 0)
                    bundle.putInt("type", proxyAdapter.adapter.data[i].task_type ?: 0)
                    CommonUtil.startActivity(
                        this@MessageListActivity, view,
                        TaskDetailsActivity::class.java, bundle
                    )
                }
            }

        }
        // Only followLinear reacts: a followed row requests cancelFollow, any other requests
        // addFollow, each with the row index so the matching success callback can update that row.
        // A missing user or user id skips the request silently.
        proxyAdapter.adapter.setOnItemChildClickListener { _, view, i ->
            if (view.id == R.id.followLinear) {
                if (proxyAdapter.adapter.data[i].isFollow) {
                    proxyAdapter.adapter.data[i].user?.let {
                        it.id?.let { id ->
                            mPresenter.cancelFollow(
                                id,
                                i
                            )
                        }
                    }
                } else {
                    proxyAdapter.adapter.data[i].user?.let {
                        it.id?.let { id ->
                            mPresenter.addFollow(
                                id,
                                i
                            )
                        }
                    }
                }
            }
        }

        // Setting a click listener makes the view clickable, so the button stays active until
        // unReadMessage or readAllMessage sets its state.
        findViewById<TextView>(R.id.tv_read).setOnClickListener { mPresenter.setPushMessagesRead() }

    }

    /**
     * position is the banner's index into noticeList. A click on a side page first scrolls it into
     * the centre with animation, then acts on that notice anyway.
     */
    private fun pageClick(view: View, position: Int) {
        if (position != findViewById<BannerViewPager<NoticeListVo>>(R.id.banner_view).currentItem) {
            findViewById<BannerViewPager<NoticeListVo>>(R.id.banner_view).setCurrentItem(
                position,
                true
            )
        }
        when (noticeList[position].type) {
            1 -> {//公告详情
                val bundle = Bundle()
                noticeList[position].id?.let { bundle.putInt("id", it) }
                CommonUtil.startActivity(
                    this@MessageListActivity, view,
                    NoticeDetailsActivity::class.java, bundle
                )

            }
            2 -> {//启动KOL
                // Same routing as initUserInfo, but through the notice's user. A null user fails
                // both comparisons with 0, so it opens KolMainActivity; for example, user null
                // leads to neither registration nor the review toast.
                if (noticeList[position].user?.type == 0) {
                    startActivity(
                        KolRegisterActivity::class.java
                    )
                } else {
                    if (noticeList[position].user?.is_audit == 0) {
                        ToastUtil.show("正在审核中")
                    } else {
                        startActivity(
                            KolMainActivity::class.java
                        )
                    }

                }
            }
        }
    }


}
