/*
 * Shows a thread of comments around one chosen comment and lets the user reply to a row, delete or
 * report it, open an author's profile, or post a new comment. initViewAndData reads the intent
 * extras, binds the shared list to the adapter, wires the click, long-click, refresh and load-more
 * handlers, and requests the first page from the presenter. initList merges each page into the
 * list at the top, at the bottom or as the first fill, chosen by its type code, and then records
 * the boundary ids that later page requests start from. Replies, deletes and reports go straight
 * through RetrofitUtils and patch adapter rows when they succeed. The event-bus registration made
 * in initViewAndData is undone in onDestroy.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.PushCommentContract
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.presenter.PushCommentPresenter
import cn.garberio.kandidate.ui.adapter.CommentItemOne
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import cn.garberio.kandidate.widget.PostUtils
import cn.garberio.kandidate.widget.SuccessConsumer
import cn.garberio.kandidate.widget.dialog.BottomEditDialog
import cn.garberio.kandidate.widget.dialog.DeleteDialog

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_post_comment.*

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.MessageEvent
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

import org.greenrobot.eventbus.Subscribe

/**
 * 发表评论
 */

class PushCommentActivity(private val layoutById: Int = R.layout.activity_post_comment) : BaseActivity<PushCommentPresenter>(), PushCommentContract.View {


    /**
     * Id from the "push_comment_id" extra, or 0 when the extra is absent. It anchors the first
     * page request, and initList scrolls to the row that carries it.
     */
    private var mPushCommentId = 0
    /**
     * Id from the "id" extra. New comments from et_send are posted against it.
     */
    var mParentId = 0
    /**
     * From the "data_type" extra. It is handed to the adapter and picks which presenter send
     * method et_send uses.
     */
    var mDataType = 0
    lateinit var adapter: CommentItemOne
    /**
     * Both boundary ids stay 0 until a non-empty page arrives.
     */
    private var mFirstCommentId = 0
    private var mLastCommentId = 0
    /**
     * Held in a field so that onDestroy can dismiss a dialog that is still open.
     */
    var deleteDialog: DeleteDialog? = null


    /**
     * Type codes passed to getContextPostComments; initList switches on the same values.
     */
    companion object {
        const val TYPE_FIRST_PUSH = 1
        const val TYPE_LOAD_PRE_MORE = 2
        const val TYPE_LOAD_AFTER_MORE = 3
    }

