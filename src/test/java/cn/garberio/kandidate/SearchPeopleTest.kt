/*
 * Robolectric tests of the search tab and of other users' profiles, which are reached by searching
 * an account's id. search() signs in, opens the search fragment, runs a keyword search and selects
 * one result tab. profile() builds on it to open another user's profile from the users tab. Follow
 * state is checked through the icon's selected state and through follower counts, which are polled
 * until they change.
 */
package cn.garberio.kandidate

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.ui.activity.FollowUserActivity
import cn.garberio.kandidate.ui.activity.MainActivity
import cn.garberio.kandidate.ui.activity.OtherUserActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 41, 42, 44, 45: the search tab, another user's profile, followers and following. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SearchPeopleTest {
    /** Signs in as [me], opens the search tab, searches [keyword] and shows the page of tab [tab]. */
    private fun search(me: String, keyword: String, tab: Int): Pair<Activity, View> {
        val main = Ui.main(me)
        main.findViewById<View>(R.id.ll_search).performClick()
        AppRun.idle()
        // The search page is the fragment tagged "3"; requireView throws if it has no view yet,
        // and the idle above gives it time to build one.
        val page = (main as AppCompatActivity).supportFragmentManager.findFragmentByTag("3")!!.requireView()
        // onEditorAction with IME_ACTION_SEARCH runs the field's search action the way the
        // keyboard's search key would.
        page.findViewById<EditText>(R.id.et_search).apply { setText(keyword); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        page.findViewById<TabLayout>(R.id.tl_tab).getTabAt(tab)!!.select()
        AppRun.idle()
        return main to page
    }

    /** From the users page, the profile of [other] as [me] sees it. */
    private fun profile(me: String, other: String): OtherUserActivity {
        AppRun.account(other)
        val (main, page) = search(me, "k$other", 1)
        Ui.row({ page }, "k$other").performClick()
        return AppRun.next(main) as OtherUserActivity
    }

    private fun TextView.waitText(t: String) = assertTrue("$text", AppRun.waitFor { text.toString() == t })

    @Test
    fun job41_searchUsersAndFollowFromTheResults() {
        AppRun.account("13800004101")
        val (main, page) = search("13800004102", "k13800004101", 1)
        val follow = Ui.id(Ui.row({ page }, "k13800004101"), R.id.iv_follow)
        follow.performClick()
        // The row is looked up again on each poll instead of reusing follow, since the list may
        // rebind its rows after the follow.
        assertTrue(AppRun.waitFor { Ui.id(Ui.row({ page }, "k13800004101"), R.id.iv_follow).isSelected })
        Ui.row({ page }, "k13800004101").performClick()
        val other = AppRun.next(main) as OtherUserActivity
        other.findViewById<TextView>(R.id.tv_follower_num).waitText("1")
    }

    @Test
    fun job42_searchPostsArticlesAndPlaces() {
        // The post is created through the backend by another account; the response text is kept so
        // the new post's id can be read from it later.
        val post = Ui.postAs("13800004202", "post/info/create", """{"content":"noodle42"}""")
        val (_, page) = search("13800004201", "noodle", 0)
        var rv: View? = null
        assertTrue(AppRun.waitFor { rv = Ui.find(page) { it is TextView && it.text.contains("noodle42") }; rv != null })
        // Climbs from the matched text up to the RecyclerView that holds the results.
        while (rv !is RecyclerView) rv = rv!!.parent as View
        // the only match goes away: a pull empties the list (it used to fail with "Inconsistency detected")
        Backend.text("post/info/del", Backend.token("13800004202"), body = post.replace(Regex(".*\"postid\":(\\d+).*"), "{\"post_id\":$1}"))
        (rv!!.parent as com.scwang.smart.refresh.layout.SmartRefreshLayout).autoRefresh()
        // The post was just deleted with a body made from the create response by the regex, e.g.
        // {"code":200,"data":{"postid":17}} becomes {"post_id":17}. autoRefresh on the enclosing
        // SmartRefreshLayout then reloads the list.
        assertTrue(AppRun.waitFor { (rv as RecyclerView).childCount == 0 })
        // A second TabLayout with the same id lives inside the pager; its tab 1 lists articles,
        // and the outer one's tab 2 lists places.
        val tag = page.findViewById<View>(R.id.vp_pager).let { Ui.find(it) { v -> v is TabLayout && v.id == R.id.tl_tab }!! } as TabLayout
        tag.getTabAt(1)!!.select()
        Ui.row({ page }, "Noodles worth the queue")
        page.findViewById<TabLayout>(R.id.tl_tab).getTabAt(2)!!.select()
        Ui.row({ page }, "Noodle House")
    }

    @Test
    fun job44_profileShowsTheUserAndFollowToggles() {
        val other = profile("13800004401", "13800004402")
        other.findViewById<TextView>(R.id.tv_name).waitText("k13800004402")
        val fans = other.findViewById<TextView>(R.id.tv_follower_num)
        fans.waitText("0")
        other.findViewById<View>(R.id.tv_follow).performClick()
        fans.waitText("1")
        other.findViewById<View>(R.id.tv_follow).performClick()
        fans.waitText("0")
    }

    @Test
    fun tappingYourselfInResultsOpensYourOwnProfileTab() {
        val (main, page) = search("13800004403", "k13800004403", 1)
        Ui.row({ page }, "k13800004403").performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // status 4 matches the tag "4" under which ProfileTest finds the own-profile fragment.
        assertEquals(4, intent.getIntExtra("status", 0))
    }

    @Test
    fun job45_followersAndFollowingOfAProfile() {
        val other = profile("13800004501", "13800004502")
        other.findViewById<TextView>(R.id.tv_follower_num).waitText("0")
        other.findViewById<View>(R.id.tv_follow).performClick()
        // Once the follower count reads 1 it is tapped, which opens the follower list where the
        // new follower must appear.
        other.findViewById<TextView>(R.id.tv_follower_num).apply { waitText("1") }.performClick()
        val follows = AppRun.next(other) as FollowUserActivity
        Ui.row({ Ui.root(follows) }, "k13800004501")
    }
}
