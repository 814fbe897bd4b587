/*
 * Shows the store list beneath a map, along with category filter chips, four pin-type toggle
 * buttons and a searchable friend list, and links them to the rest of the screen through the
 * GenApp.bus event bus. The presenter fills categories and friends through the view callbacks.
 * Store pages arrive from outside through showData. Selections go out as bus events ("category",
 * "pin_type", "getFriendPins", "pin_details", "to_load_more") and other screens drive this one
 * through "select_tab_0", store-refresh events and a sticky "event_view_user_pins". The shared
 * store list, the pin flags and the two tapped-row positions are the state these paths read and
 * write. initViewAndData must build the adapters before categories are requested and before the
 * bus is registered, because the handlers use those adapters.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.MapContract
import cn.garberio.kandidate.event_data.CreateStoreEventData
import cn.garberio.kandidate.event_data.FriendPinsEventData
import cn.garberio.kandidate.event_data.PinsTypeEventData
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.presenter.MapPresenter
import cn.garberio.kandidate.ui.activity.SearchFeedbackActivity
import cn.garberio.kandidate.ui.activity.SettingPermissionActivity
import cn.garberio.kandidate.ui.adapter.FriendPinItemAdapter
import cn.garberio.kandidate.ui.adapter.MapTypeItemAdapter
import cn.garberio.kandidate.ui.adapter.PinItem1Adapter
import cn.garberio.kandidate.ui.adapter.PinItemAdapter
import cn.garberio.kandidate.utils.asResColor
import cn.garberio.kandidate.utils.JsonUtil
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.dialog.CuDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager
import com.luck.picture.lib.entity.Location
import com.pdjlw.zhuling.ui.widget.decoration.HorizontalListItem2Decoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

import java.util.TreeMap

import org.greenrobot.eventbus.Subscribe

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.model.pojo.MessageStoreEvent
import top.sydedor.appcore.util.CommonUtil

/**
 * The layout resource comes in through the constructor and defaults to fragment_map_store_list, so
 * the same class can inflate another layout that has the same view ids.
 */
