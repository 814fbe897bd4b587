/*
 * Shows a paged list of stores for one city, filtered by the town or category passed in the Intent
 * and by an optional search keyword. The list can be drawn in either of two layouts, and an
 * optional description banner can be shown for the town. Each reload resets page to 1 and clears
 * ids, then calls the presenter's getStoresNew. The presenter answers through initStoresList and
 * initDescription, which fill the shared list and the description panel. onLoadData must build the
 * adapter for the current type before initStoresList notifies it, which is why it runs before the
 * first request.
 */
package cn.garberio.kandidate.ui.activity

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.ScreenCitiesListContract
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.pojo.DescriptionVo
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.presenter.ScreenCitiesListPresenter
import cn.garberio.kandidate.ui.adapter.SpotMode1Adapter
import cn.garberio.kandidate.ui.adapter.SpotMode2Adapter
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.GlideUrlImageLoaderSimple

import com.scwang.smartrefresh.layout.constant.RefreshState
import com.youth.banner.BannerConfig

import kotlinx.android.synthetic.main.activity_screen_cities_list2.*

import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.extention.startActivity
import top.sydedor.appcore.util.CommonUtil

class ScreenCitiesList2Activity : BaseActivity<ScreenCitiesListPresenter>(), ScreenCitiesListContract.View, View.OnClickListener {
    override fun getLayoutById() = R.layout.activity_screen_cities_list2

