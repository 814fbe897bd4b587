/*
 * Lets the user pick recipients from the JMessage conversation list and share a StoreVo, received
 * as the "data" extra, with each one's user. The list shown is the conversation list, not the
 * friend list, which is fetched only to be logged. list is the adapter's data, and adapter.checks
 * holds one flag per row at the same index. Every time list is refilled (on a search, or when the
 * field is cleared), checks is rebuilt at the new size so the indexes stay aligned. Sharing walks
 * checks against list, sends to each checked row, then opens ChatListActivity and closes this
 * screen.
 */
package cn.garberio.kandidate.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager

import cn.jpush.im.android.api.ContactManager
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.callback.GetUserInfoListCallback
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.UserInfo
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.ui.adapter.ChooseUserItemAdapter
import cn.garberio.kandidate.widget.CommonUtils

import jiguang.chat.utils.query.TextSearcher

import kotlinx.android.synthetic.main.activity_share_to_friend.*

import top.sydedor.appcore.extention.startActivity
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

class ShareToFriendActivity(@LayoutRes private val layoutById: Int = R.layout.activity_share_to_friend) : BaseActivity<RxPresenter<BaseView>>(), View.OnClickListener {
    override fun getLayoutById(): Int = layoutById
    var store : StoreVo? = null
    lateinit var adapter: ChooseUserItemAdapter
    /**
     * This same instance is passed to the adapter and only changed in place (clear plus addAll),
     * so the adapter always sees the current rows.
     */
    var list = arrayListOf<Conversation>()
    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.kandidate)

        tv_share.setOnClickListener(this)

        store = intent.getParcelableExtra("data")

        // Only a success code (0) is handled, and its result is only logged. Nothing on the screen
        // depends on it.
        ContactManager.getFriendList(object : GetUserInfoListCallback() {
            override fun gotResult(responseCode: Int, responseMessage: String, userInfoList: MutableList<out UserInfo>) {
                if (responseCode == 0) {
                    Log.d("Kandidate", "--------" + userInfoList.toString())
                }
            }
        })
        list.clear()
        list.addAll(JMessageClient.getConversationList())
        recycler.layoutManager = LinearLayoutManager(this)
        // The callback gets the clicked row's index, flips that row's flag and redraws the list.
        adapter = ChooseUserItemAdapter(list) {
            adapter.checks[it] = !adapter.checks[it]
            adapter.notifyDataSetChanged()
        }
        recycler.adapter = adapter

        et_search.setOnEditorActionListener { view, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                val text = et_search.getText().toString()
                val trim = text.trim()
                list.clear()
                list.addAll(filterInfo(trim))
                // Checks are reset after refilling because the old indexes now point at other
                // rows. Earlier selections are therefore dropped by every search.
                adapter.checks = Array(list.size) { false }
                adapter.notifyDataSetChanged()
                CommonUtil.closeKeyboard(this as Activity)
            }
            // Returning false means the editor action is not marked as consumed, even after a
            // search.
            false
        }

        et_search.addTextChangedListener(object : TextWatcher {


            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val text = et_search.getText().toString()
                val trim = text.trim()
                // Only an empty (or all-space) field restores the full list. Typed text filters
                // nothing until the search action is pressed.
                if (trim.isEmpty()) {
                    list.clear()
                    list.addAll(JMessageClient.getConversationList())
                    adapter.checks = Array(list.size) { false }
                    adapter.notifyDataSetChanged()
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable?) {

            }
        })
    }


    /**
     * Returns a new list: the full conversation list for an empty filter, otherwise only the
     * conversations whose target user's note name, nickname or user name passes
     * TextSearcher.contains. The three names are checked in that order, and the first match keeps
     * the conversation.
     */
    private fun filterInfo(filterStr: String): ArrayList<Conversation> {
        val lis = arrayListOf<Conversation>()
        if (filterStr.isEmpty()) {
            lis.clear()
            lis   .addAll(JMessageClient.getConversationList())
            return lis
        }
        JMessageClient.getConversationList().forEach {
            val userName = (it.targetInfo as UserInfo).userName
            val notename = (it.targetInfo as UserInfo).notename
            val nickname = (it.targetInfo as UserInfo).nickname

            if (TextSearcher.contains(false, notename, filterStr)
                    || TextSearcher.contains(false, nickname, filterStr)
                    || TextSearcher.contains(false, userName, filterStr))
                lis.add(it)
        }
        return lis
    }

    override fun onClick(v: View) {
        when (v) {
            tv_share -> {
                // If no row is checked, a toast is shown and nothing is shared or opened.
                if (!adapter.checks.contains(true)) {
                    ToastUtil.showShort("请选择分享对象")
                    return
                }
                // Index i is valid for list because checks is always rebuilt to list's size
                // whenever list changes.
                adapter.checks.forEachIndexed { i, b ->
                    if (b) {
                        val userName = (list[i].targetInfo as UserInfo).userName
                        // When no store was passed, nothing is sent. The success toast and the
                        // navigation below still run.
                        store?.run {
                            CommonUtils.shareToShop(userName, this)
                        }
                    }
                }

                ToastUtil.showShort("分享成功")
                // The extension startActivity takes the tapped view as well as the target class.
                // finish() then removes this screen from the back stack.
                startActivity(tv_share, ChatListActivity::class.java)
                finish()
            }

        }
    }
}
