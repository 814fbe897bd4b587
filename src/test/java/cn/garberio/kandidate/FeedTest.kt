/*
 * Drives the app under Robolectric the way a user would. Each test sets up accounts and posts
 * through the backend's HTTP API, signs in, and reaches a screen by clicking views. It then checks
 * both what the screen shows and what the backend returns. api sends a request with a phone's
 * token, seed uses it to create a one-photo post, main signs a phone in, feed opens a tab of the
 * post page, and row polls a list until a row carrying a text is attached. An author's account is
 * set up before seed runs for it, and AppRun.idle follows clicks so new fragments and activities
 * exist before they are looked up.
 */
package cn.garberio.kandidate

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.garberio.kandidate.ui.activity.*
import cn.garberio.kandidate.ui.adapter.FragmentAdapter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 13-25: the home feed and posts, driven from the launcher through the feed's own views. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {
    /** Test setup only: a request to the backend stand-in as the signed-in [phone]. */
    private fun api(phone: String, path: String, json: String? = null): String = Backend.text(path, Backend.token(phone), body = json)

    /** [phone] posts [text] with one photo; returns the post id. */
    private fun seed(phone: String, text: String): Int {
        // The photo entry points under the backend's own static/ path, so the post names an image
        // on the same server the test talks to.
        val url = AppRun.backend().baseUrl() + "static/p.png"
        // The text goes into the JSON unescaped, so the seed texts used here contain no quotes or
        // backslashes.
        val out = api(phone, "post/info/create", """{"content":"$text","file":[{"url":"$url","type":"image","width":50,"height":50}]}""")
        // Reads the id with a regex instead of a JSON parser: a reply containing "postid":42
        // yields 42. A reply without a numeric postid makes !! throw, failing the test during
        // setup.
        return Regex("\"postid\":(\\d+)").find(out)!!.groupValues[1].toInt()
    }

    /**
     * AppRun.account runs for the phone before sign-in; the cast throws ClassCastException if
     * sign-in lands on any other activity.
     */
    private fun main(phone: String): MainActivity {
        AppRun.account(phone)
        return AppRun.signIn(phone) as MainActivity
    }

    /** From the home tab into the post page (child page 5); [page] 0 = Following, 1 = Recommended. */
    private fun feed(main: MainActivity, page: Int = 1): RecyclerView {
        // Idling after the click lets the fragment transaction commit, so the fragment tagged 5
        // exists and requireView does not throw.
        main.findViewById<View>(R.id.ll_post).performClick()
        AppRun.idle()
        val vp = main.supportFragmentManager.findFragmentByTag("5")!!.requireView().findViewById<ViewPager>(R.id.vp_pager)
        // The second idle after changing currentItem gives the chosen page time to create its view
        // before its RecyclerView is fetched.
        vp.currentItem = page
        AppRun.idle()
        return (vp.adapter as FragmentAdapter).getItem(page).requireView().findViewById(R.id.recyclerview)
    }

    /** Switches the feed [rv] to the grid and opens its first post in the pager. */
    private fun gridPager(main: MainActivity, rv: RecyclerView): Activity {
        // iv_row changes the feed's layout, after which the list is laid out again; waiting for a
        // child makes sure a tile exists before the first one is tapped.
        main.findViewById<View>(R.id.iv_row).performClick(); AppRun.idle()
        AppRun.waitFor { rv.childCount > 0 }
        rv.getChildAt(0).performClick()
        // AppRun.next(main) yields the activity main started; !! fails the test if the tap opened
        // nothing.
        return AppRun.next(main)!!
    }

    /** The shown row of [rv] with a text holding [text] (null if none turns up). */
    private fun row(rv: RecyclerView, text: String): View? {
        // Matches any TextView, EditText included, whose text contains the string. It searches
        // nested layouts but not nested RecyclerViews, so text in a list inside a row does not
        // count for that row.
        fun has(v: View): Boolean = v is TextView && v.text.contains(text) ||
            v is android.view.ViewGroup && v !is RecyclerView && (0 until v.childCount).any { has(v.getChildAt(it)) }
        var found: View? = null
        // Only rows attached right now are scanned, so a post scrolled out of view is not found.
        // When nothing matches within 5000 ms the result is null, so every assertNull on row
        // spends the full five seconds.
        AppRun.waitFor(5000) { found = (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { has(it) }; found != null }
        return found
    }

    /**
     * Both click helpers idle after the click, so whatever the click posts has run before the next
     * step looks for it.
     */
    private fun click(v: View, id: Int) { v.findViewById<View>(id).performClick(); AppRun.idle() }
    private fun click(a: Activity, id: Int) = click(a.window.decorView, id)
    /**
     * The latest dialog is read afresh at each call, so after a click opens a confirm dialog, the
     * next dialog() returns that one; !! throws if no dialog was ever shown.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()!!

    /** The phone's gallery as MediaStore shows it to the picker: one photo. */
    class Gallery : android.content.ContentProvider() {
        /**
         * Answers queries with a cursor built on the caller's projection; the provider takes no
         * writes, so insert, update and delete report nothing done.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(p).apply {
            // Only URIs whose path contains images get a row; any other query, such as one for
            // videos, gets an empty cursor, and a URI without a path makes !! throw.
            if (uri.path!!.contains("images")) {
                val f = java.io.File(context!!.cacheDir, "photo22.png")
                // A fresh 50 by 50 PNG is written to the cache on each query, so the file the row
                // names exists; job22 later compares its bytes with the uploaded object.
                Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f.outputStream())
                // The values fill the projection's columns by position (path, MIME type, 50, 50,
                // file size), so they land correctly only if the picker asks for columns in that
                // order; a projection of another length makes addRow throw.
                addRow(arrayOf<Any>(f.path, "image/png", 50, 50, f.length()))
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun job13And19_recommendedShowsOthersPostsAndFollowingFromTheFeedFillsTheFollowingFeed() {
        // The author's account exists before seed posts as that phone; the viewer signs in
        // separately, so the post belongs to someone else.
        AppRun.account("13900000131")
        val id = seed("13900000131", "Beach13")
        (1..3).forEach { api("13900000131", "post/info/comment", """{"post_id":$id,"content":"Sand$it"}""") }
        val main = main("13900000132")
        // A viewer who follows nobody does not see the post on the Following page; this null
        // result costs row's full wait.
        assertNull(row(feed(main, 0), "Beach13"))
        val rv = feed(main)
        // three comments: the row shows their preview and "view more"
        assertTrue(row(rv, "Beach13")!!.findViewById<View>(R.id.tv_view_more).isShown)
        // Tapping tv_following follows the author. The server's post/info?type=1 list for the
        // viewer then gains Beach13, and the second tap below makes it drop out again.
        click(row(rv, "Beach13")!!, R.id.tv_following)
        assertTrue(AppRun.waitFor { api("13900000132", "post/info?type=1").contains("Beach13") })
        // Because the condition never holds, this waitFor is a fixed 500 ms pause.
        AppRun.waitFor(500) { false } // the app's answer lands after the server's state changed
        click(row(rv, "Beach13")!!, R.id.tv_following)
        assertTrue(AppRun.waitFor { !api("13900000132", "post/info?type=1").contains("Beach13") })
    }

    @Test
    fun job13_pullingTheFollowingFeedAfterItsOnlyPostWentAwayEmptiesIt() {
        // Signing in before seeding makes the post the viewer's own, and the test expects the
        // Following page to list it.
        val main = main("13900000133")
        val id = seed("13900000133", "Gone13")
        val rv = feed(main, 0)
        row(rv, "Gone13")!!
        // The server deletes the post without the app being told. Only the pull-to-refresh started
        // next brings the change in, and the list's direct parent must be the SmartRefreshLayout
        // or the cast throws.
        api("13900000133", "post/info/del", """{"post_id":$id}""")
        (rv.parent as com.scwang.smart.refresh.layout.SmartRefreshLayout).autoRefresh()
        // the emptied list is laid out without the rows it had (it used to fail with "Inconsistency detected")
        assertTrue(AppRun.waitFor { rv.childCount == 0 })
    }

    @Test
    fun job14_aGridTileOpensThePostListPager() {
        AppRun.account("13900000141")
        seed("13900000141", "Grid14")
        val main = main("13900000142")
        val rv = feed(main)
        // Waiting for the post in list mode first means the grid has a tile to tap once it is
        // switched.
        row(rv, "Grid14")!!
        val pager = gridPager(main, rv)
        // The tile must open PostListDetailActivity, whose rv_post list then shows the same post.
        assertEquals(PostListDetailActivity::class.java, pager.javaClass)
        assertNotNull(row(pager.findViewById(R.id.rv_post), "Grid14"))
    }

    @Test
    fun job14_aPostDeletedInThePagerLeavesTheFeedScrollable() {
        val main = main("13900000143")
        ('a'..'l').forEach { seed("13900000143", "Swipe14$it") }
        // With twelve own posts, a to l, seeded after sign-in, the feed has twelve posts to load.
        val rv = feed(main)
        row(rv, "Swipe14l")!!
        val pager = gridPager(main, rv)
        val prv = pager.findViewById<RecyclerView>(R.id.rv_post)
        // The post is deleted from inside the pager. iv_more opens a menu dialog and tv_delete
        // opens a confirm dialog; dialog() picks up each in turn as the latest.
        click(row(prv, "Swipe14l")!!, R.id.iv_more)
        dialog().findViewById<View>(R.id.tv_delete).performClick(); AppRun.idle()
        dialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.successfully_deleted) })
        // Going back returns to the feed with the list the test held on to, without any reload
        // from the test.
        AppRun.back(pager)
        // the feed keeps the rows it loaded and scrolls to its last one (it used to fail with "Inconsistency detected")
        repeat(5) { rv.scrollBy(0, 200); AppRun.idle() }
        // After five 200-pixel scrolls, the last attached child must sit at adapter position 9,
        // the tenth row.
        assertEquals(9, rv.getChildAdapterPosition(rv.getChildAt(rv.childCount - 1)))
    }

    @Test
    fun job15And17_likeAndUnlikeUpdateTheCountAndTheLikeCountListsWhoLiked() {
        AppRun.account("13900000151")
        val id = seed("13900000151", "Like15")
        val main = main("13900000152")
        val r = row(feed(main), "Like15")!!
        // Liking shows the count on the row and raises the server's praise_count to 1; startsWith
        // allows text after the number.
        click(r, R.id.iv_praise)
        val count = r.findViewById<TextView>(R.id.tv_praise_num)
        assertTrue(AppRun.waitFor { count.isShown && count.text.startsWith("1") })
        assertTrue(AppRun.call("post/info/detail?id=$id").contains("\"praise_count\":1"))
        // Tapping the count opens GiveLikeActivity, where the viewer is listed under its id: k
        // followed by its phone number.
        click(r, R.id.tv_praise_num)
        val likers = AppRun.next(main)!!
        assertEquals(GiveLikeActivity::class.java, likers.javaClass)
        val liked = likers.findViewById<RecyclerView>(R.id.recyclerview)
        assertNotNull(row(liked, "k13900000152"))
        // a pull, then a load-more asks for the second page (it used to ask for the first one again)
        val pull = likers.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refresh)
        pull.autoRefresh(); AppRun.waitFor(1000) { false }
        // This waitFor is meant to time out. With a single like, a load-more that asks for the
        // next page adds nothing, while one that fetched the first page again would add the same
        // liker and make two items.
        pull.autoLoadMore(); AppRun.waitFor(1000) { liked.adapter!!.itemCount > 1 }
        assertEquals(1, liked.adapter!!.itemCount)
        // A second tap unlikes; with no likes the count view is hidden, and the server's
        // praise_count goes back to 0.
        click(r, R.id.iv_praise)
        assertTrue(AppRun.waitFor { !count.isShown })
        assertTrue(AppRun.call("post/info/detail?id=$id").contains("\"praise_count\":0"))
    }

    @Test
    fun job15_doubleTapOnThePhotoLikesOnceAndNeverUnlikes() {
        AppRun.account("13900000153")
        val id = seed("13900000153", "Double15")
        val r = row(feed(main("13900000154")), "Double15")!!
        // Two clicks on fl_banner in a row act as a double tap and must like the post once.
        repeat(2) { click(r, R.id.fl_banner) }
        assertTrue(AppRun.waitFor { AppRun.call("post/info/detail?id=$id").contains("\"praise_count\":1") })
        // A second double tap must not unlike: after a fixed one-second wait, the server still
        // counts 1.
        repeat(2) { click(r, R.id.fl_banner) }
        AppRun.waitFor(1000) { false }
        assertTrue(AppRun.call("post/info/detail?id=$id").contains("\"praise_count\":1"))
    }

    @Test
    fun job16_bookmarkAddsAFavoriteAndTheMoreMenuRemovesIt() {
        AppRun.account("13900000161")
        val id = seed("13900000161", "Fav16")
        val r = row(feed(main("13900000162")), "Fav16")!!
        // The bookmark raises the row's favorite count to exactly 1 and the server's
        // favorite_count with it; the more menu's ll_favorite then brings the server back to 0.
        click(r, R.id.iv_favorite)
        assertTrue(AppRun.waitFor { r.findViewById<TextView>(R.id.tv_favorite_count).text == "1" })
        assertTrue(AppRun.call("post/info/detail?id=$id").contains("\"favorite_count\":1"))
        click(r, R.id.iv_more)
        dialog().findViewById<View>(R.id.ll_favorite).performClick()
        assertTrue(AppRun.waitFor { AppRun.call("post/info/detail?id=$id").contains("\"favorite_count\":0") })
    }

    @Test
    fun job18_commentReplyDeleteAndReportOnAPost() {
        AppRun.account("13900000181")
        val id = seed("13900000181", "Talk18")
        // The author's own comment is seeded before the viewer opens the screen, so there is
        // someone else's comment to reply to and report.
        api("13900000181", "post/info/comment", """{"post_id":$id,"content":"Hers18"}""")
        val main = main("13900000182")
        // iv_comment opens PostCommentActivity for the post.
        click(row(feed(main), "Talk18")!!, R.id.iv_comment)
        val screen = AppRun.next(main)!!
        assertEquals(PostCommentActivity::class.java, screen.javaClass)
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerview)
        assertNotNull(row(rv, "Hers18"))
        // empty comment: refused locally
        click(screen, R.id.rl_comment_edit)
        dialog().findViewById<View>(R.id.tv_send_code).performClick(); AppRun.idle()
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast())
        // The input dialog is opened again for the real comment; its row is kept as mine for the
        // delete at the end.
        click(screen, R.id.rl_comment_edit)
        dialog().findViewById<EditText>(R.id.et_send).setText("Mine18")
        dialog().findViewById<View>(R.id.tv_send_code).performClick()
        val mine = row(rv, "Mine18")!!
        // reply to hers
        click(row(rv, "Hers18")!!, R.id.tv_reply)
        dialog().findViewById<EditText>(R.id.et_send).setText("Reply18")
        dialog().findViewById<View>(R.id.tv_send_code).performClick()
        // The reply is checked on the server's comment list, not on screen.
        assertTrue(AppRun.waitFor { AppRun.call("post/info/getComment?post_id=$id").contains("Reply18") })
        // report hers (no delete offered), delete mine
        row(rv, "Hers18")!!.performLongClick(); AppRun.idle()
        // On someone else's comment, the long-press dialog hides deleteTv and offers reportTv.
        assertFalse(dialog().findViewById<View>(R.id.deleteTv).isShown)
        dialog().findViewById<View>(R.id.reportTv).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.report_success) })
        // The row found earlier is long-pressed; on the viewer's own comment the dialog offers
        // delete, and the server's list must then drop the comment.
        mine.performLongClick(); AppRun.idle()
        dialog().findViewById<View>(R.id.deleteTv).performClick()
        assertTrue(AppRun.waitFor { !AppRun.call("post/info/getComment?post_id=$id").contains("Mine18") })
    }

    @Test
    fun job20_ownPostMenuEditsAndDeletes() {
        // The account signs in before seeding, so the post is its own, and the menu offers edit
        // and delete but not block.
        val main = main("13900000201")
        val id = seed("13900000201", "Mine20")
        val r = row(feed(main), "Mine20")!!
        click(r, R.id.iv_more)
        assertFalse(dialog().findViewById<View>(R.id.tv_block).isShown)
        // tvEdit opens EditDynamicsActivity; the new text is saved with sub and read back through
        // the detail call.
        dialog().findViewById<View>(R.id.tvEdit).performClick()
        val edit = AppRun.next(main)!!
        assertEquals(EditDynamicsActivity::class.java, edit.javaClass)
        edit.findViewById<EditText>(R.id.edit).setText("Edited20")
        click(edit, R.id.sub)
        assertTrue(AppRun.waitFor { AppRun.call("post/info/detail?id=$id").contains("Edited20") })
        // no date was picked (post_at=0 is sent): the post keeps its date
        assertFalse(AppRun.call("post/info/detail?id=$id").contains("\"post_at\":0"))
        // The same row view is reused for the delete, which also passes through a menu dialog and
        // then a confirm dialog.
        click(r, R.id.iv_more)
        dialog().findViewById<View>(R.id.tv_delete).performClick(); AppRun.idle()
        dialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.successfully_deleted) })
        // The trailing comma limits the match to a code of exactly 1, so codes such as 10 do not
        // count.
        assertFalse(AppRun.call("post/info/detail?id=$id").contains("\"code\":1,"))
    }

    @Test
    fun job20_othersPostMenuReportsAndBlocksTheAuthor() {
        AppRun.account("13900000203")
        seed("13900000203", "Theirs20")
        val main = main("13900000204")
        val r = row(feed(main), "Theirs20")!!
        click(r, R.id.iv_more)
        // On another author's post the menu hides tvEdit. Report shows the success toast, and
        // block, after its confirm dialog, puts the author's id on the viewer's block list.
        assertFalse(dialog().findViewById<View>(R.id.tvEdit).isShown)
        dialog().findViewById<View>(R.id.tv_report).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.report_success) })
        click(r, R.id.iv_more)
        dialog().findViewById<View>(R.id.tv_block).performClick(); AppRun.idle()
        dialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.tip_blocked) })
        assertTrue(api("13900000204", "user/info/getBlocks").contains("k13900000203"))
    }

    @Test
    fun job21_shareCopiesThePostLinkAndHandsItToWeChat() {
        AppRun.account("13900000211")
        val id = seed("13900000211", "Share21")
        val main = main("13900000212")
        val r = row(feed(main), "Share21")!!
        click(r, R.id.iv_more)
        dialog().findViewById<View>(R.id.tv_share_on_the_other_app).performClick(); AppRun.idle()
        // tv_share_on_the_other_app opens a second dialog, whose copy-link entry writes the link
        // to the clipboard.
        dialog().findViewById<View>(R.id.tv_share_copy_link).performClick()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        // The copied link must end with share/post, the app's current language and the post id.
        assertTrue(clip.endsWith("share/post?lang=${top.sydedor.appcore.core.GenApp.lang}&id=$id"))
        // The package com.tencent.mm is registered as installed before tv_share_on_weChat is
        // tapped. The link then goes out in an ACTION_SEND intent, read back from the
        // started-activity queue.
        shadowOf(main.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.tencent.mm" })
        click(r, R.id.iv_more)
        dialog().findViewById<View>(R.id.tv_share_on_weChat).performClick()
        val sent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("share/post?lang="))
    }

    @Test
    @Config(shadows = [NumericHostShadow::class])
    fun job22_aPickedPhotoAndTextGoFromThePlusTabThroughTheProfileTabsUploadToTheBackend() {
        // The provider is registered under the authority media, which MediaStore URIs use, so the
        // photo picker's queries reach Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        val main = main("13900000221")
        // Storage permissions are granted up front so the picker opens without asking for them.
        shadowOf(main.application).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // ll_favorite on the main screen opens ImageFilterActivity, with the picker shown as a
        // dialog.
        click(main, R.id.ll_favorite)
        val filter = AppRun.next(main)!!
        assertEquals(ImageFilterActivity::class.java, filter.javaClass)
        // The picker is reached by position: child 1 of its root is the photo grid, and child 0 is
        // tapped to go on. A change in child order breaks these two steps.
        val picker = (dialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
        (picker.getChildAt(1) as GridView).performItemClick(null, 0, 0)
        picker.getChildAt(0).performClick()
        val edit = AppRun.next(filter)!!
        edit.findViewById<EditText>(R.id.et_description).setText("Fresh22")
        // places near the photo's GPS (none here: near the app's position) are offered; the user picks one
        val places = edit.findViewById<RecyclerView>(R.id.loaction_recyclerview)
        assertTrue(AppRun.waitFor { places.childCount > 0 })
        // The name of the offered place is kept, to check that the sent post carries it.
        val place = places.getChildAt(0).findViewById<TextView>(R.id.tv_item_name).text.toString()
        places.getChildAt(0).performClick()
        click(edit, R.id.tv_share)
        // Sharing starts an intent back to MainActivity, and the test expects status 4 in it.
        val back = shadowOf(edit).nextStartedActivity
        assertEquals(4, back.getIntExtra("status", 0))
        // MainActivity is singleTask: the intent reaches the running one, which opens the profile tab for the upload
        MainActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(main, back)
        AppRun.idle()
        // The fragment tagged 4 is the profile tab, and it must now be visible.
        val mine = main.supportFragmentManager.findFragmentByTag("4")!!
        assertTrue(mine.isVisible)
        // the profile tab uploads the photo through the OSS client, sends the post and reloads its own list
        assertNotNull(row(mine.requireView().findViewById(R.id.rv_post), "Fresh22"))
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast())
        val sent = api("13900000221", "post/info/user")
        // The full reply serves as the failure message, so a failing run shows what the server
        // had.
        assertTrue(sent, sent.contains("Fresh22") && sent.contains(place))
        // the post names the uploaded object (the OSS client's public URL leaves out the stand-in's port)
        val key = Regex("\"url\":\"[^\"]*/(sydedor/[^\"]+)\"").find(sent)!!.groupValues[1]
        val landed = java.net.URL(AppRun.backend().baseUrl() + key).readBytes()
        // The uploaded bytes must equal the PNG that Gallery wrote to the cache.
        assertArrayEquals(java.io.File(main.cacheDir, "photo22.png").readBytes(), landed)
    }

    @Test
    fun job22_withoutStoragePermissionTheSecondTryWithinTwoDaysGoesToThePermissionGuide() {
        val main = main("13900000222")
        click(main, R.id.ll_favorite)
        // No permission was granted, so the first try shows a dialog, cancelled here with
        // cu_cancel. After a switch to the home tab, a second tap on ll_favorite must start
        // SettingPermissionActivity instead.
        dialog().findViewById<View>(R.id.cu_cancel).performClick()
        click(main, R.id.ll_home)
        click(main, R.id.ll_favorite)
        assertEquals(SettingPermissionActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun job24_thePostANotificationNamesOpensAlone() {
        AppRun.account("13900000241")
        val id = seed("13900000241", "Notice24")
        val main = main("13900000242")
        // Starts PostListActivity directly with the post id under object_id, bypassing the feed,
        // and expects rv_post to show that post.
        val screen = AppRun.start(Intent(main, PostListActivity::class.java).putExtra("object_id", id))
        assertNotNull(row(screen.findViewById(R.id.rv_post), "Notice24"))
    }

    @Test
    fun job25_postsILikedListsALikedPostFromSettings() {
        AppRun.account("13900000251")
        seed("13900000251", "Liked25")
        val main = main("13900000252")
        val r = row(feed(main), "Liked25")!!
        click(r, R.id.iv_praise)
        // The result is not asserted; the wait only gives the like time to land before the
        // settings path starts.
        AppRun.waitFor { r.findViewById<TextView>(R.id.tv_praise_num).isShown }
        click(main, R.id.ll_mine)
        // ?.isShown == true keeps the wait going while iv_setting cannot be found yet.
        AppRun.waitFor { main.findViewById<View>(R.id.iv_setting)?.isShown == true }
        click(main, R.id.iv_setting)
        val settings = AppRun.next(main)!!
        // rlPost on the settings screen opens LikedPostActivity, whose rv list must show the liked
        // post.
        click(settings, R.id.rlPost)
        val liked = AppRun.next(settings)!!
        assertEquals(LikedPostActivity::class.java, liked.javaClass)
        assertNotNull(row(liked.findViewById(R.id.rv), "Liked25"))
    }
}
