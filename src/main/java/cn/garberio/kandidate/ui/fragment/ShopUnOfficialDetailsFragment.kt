/*
 * Shows one store passed in the "store" argument: its name, categories, address and region tags, a
 * favourite star, and a paged grid of the store's posts. The presenter sends posts back through
 * onGetStorePost and favourite results through addFavoritesSuccess and cancelFavoritesSuccess.
 * mStoreData, postList and page are shared by the load-more listener, onResume, the grid click
 * handler and the event handler. The fragment registers on GenApp.bus at the end of
 * initViewAndData and unregisters in onDestroyView. A store id of 0 turns off paging, sharing and
 * the favourite icon until an event supplies a real id.
 */
package cn.garberio.kandidate.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.ShopUnOfficialDetailsContract
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.presenter.ShopUnOfficialDetailsPresenter
import cn.garberio.kandidate.ui.activity.PostListDetailActivity
import cn.garberio.kandidate.ui.adapter.CommentImageItemAdapter
import cn.garberio.kandidate.ui.adapter.CommentItem2Adapter
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.GlideCacheEngine
import cn.garberio.kandidate.widget.GlideEngine
import cn.garberio.kandidate.widget.dialog.CommonShareDialog

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.Location
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.Subscribe

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.model.pojo.MessageStoreEvent
import top.sydedor.appcore.util.CommonUtil

/**
 * The layout id can be swapped through the constructor and is what getLayoutById returns.
 */
class ShopUnOfficialDetailsFragment(private val layoutById: Int = R.layout.fragment_shop_un_official_details) : BaseFragment<ShopUnOfficialDetailsPresenter>(), ShopUnOfficialDetailsContract.View, View.OnClickListener {

    override fun getLayoutById(): Int {
        return layoutById
    }

    /**
     * Mirrors the star icon; it is passed to the presenter so it knows whether to add or cancel
     * the favourite.
     */
    private var mIsStoreFavorite = false
    private var mIsIncludeStore = false
    private lateinit var mStoreData:StoreVo;

    /**
     * Read from the "is_my_pin" argument and sent with every getStorePost request.
     */
    private var isMypin = false
    lateinit var imageAdapter:CommentImageItemAdapter
    lateinit var commentAdapter:CommentItem2Adapter

    /**
     * The same list object backs imageAdapter, so it must be changed in place and the adapter
     * notified after each change.
     */
    var postList = ArrayList<PostVo>()

