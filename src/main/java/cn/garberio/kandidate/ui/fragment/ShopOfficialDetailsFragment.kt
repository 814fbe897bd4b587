/*
 * Shows one store's details: it reads a store id from the arguments, asks the presenter for the
 * store when the id is not 0, and fills the banner, category strip, tags, address and place links,
 * phone, website, opening times and favourite state when initStoreDetails is called back. Posts
 * about the store fill a three-column grid backed by postList. Each non-empty page that
 * onGetStorePost appends advances page, load-more asks for the next page, and onResume clears the
 * list and starts again from page 1. Favourite taps go to the presenter, and the flag and star
 * icon change only in addFavoritesSuccess and cancelFavoritesSuccess. A bus message under one key
 * is posted as true during setup and as false in onDestroy.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.ShopOfficialDetailsContract
import cn.garberio.kandidate.pojo.Category
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.Schedule
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.pojo.TagVo
import cn.garberio.kandidate.presenter.ShopOfficialDetailsPresenter
import cn.garberio.kandidate.ui.activity.PostListDetailActivity
import cn.garberio.kandidate.ui.activity.WebViewActivity
import cn.garberio.kandidate.ui.adapter.CommentImageItemAdapter
import cn.garberio.kandidate.ui.adapter.MapTypeItemAdapter
import cn.garberio.kandidate.ui.adapter.OpenTimeItemAdapter
import cn.garberio.kandidate.ui.adapter.TagStringAdapter
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.GlideCacheEngine
import cn.garberio.kandidate.widget.GlideEngine
import cn.garberio.kandidate.widget.GlideUtils
import cn.garberio.kandidate.widget.dialog.CommonShareDialog

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.Location
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.pdjlw.zhuling.ui.widget.decoration.HorizontalListItem2Decoration
import com.youth.banner.BannerConfig
import com.youth.banner.loader.ImageLoader
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_shop_official_details.*

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.util.CommonUtil

/**
 * 商店详情
 */