    private var keyword: String? = null
    /**
     * A townId of 0 means no town filter, and it is sent to the presenter as null.
     */
    private var townId: Int = 0
    private var cityId: Int = 0
    /**
     * This is read with a default of 0, and 0 means no category filter.
     */
    private var categoryId: Int? = null
    private var townName: String? = null
    private var categoryName: String? = null
    var districts = ArrayList<CityVo>()
    var categorys = ArrayList<CategoryVo>()
    private var cityName: String = ""
    /**
     * Both adapters share this one list, so switching layouts keeps the loaded stores without
     * another request.
     */
    var list = arrayListOf<StoreVo>()
    lateinit var mode1Adapter: SpotMode1Adapter
    lateinit var mode2Adapter: SpotMode2Adapter
    /**
     * Holds 1 or 2 and decides which adapter initStoresList notifies.
     */
    var type = 1
    /**
     * Collects store ids across every loaded page and is reset whenever the list restarts at page
     * 1.
     */
    var ids: String = ""
    private lateinit var descriptionVo: DescriptionVo
    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        cityName = intent.getStringExtra("city_name") as String
        cityId = intent.getIntExtra("city_id", 0)
        townId = intent.getIntExtra("town_id", 0)
        townName = intent.getStringExtra("town_name")
        categoryId = intent.getIntExtra("category_id", 0)
        categoryName = intent.getStringExtra("category_name")
        tv_title.text = cityName
        // The header prefers the town name and falls back to the category name; with neither, the
        // activity finishes and the text is left empty.
        tv_town.text = if (townName != null) {
            // The arrow is shown only when there is a town, because tapping it opens the town
            // description.
            iv_town.visibility = View.VISIBLE
            townName
        } else if (categoryName != null) {
            iv_town.visibility = View.GONE
            categoryName
        } else {
            finish()
            ""
        }
        // Builds mode1Adapter before the first request so that initStoresList has an adapter to
        // notify.
        onLoadData(1)
        iv_mode_1.setOnClickListener(this)
        iv_mode_2.setOnClickListener(this)
        mPresenter.getStoresNew(
            keyword ?: "",
            city = cityId,
            town = if (townId != 0) townId else null,
            category = if (categoryId != 0) arrayOf(categoryId!!) else null,
            page = page
        )
        // Asks for the description of townId, which is 0 when the screen was opened by category.
        mPresenter.getDescription(townId)
        // Pull-to-refresh starts again at page 1, and initStoresList clears list when that page
        // arrives.
        refresh.setOnRefreshListener {

            page = 1
            ids = ""
            mPresenter.getStoresNew(
                keyword ?: "",
                city = cityId,
                town = if (townId != 0) townId else null,
                category = if (categoryId != 0) arrayOf(categoryId!!) else null,
                page = page
            )
            val vibr = getSystemService(Service.VIBRATOR_SERVICE) as Vibrator
            vibr.vibrate(100)
        }
        refresh.setOnLoadMoreListener {
            // Load-more asks for the next page; finishLoadMore is called here at once and again
            // when the data arrives.
            page++
            mPresenter.getStoresNew(
                keyword ?: "",
                city = cityId,
                town = if (townId != 0) townId else null,
                category = if (categoryId != 0) arrayOf(categoryId!!) else null,
                page = page
            )
            it.finishLoadMore()

        }
        // Only the keyboard search action stores a keyword; returning false leaves the editor's
        // default handling in place.
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = et_search.text.toString().trim()
                this.keyword = keyword
                page = 1
                ids=""
                mPresenter.getStoresNew(
                    this.keyword ?: "",
                    city = cityId,
                    town = if (townId != 0) townId else null,
                    category = if (categoryId != 0) arrayOf(categoryId!!) else null,
                    page = page
                )
                CommonUtil.closeKeyboard(this)
            }

            return@setOnEditorActionListener false
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typed text is not stored here; a non-empty keyword is taken only by the search
                // action.
                val keyword = et_search.text.toString().trim()
                // Clearing the search box reloads the unfiltered list
                if (keyword.isEmpty()) {
                    this@ScreenCitiesList2Activity.keyword = keyword
                    page = 1
                    ids=""
                    mPresenter.getStoresNew(
                        this@ScreenCitiesList2Activity.keyword ?: "",
                        city = cityId,
                        town = if (townId != 0) townId else null,
                        category = if (categoryId != 0) arrayOf(categoryId!!) else null,
                        page = page
                    )
                }

            }
        })
    }

    override fun initStoresList(data: List<StoreVo>) {
        // Page 1 replaces the list contents, while later pages are appended.
        if (page == 1) {
            list.clear()
        }
        // Stops whichever indicator is running, the refresh spinner or the load-more footer.
        if (refresh.state == RefreshState.Refreshing) {
            refresh.finishRefresh()
        } else {

            refresh.finishLoadMore()
        }
        // A page with fewer than 10 stores counts as the last one. For example, 7 results turn
        // load-more off and 10 keep it on.
        if (data.size < 10) {
            refresh.setEnableLoadMore(false)
        } else {
            refresh.setEnableLoadMore(true)
        }
        // Each page is shuffled before it is added, so the order inside a page changes on every
        // load while earlier pages keep their places.
        val data = data.shuffled()
        list.addAll(data)
        // Comma-separated ids of the listed stores
        data.forEach {
            // For example, starting from an empty ids and a page with ids 5 then 9 gives "5,9"; a
            // further page with 12 makes it "5,9,12".
            if (ids.isEmpty()) {
                ids = it.id.toString()
            } else {
                ids += "," + it.id
            }
        }

        // Only the adapter for the current layout is notified; the other one is built fresh by
        // onLoadData when the user switches.
        when (type) {
            1 -> {
                mode1Adapter.notifyDataSetChanged()
            }

            2 -> {
                mode2Adapter.notifyDataSetChanged()

            }
        }
    }

    /**
     * Towns and categories are only stored here and are not shown by this screen.
     */
    override fun initTownList(data: List<CityVo>) {
        districts.clear()
        districts.addAll(data)
    }

    override fun initCategoryList(data: List<CategoryVo>) {
        categorys.clear()
        categorys.addAll(data)
    }

    override fun initTownDetails(data: CityVo) {

    }


    override fun initDescription(data: DescriptionVo) {
        // With neither text nor images, the panel is left untouched and iv_town gets no click
        // handler.
        if (data.desc.isNullOrEmpty() && data.descImgs.isNullOrEmpty()) {
            return
        }
        banner_description.visibility = if (!data.descImgs.isNullOrEmpty()) View.VISIBLE else View.GONE
        tv_description_content.visibility =
            if (data.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        tv_description_name.text = data.name
        tv_description_content.text = data.desc
        // The banner spans the screen width minus 15dp on each side, and its height is 0.73 of
        // that width. For example, a 1080px screen where 15dp is 45px gives a width of 990 and a
        // height of (990 × 0.73).toInt() = 722.
        val width = CommonUtils.getScreenWidth(banner_description.context) - dp2px(
            this,
            15f
        ).toInt() * 2
        val layoutParams = LinearLayout.LayoutParams(
            width,
            (width * 0.73).toInt()
        )
        layoutParams.setMargins(dp2px(this, 15f).toInt(), 0, dp2px(this, 15f).toInt(), 0)
        banner_description.layoutParams = layoutParams
        banner_description.setImageLoader(GlideUrlImageLoaderSimple { })
        banner_description.setImages(data.descImgs)
        banner_description.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        banner_description.setIndicatorGravity(BannerConfig.CENTER)
        banner_description.isAutoPlay(false)
        banner_description.start()

        // The arrow opens the description panel and the close icon hides it again.
        iv_town.setOnClickListener {
            layout_description.visibility = View.VISIBLE
        }
        iv_close.setOnClickListener {
            layout_description.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the adapter and layout manager on every switch and updates both icons to mark the
     * chosen mode. Mode 1 receives list through setNewInstance and mode 2 through its constructor,
     * and each click opens MapActivity with the store id.
     */
    fun onLoadData(type: Int) {
        this.type = type
        when (type) {
            1 -> {
                iv_mode_1.setImageResource(R.mipmap.explore_checked)
                iv_mode_2.setImageResource(R.mipmap.ic_mode_2_ash)
                recyclerview.layoutManager = LinearLayoutManager(this)
                mode1Adapter = SpotMode1Adapter { pos ->
                    val bundle = Bundle()
                    bundle.putInt("type", 0)
                    // A store with a null id is passed on as 0.
                    bundle.putInt("id", list[pos].id ?: 0)
                    startActivity(recyclerview, MapActivity::class.java, bundle)
                }
                recyclerview.adapter = mode1Adapter
                mode1Adapter.setNewInstance(list)
            }
            2 -> {
                iv_mode_1.setImageResource(R.mipmap.explore_uncheck)
                iv_mode_2.setImageResource(R.mipmap.ic_mode_2_highlight)
                recyclerview.layoutManager = LinearLayoutManager(this)
                mode2Adapter = SpotMode2Adapter(list) { pos ->
                    val bundle = Bundle()
                    bundle.putInt("type", 0)
                    bundle.putInt("id", list[pos].id ?: 0)
                    startActivity(recyclerview, MapActivity::class.java, bundle)
                }
                recyclerview.adapter = mode2Adapter
            }
        }
    }

    /**
     * Takes a new keyword, city and town from the Intent and restarts at page 1. The category id
     * and the town or category header are not read again, so the earlier values stay.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.keyword = intent.getStringExtra("keyword")
        cityName = intent.getStringExtra("city_name") as String
        cityId = intent.getIntExtra("city_id", 0)
        townId = intent.getIntExtra("town_id", 0)
        et_search.setText(keyword)
        tv_title.text = cityName
        page = 1
        ids=""
        mPresenter.getStoresNew(
            this.keyword ?: "",
            city = cityId,
            town = if (townId != 0) townId else null,
            category = if (categoryId != 0) arrayOf(categoryId!!) else null,
            page = page
        )
    }

    override fun onClick(v: View?) {
        // The tapped view is matched against the two mode icons, and any other view is ignored.
        when (v) {
            iv_mode_1 -> {
                onLoadData(1)
            }
            iv_mode_2 -> {
                onLoadData(2)
            }
        }
    }
}
