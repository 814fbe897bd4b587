package cn.garberio.kandidate

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.ui.activity.MessageListActivity
import cn.garberio.kandidate.ui.activity.NoticeDetailsActivity
import cn.garberio.kandidate.ui.activity.PushCommentActivity
import cn.garberio.kandidate.ui.activity.ReadCommentActivity
import cn.garberio.kandidate.ui.activity.OtherUserActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The message centre and the comment thread a notification opens: jobs 60 and 61. */
@RunWith(RobolectricTestRunner::class)
class MessageCentreTest {
    /** [me] posts; [other] follows [me] and comments on the post. */
    private fun followerComments(me: String, other: String) {
        AppRun.account(me); AppRun.account(other)
        val out = Backend.text("post/info/create", Backend.token(me), body = """{"content":"My walk"}""")
        val postId = Regex("\"postid\":(\\d+)").find(out)!!.groupValues[1]
        val them = Backend.token(other)
        Backend.follow(other, me)
        Backend.call("post/info/comment?post_id=$postId&content=Lovely", them, "POST")
    }

    /** [me] comments on article 1; [other] replies to that comment, which notifies [me]. */
    private fun articleReply(me: String, other: String) {
        AppRun.account(me); AppRun.account(other)
        val out = Backend.text("read/article/comment", Backend.token(me), body = "id=1&content=Nice61")
        val id = Regex("\"id\":(\\d+)").find(out)!!.groupValues[1]
        Backend.call("read/article/childComment", Backend.token(other), body = "parent=$id&content=Agreed61")
    }

