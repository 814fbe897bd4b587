package cn.garberio.kandidate

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.ui.activity.ChatListActivity
import cn.garberio.kandidate.ui.activity.SettingActivity
import cn.jpush.im.android.api.JMessageClient
import jiguang.chat.activity.ChatActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import top.sydedor.appcore.core.GenApp

/** Messages, chat and push settings: jobs 62-64. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {
    /** Signs in and opens the post feed from the home tab; returns the feed's view. */
    private fun feed(phone: String): Pair<FragmentActivity, View> {
        val main = AppRun.signIn(phone) as FragmentActivity
        main.findViewById<View>(R.id.ll_post).performClick()
        AppRun.idle()
        return main to main.supportFragmentManager.findFragmentByTag("5")!!.requireView()
    }

    private fun settings(phone: String, row: Int): android.app.Activity {
        val main = AppRun.signIn(phone) as FragmentActivity
        main.findViewById<View>(R.id.ll_mine).performClick()
        AppRun.idle()
        main.supportFragmentManager.findFragmentByTag("4")!!.requireView().findViewById<View>(R.id.iv_setting).performClick()
        val settings = AppRun.next(main)!!
        assertEquals(SettingActivity::class.java, settings.javaClass)
        settings.findViewById<View>(row).performClick()
        return AppRun.next(settings)!!
    }

    /** Job 62: a new follower lights the bell with the unread count; the bell lists the message. */
    @Test
    fun bellShowsUnreadCountAndListsMessages() {
        AppRun.account("13800001301"); AppRun.account("13800001302")
        Backend.follow("13800001302", "13800001301")
        val (_, feed) = feed("13800001301")
        val dot = feed.findViewById<TextView>(R.id.tv_dot_red)
        assertTrue(AppRun.waitFor { dot.visibility == View.VISIBLE && dot.text == "1" })
        feed.findViewById<View>(R.id.fl_bell).performClick()
        assertTrue(AppRun.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true })
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1, list.adapter!!.itemCount)
    }

    /** Job 63: a received message shows in the chat list; its conversation opens and takes a reply. */
    @Test
    fun chatListOpensConversationAndSendsReply() {
        AppRun.account("13800001303"); AppRun.account("13800001304")
        val (_, b) = Backend.chat("13800001303", "13800001304", "Coffee at 5?")

        val (main, feed) = feed("13800001303")
        feed.findViewById<View>(R.id.fl_message).performClick()
        val list = AppRun.next(main)!!
        assertEquals(ChatListActivity::class.java, list.javaClass)
        assertTrue(AppRun.waitFor { "Coffee at 5?" in AppRun.texts(list) })
        val rows = list.findViewById<RecyclerView>(R.id.recyclerview)
        // The swipe list wraps each row in its menu layout; the row's own view takes the tap.
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.ViewGroup>(R.id.swipe_content)
        row.getChildAt(0).performClick()
        // The screen's permission request is started too; the conversation is the intent naming a screen.
        val chat = AppRun.start(generateSequence { shadowOf(list).nextStartedActivity }.first { it.component != null })
        assertEquals(ChatActivity::class.java, chat.javaClass)
        assertTrue(AppRun.texts(chat).any { it.endsWith("Coffee at 5?") })
        val input = find(chat.window.decorView, EditText::class.java)!!
        input.setText("Yes!")
        find(chat.window.decorView, android.widget.Button::class.java)!!.performClick()
        assertTrue(AppRun.waitFor { AppRun.texts(chat).any { it.endsWith("Yes!") } })
        assertEquals(2, JMessageClient.getSingleConversation(b).allMessage.size)
    }

    private fun <T : View> find(v: View, c: Class<T>): T? = if (c.isInstance(v)) c.cast(v)
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), c) } }

    /** Job 64: the notification switches are read from and written to the server's push_switch bits. */
    @Test
    fun notificationSwitchTurnsServerBitOff() {
        AppRun.account("13800001305")
        val token = Backend.token("13800001305")
        val screen = settings("13800001305", R.id.rl_notification)
        val switch = screen.findViewById<android.widget.ImageView>(R.id.iv_switch_1)
        fun shows(res: Int) = AppRun.waitFor { switch.drawable?.let { shadowOf(it).createdFromResId } == res }
        assertTrue(shows(R.mipmap.ic_switch_open))
        switch.performClick()
        assertTrue(shows(R.mipmap.ic_switch_guan))
        assertEquals(2, Backend.info(token)["push_switch"].asInt)
        switch.performClick()
        assertTrue(AppRun.waitFor { Backend.info(token)["push_switch"].asInt == 3 })
    }

    /** Push settings are local: the switch flips the "push_setting" preference. */
    @Test
    fun pushSettingSwitchIsKeptLocally() {
        AppRun.account("13800001306")
        val screen = settings("13800001306", R.id.pushSetting)
        screen.findViewById<View>(R.id.iv_switch_1).performClick()
        assertEquals(1, GenApp.preferencesHelper.getIntConfig("push_setting"))
        screen.findViewById<View>(R.id.iv_switch_1).performClick()
        assertEquals(0, GenApp.preferencesHelper.getIntConfig("push_setting"))
    }
}
