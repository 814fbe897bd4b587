/*
 * Shows the stores of one city in a pull-to-refresh list, with a keyword search box, two display
 * modes, and bottom dialogs that open ScreenCitiesList2Activity for a chosen district or category.
 * The filter fields (keyword, cityId, townId, categoryId) and page go to mPresenter.getStoresNew
 * with every store request, and the presenter answers through initStoresList, initTownList and
 * initCategoryList. A reply for page 1 replaces the list, while a reply for a later page is added
 * after it. onLoadData has to run before the first reply arrives, because initStoresList notifies
 * the lateinit adapter that matches type.
 */
package cn.garberio.kandidate.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.ScreenCitiesListContract
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.pojo.DescriptionVo
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.presenter.ScreenCitiesListPresenter
import cn.garberio.kandidate.ui.adapter.PopupCategoryItemAdapter
import cn.garberio.kandidate.ui.adapter.PopupDistrictItemAdapter
import cn.garberio.kandidate.ui.adapter.SpotMode1Adapter
import cn.garberio.kandidate.ui.adapter.SpotMode2Adapter
import cn.garberio.kandidate.widget.CommonUtils

import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.constant.RefreshState

import java.util.Collections

import kotlinx.android.synthetic.main.activity_screen_cities_list.*
import top.sydedor.appcore.extention.startActivity
import top.sydedor.appcore.util.CommonUtil

/**
 * Acts as the contract's View, so the presenter's replies land in the init* callbacks below, and
 * as the click listener for the mode icons and the two filter rows.
 */
class ScreenCitiesListActivity : BaseActivity<ScreenCitiesListPresenter>(), ScreenCitiesListContract.View, View.OnClickListener {
    override fun getLayoutById() = R.layout.activity_screen_cities_list


    private var cityName: String = ""
    private var cityId: Int = 0
    /**
     * 0 means no town: every request turns it into null with takeIf.
     */
    private var townId: Int = 0
    /**
     * null sends null; any other value is sent as a one-element array. No line here assigns it.
     */
    private var categoryId: Int? = null
    private var keyword: String? = null


    /**
     * Filled by initTownList and read by the district dialog, which shows whatever has arrived so
     * far and is empty before the reply.
     */
    var districts = ArrayList<CityVo>()

    var categorys = ArrayList<CategoryVo>()

    /**
     * Only the adapter for the current mode is created, by onLoadData, and initStoresList touches
     * only the one that matches type.
     */
    lateinit var mode1Adapter:SpotMode1Adapter

    lateinit var mode2Adapter:SpotMode2Adapter


    /**
     * Holds every page loaded so far, and it is handed to whichever adapter is active, so
     * switching modes keeps the loaded stores.
     */
    var list = ArrayList<StoreVo>()

    /**
     * 1 or 2, set by onLoadData. Any other value leaves the list un-notified in initStoresList.
     */
    var type = 1
    private var ids = ""



    override fun initDescription(data: DescriptionVo) {
        super.initDescription(data)

    }


    override fun initViewAndData(savedInstanceState: Bundle?) {
        // The observer is tied to this activity's lifecycle, and each refreshNotice event redraws
        // the bell and its red dot.
        LiveEventBus.get("refreshNotice", Int::class.java).observe(this, Observer {
            CommonUtils.showPushList(this, fl_bell, tv_dot_red)

        })

        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        fl_bell.visibility = View.VISIBLE
        // 获取地址信息
        cityName = intent.getStringExtra("city_name") as String
        cityId = intent.getIntExtra("city_id", 0)
        tv_title.text = cityName

        CommonUtils.showPushList(this, fl_bell, tv_dot_red)


        // Must come before the first getStoresNew so mode1Adapter exists when initStoresList
        // replies.
        onLoadData(1)

        iv_mode_1.setOnClickListener(this)
        iv_mode_2.setOnClickListener(this)
        rl_district.setOnClickListener(this)
        rl_category.setOnClickListener(this)


        // A null keyword is sent as an empty string, and the five middle arguments are always null
        // from this screen.
        mPresenter.getStoresNew(if (keyword == null) "" else keyword!!, null, null, null,
            null, cityId, townId.takeIf { it != 0 }, if (categoryId == null) null else arrayOf(categoryId!!), page)

        // Both replies only fill the lists behind the two dialogs, so opening a dialog before they
        // arrive shows an empty list.
        mPresenter.getTownNew(cityId)

        mPresenter.getCategory()

        refresh.setOnRefreshListener { refreshLayout ->
            page = 1
            ids = ""
            mPresenter.getStoresNew(if (keyword == null) "" else keyword!!, null, null, null,
                null, cityId, townId.takeIf { it != 0 }, if (categoryId == null) null else arrayOf(categoryId!!), page)
            val vib = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vib.vibrate(100)


        }
        // page is raised before the request, so a reply for page 3 is added after pages 1 and 2.
        // The loader is finished here at once and again in initStoresList.
        refresh.setOnLoadMoreListener { refreshLayout ->
            ++page
            mPresenter.getStoresNew(if (keyword == null) "" else keyword!!, null, null, null,
                null, cityId, townId.takeIf { it != 0 }, if (categoryId == null) null else arrayOf(categoryId!!), page)
            refreshLayout.finishLoadMore()
        }

        et_search.setOnEditorActionListener{ textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = et_search.text.toString().trim()
                page = 1
                ids = ""
                mPresenter.getStoresNew(if (keyword == null) "" else keyword!!, null, null, null,
                    null, cityId, townId.takeIf { it != 0 }, if (categoryId == null) null else arrayOf(categoryId!!), page)

                CommonUtil.closeKeyboard(this@ScreenCitiesListActivity);
            }

            return@setOnEditorActionListener false
        }

