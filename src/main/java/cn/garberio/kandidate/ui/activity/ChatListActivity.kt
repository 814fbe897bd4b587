/*
 * Shows JMessage conversations in a swipeable list that can be searched, with swipe-to-delete and
 * tap-to-open. One mutable list, chats, is refilled in place from
 * JMessageClient.getConversationList(): by reloadChats on resume and on message events, by
 * filterInfo on a search action, and directly when the search box becomes blank. The adapter is
 * built over chats on the first onResume and is only notified after that. Every refill is followed
 * by showIsEmpty so that the empty label and the list's visibility match chats.
 */
package cn.garberio.kandidate.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jpush.im.android.api.ContactManager
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.callback.GetUserInfoListCallback
import cn.jpush.im.android.api.event.MessageEvent
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.UserInfo
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.ChatListContract
import cn.garberio.kandidate.presenter.ChatListPresenter
import cn.garberio.kandidate.ui.adapter.ChatItemAdapter
import cn.garberio.kandidate.utils.dp2px
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import jiguang.chat.activity.ChatActivity
import jiguang.chat.utils.query.TextSearcher
import kotlinx.android.synthetic.main.activity_chat_list.*
import top.sydedor.appcore.util.CommonUtil

/**
 * Lists the user's conversations, with search, swipe-to-delete and opening a chat. A message
 * event refreshes the list while the screen is resumed and no search is shown.
 */