    /** Types [text] into the latest comment box and sends it. */
    private fun send(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_send).setText(text)
        dialog.findViewById<View>(R.id.tv_send_code).performClick()
    }

    /** The comment thread that the notification of [me]'s message centre opens. */
    private fun thread(me: String): Activity {
        val centre = centre(me)
        row(centre, "commented").performClick()
        val thread = AppRun.next(centre)!!
        assertEquals(PushCommentActivity::class.java, thread.javaClass)
        assertTrue(AppRun.waitFor { AppRun.texts(thread).containsAll(listOf("Nice61", "Agreed61")) })
        return thread
    }

    /** The replies list of the thread's first comment. */
    private fun replies(thread: Activity) = thread.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(0)!!
        .itemView.findViewById<RecyclerView>(R.id.replies_recyclerview)

    /** Signs in, opens the post feed, taps the bell and a row of its popup: the message centre. */
    private fun centre(phone: String): Activity {
        val main = AppRun.signIn(phone) as FragmentActivity
        main.findViewById<View>(R.id.ll_post).performClick()
        AppRun.idle()
        val feed = main.supportFragmentManager.findFragmentByTag("5")!!.requireView()
        feed.findViewById<View>(R.id.fl_bell).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(AppRun.waitFor { app.latestPopupWindow?.isShowing == true })
        val popup = app.latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(AppRun.waitFor { popup.findViewHolderForAdapterPosition(0) != null })
        popup.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val centre = AppRun.next(main)!!
        assertEquals(MessageListActivity::class.java, centre.javaClass)
        return centre
    }

    private fun rows(centre: Activity) = centre.findViewById<RecyclerView>(R.id.recycler)

    /** The message row whose text holds [text]. */
    private fun row(centre: Activity, text: String): View {
        var found: View? = null
        AppRun.waitFor {
            val rv = rows(centre)
            found = (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { r -> texts(r).any { it.contains(text) } }
            found != null
        }
        return found!!
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun unread(phone: String) = Backend.call("user/message/unread", Backend.token(phone))["data"].asInt

    /** Job 60: the centre lists the messages, reads them all, and opens the notice from its banner. */
    @Test
    fun centreListsReadsAllAndOpensNotice() {
        followerComments("13800001601", "13800001602")
        val centre = centre("13800001601")
        assertTrue(AppRun.waitFor { rows(centre).adapter!!.itemCount == 2 })
        val readAll = centre.findViewById<TextView>(R.id.tv_read)
        assertTrue(AppRun.waitFor { readAll.isClickable })
        readAll.performClick()
        assertTrue(AppRun.waitFor { unread("13800001601") == 0 && !readAll.isClickable })

        val banner = centre.findViewById<ViewGroup>(R.id.banner_view)
        assertEquals(View.VISIBLE, banner.visibility)
        val pages = (banner.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        assertTrue(AppRun.waitFor { pages.findViewHolderForAdapterPosition(0) != null })
        pages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val notice = AppRun.next(centre)!!
        assertEquals(NoticeDetailsActivity::class.java, notice.javaClass)
        assertTrue(AppRun.waitFor { notice.findViewById<TextView>(R.id.tvNoticeTitle).text == "Welcome to Kandidate" })
    }

    /** Job 61: a reply to my article comment opens its thread; the bottom box, a reply and a reply to the reply land on the article. */
    @Test
    fun articleReplyOpensThreadAndRepliesLandOnTheArticle() {
        articleReply("13800001603", "13800001604")
        val thread = thread("13800001603")
        thread.findViewById<View>(R.id.et_send).performClick()
        send("Box61")
        thread.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_reply).performClick()
        send("Thanks61")
        assertTrue(AppRun.waitFor { "Thanks61" in AppRun.texts(thread) })
        replies(thread).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvReplyIn).performClick()
        send("Reply61")
        assertTrue(AppRun.waitFor { "Reply61" in AppRun.texts(thread) })
        assertEquals(1, unread("13800001604"))
        val comments = AppRun.start(Intent(thread, ReadCommentActivity::class.java).putExtra("id", 1))
        assertTrue(AppRun.waitFor { AppRun.texts(comments).containsAll(listOf("Box61", "Nice61", "Agreed61", "Reply61")) })
    }

    /** A row marks its message read and opens its target: a follower's row opens that profile. */
    @Test
    fun followRowIsReadAndOpensProfile() {
        followerComments("13800001605", "13800001606")
        val centre = centre("13800001605")
        row(centre, "followed you").performClick()
        assertEquals(OtherUserActivity::class.java, AppRun.next(centre)!!.javaClass)
        assertTrue(AppRun.waitFor { unread("13800001605") == 1 })
    }

    /** A follower's row follows back: the server keeps it and the row turns to "Following". */
    @Test
    fun followRowFollowsBack() {
        followerComments("13800001607", "13800001608")
        val centre = centre("13800001607")
        val row = row(centre, "followed you")
        row.findViewById<View>(R.id.followLinear).performClick()
        assertTrue(AppRun.waitFor { "Following" in texts(row(centre, "followed you")) })
        assertEquals(1, Backend.info(Backend.token("13800001607"))["follow"].asInt)
    }

    /** In the thread, another's comment offers only a report (no delete); the report is sent. */
    @Test
    fun othersCommentOffersReportOnly() {
        articleReply("13800001609", "13800001610")
        val thread = thread("13800001609")
        replies(thread).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.deleteTv).visibility)
        dialog.findViewById<View>(R.id.reportTv).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == thread.getString(R.string.report_success) })
    }

    /** The opening notice at start (NoticePop on the home tab) opens the same notice's details. */
    @Test
    fun openingNoticeOpensDetails() {
        AppRun.account("13800001611")
        val main = AppRun.signIn("13800001611")
        var check: View? = null
        assertTrue(AppRun.waitFor { check = main.window.decorView.findViewById(R.id.checkDetails); check?.isShown == true })
        check!!.performClick()
        val notice = AppRun.next(main)!!
        assertEquals(NoticeDetailsActivity::class.java, notice.javaClass)
        assertTrue(AppRun.waitFor { notice.findViewById<TextView>(R.id.tvNoticeTitle).text == "Welcome to Kandidate" })
    }
}
