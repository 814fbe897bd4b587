/*
 * Shows the comments of one post in a pull-to-refresh list and lets the user add, reply to, delete
 * or report them. Pages are loaded through the presenter using the post id and the id of the last
 * shown comment as a cursor, and the results come back through initList and onRefreshList.
 * Replies, deletes and reports call RetrofitUtils directly and change the adapter's data in place.
 * mLastCommentId and adapter.intId are reset together before every first-page load. The event bus
 * registration in initViewAndData is paired with the unregister in onDestroy.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.PostCommentContract
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.presenter.PostCommentPresenter
import cn.garberio.kandidate.ui.adapter.CommentItemOne
import cn.garberio.kandidate.ui.adapter.ProxyAdapter
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import cn.garberio.kandidate.widget.SuccessConsumer
import cn.garberio.kandidate.widget.dialog.BottomEditDialog
import cn.garberio.kandidate.widget.dialog.DeleteDialog

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_post_comment.*

import org.greenrobot.eventbus.Subscribe

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse
import top.sydedor.appcore.model.pojo.MessageEvent
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * The layout id is a constructor parameter with a default, and getLayoutById hands it to the base
 * class.
 */
class PostCommentActivity (
        private val layoutById: Int = R.layout.activity_post_comment

):BaseActivity<PostCommentPresenter>(),PostCommentContract.View {
    /**
     * 上一次评论的id，用于分页加载评论
     */
    private var mLastCommentId = 0
    /**
     * 帖子的id，通过这个id可以获取评论
     */
    var postId = 0
    /**
     * 评论页面的adapter
     */
    lateinit var adapter: ProxyAdapter<CommentVo>

    /**
     * 删除弹窗，为了防止内存泄漏
     */
    var deleteDialog: DeleteDialog? = null

    override fun getLayoutById(): Int {
        return layoutById
    }


    /**
     * 收到评论刷新事件时重新加载评论
     */
    @Subscribe
    fun message(event: MessageEvent) {
        // Only the "comments_refresh" message triggers a reload; every other message is ignored.
        when (event.msg) {
            "comments_refresh" -> {
                // Resetting the cursor to 0 and clearing intId makes the next request start from
                // the first page, the same as pull-to-refresh.
                mLastCommentId = 0
                adapter.intId = null
                mPresenter.getPostComments(postId, mLastCommentId)
            }
            else -> {

            }
        }
    }


    /**
     * The single comment is appended to the end of the list instead of reloading the page.
     */
    override fun onRefreshList(data: CommentVo) {
        // addData also replaces the empty view when this is the first comment.
        adapter.adapter.addData(data)
    }

    /**
     * The type argument is not used; the whole list goes to the proxy's setInstance.
     */
    override fun initList(data: MutableList<CommentVo>, type: Int) {
       adapter.setInstance(data)
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        GenApp.bus.register(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = this.getString(R.string.comments)
        // If the "id" extra is missing, postId stays 0 and that value is still used for every
        // request.
        postId = intent.getIntExtra("id", 0)
        intent.getBooleanExtra("keyboard", false)
        recyclerview.layoutManager = LinearLayoutManager(this)
        // The proxy holds the inner adapter that the RecyclerView shows, and that inner adapter's
        // data is what every click handler indexes by position.
        adapter = ProxyAdapter(CommentItemOne(2),refresh, ProxyAdapter.INT)
        recyclerview.adapter = adapter.adapter
        adapter.adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_avatar -> {
                    // A null user_id falls back to 0, and this comment screen is closed after the
                    // jump.
                    TagSchemeManager.jumpToUser(this, view, adapter.adapter.data[position].user_id ?:0)
                    finish()
                }
                R.id.tv_reply -> {
                    // The dialog calls back with the entered text, and an empty text only shows a
                    // toast.
                    BottomEditDialog(this) { t: String ->
                        if (t.isEmpty()) {
                            ToastUtil.showShort("评论不能为空")
                        } else {
                            // The comment is read by the position of the click, and the response
                            // handler writes back to that same position.
                            val p = adapter.adapter.data[position]
                            if (p.id != null) {
                                val commentId:Int = p.id as Int
                                RetrofitUtils.replyPostComment(t, commentId)
                                        .runOnMainThread().subscribeX(SuccessConsumer({
                                            if (it.data != null) {

                                                // The reply is attached only when the returned
                                                // parent_id matches the replied comment; otherwise
                                                // the list is left unchanged.
                                                if (it.data?.parent_id == p.id) {
                                                    val tempData: MutableCollection<CommentVo> = this.adapter.adapter.data[position].child
                                                            ?: mutableListOf<CommentVo>()
                                                    // A missing or empty child list is replaced by a new
                                                    // list holding the reply at index 0. Otherwise the
                                                    // reply is added at index size, so with 3 existing
                                                    // replies it lands at index 3.
                                                    if (tempData == null || tempData.isEmpty()) {
                                                        this.adapter.adapter.data[position].child = mutableListOf<CommentVo>()
                                                        (this.adapter.adapter.data[position].child)?.add(0, it?.data!!)
                                                    } else {
                                                        (this.adapter.adapter.data[position].child)?.add((this.adapter.adapter.data[position].child)?.size
                                                                ?: 0, it?.data!!)
                                                    }
                                                    // Only this row is redrawn so the new nested reply
                                                    // becomes visible.
                                                    this.adapter.adapter.notifyItemChanged(position)
                                                }
                                            }

                                        }), Consumer {
                                            // Any failure of the reply request shows the same
                                            // network error toast.
                                            cn.garberio.kandidate.utils.ToastUtil.showShort("网络连接失败，请稍后重试！")
                                        }
                                        )
                            }
                        }
                        // The keyboard is closed after every submit, whether or not the text was
                        // empty.
                        CommonUtil.closeKeyboard(this@PostCommentActivity)
                    }.show()
                }
            }
        }
        adapter.adapter.setOnItemLongClickListener { _, _, position ->
            val commentVo = this.adapter.adapter.data[position]
            // The flag is 1 when either u_id or user_id equals GenApp.sUid, else 0, and it is
            // passed to the dialog.
            val isMine = if (commentVo.u_id == GenApp.sUid || commentVo.user_id == GenApp.sUid) 1 else 0
            // The dialog is kept in a field so that onDestroy can dismiss it.
            deleteDialog = DeleteDialog(this, isMine) { t ->
                when (t) {

                    // Choice 1 deletes the comment, and nothing is sent when the comment has no
                    // id.
                    1 -> {
                        if (commentVo.id != null) {
                            val commentId:Int = commentVo.id as Int
                            RetrofitUtils.deleteComment(commentId).runOnMainThread()
                                    .subscribeX(SuccessConsumer({ it: BaseResponse<Any> ->
                                        // The row is looked up again after the request by the
                                        // comment captured when the dialog was opened.
                                        this.adapter.adapter.remove(commentVo)
                                    }), Consumer {
                                        cn.garberio.kandidate.utils.ToastUtil.showShort("网络连接失败，请稍后重试！")
                                    }) }
                    }
                    2 -> {
                        if (commentVo.id != null) {
                            val commentId:Int = commentVo.id  as Int
                            // Choice 2 sends a report for the comment id with the fixed arguments
                            // 1 and an empty string.
                            RetrofitUtils.addReport(commentId, 1, "")
                                    .runOnMainThread().subscribeX(SuccessConsumer({ it: BaseResponse<Any> ->
                                        cn.garberio.kandidate.utils.ToastUtil.showShort(R.string.report_success)
                                    }), Consumer {
                                        cn.garberio.kandidate.utils.ToastUtil.showShort("网络连接失败，请稍后重试！")
                                    }) }
                    }
                }
            }
            deleteDialog?.show()
            // Returning true marks the long click as handled.
            true
        }
        // Pull-to-refresh sets the same start state as the first load, cursor 0 and no intId.
        refresh.setOnRefreshListener {
            mLastCommentId = 0
            adapter.intId = null

            mPresenter.getPostComments(postId, mLastCommentId)
        }
        refresh.setOnLoadMoreListener {
            // With nothing loaded there is no cursor, so no request is made and the refresh layout
            // is told there is no more data.
            if (((adapter.adapter.data == null) || adapter.adapter.data.isEmpty())) {
                refresh.setNoMoreData(true)
            } else {

                // The cursor becomes the last item's id; if the last comment has id 57, the next
                // page is requested with 57. A null id gives cursor 0 but leaves intId null.
                mLastCommentId = adapter.getLast()?.id ?: 0
                adapter.intId = adapter.getLast()?.id
                mPresenter.getPostComments(postId, mLastCommentId)
            }
        }
        adapter.intId = null
        // The first load starts with cursor 0 and no intId, the same state a refresh sets up.
        mPresenter.getPostComments(postId, mLastCommentId)

        // A new top-level comment is sent through the presenter with 0 as the third argument.
        // After every submit the et_send field is cleared and the keyboard is closed.
        rl_comment_edit.setOnClickListener {
            BottomEditDialog(this) { t: String ->
                if (t.isEmpty()) {
                    ToastUtil.showShort("评论不能为空")
                } else {
                    mPresenter.sendPostComment(postId, t, 0)
                }
                findViewById<TextView>(R.id.et_send).text = null
                CommonUtil.closeKeyboard(this)
            }.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the bus registration made at the start of initViewAndData, so no refresh
        // events reach the destroyed activity.
        GenApp.bus.unregister(this)
        //消除内存泄漏
        deleteDialog?.dismiss()
        deleteDialog = null
    }
}