    override fun initViewAndData() {
        // The "store" argument is required: if the arguments or the parcelable are null, the cast
        // throws.
        mStoreData = arguments?.getParcelable<StoreVo>("store") as StoreVo

        val image_recyclerview = view!!.findViewById<RecyclerView>(R.id.image_recyclerview)
        image_recyclerview.layoutManager = GridLayoutManager(context,3)
        // Comparing with true turns absent arguments or a missing key into false.
        isMypin = arguments?.getBoolean("is_my_pin") == true

        // The Bundle carries only the position, store id and next page, so the whole list travels
        // as a sticky bus event that the detail screen can pick up after it starts. The id!!
        // throws if the store has no id.
        imageAdapter = CommentImageItemAdapter(postList,false) { _: Int, v: View, position: Int ->
            val bundle = Bundle()
            bundle.putInt("post_list_position",position)
            bundle.putInt("store_id",mStoreData.id!!)
            bundle.putInt("post_list_page",page)
            GenApp.bus.postSticky(MessageDataEvent("post_list",postList))
            bundle.putInt("post_list_type",PostListDetailActivity.TYPE_STORE_COMMENT)
            CommonUtil.startActivity(requireContext(),v,PostListDetailActivity::class.java,bundle)
        }
        view!!.findViewById<RecyclerView>(R.id.image_recyclerview).adapter = imageAdapter

        view!!.findViewById<TextView>(R.id.tv_share).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_edit).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_add_image).setOnClickListener(this)

        initStoreDetails(mStoreData)

        // An id of 0 hides sharing and the favourite star, and any other id shows the share row.
        // The star is never made visible here, so for other ids it keeps its layout visibility.
        if (mStoreData.id == 0) {
            view!!.findViewById<LinearLayout>(R.id.ll_share).visibility = View.GONE
            view!!.findViewById<ImageView>(R.id.iv_favorite).visibility = View.GONE
        }

        if (mStoreData.id != 0) {
            view!!.findViewById<LinearLayout>(R.id.ll_share).visibility = View.VISIBLE
        }

        //地址为空和设置为隐藏
        if (mStoreData.street.isNullOrEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.ll_address).visibility = View.GONE
        }
        //镇--
        if (mStoreData.town_name.isNullOrEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.ll_town).visibility = View.GONE
        }
        //市--
        if (mStoreData.city_name.isNullOrEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.ll_city).visibility = View.GONE
        }
        //国家
        if (mStoreData.country_name.isNullOrEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.ll_country).visibility = View.GONE
        }

        // Pull-to-refresh is off because onResume reloads instead. Load-more asks for the current
        // page, which only advances when a non-empty page arrives, so an empty reply makes the
        // next pull retry the same page.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(true)
        if (mStoreData.id == 0) {
            view!!.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(false)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadMoreListener { mPresenter.getStorePost(mStoreData.id!!,isMypin,page) }

        GenApp.bus.register(this)
    }

    /**
     * Only "refresh_third_store" is handled. A matching name or a null name copies the event id
     * into mStoreData, but visibility and load-more settings from initViewAndData stay as they
     * were. For example, a store opened with id 0 that then gets id 42 starts loading posts on the
     * next onResume.
     */
    @Subscribe
    fun message(event: MessageStoreEvent) {
        when(event.msg) {
            "refresh_third_store" ->  {
                if(event.name == mStoreData.name || event.name==null) {
                    mStoreData.id = event.id
                }

            }
        }
    }

    /**
     * onResume时重新获取店铺帖子列表
     */
    override fun onResume() {
        // The list is cleared and the adapter notified before the request, so page 1 is not
        // appended after stale posts and the grid empties at once.
        super.onResume()
        if (mStoreData.id != 0) {
            page = 1
            postList.clear()
            imageAdapter.notifyDataSetChanged()
            mPresenter.getStorePost(mStoreData.id!!,isMypin,1)
        }

    }

    /**
     * A storeId of -1 means no new id. Any other value is adopted as the store's id before the
     * change is broadcast.
     */
    override fun addFavoritesSuccess(storeId: Int) {
        view!!.findViewById<ImageView>(R.id.iv_favorite).setImageResource(R.mipmap.ic_collect_star)
        mIsStoreFavorite = true
        if (storeId != -1) {
            mStoreData.id = storeId
            GenApp.bus.post(MessageDataEvent("favorite_third_party_store",""))
        }
    }

    /**
     * Unlike adding a favourite, cancelling leaves the store id as it is.
     */
    override fun cancelFavoritesSuccess(storeId: Int) {
        view!!.findViewById<ImageView>(R.id.iv_favorite).setImageResource(R.mipmap.ic_collect_star_grey)
        mIsStoreFavorite = false
        if (storeId != -1) {
            GenApp.bus.post(MessageDataEvent("favorite_third_party_store",""))
        }
    }

    override fun onGetStorePost(data: List<PostVo>) {
        // Loading is finished even for an empty reply so the footer spinner stops.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
        if (data.isNotEmpty()) {
            postList.addAll(data)
            page ++
            imageAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 初始化评论
     */
    override fun initCommentList(list: List<CommentVo>) {
        // An empty comment list returns early and leaves the visibility of ll_images unchanged.
        if (list.isEmpty()) {
            return
        }
        imageAdapter.notifyDataSetChanged()
        commentAdapter.notifyDataSetChanged()
        //image空--隐藏
        if (postList.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.ll_images).visibility = View.GONE
        }else view!!.findViewById<LinearLayout>(R.id.ll_images).visibility = View.VISIBLE
    }

    //region 底部详细信息界面初始化
    private fun initStoreDetails(data: StoreVo) {
        // The store is broadcast before any view is filled.
        GenApp.bus.post(MessageDataEvent("activity_store",data))
        view!!.findViewById<TextView>(R.id.tv_name).text = data.name
        // Non-empty category titles are joined with "/". For example, "Cafe", null and "Bakery"
        // give "Cafe/Bakery", and a blank result hides tv_type_name.
        var cateStr = ""
        (data.category ?: ArrayList()).forEach {
            if (!it.title.isNullOrEmpty()) {
                cateStr = if (cateStr.isEmpty()) {
                    it.title ?: ""
                } else {
                    "$cateStr/${it.title}"
                }
            }
        }
        if (cateStr.isEmpty()) {
            view!!.findViewById<TextView>(R.id.tv_type_name).visibility = View.GONE
        }else {
            view!!.findViewById<TextView>(R.id.tv_type_name).visibility = View.VISIBLE
        }
        view!!.findViewById<TextView>(R.id.tv_type_name).text = cateStr
        view!!.findViewById<TextView>(R.id.tv_address).text = data.street
        CommonUtil.underlineText(view!!.findViewById<TextView>(R.id.tv_address))
        // Missing coordinates become 0.0, so the map jump still receives numbers.
        showAddresss(view!!.findViewById<TextView>(R.id.tv_address), data.street ?: "", data.lat ?: 0.0, data.lng ?: 0.0)
        showTag(view!!.findViewById<TextView>(R.id.tv_town_name), data.town_name ?: "")
        showTag(view!!.findViewById<TextView>(R.id.tv_city_name),data.city_name ?: "")
        showTag(view!!.findViewById<TextView>(R.id.tv_country_name),data.country_name ?: "")
        view!!.findViewById<TextView>(R.id.tv_recommend).setOnClickListener { }
        mIsStoreFavorite = data.isFavorite
        if (data.isFavorite) {
            view!!.findViewById<ImageView>(R.id.iv_favorite).setImageResource(R.mipmap.ic_collect_star)
        } else {
            view!!.findViewById<ImageView>(R.id.iv_favorite).setImageResource(R.mipmap.ic_collect_star_grey)
        }

        // Type 1 stores are favourited by name, street and coordinates, and any of these being
        // null throws. Other stores go by id and current state. The listener reads
        // mIsStoreFavorite when tapped, so it sees later changes.
        view!!.findViewById<ImageView>(R.id.iv_favorite).setOnClickListener {
            if (data.type == 1) {
                mPresenter.setStoreFavorite(data.name!!,data.street!!,data.lat!!,data.lng!!)
            } else {
                mPresenter.setStoreFavorite(mStoreData.id!!, mIsStoreFavorite)
            }
        }

    }

    private fun showTag(v: TextView, tag: String) {
        v.text = tag
        CommonUtil.underlineText(v)
        // Each tap searches for the tag text captured when the listener was set.
        v.setOnClickListener {
            TagSchemeManager.jumpToSearch(this.context!!, v, tag, 3)
        }
    }

    /**
     * No caller here passes coordinate, so it is always 0.
     */
    private fun showAddresss(v: TextView, address: String, lat: Double, lng: Double,coordinate:Int=0) {
        v.setOnClickListener {
            CommonUtils.showJumpMap(requireContext(), address, lat, lng,coordinate)
        }
    }
    //endregion

    fun onCommentRefresh() {
        if (mIsIncludeStore) {

        }
    }

    override fun onClick(v: View) {
        // Views are matched by comparing v with views looked up at click time. Share and edit both
        // open the same share dialog.
        when(v) {
            view!!.findViewById(R.id.tv_share) as TextView,
            view!!.findViewById(R.id.tv_edit) as TextView-> {
                CommonShareDialog(requireContext(),mStoreData.id!!,CommonShareDialog.SHARE_TYPE_STORE,mStoreData).show()
            }
            view!!.findViewById(R.id.ll_add_image) as LinearLayout -> {
                // Up to 9 items can be picked, tagged with a Location built from the store, with
                // null coordinates replaced by 0.0 and a null id by 0.
                CommonUtils.openGallery(requireActivity(), GlideEngine.createGlideEngine(), GlideCacheEngine.createCacheEngine(), 9,
                    Location(mStoreData.street,mStoreData.lat ?: 0.0,mStoreData.lng ?: 0.0,mStoreData.name,mStoreData.type == 1,mStoreData.id ?: 0),
                    object: OnResultCallbackListener<LocalMedia> {
                        override fun onResult(
                            result: MutableList<LocalMedia>,
                            location: Location
                        ) {
                            // The post is built from a fresh Location made from mStoreData, not
                            // from the location argument the callback receives. The other two
                            // callbacks do nothing.
                            CommonUtils.makePost(requireContext(),result,Location(mStoreData.street,mStoreData.lat ?: 0.0,mStoreData.lng ?: 0.0,mStoreData.name,mStoreData.type == 1,mStoreData.id ?: 0),false,true)
                        }

                        override fun onCancel() {

                        }

                        override fun onResult(result: MutableList<LocalMedia>) {

                        }
                    }
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register call in initViewAndData.
        GenApp.bus.unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
