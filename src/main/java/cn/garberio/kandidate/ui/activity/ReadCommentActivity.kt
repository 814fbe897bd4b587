/*
 * Shows the comments on one article in a pull-to-refresh list. It also lets the user post a
 * comment, reply to a comment, and delete or report a comment by long-pressing it. Pages come from
 * the presenter, which is given the article id and the id of the last loaded comment. Before each
 * request, proxyAdapter.intId is set to match that cursor. Results come back through initList for
 * a page or onRefreshList for one new comment. The activity joins GenApp.bus in initViewAndData
 * and leaves it in onDestroy.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.ReadCommentContract
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.presenter.ReadCommentPresenter
import cn.garberio.kandidate.ui.adapter.CommentItemOne
import cn.garberio.kandidate.ui.adapter.ProxyAdapter
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import cn.garberio.kandidate.widget.SuccessConsumer
import cn.garberio.kandidate.widget.dialog.BottomEditDialog
import cn.garberio.kandidate.widget.dialog.DeleteDialog

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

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
 *@Description: 文章 评论列表
 */
class ReadCommentActivity(private val layoutById:Int = R.layout.activity_post_comment):BaseActivity<ReadCommentPresenter>()
    ,ReadCommentContract.View,OnRefreshLoadMoreListener{
    /**
     * Article id read from the "id" intent extra. It is 0 when the extra is missing.
     */
    private var mId = 0
    private lateinit var proxyAdapter: ProxyAdapter<CommentVo>
    /**
     * Paging cursor. 0 asks for the first page; otherwise it holds the id of the last comment
     * shown.
     */
    private var mLastCommentId:Int = 0
    /**
     * Kept in a field so onDestroy can dismiss it. Each long press replaces it with a new dialog.
     */
    private var deleteDialog:DeleteDialog? = null
    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        GenApp.bus.register(this)
        toolbar.setNavigationOnClickListener {
            CommonUtil.closeKeyboard(this)
            onBackPressed()
        }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.kandidate)
        //这里取Id
        mId = intent.getIntExtra("id",0)
        // The recycler view gets proxyAdapter.adapter, and every click handler below reads its
        // data list by position.
        proxyAdapter = ProxyAdapter(CommentItemOne(10102),refresh,ProxyAdapter.INT)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = proxyAdapter.adapter
        refresh.setOnRefreshLoadMoreListener(this)
        //onCreate方法进行初始化列表
        proxyAdapter.intId = null
        mPresenter.getReadComments(mId,mLastCommentId)
        proxyAdapter.adapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.iv_avatar -> {
                    val comment = proxyAdapter.adapter.data[position]
                    // A null user_id becomes 0. This screen closes after the jump.
                    TagSchemeManager.jumpToUser(this,view,comment.user_id?:0)
                    finish()
                }
                R.id.tv_reply -> {
                    //具体回复某个回复
                    val dialog = BottomEditDialog(this){
                        if(it.isEmpty()){
                            ToastUtil.showShort("评论不能为空")
                        }else{
                            val parentVo =  proxyAdapter.adapter.data[position]
                             // Only comments with a non-null id can be replied to. Inside run,
                             // this is the parent id and it is the reply text.
                             parentVo.id?.run {
                                 subscribeX(runOnMainThread(RetrofitUtils.replyPostComment(it,this)),
                                     SuccessConsumer<CommentVo>({
                                         //返回的评论属于被回复的评论时，加入其子评论
                                         if(it.data != null && it.data?.parent_id == parentVo.id){
                                             // A null or empty child list is replaced by a new
                                             // list holding only the reply. Otherwise the reply
                                             // goes at index size, which is the end. The row is
                                             // then redrawn in place.
                                             if(parentVo.child.isNullOrEmpty()){
                                                 parentVo.child = arrayListOf()
                                                 parentVo.child?.add(0,it.data!!)
                                             }else{
                                                 parentVo.child?.add(parentVo.child?.size?:0,it.data!!)
                                             }
                                             proxyAdapter.adapter.notifyItemChanged(position)
                                         }
                                     }), Consumer<Throwable> {
                                         cn.garberio.kandidate.utils.ToastUtil.showShort("网络连接失败，请稍后重试！")
                                     })
                            }
                        }
                        // The keyboard is closed whether or not the text was empty.
                        CommonUtil.closeKeyboard(this)
                    }
                    dialog.show()
                }
            }
        }
        proxyAdapter.adapter.setOnItemLongClickListener { _, _, position ->
            val vo = proxyAdapter.adapter.data[position]
            // True when the current user wrote the comment, matched by either u_id or user_id. The
            // dialog gets 1 in that case and 0 otherwise, and its callback reports 1 for delete or
            // 2 for report.
            val isReportDisable = vo.u_id == GenApp.sUid || vo.user_id == GenApp.sUid
            deleteDialog = DeleteDialog(this,if(isReportDisable) 1 else 0){
                when(it){
                    1 -> {
                        //删除
                        vo.id?.let {cid ->
                            subscribeX(runOnMainThread(RetrofitUtils.deleteComment(cid)),
                                SuccessConsumer<Any>({
                                    // Looked up again: the list may have changed while the request ran.
                                    proxyAdapter.adapter.remove(vo)
                                }),Consumer<Throwable>{
                                    cn.garberio.kandidate.utils.ToastUtil.showShort("网络连接失败，请稍后重试！")
                                }
                            )
                        }
                    }
                    // Sends a report for the comment's id and shows a success toast when the
                    // request succeeds.
                    2 -> {
                        //举报
                        vo.id?.let {cid ->
                            subscribeX(runOnMainThread(RetrofitUtils.addReport(cid,1,"")),
                                SuccessConsumer<Any>({
                                    cn.garberio.kandidate.utils.ToastUtil.showShort(R.string.report_success)
                                }),Consumer<Throwable>(){
                                    cn.garberio.kandidate.utils.ToastUtil.showShort("网络连接失败，请稍后重试！")
                                })
                        }
                    }
                }
            }
            deleteDialog?.show()
            //返回true，消费长按事件
            true
        }
        //评论编辑
        rl_comment_edit.setOnClickListener {
            val dialog = BottomEditDialog(this){
                if(it.isEmpty()){
                    ToastUtil.showShort("评论不能为空")
                }else{
                    //发表对文章的评论
                    mPresenter.sendReadComment(mId,0,it)
                }
                // The input field is cleared after every submit, including an empty one.
                et_send.text = null
                CommonUtil.closeKeyboard(this)
            }
            dialog.show()
        }
    }

    /**
     * Appends one comment at the end of the list, without reloading the page.
     */
    override fun onRefreshList(data: CommentVo) {
        proxyAdapter.adapter.addData(data)
    }

    /**
     * Hands the whole page to proxyAdapter.setInstance, which sees the intId that was set just
     * before the request.
     */
    override fun initList(data: MutableList<CommentVo>) {
        proxyAdapter.setInstance(data)
    }

    override fun onDestroy() {
        super.onDestroy()
        GenApp.bus.unregister(this)
        // Dismissing it before dropping the reference keeps a dialog that is still showing from
        // outliving the activity's window.
        deleteDialog?.dismiss()
        deleteDialog = null
    }

    @Subscribe
    fun message(event: MessageEvent){
        //暂不处理事件
    }
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With no items there is no last id to page from, so no request is made.
        if(proxyAdapter.adapter.data.isNullOrEmpty())
        return
        // If the last comment has id 57, both mLastCommentId and intId become 57. If its id is
        // null, the cursor falls back to 0 and intId to null.
        mLastCommentId = proxyAdapter.getLast()?.id?:0
        //由该Data生成对应的Id，作为MaxID
        proxyAdapter.intId = proxyAdapter.getLast()?.id
        mPresenter.getReadComments(mId,mLastCommentId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        //重新的网络请求
        mLastCommentId = 0
        proxyAdapter.intId = null
        mPresenter.getReadComments(mId,mLastCommentId)
    }
}
