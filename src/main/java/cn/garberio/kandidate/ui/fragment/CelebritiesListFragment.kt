/*
 * Shows a paged, searchable list of users, filtered by tag and platform, where each row can be
 * added to or removed from a cart whose size is shown in a badge. Search, pull to refresh, load
 * more, popup picks and event-bus messages all reset or advance `page` and `without`, then call
 * the presenter's `getKolList`. The presenter answers through `initKolList`, which either replaces
 * or appends rows and records their ids in `without`. Cart toggles go through `addKol`/`deleteKol`
 * and come back through `addSuccess`/`deleteSuccess`, which patch the row's `in_cart` and the
 * badge. When `App.kolType` is not 2, the user is fetched again before any cart action.
 */
package cn.garberio.kandidate.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.CelebritiesListContract
import cn.garberio.kandidate.core.App
import cn.garberio.kandidate.pojo.AddCartVo
import cn.garberio.kandidate.pojo.CartCountVo
import cn.garberio.kandidate.pojo.CeleUserBean
import cn.garberio.kandidate.pojo.DeleteParameterVo
import cn.garberio.kandidate.pojo.PlatformVo
import cn.garberio.kandidate.presenter.CelebritiesListPresenter
import cn.garberio.kandidate.ui.activity.AddCartActivity
import cn.garberio.kandidate.ui.activity.KolMainActivity
import cn.garberio.kandidate.ui.activity.KolRegisterActivity
import cn.garberio.kandidate.ui.activity.OtherCelebritiesActivity
import cn.garberio.kandidate.ui.adapter.CelebritiesListAdapter
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.utils.convertString
import cn.garberio.kandidate.utils.dp2px
import cn.garberio.kandidate.widget.SuccessConsumer
import cn.garberio.kandidate.widget.pop.TagPop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.interfaces.XPopupCallback
import kotlinx.android.synthetic.main.fragment_celebrities_list.*
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px as appDp2px
import top.sydedor.appcore.extention.finishRefreshOrLoad
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil as AppToastUtil
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.R

/**
 * 大V视察列表
 */
