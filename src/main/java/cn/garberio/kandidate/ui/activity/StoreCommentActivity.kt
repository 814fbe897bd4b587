/*
 * Lists the comments on a store passed in as a parcelable StoreVo and lets the user post new ones.
 * Comments are fetched through the presenter only when the store's type is not 1. The presenter
 * returns the results through initPostData, which refills the list the adapter was given. Posting
 * opens a bottom dialog that sends the text plus a location built from the store. The activity
 * registers on the app event bus in initViewAndData and unregisters in onDestroy, and a
 * "comments_refresh" event or onRefreshList reloads page 0.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.os.Parcelable

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.StoreCommentContract
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.presenter.StoreCommentPresenter
import cn.garberio.kandidate.ui.adapter.CommentItemOne
import cn.garberio.kandidate.widget.PostUtils
import cn.garberio.kandidate.widget.dialog.BottomEditDialog

import kotlinx.android.synthetic.main.activity_post_comment.*

import org.greenrobot.eventbus.Subscribe

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageEvent
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * 评论界面
 */
class StoreCommentActivity(private val layoutById: Int = R.layout.activity_post_comment) :
    BaseActivity<StoreCommentPresenter>(), StoreCommentContract.View {

    lateinit var mStoreVo: StoreVo
    private lateinit var adapter: CommentItemOne

    /**
     * This is the same instance handed to the adapter through setNewInstance, so it must be
     * changed in place and never reassigned.
     */
    private var list = arrayListOf<CommentVo>()
    override fun getLayoutById(): Int = layoutById


    override fun onRefreshList() {
        // The check passes for null or any value other than 1. For example, type 2 loads page 0
        // and type 1 loads nothing. It assumes id holds an Int.
        if (mStoreVo.type == null || mStoreVo.type != 1) {
            mPresenter.getCommentList(mStoreVo.id as Int, 0)
        }
    }

    /**
     * Entries with null or empty content are dropped. For example, 5 returned comments with 2
     * blank ones show 3 rows.
     */
    override fun initPostData(data: List<CommentVo>) {
        list.clear()
        for (commentVo in data) {
            if (!commentVo.content.isNullOrEmpty()) {
                list.add(commentVo)
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // This registration is paired with unregister in onDestroy, so message() only receives
        // events while the activity exists.
        GenApp.bus.register(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.kandidate)

        // 获取数据
        mStoreVo = intent.getParcelableExtra<Parcelable>("store_data") as StoreVo
        val showKeyboard = intent.getBooleanExtra("keyboard", false)
        recyclerview.layoutManager =
            LinearLayoutManager(this)
        adapter = CommentItemOne(10101)
        // The adapter keeps a reference to list rather than a copy, which lets initPostData update
        // the rows by refilling it.
        adapter.setNewInstance(list)
        recyclerview.adapter = adapter
        if (mStoreVo.type == null || mStoreVo.type != 1) {
            mPresenter.getCommentList(mStoreVo.id as Int, 0)

        }
        // 发送评论
        et_send.setOnClickListener {
            val bottomEditDialog = BottomEditDialog(this) {
                // Empty input only shows a toast and sends no request.
                if (it.isEmpty()) {
                    ToastUtil.showShort("评论不能为空")
                } else {
                    val hashMap = hashMapOf<String, Any>()
                    hashMap["content"] = it
                    // isPost is false only when type is exactly 1, matching the condition that
                    // skips loading the list.
                    val isPost = if (mStoreVo.type != null && mStoreVo.type == 1) {
                        false
                    } else {
                        true
                    }
                    hashMap["location"] =
                        PostUtils.createLocationParameters(
                            isPost,
                            mStoreVo
                        )
                    mPresenter.sendStoreComment(
                        PostUtils.createRequestBody(hashMap)
                    )
                }
                // The field is cleared and the keyboard closed on both the empty and the sent
                // path.
                et_send.text = null
                CommonUtil.closeKeyboard(this)
            }
            bottomEditDialog.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GenApp.bus.unregister(this)
    }

    @Subscribe
    fun message(event: MessageEvent) {
        // Only "comments_refresh" is handled. Any other message is ignored.
        when (event.msg) {
            "comments_refresh" -> {
                if (mStoreVo.type == null || mStoreVo.type != 1) {
                    mPresenter.getCommentList(mStoreVo.id as Int, 0)
                }
            }
        }
    }
}