    /**
     * Backing list for the adapter, so every change to it needs a matching adapter notify call.
     */
    private var list: ArrayList<CommentVo> = arrayListOf()
    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        GenApp.bus.register(this)

        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.kandidate)
        mDataType = this.intent.getIntExtra("data_type", 0)
        mParentId = this.intent.getIntExtra("id", 0)
        mPushCommentId = this.intent.getIntExtra("push_comment_id", 0)
        this.intent.getBooleanExtra("keyboard", false)
        recyclerview.layoutManager = LinearLayoutManager(this)
        adapter = CommentItemOne(mDataType)
        // The adapter shows this list itself, so initList's additions are its rows.
        adapter.setNewInstance(list)

        recyclerview.setAdapter(adapter)

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // An avatar tap opens that user's profile and closes this screen; a null user_id
                // is passed as 0.
                top.sydedor.appcore.R.id.iv_avatar -> {
                    val user_id = adapter.data[position].user_id
                    TagSchemeManager.jumpToUser(this@PushCommentActivity, view, user_id ?: 0)
                    finish()
                }
                R.id.tv_reply -> {
                    //回复
                    BottomEditDialog(this@PushCommentActivity, sendClick = { commentContent ->
                        when {
                            commentContent.isEmpty() -> {
                                ToastUtil.showShort("评论不能为空")
                            }
                            else -> {
                                adapter.data[position]?.let {
                                    it.id?.let {
                                        // The reply is sent under the tapped row's id. On success,
                                        // the returned comment is attached only when its parent_id
                                        // equals that row's id, and the row is then redrawn.
                                        runOnMainThread(RetrofitUtils.replyPostComment(commentContent, it))
                                                .subscribeX(
                                                        SuccessConsumer(
                                                                callback = {
                                                                    if (it.data != null) {
                                                                        if (it.data?.parent_id == adapter.data[position].id) {
                                                                            // If the row has no child list or an empty one, a
                                                                            // new list is created holding the reply. Otherwise
                                                                            // the reply is added at index size, which appends
                                                                            // it.
                                                                            if (adapter.data[position].child.isNullOrEmpty()) {
                                                                                adapter.data[position].child = mutableListOf()
                                                                                adapter.data[position].child?.add(0, it.data!!)
                                                                            } else {
                                                                                adapter.data[position].child?.add(adapter.data[position].child!!.size, it.data!!)
                                                                            }
                                                                            adapter.notifyItemChanged(position)
                                                                        }
                                                                    }
                                                                }
                                                        ),
                                                        Consumer<Throwable> { cn.garberio.kandidate.utils.ToastUtil.showShort("网络连接失败，请稍后重试！") }

                                                )
                                    }
                                }
                            }
                        }
                        CommonUtil.closeKeyboard(this@PushCommentActivity)
                    }).show()
                }
            }
        }
        // The mode argument is 1 when the signed-in uid matches either u_id or user_id on the row,
        // else 0. The callback treats type 1 as delete and type 2 as report.
        adapter.setOnItemLongClickListener { _, _, position ->
            val itemBean = adapter.data[position]

            deleteDialog = DeleteDialog(this@PushCommentActivity,
                    when {
                        itemBean.u_id == GenApp.sUid -> 1
                        itemBean.user_id == GenApp.sUid -> 1
                        else -> 0
                    },
                    callback =
                    { type -> when (type) {
                        1 -> { // delete
                            itemBean.id?.let {
                                // On success the row is looked up again by identity, because rows
                                // may have been inserted or removed since the long press. If the
                                // row is gone, nothing changes.
                                runOnMainThread(RetrofitUtils.deleteComment(
                                        it
                                )).subscribeX(
                                        SuccessConsumer(callback = {
                                            val index = adapter.data.indexOf(itemBean)
                                            if (index >= 0) {
                                                adapter.data.removeAt(index)
                                                adapter.notifyItemRemoved(index)
                                            }
                                        }),
                                        Consumer<Throwable> { cn.garberio.kandidate.utils.ToastUtil.showShort("网络连接失败，请稍后重试！") }
                                )
                            }
                        }
                        2 -> { // report
                            itemBean.id?.let {
                                // Reports the comment id with the fixed arguments 1 and an empty
                                // string; only a toast follows.
                                runOnMainThread(RetrofitUtils.addReport(
                                        it, 1, ""
                                )).subscribeX(
                                        SuccessConsumer(callback = {
                                            cn.garberio.kandidate.utils.ToastUtil.showShort(R.string.report_success)
                                        }),
                                        Consumer<Throwable> { cn.garberio.kandidate.utils.ToastUtil.showShort("网络连接失败，请稍后重试！") }
                                )
                            }
                        }
                    } })
            deleteDialog?.show()

            // Returning true marks the long press as consumed.
            return@setOnItemLongClickListener true
        }
        // Requests comments older than the current first row. finishRefresh runs right away and
        // does not wait for the response.
        refresh.setOnRefreshListener {
            mPresenter.getContextPostComments(mFirstCommentId, TYPE_LOAD_PRE_MORE)
            it.finishRefresh()
        }
        refresh.setOnLoadMoreListener {
            // Requests comments after the current last row; finishLoadMore likewise runs before
            // any data returns.
            mPresenter.getContextPostComments(mLastCommentId, TYPE_LOAD_AFTER_MORE)
            it.finishLoadMore()
        }
        // The first load is centred on the comment passed as "push_comment_id". Later pages extend from
        // the first and last ids recorded in initList.
        mPresenter.getContextPostComments(mPushCommentId, TYPE_FIRST_PUSH)
        // The dialog's send callback checks for empty text, then routes by mDataType. Types 2 and
        // 4 send plain text with mParentId and 0. Type 3 builds a request body from a map with
        // "location" and "content". Any other type sends nothing, but the field is still cleared
        // and the keyboard closed.
        et_send.setOnClickListener {
            BottomEditDialog(this@PushCommentActivity, sendClick = {
                when {
                    it.isEmpty() -> {
                        ToastUtil.showShort("评论不能为空")
                    }
                    else -> {
                        when (mDataType) {
                        //文章
                            2 -> {
                                mPresenter.sendPostComment(mParentId, it, 0)
                            }
                        //文章下评论
                            4 -> {
                                mPresenter.sendArticleComment(mParentId, it, 0)
                            }
                        //仓库评论
                            3 -> {
                                // For example, with mParentId 42 the map holds the location that
                                // PostUtils derives from 42, plus the typed text.
                                var map = HashMap<String, Any>()
                                map["location"] = PostUtils.createLocationParametersFromId(mParentId)
                                map["content"] = it
                                mPresenter.sendStoreComment(PostUtils.createRequestBody(map))
                            }

                            else -> {

                            }
                        }
                    }
                }
                et_send.setText(null)
                CommonUtil.closeKeyboard(this@PushCommentActivity)
            }).show()
        }

    }


    /**
     * Left empty; list updates arrive through initList instead.
     */
    override fun onRefreshList() {

    }

    override fun initList(data: MutableList<CommentVo>, type: Int) {
        when (type) {
            TYPE_LOAD_PRE_MORE -> {
                // Inserting each item at its own index keeps the page in order above the old rows.
                // Page [a, b] placed before [c] gives [a, b, c], and then rows 0 to size-1 are
                // reported as inserted.
                data.forEachIndexed { index, commentItemBean ->
                    list.add(index, commentItemBean)
                }
                adapter.notifyItemRangeInserted(0, data.size)
            }
            TYPE_LOAD_AFTER_MORE -> {
                // The old size is where the new range begins. For example, 5 rows plus a page of 3
                // reports an insert at positions 5 to 7.
                val start = list.size
                list.addAll(data)
                adapter.notifyItemRangeInserted(start, data.size)
            }
            else -> {
                // First fill: the page is appended, then the index of the pushed comment is found.
                // pos stays 0 when there is no match or the match is the top row, so no scroll
                // happens; a match at index 4 scrolls to row 4.
                list.addAll(data)
                var pos = 0
                for ((index, item) in list.withIndex()) {
                    if (item.id != null && item.id == mPushCommentId) {
                        pos = index
                        break
                    }
                }
                if (pos != 0) {
                    recyclerview.scrollToPosition(pos)
                }
                adapter.notifyDataSetChanged()
            }

        }
        // The first and last ids anchor the next refresh (older side) and load-more (newer side)
        // requests; an empty list keeps the previous anchors.
        if (list.isNotEmpty()) {
            // The !! throws if the first or last row has a null id.
            mFirstCommentId = list.first().id!!
            mLastCommentId = list.last().id!!
        }
    }

    /**
     * Receives MessageEvent posts on GenApp.bus only while this activity is registered.
     */
    @Subscribe
    fun message(event: MessageEvent) {
        when (event.msg) {
            "comments_refresh" -> {
            }
        }
    }

    /**
     * Unregistering stops bus delivery to a destroyed activity, and dismissing the dialog keeps it
     * from outliving the window.
     */
    override fun onDestroy() {
        super.onDestroy()
        GenApp.bus.unregister(this)
        deleteDialog?.dismiss()
        deleteDialog = null
    }
}