class CelebritiesListFragment constructor(
    @LayoutRes private val layoutById: Int = R.layout.fragment_celebrities_list
) : BaseFragment<CelebritiesListPresenter>(), CelebritiesListContract.View, View.OnClickListener {
    override fun getLayoutById(): Int = layoutById

    /**
     * 筛选标签
     */
    private var selectTag: Int? = null

    /**
     * 平台
     */
    private var selectPlatform: Int? = null
    private lateinit var mAdapter: CelebritiesListAdapter

    /**
     * 搜索关键词
     */
    private var search: String? = null
    /**
     * Index of the chosen entry in the tag popup, passed back to `setData` so the popup reopens
     * with that entry marked.
     */
    private var mPosition = 0
    /**
     * Same as `mPosition`, but for the platform popup.
     */
    private var mPlatPosition = 0
    /**
     * Stays null until `initTagList` runs, and a tag click before then only asks for the tags
     * again.
     */
    private var mTags: ArrayList<PlatformVo>? = null

    /**
     * 选择后直接移至第一位
     */
    private var name = ""

    /**
     * 列表去除已经有的Id
     */
    private var without = ArrayList<Int>()

    /**
     * 传给立即购物车的参数
     */
    var deleteParameter = DeleteParameterVo()

    /**
     * 平台
     */
    private val listPlat = arrayListOf(
        PlatformVo(0, "全部平台"),
        PlatformVo(1, "小红书"),
        PlatformVo(2, "微博"),
        PlatformVo(3, "抖音"),
        PlatformVo(4, "哔哩哔哩"),
        PlatformVo(6, "大众点评")
    )
    /**
     * Reusable holder for a single id, cleared and refilled before each row delete, then set as
     * `kol_id` on `deleteParameter`.
     */
    var deleteId = ArrayList<Int>()
    override fun initViewAndData() {
        super.initViewAndData()
        tv_title.text = "达人"
        ll_kol_switch.visibility = View.VISIBLE
        initRecycler()
        // The first load passes an empty tag name, whereas later loads pass `name`.
        mPresenter.getKolList(page, search ?: "", selectPlatform, selectTag, false, "", without)
        mPresenter.getCount()
        mPresenter.getTagList()
        initClick()
        initListener()
    }

    private fun initClick() {
        tagLinear.setOnClickListener(this)
        platLinear.setOnClickListener(this)
        ll_kol_switch.setOnClickListener(this)
    }

    private fun initListener() {
        // Observers are bound to this fragment's lifecycle, so they stop when it is destroyed. A
        // delete that arrives by this event uses position -1, which makes `deleteSuccess` refresh
        // the whole list.
        LiveEventBus.get("refreshCart", DeleteParameterVo::class.java).observe(this, Observer {
            deleteParameter = it
            mPresenter.deleteKol(deleteParameter, -1)
        })

        LiveEventBus.get("refreshCartAdd", Int::class.java).observe(this, Observer {
            // `autoRefresh` fires the refresh listener below, so the list reloads from page 1 and
            // the count is fetched again.
            smart.autoRefresh()
        })

        smart.setOnLoadMoreListener {
            // Appends the next page and sends every id gathered so far in `without`, with
            // `isRefresh` false so `initKolList` adds rows instead of replacing them.
            page += 1
            mPresenter.getKolList(page, search ?: "", selectPlatform, selectTag, false, name, without)
        }

        smart.setOnRefreshListener {
            page = 1
            // `without` must be emptied before page 1 is requested, or ids from the old list would
            // still be sent with the new query.
            without.clear()
            mPresenter.getCount()
            mPresenter.getKolList(page, search ?: "", selectPlatform, selectTag, true, name, without)
        }

        cartFrame.setOnClickListener(this)
        et_search.setOnEditorActionListener { textView, i, keyEvent ->
            when (i) {
                // Each new search starts over from page 1 with an empty `without` and a refresh
                // flag, so the rows are replaced and not appended.
                EditorInfo.IME_ACTION_SEARCH -> {
                    search = et_search.text.toString()
                    page = 1
                    without.clear()
                    mPresenter.getKolList(
                        page,
                        search ?: "",
                        selectPlatform,
                        selectTag,
                        true,
                        name,
                        without
                    )
                    CommonUtil.closeKeyboard(requireActivity())
                }
            }
            // Returns true for every action, not just search, so the editor's default handling is
            // always consumed.
            return@setOnEditorActionListener true
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the field drops the search term and reloads the unfiltered list right
                // away, without waiting for the search key. Non-empty edits do nothing until
                // search is pressed.
                if (s?.toString()?.isEmpty() == true) {
                    page = 1
                    without.clear()
                    search = null
                    mPresenter.getKolList(
                        page,
                        search ?: "",
                        selectPlatform,
                        selectTag,
                        true,
                        name,
                        without
                    )
                }
            }
        })
    }

    override fun onClick(v: View) {
        when (v) {
            cartFrame -> {
                // When `App.kolType` is 2 the cart opens directly. Otherwise the user is fetched,
                // stored in `App.sUser`, and `kolType` is checked again before choosing
                // registration, a pending toast or the cart.
                if (App.kolType == 2) {
                    CommonUtil.startActivity(requireContext(), cartFrame, AddCartActivity::class.java)
                } else {
                    RetrofitUtils
                        .getUser()
                        .runOnMainThread()
                        .subscribeX(SuccessConsumer({
                            it.data?.let { user ->
                                App.sUser = user
                                if (App.kolType != 2) {
                                    if (App.kolType == 0) {
                                        startActivity(KolRegisterActivity::class.java)
                                    } else {
                                        AppToastUtil.showShort("正在审核中")
                                    }
                                } else {
                                    CommonUtil.startActivity(requireContext(), cartFrame, AddCartActivity::class.java)
                                }
                            }
                        })) {
                            // Runs when the user request fails.
                            AppToastUtil.showShort("当前网络状态不好")
                        }
                }
            }
            tagLinear -> {
                // The tag popup cannot open until the tags arrive, so the first click just
                // requests them.
                if (mTags == null) {
                    mPresenter.getTagList()
                } else {
                    // The first `getPopupMenu` call builds and caches the popup, and the second
                    // returns the same instance to receive data and the saved selection.
                    getPopupMenu(tagSelect).show()
                    getPopupMenu(tagSelect).setData(mTags!!, mPosition)
                    // `animation` is shared by both icons. It turns the arrow 180 degrees and
                    // holds that pose until the popup's dismiss callback plays `animationDismiss`.
                    tagIcon.startAnimation(animation)
                }
            }

            platLinear -> {
                getPopupMenuPlatForm(platSelect).show()
                getPopupMenuPlatForm(platSelect).setData(listPlat, mPlatPosition)
                platIcon.startAnimation(animation)
            }
            ll_kol_switch -> {
                // Closes the host activity.
                requireActivity().finish()
            }
        }
    }

    /**
     * 切换动画
     */
    private val animation = RotateAnimation(
        0f,
        180f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        duration = 100
        // `fillAfter` keeps the icon rotated after the 100 ms spin instead of snapping back.
        fillAfter = true
    }

    /**
     * 切换动画
     */
    private val animationDismiss = RotateAnimation(
        180f,
        0f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )


    /**
     * Sets up the list and its row child-click handling: avatar opens a profile, and the select
     * button toggles the row in the cart.
     */
    private fun initRecycler() {
        mAdapter = CelebritiesListAdapter()
        rv_list.layoutManager = LinearLayoutManager(requireContext())
        rv_list.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val data = mAdapter.data[position]
            when (view.id) {
                R.id.item_user_avatar -> {
                    // Tapping your own avatar switches tabs in the host instead of opening a
                    // profile, which needs the host to be a `KolMainActivity` or the cast throws.
                    if (data.id == GenApp.sUid) {
                        (requireActivity() as KolMainActivity).tabSwitch(
                            KolMainActivity.CELE_MINE,
                            (requireActivity() as KolMainActivity).mLastTab
                        )
                    } else {
                        startActivity(
                            Intent(context, OtherCelebritiesActivity::class.java)
                                .putExtras(
                                    Bundle().apply {
                                        putInt("userId", data.id)
                                        putString("kandidateId", data.kandidateid)
                                    }
                                )
                        )
                    }
                }
                R.id.tv_select -> {
                    if (App.kolType == 2) {
                        // `in_cart` decides the toggle. At 0 the row is added, otherwise it is
                        // deleted, and the row position is passed along so the reply can update
                        // just that item.
                        if (data.in_cart == 0) {
                            mPresenter.addKol(data.id, position)
                        } else {
                            deleteId.clear()
                            deleteId.add(data.id)
                            deleteParameter.kol_id = deleteId
                            mPresenter.deleteKol(deleteParameter, position)
                        }
                    } else {
                        // Same fetch-then-recheck flow as the cart button, except a successful
                        // check toggles this row instead of opening the cart.
                        RetrofitUtils
                            .getUser()
                            .runOnMainThread()
                            .subscribeX(SuccessConsumer({
                                it.data?.let { user ->
                                    App.sUser = user
                                    if (App.kolType != 2) {
                                        if (App.kolType == 0) {
                                            startActivity(KolRegisterActivity::class.java)
                                        } else {
                                            ToastUtil.showShort("正在审核中")
                                        }
                                    } else {
                                        if (data.in_cart == 0) {
                                            mPresenter.addKol(data.id, position)
                                        } else {
                                            deleteId.clear()
                                            deleteId.add(data.id)
                                            deleteParameter.kol_id = deleteId
                                            mPresenter.deleteKol(deleteParameter, position)
                                        }
                                    }
                                }
                            })) {
                                AppToastUtil.showShort("当前网络状态不好")
                            }
                    }
                }
            }
        }
    }

    /**
     * Builds the tag popup once, anchored 3 dp below `v` with a 300 dp cap on height, and reuses
     * it afterwards. A pick stores the tag's name, id and index, then reloads from page 1.
     */
    private fun getPopupMenu(v: TextView): TagPop {
        if (tagPop == null) {
            tagPop = XPopup.Builder(requireContext())
                .atView(v)
                .offsetY(
                    requireContext().appDp2px(
                        3F
                    )
                )
                .maxHeight(requireContext().appDp2px(300F))
                .setPopupCallback(object : SimpleCallback(), XPopupCallback {
                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                        // The duration and `fillAfter` are set again on every dismiss before the
                        // reverse spin plays, so the arrow turns back to 0 degrees and stays
                        // there.
                        animationDismiss.duration = 100
                        animationDismiss.fillAfter = true
                        tagIcon.startAnimation(animationDismiss)
                    }
                })
                .asCustom(TagPop(requireContext()) { selectName, i, pos ->
                    v.text = selectName
                    // `name` is later handed back to `initKolList`, which moves this tag to the
                    // front of each row's tag list.
                    name = selectName
                    mPosition = pos
                    selectTag = i
                    page = 1
                    without.clear()
                    mPresenter.getKolList(
                        page,
                        search ?: "",
                        selectPlatform,
                        selectTag,
                        true,
                        name,
                        without
                    )
                }) as TagPop
        }
        return tagPop!!
    }

    private var platPop: TagPop? = null
    private var tagPop: TagPop? = null
    /**
     * Same lazy build-and-cache as `getPopupMenu`, but for the platform popup with no height cap.
     * A pick sets `selectPlatform` and keeps the current tag.
     */
    private fun getPopupMenuPlatForm(v: TextView): TagPop {
        if (platPop == null) {
            platPop = XPopup.Builder(requireContext())
                .atView(v)
                .offsetY(
                    requireContext().appDp2px(
                        3F
                    )
                )
                .setPopupCallback(object : SimpleCallback(), XPopupCallback {
                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                        animationDismiss.duration = 100
                        animationDismiss.fillAfter = true
                        platIcon.startAnimation(animationDismiss)
                    }
                })
                .asCustom(
                    TagPop(requireContext()) { selectName, i, p ->
                        v.text = selectName
                        selectPlatform = i
                        mPlatPosition = p
                        page = 1
                        without.clear()
                        mPresenter.getKolList(
                            page,
                            search ?: "",
                            selectPlatform,
                            selectTag,
                            true,
                            name,
                            without
                        )
                    }
                ) as TagPop
        }
        return platPop!!
    }

    /**
     * Called by the presenter with the cart count. The badge is hidden at zero or less.
     */
    override fun setCount(data: CartCountVo) {
        count.visibility = if (data.count > 0) View.VISIBLE else View.GONE
        count.text = data.count.convertString()
    }

    /**
     * A row position of 0 or more updates only that row and the badge from the reply's count. A
     * negative position means no row is known, as with the event-bus delete, so the whole list
     * reloads and the count is fetched again.
     */
    override fun deleteSuccess(data: AddCartVo, position: Int) {
        //去除
        if (position >= 0) {
            mAdapter.data[position].in_cart = 0
            mAdapter.notifyItemChanged(position)
            setCount(data.count)
        } else {
            //没有具体位置时整体刷新
            smart.autoRefresh()
            mPresenter.getCount()
        }
    }

    override fun addSuccess(data: AddCartVo, position: Int) {
        mAdapter.data[position].in_cart = 1
        mAdapter.notifyItemChanged(position)
        setCount(data.count)
    }

    /**
     * The "全部标签" entry with id 0 is inserted at index 0 of the presenter's list, so popup indices
     * count it as an entry.
     */
    override fun initTagList(tag: ArrayList<PlatformVo>) {
        mTags = tag
        mTags?.add(0, PlatformVo(0, "全部标签"))
    }

    /**
     * Unlike the public overload, this also resets the text to "0" before hiding the badge.
     */
    private fun setCount(countSize: Int) {
        if (countSize > 0) {
            count.visibility = View.VISIBLE
            count.text = countSize.convertString()
        } else {
            count.text = 0.toString()
            count.visibility = View.GONE
        }
    }

    /**
     * Ends any refresh or load spinner and hides `layout_sk` on every result. A refresh replaces
     * the rows, and any other result appends them.
     */
    override fun initKolList(data: ArrayList<CeleUserBean>, isRefresh: Boolean, name: String) {
        smart.finishRefreshOrLoad()
        layout_sk.visibility = View.GONE
        if (isRefresh) {
            //选择标签后直接移至第一位
            if (name.isNotEmpty() && name != "全部标签") {
                data.forEach {
                    //如果有包含此Tag的商品，则那个商品的Tag排序按照当前的Tag去排序
                    val kol = it.kol
                    // Rows with fewer than two tags are skipped, since nothing can move.
                    if (kol != null && kol.tag.size > 1) {
                        kol.tag.forEachIndexed { index, _ ->
                            //商品中的Tag与当前筛选的Tag一致
                            if (kol.tag[index] == name) {
                                // Swaps the matching tag with the first one. The `also` block
                                // reads the old first tag before overwriting it. Example: tags [a,
                                // b, c] with `name` c become [c, b, a] when index 2 matches.
                                kol.tag[index] = kol.tag[0].also { kol.tag[0] = kol.tag[index] }
                            }
                        }
                    }
                }
                mAdapter.setNewInstance(data)
            } else {
                mAdapter.setNewInstance(data)
            }
        } else {
            mAdapter.addData(data)
        }

        // Every delivered id, whether from a refresh or an appended page, is added to `without` so
        // the next page request sends the full set of shown ids.
        data.forEach {
            without.add(it.id)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses either popup if it is still showing when the fragment is destroyed.
        if (tagPop != null && tagPop?.isShow == true) {
            tagPop?.dismiss()
        }
        if (platPop != null && platPop?.isShow == true) {
            platPop?.dismiss()
        }
    }
}