class ShopOfficialDetailsFragment(private val layoutById: Int=R.layout.fragment_shop_official_details) : BaseFragment<ShopOfficialDetailsPresenter>(),
    ShopOfficialDetailsContract.View, View.OnClickListener {
    /**
     * 0 means no store. No details or posts are requested, load-more stays off, and onResume does
     * nothing.
     */
    private var mStoreId: Int=0
    /**
     * Set only in initStoreDetails. The share and add-image taps check isInitialized so that they
     * do nothing before the details arrive.
     */
    lateinit var mStoreVo: StoreVo
    /**
     * The three adapters are created in initViewAndData: the tag adapter there and the image
     * adapter through showReview. onResume and the callbacks use them, so they must not run before
     * that.
     */
    private lateinit var typeAdapter: MapTypeItemAdapter
    private lateinit var tagAdapter: TagStringAdapter
    private lateinit var imageAdapter: CommentImageItemAdapter

    /**
     * Category items shown in the horizontal strip. initCategoryList refills this list in place so
     * that typeAdapter keeps the same reference.
     */
    private var types: ArrayList<CategoryVo> = arrayListOf()

    /**
     * Shared with imageAdapter. It grows by one page per non-empty onGetStorePost and is cleared
     * in onResume.
     */
    private var postList: ArrayList<PostVo> = arrayListOf()

    /**
     * Refilled in place from the store's tags. The tag click handler indexes into it by position.
     */
    private var tags = arrayListOf<TagVo>()
    /**
     * Mirrors the store's favourite state. It decides whether a star tap adds or cancels the
     * favourite.
     */
    private var isFavorites = false
    /**
     * isMyPin and isMypin are both read from the "is_my_pin" argument, defaulting to false.
     * Load-more and onCommentRefresh pass isMyPin, and onResume passes isMypin.
     */
    private var isMyPin = false
    private var isMypin = false

    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initViewAndData() {
        // The cast throws if there are no arguments, so the fragment needs a bundle holding "id".
        mStoreId = arguments?.getInt("id") as Int
        isMyPin = arguments?.getBoolean("is_my_pin", false) ?: false
        val bus = GenApp.getBus()
        // Paired with the false message posted under the same key in onDestroy.
        bus.post(MessageDataEvent("shop_official_details_fragment_live", true))
        //商店类型
        type_recyclerview.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // Puts a 10dp gap between the horizontal category items.
        type_recyclerview.addItemDecoration(HorizontalListItem2Decoration(dp2px(context!!,10F)))
        typeAdapter = MapTypeItemAdapter(
            types,
            true
        ) {
        }
        type_recyclerview.adapter = typeAdapter

        tagAdapter = TagStringAdapter(context!!, tags)
        tag_flowlayout.adapter = tagAdapter

        tag_flowlayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View, i: Int, parent: FlowLayout?): Boolean {
                // Searches by the tapped tag's name with search type 0. The position i indexes the
                // same tags list the adapter shows.
                TagSchemeManager.jumpToSearch(context as Context, view, tags[i].name as String,0)
                return false
            }

        })

        // Must run before onResume, because onResume calls notifyDataSetChanged on the
        // imageAdapter created here.
        showReview()

        tv_share.setOnClickListener(this)
        ll_star.setOnClickListener(this)
        iv_add_image.setOnClickListener(this)

        isMypin = arguments?.getBoolean("is_my_pin")?:false

        // With no store id there is nothing to load.
        if(mStoreId !=0){
            mPresenter.getStoreDetails(mStoreId)
        }

        // Pull-to-refresh is off, because onResume does the reload. Load-more is on only for a
        // real store, and each load-more asks for the current page.
        srl.setEnableRefresh(false)
        srl.setEnableLoadMore(mStoreId != 0)
        srl.setOnLoadMoreListener {
            mPresenter.getStorePost(mStoreId, isMyPin,page)
        }


    }

    override fun onResume() {
        super.onResume()
        // Starts the post list over on every resume: it clears the items, resets the page to 1 and
        // requests again. New posts made after leaving the screen show up on return.
        if(mStoreId != 0){
            //刷新列表
            postList.clear()
            imageAdapter.notifyDataSetChanged()
            page = 1
            mPresenter.getStorePost(mStoreId,isMypin)
        }
    }

    override fun addFavoritesSuccess() {
        isFavorites = true
        iv_collect.setImageResource(R.mipmap.ic_collect_star)
    }

    override fun cancelFavoritesSuccess() {
        isFavorites = false
        iv_collect.setImageResource(R.mipmap.ic_collect_star_grey)
    }

    override fun onGetStorePost(data: List<PostVo>) {
        // Ends the load-more animation even when the page comes back empty.
        srl.finishLoadMore()
        //刷新列表
        if (data.isNotEmpty()) {
            // An empty page leaves page unchanged, so the next load-more asks for the same page
            // again.
            postList.addAll(data)
            page += 1
            imageAdapter.notifyDataSetChanged()
        }
    }

    override fun initCategoryList(categories: MutableList<Category>,data: List<CategoryVo>) {
        types.clear()
        types.addAll(data)
        // Resets every flag to false, sized to the new list before any match marks a slot.
        typeAdapter.check = Array(types.size) { false }
        typeAdapter.imageUrl.clear()
        typeAdapter.shopTypeText.clear()
        // Each type adds its name once. A match marks check[dataIndex] and swaps both the type and
        // its name into that slot, so matched types come first and names stay aligned with types.
        var dataIndex = 0
        // Example: data [A, B, C] with B and C among the store's categories. At i=1, B swaps to
        // slot 0. At i=2, C swaps with A into slot 1. The result is types and names [B, C, A] with
        // check [true, true, false].
        for((i,it) in types.withIndex()){
            // The name comes from data in its original order. Earlier swaps only touch slots
            // before i, so at this point types[i] is still data[i].
            typeAdapter.shopTypeText.add(data[i].name?:"")
            if(categories.any { category -> category.store_category_id == it.categoryId }){
                typeAdapter.check[dataIndex] = true
                val temp = types[dataIndex]
                types[dataIndex] = types[i]
                types[i] = temp
                val tempText = typeAdapter.shopTypeText[dataIndex]
                typeAdapter.shopTypeText[dataIndex] = typeAdapter.shopTypeText[i]
                typeAdapter.shopTypeText[i] = tempText
                dataIndex++
            }
        }
        // One full refresh after all swaps, so the strip never shows a half-reordered list.
        typeAdapter.notifyDataSetChanged()
    }

    var scheduleList: ArrayList<OpenTimeItemAdapter.OpenTimeVo> = arrayListOf()

    lateinit var timeAdapter: OpenTimeItemAdapter
    override fun initStoreDetails(data: StoreVo) {
        // Kept for the share and add-image taps. The store is also posted on the bus under
        // "activity_store".
        mStoreVo = data
        GenApp.getBus().post(MessageDataEvent("activity_store", data))
        // When the store has no images, a list holding one empty string still gives the banner an
        // item.
        val images = data.images?.toList() ?: arrayListOf<String>("")
        showBanner(images = images)
        // Sends the store's categories, or an empty list when there are none, to the presenter for
        // the category strip.
        mPresenter.getCategory(data.category?.toMutableList() ?: arrayListOf())
        tv_shop_name.text = data.name
        //显示类型
        var typeName = ""

        val category = data.category ?: arrayListOf()

        // Joins the non-empty titles with "/". For example, titles "Cafe", "" and "Bar" give
        // "Cafe/Bar". The label is hidden when no title is left.
        for (i in category) {
            val title = i.title
            if (!title.isNullOrEmpty()) {

                if (typeName.isEmpty()) {
                    typeName = "$title"
                } else {
                    typeName = "$typeName/$title"
                }
            }
        }

        if (typeName.isEmpty()) {
            tv_type_name.visibility = View.GONE
        } else {
            tv_type_name.visibility = View.VISIBLE
        }

        tv_type_name.text = typeName
        //固定顶部shopName
        tv_top_shop_name.text = data.name
        val tv = tv_top_shop_name
        val japanFlag = Paint.UNDERLINE_TEXT_FLAG //下划线
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be switched back on next.
        tv.getPaint().setFlags(japanFlag)
        tv.paint.isAntiAlias = true //抗锯齿

        //显示地址 以及点击跳转

        var text = ""
        // The address text joins the street, second street line, floor and postcode, each passed
        // through CommonUtil.getCharacter. An empty result hides the whole address row.
        text += CommonUtil.getCharacter(data.street)
        text += CommonUtil.getCharacter(data.street2)
        text += CommonUtil.getCharacter(data.floor)
        text += CommonUtil.getCharacter(data.postcode)

        if (text.isEmpty()) {
            ll_address.visibility = View.GONE
        } else {
            tv_address.text = text
            ll_address.visibility = View.VISIBLE

            CommonUtil.underlineText(tv_address)
        }
        // A null schedule throws here.
        showOpenTime(data.schedule!!)
        //营业信息
        rl_business_hours.setOnClickListener {
            // Tapping the hours row and tapping an item in the hours list both call switchTime.
            switchTime()
        }

        // A missing latitude or longitude goes to the map jump as 0.0, with coordinate type 0.
        showAddresss(
            tv_address, text,
            data.lat ?: 0.0,
            data.lng ?: 0.0,
            0
        )
        showTag(
            tv_town_name,
            data.town_name ?: "",
            data.town_id,
            data.town_name ?: "",
            data.city_name ?: ""
        )
        tv_town_name.setOnClickListener {
            // A town with a non-zero id opens the town explore page. A missing or zero id falls
            // back to a search on the town name with search type 3. The city and country labels
            // below follow the same rule with their own ids.
            if ((data.town_id != null && data.town_id != 0)) {
                TagSchemeManager.jumpToExploreTown(
                    context as Context,
                    it,
                    data.city_id,
                    data.city_name,
                    data.town_id!!,
                    data.town_name ?: ""
                )
            } else {
                TagSchemeManager.jumpToSearch(context as Context, it, data.town_name ?: "",3)
            }
        }

        showTag(tv_city_name, data.city_name ?: "", null, null, null)
        tv_city_name.setOnClickListener{
            if(data.city_id == 0){
                TagSchemeManager.jumpToSearch(context as Context, it, data.city_name ?: "",3)
            }else{
                TagSchemeManager.jumpToExploreCity(context as Context,it,data.city_id,data.city_name)
            }

        }
        showTag(tv_country_name, data.country_name ?: "", null, null, null)
        tv_country_name.setOnClickListener {
            if(data.country_id == 0){
                TagSchemeManager.jumpToSearch(context as Context, it,data.country_name ?: "",3)
            }else{
                TagSchemeManager.jumpToExploreCountry(context as Context,it,data.country_id)
            }



        }
        showPhone(tv_phone, data.phone ?: "")
        showWeb(tv_website, data.website ?: "")

        // Each place, phone and website row is hidden when its text is null or empty. The
        // listeners set above still exist but cannot be reached.
        if(data.town_name.isNullOrEmpty()){
            ll_town_name.visibility = View.GONE
        }else{
            ll_town_name.visibility = View.VISIBLE
        }

        if(data.city_name.isNullOrEmpty()){
            ll_city_name.visibility = View.GONE
        }else{
            ll_city_name.visibility = View.VISIBLE
        }
        if(data.country_name.isNullOrEmpty()){
            ll_country_name.visibility = View.GONE
        }else{
            ll_country_name.visibility = View.VISIBLE
        }
        if(data.phone.isNullOrEmpty()){
            ll_phone.visibility = View.GONE
        }else{
            ll_phone.visibility = View.VISIBLE
        }
        if(data.website.isNullOrEmpty()){
            ll_website.visibility = View.GONE
        }else{
            ll_website.visibility = View.VISIBLE
        }
        // The flag always takes the server value. Only the icon differs: grey for false, filled
        // otherwise.
        if(data.isFavorite ==false){
            isFavorites=data.isFavorite
            iv_collect.setImageResource(R.mipmap.ic_collect_star_grey)
        }else{
            isFavorites=data.isFavorite
            iv_collect.setImageResource(R.mipmap.ic_collect_star)
        }

        if(data.tags.isNullOrEmpty()){
            ll_store_tag.visibility = View.GONE
        }else{
            ll_store_tag.visibility = View.VISIBLE
        }

        tags.clear()
        // Each store tag becomes a TagVo with its title, or "" when the title is null, and fixed
        // values for the other fields.
        tags.addAll(arrayListOf<TagVo>().apply {
            data.tags?.forEach {
                add(TagVo(
                    it.title ?: "",
                    "",
                    0,
                    0
                ))
            }
        })
        // The flow layout adapter is refreshed with notifyDataChanged after the list is refilled.
        tagAdapter.notifyDataChanged()
    }

    private fun showOpenTime(schedules: List<Schedule?>) {
        val c: Calendar = Calendar.getInstance()
        // Calendar numbers the days from 1 (Sunday) to 7 (Saturday).
        val week = c.get(Calendar.DAY_OF_WEEK)
        var normal = false
        var special = false

        val list1 = arrayListOf<Schedule>()
        val list2 = arrayListOf<Schedule>()
        val list3 = arrayListOf<Schedule>()
        val list4 = arrayListOf<Schedule>()
        val list5 = arrayListOf<Schedule>()
        val list6 = arrayListOf<Schedule>()
        val list7 = arrayListOf<Schedule>()

        // Groups the schedules by their day value, 1 to 7. Entries with other day values go into
        // no group.
        for (i in schedules) {
            if (i != null) when (i.day) {
                1 -> {
                    list1.add(i)
                }
                2 -> {
                    list2.add(i)
                }
                3 -> {
                    list3.add(i)
                }
                4 -> {
                    list4.add(i)
                }
                5 -> {
                    list5.add(i)
                }
                6 -> {
                    list6.add(i)
                }
                7 -> {
                    list7.add(i)
                }
            }
            // A null entry also counts as special, because its open value is null, which is not
            // "0".
            if(i?.status==0){
                normal = true
            }

            if(i?.open !="0"){
                special = true
            }
        }

        // The opening-times block shows if any entry has status 0 or any open value other than
        // "0". Otherwise it is hidden.
        if(normal){
            ll_open_time.visibility= View.VISIBLE
        }else if(special){
            ll_open_time.visibility= View.VISIBLE
        }else{
            ll_open_time.visibility= View.GONE
        }

        // Builds seven rows starting at day value week - 1 and wrapping past 7. For example, on a
        // Wednesday week is 4, which gives rows 3, 4, 5, 6, 7, 1, 2. On a Sunday, week is 1 and
        // date 0 maps to day 7, which gives 7, 1, 2, 3, 4, 5, 6.
        scheduleList.clear()
        for (i in 0..6){
            val date = week - 1 + i
            if(date > 7){
                when(date-7){
                    1 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(1,list1))
                    }
                    2 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(2,list2))
                    }
                    3 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(3,list3))
                    }
                    4 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(4,list4))
                    }
                    5 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(5,list5))
                    }
                    6 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(6,list6))
                    }
                    7 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(7,list7))
                    }
                    else->{

                    }
                }

            }else{
                when(date){
                    0 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(7,list7))
                    }
                    1 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(1,list1))
                    }
                    2 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(2,list2))
                    }
                    3 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(3,list3))
                    }
                    4 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(4,list4))
                    }
                    5 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(5,list5))
                    }
                    6 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(6,list6))
                    }
                    7 ->{
                        scheduleList.add(OpenTimeItemAdapter.OpenTimeVo(7,list7))
                    }
                    else->{

                    }
                }
            }
        }



        now_time_recycler.layoutManager = LinearLayoutManager(context)

        // A new adapter is built on each call, and switchTime works on whichever adapter is
        // current.
        timeAdapter = OpenTimeItemAdapter(scheduleList) {
            switchTime()
        }
        now_time_recycler.adapter = timeAdapter
    }

    private fun switchTime() {
        // Toggles between one row and the full list. The arrow is rotated 270 degrees in one-row
        // mode and 0 degrees when all rows are shown.
        if (timeAdapter.isShowOne) {
            timeAdapter.setShowAll()
            tv_right.setRotation(0F)
        } else {
            timeAdapter.setShowOne()
            tv_right.setRotation(270F)
        }
    }

    //显示标签
    private fun showTag(textView: TextView, tag: String, townId: Int?, townName: String?, cityName: String?) {
        textView.text = tag
        CommonUtil.underlineText(textView)
    }

    //显示电话
    private fun showPhone(textView: TextView, phone: String) {
        textView.text = phone
        CommonUtil.underlineText(textView)
        // The click captures the phone string given here.
        textView.setOnClickListener {
            CommonUtil.callPhone(phone,context!!)
        }
    }

    //显示网址
    private fun showWeb(textView: TextView, web: String) {
        textView.text = web
        CommonUtil.underlineText(textView)
        textView.setOnClickListener {
            // Opens the web page with an empty title and the website string as "uri".
            val bundle = Bundle()
            bundle.putString("title", "")
            bundle.putString("uri", web)
            CommonUtil.startActivity(context as Activity, textView,WebViewActivity::class.java,bundle)
        }
    }

    //显示地址 以及点击跳转
    private fun showAddresss(textView: TextView, address: String, lat: Double, lng: Double, coordinate: Int) {
        // Only wires the click. The address text and underline are set by the caller.
        textView.setOnClickListener {
            CommonUtils.showJumpMap(context!!,address,lat,lng,coordinate)
        }
    }

    //显示banner
    private fun showBanner(images: List<String>) {
        // The loader casts each image to String, which matches the list of strings passed in.
        banner.setImageLoader(GlideUrlImageLoader())
        banner.setImages(images)
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER)
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(false)
        //banner设置方法全部调用完毕时最后调用
        banner.start()

        banner.setOnBannerClickListener {
        }
    }

    //显示点评
    private fun showReview() {
        // Posts show as a three-column grid.
        image_recyclerview.layoutManager = GridLayoutManager(context, 3)
        imageAdapter = CommentImageItemAdapter(postList, false ) { _, view, i ->
            val bundle = Bundle()
            bundle.putInt("post_list_position",i)
            bundle.putInt("store_id", mStoreId)
            // The click comes from an existing item, so postList is not empty here. Its last id
            // and the current page let the detail screen continue paging after this list.
            bundle.putInt("last_post_id",postList.last().id as Int)
            val bus = GenApp.getBus()
            // The whole list goes on the bus as a sticky event, so the detail screen can read it
            // after it starts.
            bus.postSticky(MessageDataEvent("post_list",postList))
            bundle.putInt("post_list_page",page)
            bundle.putInt("post_list_type", PostListDetailActivity.TYPE_STORE_COMMENT)


            CommonUtil.startActivity(activity!!,view, PostListDetailActivity::class.java,bundle)

        }
        image_recyclerview.adapter = imageAdapter
    }

    override fun onClick(v: View) {
        when (v) {
            tv_share ->{
                // Sharing needs the store's id and data, so nothing happens before the details
                // have loaded.
                if (this::mStoreVo.isInitialized) {
                    CommonShareDialog(context!!,mStoreVo.id as Int,CommonShareDialog.SHARE_TYPE_STORE, mStoreVo).show()
                }
            }

            iv_add_image ->{
                if (this::mStoreVo.isInitialized) {
                    // Allows up to 9 images. A missing lat or lng is passed as 0.0.
                    CommonUtils.openGallery(activity!!, GlideEngine.createGlideEngine(), GlideCacheEngine.createCacheEngine(),9,
                        Location(mStoreVo.street, mStoreVo.lat ?: 0.0, mStoreVo.lng ?: 0.0, mStoreVo.name, true, mStoreVo.id ?: 0),
                        object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: List<LocalMedia>, location: Location) {
                                // The post is made for the same store location used to open the
                                // gallery. The flag passed is true whenever a store id was given.
                                CommonUtils.makePost(activity!!,result.toMutableList(),
                                    Location(mStoreVo.street,mStoreVo.lat ?: 0.0,mStoreVo.lng ?: 0.0,mStoreVo.name,true,mStoreVo.id
                                        ?: 0), mStoreId != 0, true)
                            }

                            override fun onCancel() {
                            }

                            override fun onResult(result: List<LocalMedia>) {
                            }
                        })
                }
            }

            ll_star -> {
                // The request depends on the current flag. Tapping again before a callback arrives
                // sends the same request again.
                if (isFavorites) {
                    mPresenter.cancelFavorites(mStoreId)
                } else {
                    mPresenter.addFavorites(mStoreId)
                }

                // The flag and the icon change only in the success callbacks, so they stay in
                // step with the server.
            }
        }
    }

    fun onCommentRefresh() {
        // Asks for the page after the last non-empty one, using the same store id and pin flag as
        // load-more.
        mPresenter.getStorePost(mStoreId,isMyPin,page)
    }

    /**
     * Banner image loader that sends each path to GlideUtils.
     */
    class GlideUrlImageLoader : ImageLoader() {

        override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
            //Glide 加载图片简单用法
            GlideUtils.loadImage(context,path as String,imageView,0.92f,5f)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val bus = GenApp.getBus()
        // Tells the listeners of this key that the fragment is gone, ending the true message
        // posted during setup.
        bus.post(MessageDataEvent("shop_official_details_fragment_live", false))
    }

}