class MapStoreListFragment constructor(private val layoutById: Int = R.layout.fragment_map_store_list) :
    BaseFragment<MapPresenter>(),
    MapContract.View, View.OnClickListener {
    override fun getLayoutById(): Int {
        return layoutById
    }

    /**
     * Presenter callback for categories. It replaces the chip data, marks every chip as checked
     * and refreshes the chip row, then reports a bottom-sheet height to other listeners.
     */
    override fun initCategoryList(data: List<CategoryVo>) {
        categories.clear()
        categories.addAll(data)
        // The check array is rebuilt to match the new category count. Every chip starts checked,
        // which formatCategoryArray reports as an empty filter.
        typeAdapter.check = Array(categories.count(), init = { true })
        typeAdapter.notifyDataSetChanged()
        // The post waits until the current main-thread message has finished, so the chip row has a
        // chance to lay out its new items before its height is added to view_bottom_line's top.
        Handler().post {
            GenApp.bus.post(
                MessageDataEvent(
                    "update_bottom_sheet",
                    view!!.findViewById<View>(R.id.view_bottom_line).top + view!!.findViewById<LinearLayout>(
                        R.id.categories_layout
                    ).height
                )
            )
        }
    }


    /**
     * Only the adapter that matches isHorizontalStyle is attached at any time. setListStyle builds
     * a new one on every call, so verticalAdapter exists only after the vertical style has been
     * chosen once.
     */
    private lateinit var typeAdapter: MapTypeItemAdapter
    private lateinit var horizontalAdapter: PinItemAdapter
    private lateinit var verticalAdapter: PinItem1Adapter
    private lateinit var friendAdapter: FriendPinItemAdapter
    private lateinit var mPhotoData: MutableMap<Location, String>
    /**
     * Chooses which adapter showData and showStoreList notify. It must always match the adapter
     * that setListStyle attached last.
     */
    private var isHorizontalStyle = true
    private var categories = ArrayList<CategoryVo>()
    /**
     * The same list is handed to whichever adapter setListStyle builds. showData and the
     * store-refresh handler change it in place and then notify the adapter.
     */
    private var list = ArrayList<StoreVo>()//门店列表
    private var friends = ArrayList<SearchUserVo>()//好友列表

    /**
     * The click handlers set one of these four flags and clear the others. showPins turns them
     * into a type code, and when more than one is set, the last one checked (friends) wins.
     */
    var isMyPins = false //我的美食
    var isHotPins = false //城市热门
    var isKandidatePins = false //知己推荐
    var isFriendsPins = false //好友
    /**
     * Passed to the presenter as the friend-name filter. A null value, set when the search box is
     * cleared, requests the unfiltered list.
     */
    var name: String? = "" //好友昵称
    private var keyword = "" // 关键字
    /**
     * The next friend page to request. Every fresh search or list opening resets it to 1, and
     * onGetFriendList advances it only when a page came back non-empty.
     */
    var friendPage = 1
    /**
     * Set when a store that is not type 1 is tapped in the horizontal list. It is cleared when
     * that store is refreshed, when the list is replaced, or when a type 1 store is tapped.
     */
    private var currentThirdPos = -1 //三方门店id在列表中的位置
    /**
     * Keeps the row that refresh_third_store updated so that showStoreList can redraw it. Nothing
     * resets it, so later showStoreList calls redraw the same row again.
     */
    private var storeThirdPos = -1 //三方门店id在列表中的位置

    /**
     * Page 1 replaces the friend list and later pages append to it. For example, page 1 with 10
     * users leaves 10 friends and friendPage 2. An empty page 2 then leaves the list unchanged and
     * the page number at 2, so the next load-more asks for page 2 again.
     */
    override fun onGetFriendList(data: List<SearchUserVo>) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
        if (friendPage == 1) friends.clear()
        if (data.isNotEmpty()) friendPage++
        friends.addAll(data)
        friendAdapter.notifyDataSetChanged()
    }

    /**
     * The order matters here. The views and adapters are wired first, getCategory follows because
     * its reply calls into typeAdapter, and the bus is registered last so that a sticky event
     * delivered on registration finds typeAdapter and the views ready.
     */
    override fun initViewAndData() {

        initPins()
        // The map is ordered by CommonUtils.getPhotoComparator() and filled by scanFirstPhoto once
        // storage permission is granted.
        mPhotoData = TreeMap(CommonUtils.getPhotoComparator())
        initEditSearchFriend()
        initTextSize()
        view!!.findViewById<ImageView>(R.id.iv_style_vertical).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_style_horizontal).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_top_btn).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.consLayout).setOnClickListener(this)

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.type_recyclerview).layoutManager =
            linearLayoutManager
        // Category chips scroll horizontally with 10dp of spacing between items.
        view!!.findViewById<RecyclerView>(R.id.type_recyclerview).addItemDecoration(
            HorizontalListItem2Decoration(
                dp2px(context!!, 10f)
            )
        )
        // Any chip toggle posts the current set of checked category ids. The set is empty when all
        // chips are checked.
        typeAdapter = MapTypeItemAdapter(categories) {
            GenApp.bus.post(MessageDataEvent("category", formatCategoryArray()))
        }
        view!!.findViewById<RecyclerView>(R.id.type_recyclerview).adapter = typeAdapter
        //下拉加载更多数据
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
        // The visible list decides what "load more" means. When the friend list is shown, the next
        // friend page is fetched and onGetFriendList stops the spinner. Otherwise another
        // component is asked for more stores and the spinner stops at once, although showData also
        // stops it when the data arrives.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            if (this.view!!.findViewById<RecyclerView>(R.id.friend_recycler).visibility == View.VISIBLE) {
                getFollowList()
            } else {
                GenApp.bus.post(MessageDataEvent("to_load_more", ""))
                this.view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
            }

        }
        view!!.findViewById<RecyclerView>(R.id.friend_recycler).layoutManager =
            LinearLayoutManager(context)
        // The callback receives the tapped row index into friends. It returns to the pin list with
        // the friend's avatar shown, asks for that friend's pins under the current category
        // filter, and loads the avatar with a circle crop and a placeholder.
        friendAdapter = FriendPinItemAdapter(friends) {
            showPinsRecycler(true)
            GenApp.bus.post(
                MessageDataEvent(
                    "getFriendPins",
                    FriendPinsEventData(friends[it].id, formatCategoryArray())
                )
            )
            val requestOptions = RequestOptions.bitmapTransform(CircleCrop())
            requestOptions.placeholder(R.mipmap.ic_add_general_user_big_icon)
            Glide.with(context!!).load(friends[it].header)
                .apply(requestOptions).into(view!!.findViewById<ImageView>(R.id.iv_friend_head))
        }
        view!!.findViewById<RecyclerView>(R.id.friend_recycler).adapter = friendAdapter

        initRecyclerView()

        // The horizontal item style is the default. This call also creates horizontalAdapter,
        // which showData relies on.
        setListStyle(true)

        mPresenter.getCategory()

        GenApp.bus.register(this)
    }

    /**
     * Brands whose Build.BRAND contains one of the listed spellings get 9sp labels on the four pin
     * buttons, and every other brand gets 10sp. The match is case-sensitive, so "HUAWEI" gives 9f
     * while "Xiaomi" gives 10f.
     */
    private fun initTextSize() {
        val phoneName = Build.BRAND
        view!!.findViewById<TextView>(R.id.tv_my_pins).textSize = if (phoneName.contains("VIVO") || phoneName.contains("vivo") || phoneName.contains("OPPO") || phoneName.contains("OPPO") || phoneName.contains("HUAWEI") || phoneName.contains("huawei")) {
            9f
        } else {
            10f
        }
        view!!.findViewById<TextView>(R.id.tv_hot_pins).textSize = if (phoneName.contains("VIVO") || phoneName.contains("vivo") || phoneName.contains("OPPO") || phoneName.contains("OPPO") || phoneName.contains("HUAWEI") || phoneName.contains("huawei")) {
            9f
        } else {
            10f
        }
        view!!.findViewById<TextView>(R.id.tv_kandidate_pins).textSize = if (phoneName.contains("VIVO") || phoneName.contains("vivo") || phoneName.contains("OPPO") || phoneName.contains("OPPO") || phoneName.contains("HUAWEI") || phoneName.contains("huawei")) {
            9f
        } else {
            10f
        }
        view!!.findViewById<TextView>(R.id.tv_friends_pins).textSize = if (phoneName.contains("VIVO") || phoneName.contains("vivo") || phoneName.contains("OPPO") || phoneName.contains("OPPO") || phoneName.contains("HUAWEI") || phoneName.contains("huawei")) {
            9f
        } else {
            10f
        }
    }

    /**
     * Uses reflection on the private mTitleText and mProgressView fields of ClassicsFooter's
     * superclass to hide the footer's loading text and centre its progress image. If either field
     * is absent, getDeclaredField throws and view setup stops here.
     */
    private fun initRecyclerView() {
        //初始化加载更多的底部样式
        val clazz = ClassicsFooter::class.java
        val classicsFooter = ClassicsFooter(context)
        val footerSuperclass = ClassicsFooter::class.java.superclass
        val mTitleText = footerSuperclass?.getDeclaredField("mTitleText")
        mTitleText?.isAccessible = true
        val titleTextView = mTitleText?.get(classicsFooter) as TextView
        // 隐藏加载时的文字
        titleTextView.visibility = View.GONE
        //调整加载时图片的Progress
        val field = clazz.superclass.getDeclaredField("mProgressView")
        field.isAccessible = true
        val imageView = field.get(classicsFooter) as ImageView
        val layoutParams = RelativeLayout.LayoutParams(
            imageView.layoutParams.width,
            imageView.layoutParams.height
        )
        // 设置在其父布局中的相对位置为 居中.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        imageView.layoutParams = layoutParams

        // The refresh layout starts with nested scrolling off. The scroll listeners below turn it
        // on only while the visible list sits at its top.
        this.view!!.findViewById<SmartRefreshLayout>(R.id.refresh).isNestedScrollingEnabled = false
        this.view!!.findViewById<RecyclerView>(R.id.pins_recyclerview).isNestedScrollingEnabled =
            true
        this.view!!.findViewById<RecyclerView>(R.id.friend_recycler).isNestedScrollingEnabled =
            true
        this.view!!.findViewById<RecyclerView>(R.id.pins_recyclerview)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Runs only while the pin list is visible. Nested scrolling for the refresh layout
                // is on only when the first laid-out child's top is at or below zero offset. For
                // example, a top of -40 after scrolling down turns it off, and an empty list
                // counts as 0, which turns it on.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (this@MapStoreListFragment.view!!.findViewById<RecyclerView>(R.id.pins_recyclerview).visibility == View.VISIBLE) {
                        val topRowVerticalPosition =
                            if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                        this@MapStoreListFragment.view!!.findViewById<SmartRefreshLayout>(R.id.refresh).setNestedScrollingEnabled(
                            topRowVerticalPosition >= 0
                        )
                    }
                }
            })
        this.view!!.findViewById<RecyclerView>(R.id.friend_recycler)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Applies the same rule as the pin-list listener, but for the friend list.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (this@MapStoreListFragment.view!!.findViewById<RecyclerView>(R.id.friend_recycler).visibility == View.VISIBLE) {
                        val topRowVerticalPosition =
                            if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                        this@MapStoreListFragment.view!!.findViewById<SmartRefreshLayout>(R.id.refresh).setNestedScrollingEnabled(
                            topRowVerticalPosition >= 0
                        )
                    }
                }
            })
    }

    /**
     * Uses the current page and name filter. The results come back through onGetFriendList.
     */
    fun getFollowList() {
        mPresenter.getFollowList(friendPage, name)
    }

    @Subscribe
    fun message(event: MessageDataEvent) {
        when (event.msg) {
            "select_tab_0" -> {
                // Selects "my pins" from outside. showPins(false) updates the button backgrounds
                // without posting a new pin_type event.
                isMyPins = true
                isHotPins = false
                isKandidatePins = false
                isFriendsPins = false
                showPins(false)
                showPinsRecycler()
            }
            "favorite_third_party_store" -> {
                // The cast throws if a sender attaches any other data type to this message. Each
                // loaded store whose first tag has the same object_id receives the new store id,
                // and stores with null or empty tags never match.
                val data = event.data as CreateStoreEventData
                if (list.isNotEmpty()) {
                    list.forEach {
                        // Stores are matched on their first tag's object_id. A store whose tags
                        // list is null or empty does not match.
                        if (it.tags?.firstOrNull()?.object_id == data.objectId) {
                            it.id = data.storeId
                            if (it.type?.toInt() == 1) {
                            } else {
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun message(event: MessageStoreEvent) {
        when (event.msg) {
            "refresh_third_store" -> {
                // A value of -1 means no store is pending, either because a type 1 store was
                // tapped or because the list was reloaded since the tap.
                if (currentThirdPos != -1) {
                    list[currentThirdPos].id = event.id
                    list[currentThirdPos].type = 1
                    list[currentThirdPos].images = JsonUtil.jsonToStringList(event.data)
                    storeThirdPos = currentThirdPos
                    currentThirdPos = -1
                }
            }
        }
    }

    /**
     * Redraws the single row that was refreshed, through whichever adapter is currently attached.
     * This does nothing until a refresh has been applied.
     */
    fun showStoreList() {
        if (storeThirdPos != -1) {
            if (isHorizontalStyle) {
                horizontalAdapter.notifyItemChanged(storeThirdPos)
            } else {
                verticalAdapter.notifyItemChanged(storeThirdPos)
            }
        }
    }

    @Subscribe(sticky = true)
    fun messageSticky(event: MessageDataEvent) {
        when (event.msg) {
            "event_view_user_pins" -> {
                val data = event.data as FriendPinsEventData
                // Only the friends flag is set here, so any flag already true stays set. showPins
                // still reports type "4", because the friends check comes last.
                isFriendsPins = true
                showPins()
                showPinsRecycler(true)
                // Posted as sticky so that a listener that registers later still gets the request.
                GenApp.bus.postSticky(
                    MessageDataEvent(
                        "getFriendPins",
                        FriendPinsEventData(data.userId, formatCategoryArray())
                    )
                )
                val requestOptions = RequestOptions.bitmapTransform(CircleCrop())
                requestOptions.placeholder(R.mipmap.ic_add_general_user_big_icon)
                Glide.with(context!!).load(data.userAvatar)
                    .apply(requestOptions).into(view!!.findViewById<ImageView>(R.id.iv_friend_head))
                // Removing the event stops it from being delivered again the next time a
                // subscriber registers.
                GenApp.bus.removeStickyEvent(event)
            }
        }
    }

    /**
     * Wires the friend search box. Both paths reset to page 1 before fetching, so the result
     * replaces the list rather than appending to it.
     */
    private fun initEditSearchFriend() {
        this.view!!.findViewById<EditText>(R.id.et_search).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val data = view!!.findViewById<EditText>(R.id.et_search).text.toString()
                // Input that is blank after trimming, including input of spaces only, removes the
                // name filter and reloads every friend. The keyboard close casts context to
                // Activity, which throws if the host is not an Activity.
                if (data.trim().isEmpty()) {
                    // 输入框清空时重新加载全部好友
                    name = null
                    friendPage = 1
                    getFollowList()
                    CommonUtil.closeKeyboard(context as Activity)// 隐藏键盘
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        this.view!!.findViewById<EditText>(R.id.et_search)
            .setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val data = view!!.findViewById<EditText>(R.id.et_search).text.toString()
                    name = data.trim()
                    friendPage = 1
                    getFollowList()
                    CommonUtil.closeKeyboard(context as Activity)// 隐藏键盘
                    return@setOnEditorActionListener false
                }
                false
            }
    }

    /**
     * Swaps the store list for the empty-data message. showData swaps them back.
     */
    fun showDataNothing() {
        this.view!!.findViewById<TextView>(R.id.tv_friends_nothing_data).visibility = View.VISIBLE
        this.view!!.findViewById<RecyclerView>(R.id.pins_recyclerview).visibility = View.GONE
    }

    /**
     * A load-more call appends to the list and any other call replaces it. The search text is kept
     * for the feedback screen, and the feedback entry row is shown only for a non-empty search.
     */
    fun showData(data: List<StoreVo>, isLoadMoreData: Boolean, isSearch: Boolean = false,search:String) {
        if (isSearch) {
            // A search clears every pin filter and sets all categories checked before the results
            // are shown.
            resetButton()
        }
        if (!isLoadMoreData) {
            list.clear()
            // Old positions become meaningless once the list is replaced, so a pending third-party
            // tap is dropped.
            currentThirdPos = -1
        }
        keyword = search
        if (search != ""){
            this.view!!.findViewById<ConstraintLayout>(R.id.consLayout).visibility = View.VISIBLE
        }else{
            this.view!!.findViewById<ConstraintLayout>(R.id.consLayout).visibility = View.GONE
        }

        this.view!!.findViewById<TextView>(R.id.tv_friends_nothing_data).visibility = View.GONE
        this.view!!.findViewById<RecyclerView>(R.id.pins_recyclerview).visibility = View.VISIBLE


        list.addAll(data)
        if (isHorizontalStyle) {
            if (isLoadMoreData) {
                // Appended rows are announced one index at a time. If list held 20 stores and data
                // brings 10, list.size becomes 30 and the indices 20 through 29 are notified.
                data.indices.forEach {
                    horizontalAdapter.notifyItemInserted(list.size - data.size + it)
                }
            } else {
                horizontalAdapter.notifyDataSetChanged()
            }
        } else {
            verticalAdapter.notifyDataSetChanged()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
    }

    /**
     * Each pin button toggles its own state. Tapping the active button clears it, and tapping an
     * inactive one selects it and clears the other three. Only "my pins" also checks storage
     * permission, so that local photos can be scanned.
     */
    private fun initPins() {
        this.view!!.findViewById<TextView>(R.id.tv_my_pins).setOnClickListener {
            if (isMyPins) {
                isMyPins = false
            } else {
                isMyPins = true
                isHotPins = false
                isKandidatePins = false
                isFriendsPins = false
                checkPermission()
            }
            showPins()
            showPinsRecycler()
        }
        this.view!!.findViewById<TextView>(R.id.tv_hot_pins).setOnClickListener {
            if (isHotPins) {
                isHotPins = false
            } else {
                isMyPins = false
                isHotPins = true
                isKandidatePins = false
                isFriendsPins = false
            }
            showPins()
            showPinsRecycler()
        }
        this.view!!.findViewById<TextView>(R.id.tv_kandidate_pins).setOnClickListener {
            if (isKandidatePins) {
                isKandidatePins = false
            } else {
                isMyPins = false
                isHotPins = false
                isKandidatePins = true
                isFriendsPins = false
            }
            showPins()
            showPinsRecycler()
        }
        this.view!!.findViewById<TextView>(R.id.tv_friends_pins).setOnClickListener {
            // Deselecting the friends button returns to the pin list with the avatar hidden.
            // Selecting it reloads friends from page 1 and shows the friend list instead of the
            // pins.
            if (isFriendsPins) {
                isFriendsPins = false
                showPinsRecycler()
            } else {
                isMyPins = false
                isHotPins = false
                isKandidatePins = false
                isFriendsPins = true
                friendPage = 1
                getFollowList()// 展示好友列表
                showFriendRecycler()
            }
            showPins()
        }
        // Tapping the friend avatar goes back to the friend list, starting again from page 1.
        this.view!!.findViewById<ImageView>(R.id.iv_friend_head).setOnClickListener {
            friendPage = 1
            getFollowList()// 展示好友列表
            showFriendRecycler()
        }
    }

    /**
     * Puts every filter back to its default state. It clears all pin flags, greys the buttons,
     * hides the avatar and checks every category, then posts pin_type with an empty type and an
     * empty category array.
     */
    private fun resetButton() {
        isMyPins = false
        isHotPins = false
        isKandidatePins = false
        isFriendsPins = false
        this.view!!.findViewById<ImageView>(R.id.iv_friend_head).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tv_my_pins)
            .setBackgroundResource(R.drawable.bg_grey_95_round_10)
        view!!.findViewById<TextView>(R.id.tv_hot_pins)
            .setBackgroundResource(R.drawable.bg_grey_95_round_10)
        view!!.findViewById<TextView>(R.id.tv_kandidate_pins)
            .setBackgroundResource(R.drawable.bg_grey_95_round_10)
        view!!.findViewById<TextView>(R.id.tv_friends_pins)
            .setBackgroundResource(R.drawable.bg_grey_95_round_10)

        typeAdapter.check = Array(categories.count(), init = { true })
        typeAdapter.notifyDataSetChanged()

        GenApp.bus.post(
            MessageDataEvent(
                "pin_type",
                PinsTypeEventData("", formatCategoryArray())
            )
        )
    }

    /**
     * Built on the first denied-permission check and reused after that. onDestroy releases it.
     */
    private var permissionDialog: CuDialog? = null

    /**
     * isShowBottom 为 true 时通知底部切换标记类型
     */
    private fun showPins(isShowBottom: Boolean = true) {
        // The type codes are "0" for my pins, "1" for hot, "2" for the third pin button and "4"
        // for friends. Each later check overwrites type, and the result is "" when no flag is set.
        var type = ""
        if (isMyPins) {
            type = "0"
            view!!.findViewById<TextView>(R.id.tv_my_pins)
                .setBackgroundResource(R.drawable.bg_orange_11_round_10)
        } else {
            view!!.findViewById<TextView>(R.id.tv_my_pins)
                .setBackgroundResource(R.drawable.bg_grey_95_round_10)
        }
        if (isHotPins) {
            type = "1"
            view!!.findViewById<TextView>(R.id.tv_hot_pins)
                .setBackgroundResource(R.drawable.bg_orange_11_round_10)
        } else {
            view!!.findViewById<TextView>(R.id.tv_hot_pins)
                .setBackgroundResource(R.drawable.bg_grey_95_round_10)
        }
        if (isKandidatePins) {
            type = "2"
            view!!.findViewById<TextView>(R.id.tv_kandidate_pins)
                .setBackgroundResource(R.drawable.bg_orange_11_round_10)
        } else {
            view!!.findViewById<TextView>(R.id.tv_kandidate_pins)
                .setBackgroundResource(R.drawable.bg_grey_95_round_10)
        }
        if (isFriendsPins) {
            type = "4"
            view!!.findViewById<TextView>(R.id.tv_friends_pins)
                .setBackgroundResource(R.drawable.bg_orange_11_round_10)
        } else {
            view!!.findViewById<TextView>(R.id.tv_friends_pins)
                .setBackgroundResource(R.drawable.bg_grey_95_round_10)
        }

        if (isShowBottom)
            GenApp.bus.post(
                MessageDataEvent(
                    "pin_type",
                    PinsTypeEventData(type, formatCategoryArray())
                )
            )
    }

    /**
     * Collects the categoryId of every checked chip in list order, and reports "all checked" as an
     * empty array. With 5 categories and checks [T,F,T,T,T], four ids are returned, while all five
     * true returns []. No categories also gives []. A null categoryId on a checked chip throws.
     */
    private fun formatCategoryArray(): Array<Int> {
        val result = arrayListOf<Int>()

        // The loop depends on check having one entry per category. initCategoryList and
        // resetButton rebuild it from categories.count() to keep the two in step.
        typeAdapter.check.forEachIndexed { index, b ->
            if (b) {
                result.add(categories.get(index).categoryId!!)
            }
        }
        return if (result.count() == typeAdapter.check.count()) {
            result.clear()
            result.toTypedArray()
        } else {
            result.toTypedArray()
        }
    }

    override fun onClick(v: View) {
        // Matches the clicked view against the views found by id, so the branch order does not
        // matter.
        when (v) {
            view!!.findViewById<ImageView>(R.id.iv_style_vertical) -> {
                setListStyle(false)
            }
            view!!.findViewById<ImageView>(R.id.iv_style_horizontal) -> {
                setListStyle(true)
            }
            view!!.findViewById<LinearLayout>(R.id.ll_top_btn) -> {
                GenApp.bus.post(MessageDataEvent("swich_scrolllayout", ""))
            }
            view!!.findViewById<ConstraintLayout>(R.id.consLayout) -> {
                //跳转到搜索反馈页
                CommonUtil.startActivity(
                    requireContext(),
                    view!!.findViewById<ConstraintLayout>(R.id.consLayout),
                    SearchFeedbackActivity::class.java,
                    Bundle().apply {
                        // The feedback screen receives the keyword from the most recent showData
                        // call along with the fixed finishType 2.
                        putString("address", keyword)
                        putInt("finishType", 2)
                    }
                )
            }
        }

    }


    /**
     * Builds a new adapter on every switch and swaps it onto the same RecyclerView with the same
     * layout manager type, so the two styles differ only in their item adapter. Both adapters use
     * the shared list, so switching keeps the loaded stores.
     */
    private fun setListStyle(isHorizontal: Boolean) {
        isHorizontalStyle = isHorizontal
        if (isHorizontal) {
            view!!.findViewById<ImageView>(R.id.iv_style_vertical)
                .setImageResource(R.mipmap.explore_uncheck)
            view!!.findViewById<ImageView>(R.id.iv_style_horizontal)
                .setImageResource(R.mipmap.ic_mode_2_highlight)
            view!!.findViewById<RecyclerView>(R.id.pins_recyclerview).layoutManager =
                WrapContentLinearLayoutManager(context)
            horizontalAdapter =
                PinItemAdapter()
            view!!.findViewById<RecyclerView>(R.id.pins_recyclerview).adapter = horizontalAdapter
            // Taps in this style also record which store might later be turned into a stored entry
            // by refresh_third_store. A type 1 store clears the pending position, and any other
            // type records the tapped index.
            horizontalAdapter.setOnItemClickListener { adapter, view, position ->
                val storeVo = horizontalAdapter.data[position]

                if (storeVo.type?.toInt() == 1) {
                    currentThirdPos = -1
                } else {
                    currentThirdPos = position
                }
                GenApp.bus.post(MessageDataEvent("pin_details", horizontalAdapter.data[position]))
            }
            horizontalAdapter.setNewInstance(list)
        } else {
            view!!.findViewById<ImageView>(R.id.iv_style_vertical)
                .setImageResource(R.mipmap.explore_checked)
            view!!.findViewById<ImageView>(R.id.iv_style_horizontal)
                .setImageResource(R.mipmap.ic_mode_2_ash)

            view!!.findViewById<RecyclerView>(R.id.pins_recyclerview).layoutManager =
                WrapContentLinearLayoutManager(context)
            // Taps in the vertical style only post the details event. They never set
            // currentThirdPos, so a refresh after such a tap has no row to update.
            verticalAdapter = PinItem1Adapter(list) {
                val data = list[it]
                GenApp.bus.post(MessageDataEvent("pin_details", data))
            }
            this.view!!.findViewById<RecyclerView>(R.id.pins_recyclerview).adapter = verticalAdapter
        }
    }

    /**
     * Shows the pin tab and the store list and hides the friend search and friend list. The avatar
     * appears only when the pins belong to a friend.
     */
    private fun showPinsRecycler(isFriend: Boolean = false) {
        view!!.findViewById<RelativeLayout>(R.id.pins_tab).visibility = View.VISIBLE
        view!!.findViewById<RecyclerView>(R.id.pins_recyclerview).visibility = View.VISIBLE

        view!!.findViewById<ImageView>(R.id.iv_friend_head).visibility =
            if (isFriend) View.VISIBLE else View.GONE

        view!!.findViewById<LinearLayout>(R.id.ll_search_user).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.friend_recycler).visibility = View.GONE

    }

    /**
     * Does the opposite of showPinsRecycler, hiding the pin tab and store list and showing the
     * friend search and list.
     */
    private fun showFriendRecycler() {
        view!!.findViewById<RelativeLayout>(R.id.pins_tab).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.pins_recyclerview).visibility = View.GONE

        view!!.findViewById<LinearLayout>(R.id.ll_search_user).visibility = View.VISIBLE
        view!!.findViewById<RecyclerView>(R.id.friend_recycler).visibility = View.VISIBLE
    }

    override fun onDestroy() {
        permissionDialog = null
        super.onDestroy()
        // Unregistering stops bus events from reaching this fragment after it is destroyed.
        GenApp.bus.unregister(this)

    }

    /**
     * Checks storage permissions first. Below Android M, or when both permissions are already
     * granted, nothing is denied and photos are scanned at once. When a permission is denied, the
     * explanation dialog appears at most once per 48 hours (3600 * 48 = 172800 seconds), timed
     * from whichever dialog button was pressed last.
     */
    private fun checkPermission() { //检查读写存储空间的权限
        val deniedPermissions: MutableList<String> = ArrayList()
        val shouldShowRequestPermissionRationale: MutableList<String> = ArrayList()
        val permissions = arrayOf(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (permission in permissions) {
                if (requireActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission)
                }
            }
        }
        if (deniedPermissions.isNotEmpty()) {
            val nowTime =
                GenApp.preferencesHelper.getLongConfig(("PERMISSION_" + "LAST_TIME_" + "READ_WRITE"))
            val currTime = System.currentTimeMillis() / 1000
            // A stored value of 0 means the dialog has never been answered. For example, a last
            // answer at 1,000 s and a current time of 100,000 s gives 99,000, which is under
            // 172,800, so nothing is shown and nothing is scanned.
            if (nowTime == 0L || currTime - nowTime > (3600 * 48)) {
                permissionDialog = permissionDialog ?: CuDialog(requireContext()).apply {
                    setTitle(getString(R.string.warm_tip))
                        .setMsg("我们需要访问您的相册来为您在地图上展示您去过的地方")
                        .setCancel(getString(R.string.cancel))
                        .setSure("继续")
                        .setSureColor(R.color.cl_49a0d5.asResColor())
                        .setOnCancelListener {
                            GenApp.preferencesHelper.saveConfig(
                                ("PERMISSION_" + "LAST_TIME_" + "READ_WRITE"),
                                System.currentTimeMillis() / 1000
                            )
                        }.setOnSureListener {
                            GenApp.preferencesHelper.saveConfig(
                                ("PERMISSION_" + "LAST_TIME_" + "READ_WRITE"),
                                System.currentTimeMillis() / 1000
                            )
                            // When the Fragment's rationale check is true, the user is sent to the
                            // settings-permission screen with type 2. Otherwise only the denied
                            // permissions are requested under code 666, and
                            // onRequestPermissionsResult handles the answer.
                            if (shouldShowRequestPermissionRationale((android.Manifest.permission.READ_EXTERNAL_STORAGE))) {
                                val bundle = Bundle()
                                bundle.putInt("type", 2)
                                CommonUtil.startActivity(
                                    requireContext(),
                                    view!!.findViewById<TextView>(
                                        R.id.tv_my_pins
                                    ),
                                    SettingPermissionActivity::class.java,
                                    bundle
                                )
                            } else {
                                requestPermissions(
                                    deniedPermissions.toTypedArray(),
                                    666
                                )
                            }
                        }
                }
                permissionDialog?.show()
            }
        } else {
            //加载图片数据
            CommonUtils.scanFirstPhoto(requireContext(), mPhotoData)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            666 -> {
                // An empty result array arrives when the request is interrupted, and it is ignored
                // the same way as a denial.
                if (grantResults.isNotEmpty()) {
                    // Every requested storage result must be granted before photos are scanned.
                    // The request asks only for the permissions that were denied, so there may
                    // be one entry or two.
                    if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                        // 同意权限
                        //加载图片数据
                        CommonUtils.scanFirstPhoto(requireContext(), mPhotoData)
                    }
                }
            }
        }
    }

    /**
     * This Bundle overload does nothing. All setup happens in the no-argument initViewAndData.
     */
    fun initViewAndData(bundle: Bundle?) {}

}