        et_search.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
                val typed = et_search.text.toString().trim()

                // Typing alone does not search; only emptying the box reloads page 1 with an empty
                // keyword, which is sent the same way as null.
                if (typed.isEmpty()){
                    keyword = typed
                    page = 1
                    ids = ""
                    mPresenter.getStoresNew(if (keyword == null) "" else keyword!!, null, null, null,
                        null, cityId, townId.takeIf { it != 0 }, if (categoryId == null) null else arrayOf(categoryId!!), page)

                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })



    }

    override fun initStoresList(data: List<StoreVo>) {
        if (page == 1) {
            list.clear()
        }
        // Ends the spinner of whichever gesture is running. A reply to a page-1 request from
        // search or onNewIntent ends up in finishLoadMore.
        if (refresh.state === RefreshState.Refreshing) {
            refresh.finishRefresh()
        } else {
            refresh.finishLoadMore()
        }

        // The request sends no page size (the presenter takes none), but load-more stays on for any page of 10 or more. A page
        // of 9 stops paging, while a page of 20 still lets another page be requested.
        if (data.size < 10) {
            // 不启用加载更多
            refresh.setEnableLoadMore(false)
        } else {
            refresh.setEnableLoadMore(true)
        }

        // The new page is shuffled in place before it is appended, so order is random only within
        // a page and earlier pages keep their order.
        Collections.shuffle(data);
        list.addAll(data)

        // This walks only the new page, appending to earlier ids. ids is cleared to "" wherever page is
        // reset to 1.
        for (item in data) {
            if (ids.length == 0) {
                ids = "" + item.id
            } else {
                ids = ids + "," + item.id
            }
        }

        // 刷新列表
        when (type) {
            1 ->
                mode1Adapter.notifyDataSetChanged()
            2 ->
                mode2Adapter.notifyDataSetChanged()
        }



    }

    /**
     * Replaces the whole district list on each reply.
     */
    override fun initTownList(data: List<CityVo>) {
        districts.clear()
        districts.addAll(data)

    }

    override fun initCategoryList(data: List<CategoryVo>) {
        categorys.clear()
        categorys.addAll(data)
    }

    /**
     * Each call builds a new adapter and layout manager over the same list. Mode 1 hands the list
     * over with setNewInstance, and mode 2 takes it in its constructor.
     */
    fun onLoadData(type: Int) {
        this.type = type
        when (type) {
            1 -> {
                iv_mode_1.setImageResource(R.mipmap.explore_checked)
                iv_mode_2.setImageResource(R.mipmap.ic_mode_2_ash)

                recyclerview.layoutManager = LinearLayoutManager(this)

                // 模式1
                mode1Adapter = SpotMode1Adapter { position ->
                    val bundle = Bundle()
                    bundle.putInt("type", 0)
                    // A store with a null id opens MapActivity with id 0.
                    bundle.putInt("id", list.get(position).id ?: 0)

                    startActivity(recyclerview, MapActivity::class.java, bundle)
                }
                recyclerview.adapter = mode1Adapter
                mode1Adapter.setNewInstance(list)
            }
            2 -> {
                // 模式2
                iv_mode_1.setImageResource(R.mipmap.explore_uncheck)
                iv_mode_2.setImageResource(R.mipmap.ic_mode_2_highlight)

                recyclerview.layoutManager = LinearLayoutManager(this)
                mode2Adapter = SpotMode2Adapter(list) { position ->
                    val bundle = Bundle()
                    bundle.putInt("type", 0)
                    bundle.putInt("id", list.get(position).id ?: 0)
                    startActivity(recyclerview, MapActivity::class.java, bundle)
                }
                recyclerview.adapter = mode2Adapter
            }

        }
    }

    /**
     * Compares view instances, so a click from any other view does nothing.
     */
    override fun onClick(view: View?) {
        when (view) {
            iv_mode_1 ->
                onLoadData(1)
            iv_mode_2 ->
                onLoadData(2)
            rl_district ->
                showDistrictBottomDialog()
            rl_category ->
                showCategoryDialog()

        }
    }

    override fun initTownDetails(data: CityVo) {
    }

    /**
     * Builds a bottom dialog that fills the width and is half the screen tall, so a 1920 px screen
     * gives 960 px. A tap starts a second screen for the chosen town and leaves this screen's
     * filters unchanged.
     */
    private fun showDistrictBottomDialog() {
        val inflater = LayoutInflater.from(this)
        // 获取自定义布局文件的视图
        val dialog_view = inflater.inflate(R.layout.layout_show_list_popuwindow, null)

        val dialog = Dialog(this, R.style.DialogStyle)
        dialog.setContentView(dialog_view)

        val window = dialog.getWindow()
        val lp = window?.getAttributes()
        lp?.height = (CommonUtils.getScreenHeight(this) * 0.5).toInt()
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT//宽高可设置具体大小
        dialog.getWindow()?.setGravity(Gravity.BOTTOM)
        dialog.getWindow()?.setAttributes(lp)

        val adapter = PopupDistrictItemAdapter(districts, cityName) { position ->
            val bundle = Bundle()
            bundle.putString("city_name", cityName)
            bundle.putInt("city_id", cityId)
            bundle.putString("town_name", districts[position].name)
            // Passes the town's id and name from districts at the tapped position; this screen's
            // townId is left as it is.
            bundle.putInt("town_id", districts[position].id)

            startActivity(ScreenCitiesList2Activity::class.java, bundle)

            dialog.dismiss()
        }

        val tittle = dialog_view.findViewById<AppCompatTextView>(R.id.tittle)
        tittle.text = getString(R.string.district);
        val rcy = dialog_view.findViewById<RecyclerView>(R.id.recycler)

        val cancel = dialog_view.findViewById<AppCompatTextView>(R.id.cancel)
        cancel.setOnClickListener { dialog.dismiss() }

        rcy.layoutManager = LinearLayoutManager(this)
        rcy.adapter = adapter

        dialog.show()
    }

    /**
     * Same half-height bottom dialog as the district one, but listing categorys under the category
     * title.
     */
    private fun showCategoryDialog() {
        val inflater = LayoutInflater.from(this)
        // 获取自定义布局文件的视图
        val dialog_view = inflater.inflate(R.layout.layout_show_list_popuwindow, null)

        val dialog = Dialog(this, R.style.DialogStyle)
        dialog.setContentView(dialog_view)

        val window = dialog.getWindow()
        val lp = window?.getAttributes()
        lp?.height = (CommonUtils.getScreenHeight(this) * 0.5).toInt()
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT//宽高可设置具体大小
        dialog.getWindow()?.setGravity(Gravity.BOTTOM)
        dialog.getWindow()?.setAttributes(lp)


        val adapter = PopupCategoryItemAdapter(categorys) { position ->
            // The category filters only the second screen, not this one.
            val categoryId = categorys[position].categoryId!!
            val bundle = Bundle()
            bundle.putString("city_name", cityName)
            bundle.putInt("city_id", cityId)
            bundle.putString("category_name", categorys[position].name)
            bundle.putInt("category_id", categoryId)
            startActivity(ScreenCitiesList2Activity::class.java, bundle)

            dialog.dismiss()
        }

        val tittle = dialog_view.findViewById<AppCompatTextView>(R.id.tittle)
        tittle.text = getString(R.string.category_2);

        val rcy = dialog_view.findViewById<RecyclerView>(R.id.recycler)

        val cancel = dialog_view.findViewById<AppCompatTextView>(R.id.cancel)
        cancel.setOnClickListener { dialog.dismiss() }

        rcy.layoutManager = LinearLayoutManager(this)
        rcy.adapter = adapter

        dialog.show()
    }

    /**
     * Reruns the list with new city and town filters when the activity is brought back with a new
     * intent, starting again from page 1.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // keyword may be null here and is then sent as "". categoryId is not taken from the
        // intent, as this screen lists every category.
        keyword = intent.getStringExtra("keyword")
        cityName = intent.getStringExtra("city_name") as String
        cityId = intent.getIntExtra("city_id", 0)
        // A missing town_id gives 0, which clears the town filter.
        townId = intent.getIntExtra("town_id", 0)

        // Setting the text runs the TextWatcher above. When the new text is empty, it resets and
        // requests page 1 by itself before the request below.
        et_search.setText(keyword)
        tv_title.text = cityName

        page = 1
        ids = ""
        // 获取列表
        mPresenter.getStoresNew(if (keyword == null) "" else keyword!!, null, null, null,
            null, cityId, townId.takeIf { it != 0 }, if (categoryId == null) null else arrayOf(categoryId!!), page)
    }

    override fun onResume() {
        super.onResume()
    }
}
