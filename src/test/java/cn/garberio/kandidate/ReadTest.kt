/*
 * Robolectric tests for the read tab: articles listed by category, one article's page, and its
 * comments, checked on screen and against the backend. The Ui object holds steps shared with the
 * search tests. They sign in, find shown views by text or id in an activity or in the latest
 * dialog, wait for a list row, post as another account and type into a comment dialog. ReadTest's
 * article() reaches an article through the read tab, and each test signs in as its own account.
 */
package cn.garberio.kandidate

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.ui.activity.ReadCommentActivity
import cn.garberio.kandidate.ui.activity.ReadDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Steps on screens shared by the read and search tests. */
internal object Ui {
    /**
     * Creates the account before signing in, so a new phone can be used directly.
     */
    fun main(phone: String): Activity { AppRun.account(phone); return AppRun.signIn(phone) }

    fun root(a: Activity): View = a.window.decorView

    fun dialogRoot(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** The shown view satisfying [test] under [v], or null. */
    fun find(v: View, test: (View) -> Boolean): View? {
        // The search is depth-first, parents before children. A view that is not shown, because it
        // or an ancestor is hidden or detached, is skipped along with everything under it, so
        // hidden pages never match.
        if (!v.isShown) return null
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    /**
     * EditText is left out so that text typed into a field does not count as a shown row.
     */
    fun text(v: View, t: String) = find(v) { it is TextView && it !is EditText && it.text.toString() == t }

    /**
     * Throws if no shown view has the id.
     */
    fun id(v: View, id: Int) = find(v) { it.id == id }!!

    /** Waits for the list row showing [t] and returns it. */
    fun row(root: () -> View, t: String): View {
        assertTrue("no row $t", AppRun.waitFor { text(root(), t) != null })
        var v = text(root(), t)!!
        // Climbs from the matching text to the list item, the view whose parent is a RecyclerView;
        // a text outside any list makes the cast fail once the top is reached.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** Posts [form] to [path] as the account [phone]: what another user does elsewhere. */
    fun postAs(phone: String, path: String, form: String): String {
        // Makes sure the other account exists, then sends form as the request body with its token
        // and returns the raw response text.
        AppRun.account(phone)
        return Backend.text(path, Backend.token(phone), body = form)
    }

    /**
     * Fills the latest dialog's et_send field, taps tv_send_code and idles so the result is shown.
     */
    fun type(dialogText: String) {
        (id(dialogRoot(), R.id.et_send) as EditText).setText(dialogText)
        id(dialogRoot(), R.id.tv_send_code).performClick()
        AppRun.idle()
    }
}

/** Jobs 37-39: articles by category, reading one, its comments. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ReadTest {
    /**
     * The tall screen set above lets each RecyclerView lay out more rows at once; rows that are
     * not laid out have no view and cannot be found.
     */
    private fun article(phone: String, title: String): ReadDetailsActivity {
        val main = Ui.main(phone)
        Ui.id(Ui.root(main), R.id.ll_read).performClick()
        Ui.row({ Ui.root(main) }, title).performClick()
        return AppRun.next(main) as ReadDetailsActivity
    }

    @Test
    fun job37_homeReadPageListsArticlesAndTheCategoryDialogFiltersThem() {
        val main = Ui.main("13800003701")
        Ui.id(Ui.root(main), R.id.ll_read).performClick()
        // This title is listed before filtering and must be gone once Food is picked and a Food
        // article appears.
        Ui.row({ Ui.root(main) }, "Tokyo coffee morning")
        Ui.id(Ui.root(main), R.id.tv_sort).performClick()
        AppRun.idle()
        Ui.row({ Ui.dialogRoot() }, "Food").performClick()
        assertTrue(AppRun.waitFor {
            Ui.text(Ui.root(main), "Noodles worth the queue") != null && Ui.text(Ui.root(main), "Tokyo coffee morning") == null
        })
        // a category without articles empties the list (it used to keep the previous category's)
        Ui.id(Ui.root(main), R.id.tv_sort).performClick()
        AppRun.idle()
        Ui.row({ Ui.dialogRoot() }, "Design").performClick()
        assertTrue(AppRun.waitFor { Ui.text(Ui.root(main), "Noodles worth the queue") == null })
        // with no first row to pick from, the empty list picks the next category
        Ui.row({ Ui.root(main) }, "No data").performClick()
        AppRun.idle()
        Ui.row({ Ui.dialogRoot() }, "Food").performClick()
        Ui.row({ Ui.root(main) }, "Noodles worth the queue")
    }

    @Test
    fun job38_articleShowsItsHtmlRelatedArticlesLikeAndShareLink() {
        val read = article("13800003801", "Noodles worth the queue")
        assertTrue(AppRun.waitFor { read.findViewById<TextView>(R.id.tv_read_summary).text == "Noodles worth the queue" })
        // The article body is HTML, read back through the shadow's record of the WebView's last
        // loadDataWithBaseURL call.
        val html = shadowOf(read.findViewById<WebView>(R.id.web)).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("Noodle House"))
        Ui.row({ Ui.root(read) }, "A weekend in Jing'an")
        val count = read.findViewById<TextView>(R.id.iv_read_favorite_count)
        // Liking must raise the shown count by exactly one from its value before the tap.
        val before = count.text.toString().toInt()
        read.findViewById<View>(R.id.iv_read_favorite).performClick()
        assertTrue(AppRun.waitFor { count.text.toString() == "${before + 1}" })
        read.findViewById<View>(R.id.tv_share).performClick()
        AppRun.idle()
        Ui.id(Ui.dialogRoot(), R.id.tv_share_copy_link).performClick()
        val clip = read.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied link is only checked to contain the character 2.
        assertTrue(clip.primaryClip!!.getItemAt(0).text.toString().contains("2"))
    }

    @Test
    fun job39_commentOnAnArticleThenDeleteIt() {
        val read = article("13800003901", "A weekend in Jing'an")
        read.findViewById<View>(R.id.iv_read_comment).performClick()
        val comments = AppRun.next(read) as ReadCommentActivity
        comments.findViewById<View>(R.id.rl_comment_edit).performClick()
        Ui.type("Lovely")
        val row = Ui.row({ Ui.root(comments) }, "Lovely")
        // Delete is not in the row itself; it only appears in the long-press dialog.
        assertNull(Ui.text(row, "Delete"))
        row.performLongClick()
        AppRun.idle()
        Ui.id(Ui.dialogRoot(), R.id.deleteTv).performClick()
        assertTrue(AppRun.waitFor { Ui.text(Ui.root(comments), "Lovely") == null })
        // The backend is asked directly for the comments of article 1, the id this test uses for
        // the article it opened.
        assertTrue(!AppRun.call("read/article/getComment?articleid=1").contains("Lovely"))
    }

    @Test
    fun emptyCommentIsRefusedAndSomeoneElsesCommentCanOnlyBeReportedOrRepliedTo() {
        // The other account comments on article 3 before the list is opened, so the comment is
        // there on the first load.
        Ui.postAs("13800003903", "read/article/comment", "id=3&content=Theirs")
        val read = article("13800003902", "Tokyo coffee morning")
        read.findViewById<View>(R.id.iv_read_comment).performClick()
        val list = AppRun.next(read) as ReadCommentActivity
        list.findViewById<View>(R.id.rl_comment_edit).performClick()
        Ui.type("   ")
        // A comment of only spaces counts as empty.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast())
        Ui.row({ Ui.root(list) }, "Theirs").performLongClick()
        AppRun.idle()
        // find is used here instead of id, so a missing delete item gives null instead of
        // throwing.
        assertNull(Ui.find(Ui.dialogRoot()) { it.id == R.id.deleteTv })
        Ui.id(Ui.dialogRoot(), R.id.reportTv).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == list.getString(R.string.report_success) })
        // Reply is a button in the comment's own row, and it opens the same input dialog.
        Ui.id(Ui.row({ Ui.root(list) }, "Theirs"), R.id.tv_reply).performClick()
        Ui.type("Thanks")
        assertTrue(AppRun.waitFor { Ui.text(Ui.root(list), "Thanks") != null })
    }
}
