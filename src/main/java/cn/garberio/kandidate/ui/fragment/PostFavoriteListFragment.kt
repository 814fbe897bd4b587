/*
 * Shows the user's favorited posts in a RecyclerView that switches between a vertical list (type
 * 1) and a three-column grid (type 2). Loads go through the presenter with the inherited page
 * counter, and results come back through initList, which fills the one shared list and then either
 * notifies the current adapter or builds the layout on first delivery. Pull-to-refresh and
 * onResume reset page to 0, while load-more increments it. Both adapters receive the same list
 * instance, so edits to it appear after a notify.
 */
package cn.garberio.kandidate.ui.fragment

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.PostFavoriteListContract
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.presenter.PostFavoriteListPresenter
import cn.garberio.kandidate.ui.adapter.PostItemGridLayoutAdapter
import cn.garberio.kandidate.ui.adapter.PostItemListAdapter
import cn.garberio.kandidate.widget.PostUtils
import cn.garberio.kandidate.widget.decoration.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_post_tab_list.view.*
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.ui.recyclerview.divider.ItemDivider

class PostFavoriteListFragment(@LayoutRes  private val layoutById :Int = R.layout.fragment_post_tab_list) : BaseFragment<PostFavoriteListPresenter>(), View.OnClickListener, PostFavoriteListContract.View {


    override fun getLayoutById() = layoutById


    lateinit var gridLayoutAdapter: PostItemGridLayoutAdapter
    lateinit var listAdapter: PostItemListAdapter
    var list = arrayListOf<PostVo>()
    /**
     * Current layout mode, 1 for list and 2 for grid; onRefresh sets it, so the first build uses
     * list mode.
     */
    var mType = 1

    override fun initList(data: List<PostVo>) {
        // Page 0 is a fresh load, so older results are dropped; later pages append, e.g. 10 posts
        // from page 0 plus 10 from page 1 leave 20 in the list.
        if (page == 0) {
            list.clear()
        }
        list.addAll(data)
        // With no adapter attached the layout was never built, so the first delivery builds it in
        // the remembered mode instead of notifying.
        if (requireView().recyclerview.adapter != null) {
            onRefreshList(mType)
        } else {
            onRefresh(mType)
        }
    }

    /**
     * 按当前布局更新数据
     */

    fun onRefreshList( type: Int) {
        // Any type other than 1 or 2 does nothing; the lateinit adapter for the given type must
        // already exist, which onRefresh ensures.
        when (type) {
            1 -> {
                listAdapter.notifyDataSetChanged()
            }
            2 -> {
                gridLayoutAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun initViewAndData() {
        requireView().iv_column.setOnClickListener(this)
        requireView().iv_row.setOnClickListener(this)
        onLoadData()

        requireView().refresh.setOnRefreshListener {
            page = 0
            // Pull-to-refresh passes false for isRefresh, unlike the other loads here, which use
            // the default true.
            onLoadData(false)
            // The indicator is closed right after the request is sent, not when data arrives.
            it.finishRefresh()
        }
        requireView().refresh.setOnLoadMoreListener {
            page++
            onLoadData()
            it.finishLoadMore()
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the fragment reloads from the first page so the favorites shown are
        // current.
        page = 0
        onLoadData()
    }

    fun onLoadData(isRefresh: Boolean = true) {
        mPresenter.getFavoritesPost(page, isRefresh)
    }

    /**
     * 切换列表(1)/网格(2)布局
     */
    private fun onRefresh(type: Int) {
        mType = type
        when (type) {
            1 -> {
                requireView().iv_column.setImageResource(R.mipmap.ic_mode_1_highlight)
                requireView().iv_row.setImageResource(R.mipmap.ic_unselect_horizontal)
                requireView().recyclerview.setPadding(0, 0, 0, 0)
                requireView().recyclerview.layoutManager = LinearLayoutManager(context)
                // Only the decoration at index 0 is removed before adding the new one, so dividers
                // and grid spacing do not stack across switches.
                if (requireView().recyclerview.itemDecorationCount > 0) {
                    requireView().recyclerview.removeItemDecorationAt(0)
                }

                val divider = ItemDivider()

                requireView().recyclerview.addItemDecoration(divider)
                listAdapter = PostItemListAdapter()
                requireView().recyclerview.adapter = listAdapter
                requireView().recyclerview.addOnScrollListener(
                    PostUtils.getOnScrollListener(
                        requireView().recyclerview.layoutManager as LinearLayoutManager,
                        list
                    )
                )

                listAdapter.setNewInstance(list)


            }
            2 -> {
                requireView().iv_column.setImageResource(R.mipmap.ic_mode_1_ash)
                requireView().iv_row.setImageResource(R.mipmap.ic_select_horizontal)
                // Grid mode pads the list by 8dp on every side; list mode resets padding to zero.
                requireView().recyclerview.setPadding(dp2px(context!!, 8f), dp2px(context!!, 8f), dp2px(context!!, 8f), dp2px(context!!, 8f))
                requireView().recyclerview.layoutManager = GridLayoutManager(context, 3)
                if (requireView().recyclerview.itemDecorationCount > 0) {
                    requireView().recyclerview.removeItemDecorationAt(0)
                }
                requireView().recyclerview.addItemDecoration(SpaceItemDecoration(3, dp2px(context!!, 4f)))
                // The grid adapter gets a two-argument callback that does nothing.
                gridLayoutAdapter = PostItemGridLayoutAdapter({ _, _ ->

                })
                requireView().recyclerview.adapter = gridLayoutAdapter
                gridLayoutAdapter.setNewInstance(list)
            }
        }
    }

    override fun onClick(v: View) {
        when (v) {
            requireView().iv_column -> {
                onRefresh(1)
            }
            requireView().iv_row -> {
                onRefresh(2)
            }
        }
    }
}