class ChatListActivity (private val layoutById: Int = R.layout.activity_chat_list) :
    BaseActivity<ChatListPresenter>(), ChatListContract.View{
    /**
     * Refills clear and re-add this list instead of reassigning it, so the list object passed to
     * ChatItemAdapter in onResume is the one that later changes.
     */
    private var chats = ArrayList<Conversation>()
    /**
     * Stays null until the first onResume, so the ?. calls made before then do nothing.
     */
    private var adapter: ChatItemAdapter? = null
    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // This registration is what routes MessageEvent to onEvent, and onDestroy undoes it.
        JMessageClient.registerEventReceiver(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = "Kandidate"
        // On the keyboard's search action, chats is replaced with the conversations that match the
        // trimmed text, so input of only spaces lists everything. Returning false leaves the
        // action unconsumed.
        et_search.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                var content: String = et_search.text.toString()
                content = content.trim()
                chats.clear()
                chats.addAll(filterInfo(content))
                showIsEmpty()
                adapter?.notifyDataSetChanged()
                //隐藏键盘
                CommonUtil.closeKeyboard(this)
            }
            false
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Only a blank box is handled here, and it restores the full conversation list. Any
            // other text does not filter anything until the search action fires.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val searchContent = et_search.getText().toString()
                if (searchContent.trim().isEmpty()) {
                    // If JMessageClient returns null, chats keeps its current contents.
                    if (JMessageClient.getConversationList() != null) {
                        chats.clear()
                        chats.addAll(JMessageClient.getConversationList())
                    }
                    showIsEmpty()
                    adapter?.notifyDataSetChanged()
                }
            }

        })
        recyclerview.setSwipeMenuCreator(mSwipeMenuCreator)
        // Deletes the swiped conversation using its target user name. The row is removed from the
        // adapter only when the delete call returns true, so a failed delete leaves the row in
        // place.
        recyclerview.setSwipeMenuItemClickListener { menuBridge ->
            menuBridge.closeMenu()
            val data = adapter?.data ?: throw NullPointerException()
            val conversation = data[menuBridge.adapterPosition]
            val info = conversation.targetInfo
            // A target that is not a UserInfo passes a null user name.
            if (JMessageClient.deleteSingleConversation((info as? UserInfo)?.userName,
                    "YOUR_JMESSAGE_APP_KEY") == true) {
                adapter?.data?.removeAt(menuBridge.adapterPosition)
                adapter?.notifyItemRemoved(menuBridge.adapterPosition)
            }
        }
    }

    /**
     * Runs on every return to the screen. It logs the friend list when the request answers with
     * code 0, rebuilds chats, then either creates the adapter once or refreshes the existing one.
     */
    override fun onResume() {
        super.onResume()
        ContactManager.getFriendList(object : GetUserInfoListCallback() {
            override fun gotResult(responseCode: Int, responseMessage: String, userInfoList: List<UserInfo?>) {
                if (responseCode == 0) {
                    Log.d("Kandidate", "--------" + userInfoList.toString())
                }
            }
        })
        reloadChats()
        if (adapter == null) {
            recyclerview.layoutManager = LinearLayoutManager(this)
            // A tap puts the row's title, its target user name and the app key onto this
            // activity's own intent, then starts ChatActivity with that intent.
            adapter = ChatItemAdapter(chats) { position ->
                intent.putExtra("conv_title", chats[position].title)
                intent.putExtra(
                    "targetId",
                    (chats[position].targetInfo as? UserInfo)?.userName
                )
                intent.putExtra("targetAppKey", "YOUR_JMESSAGE_APP_KEY")
                intent.setClass(this@ChatListActivity, ChatActivity::class.java)
                startActivity(intent)
            }
            recyclerview.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Gives each row a single item on its right-hand swipe menu, 70dp wide and as tall as the row.
     * Its click is handled by the listener set in initViewAndData.
     */
    private val mSwipeMenuCreator = SwipeMenuCreator { smLeftMenu, smRightMenu, position ->
        val deleteItem = SwipeMenuItem(this)
            .setText("删除")
            .setBackgroundColor(Color.parseColor("#FF2727"))
            .setTextColor(Color.WHITE)
            .setTextSize(15)
            .setWidth(dp2px(this,70f))
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        smRightMenu.addMenuItem(deleteItem)
    }

    /**
     * Decides only from chats, so it has to run after every change to that list.
     */
    fun showIsEmpty() {
        if (chats.isEmpty()) {
            tv_empty.visibility = View.VISIBLE
            recyclerview.visibility = View.GONE
        } else {
            tv_empty.visibility = View.GONE
            recyclerview.visibility = View.VISIBLE
        }
    }

    /**
     * Reached through the receiver registered in initViewAndData. It returns at once while the
     * activity is finishing.
     */
    fun onEvent(event: MessageEvent) {
        Log.d("MessageEvent", "--------" + event.message)
        if (isFinishing) return
        // Events may come off the main thread, so the list rebuild is posted to the UI thread, and
        // runs only while resumed with no search query; onResume rebuilds the list otherwise.
        runOnUiThread {
            // isFinishing is checked again because the activity can start finishing between
            // posting this block and running it.
            if (!isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                et_search.text.toString().trim().isEmpty()
            ) {
                reloadChats()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Refills chats, then uses the iterator's own remove to drop every conversation whose target
     * user name equals the literal below. For example, three conversations with one such target
     * leave two rows. It does not notify the adapter, so callers must do that.
     */
    private fun reloadChats() {
        if (JMessageClient.getConversationList() != null) {
            chats.clear()
            chats.addAll(JMessageClient.getConversationList())
        }
        val it = chats.iterator()
        while (it.hasNext()) {
            val conversation = it.next()
            if ((conversation.targetInfo as? UserInfo)?.userName == "kandidate") {
                it.remove()
            }
        }
        showIsEmpty()
    }

    /**
     * Always returns a new list, never chats itself. An empty filter returns every conversation.
     * Otherwise a conversation is kept when TextSearcher matches the filter in its note name,
     * nickname or user name. A null conversation list gives an empty result, which makes
     * showIsEmpty show the empty label.
     */
    private fun filterInfo(filterStr: String): ArrayList<Conversation> {
        val filterInfoList = ArrayList<Conversation>()
        if (filterStr.isEmpty()) {
            if (JMessageClient.getConversationList() != null) {
                filterInfoList.clear()
                filterInfoList.addAll(JMessageClient.getConversationList())
            }
            return filterInfoList
        }
        if (JMessageClient.getConversationList() != null) {
            val convs: List<Conversation> = JMessageClient.getConversationList()
            for (conversation in convs) {
                val noteName = (conversation.targetInfo as? UserInfo)?.notename
                val nickName = (conversation.targetInfo as? UserInfo)?.nickname
                val userName = (conversation.targetInfo as? UserInfo)?.userName
                if (TextSearcher.contains(false, noteName, filterStr) ||
                    TextSearcher.contains(false, nickName, filterStr) ||
                    TextSearcher.contains(false, userName, filterStr)
                ) {
                    filterInfoList.add(conversation)
                }
            }

        }
        return filterInfoList
    }

    /**
     * Pairs with the registerEventReceiver call in initViewAndData.
     */
    override fun onDestroy() {
        super.onDestroy()
        JMessageClient.unRegisterEventReceiver(this)
    }
}
