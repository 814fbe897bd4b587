/*
 * Robolectric tests that sign in as fresh accounts, drive the own-profile tab and the screens
 * reached from its settings, and check each outcome on screen and, where it matters, by reading
 * the backend directly. mine() opens the profile tab and waits for its header, and setting()
 * builds on it to open one settings row and return the screen that row starts. Each test creates
 * its own accounts with distinct phone numbers, so tests share no users. The update tests run
 * inside offering(), which swaps the backend's version entry for the length of a block and then
 * puts the old one back.
 */
package cn.garberio.kandidate

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.garberio.kandidate.ui.activity.*
import com.azhon.appupdate.manager.DownloadManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File

/** The own-profile tab and settings: jobs 65-70. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NumericHostShadow::class])
class ProfileTest {
    /**
     * Returns whether a click listener ran; if the id is not in the activity, findViewById gives
     * null and the call throws.
     */
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    /**
     * The text of the most recent toast, or null if none was shown; only the latest one can be
     * checked.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** Signs in and opens the own-profile tab; returns its view once the header has loaded. */
    private fun mine(phone: String): Pair<FragmentActivity, View> {
        // The own-profile fragment is found by the tag "4" and counts as loaded once its id line
        // reads "@k" plus the phone, the id each new account gets.
        val main = AppRun.signIn(phone) as FragmentActivity
        click(main, R.id.ll_mine)
        var v: View? = null
        // The result of waitFor is not checked here: on timeout the last view found is returned,
        // and v!! throws only if the fragment never appeared.
        AppRun.waitFor {
            v = main.supportFragmentManager.findFragmentByTag("4")?.view
            v?.findViewById<TextView>(R.id.tv_id)?.text == "@k$phone"
        }
        return main to v!!
    }

    /** Own profile tab -> settings -> the row [row]; returns the screen it opens. */
    private fun setting(phone: String, row: Int): Activity {
        val (main, mine) = mine(phone)
        mine.findViewById<View>(R.id.iv_setting).performClick()
        val settings = AppRun.next(main)!!
        assertEquals(SettingActivity::class.java, settings.javaClass)
        click(settings, row)
        return AppRun.next(settings)!!
    }

    @Test
    fun ownProfileShowsHeaderAndFansOpenTheirList() {
        AppRun.account("13800001401"); AppRun.account("13800001402")
        // The second account follows the first, so the first one's follower count should read 1
        // and its fans list should show the follower's id.
        Backend.follow("13800001402", "13800001401")
        val (main, mine) = mine("13800001401")
        assertEquals("1", mine.findViewById<TextView>(R.id.tv_follower_num).text.toString())
        mine.findViewById<View>(R.id.tv_follower_num).performClick()
        val fans = AppRun.next(main)!!
        assertTrue(AppRun.waitFor { "k13800001402" in AppRun.texts(fans).joinToString() })
    }

    /** Job 65: a picked avatar goes to the upload stand-in; saving keeps it and the new name. */
    @Test
    fun editProfileSavesNameAndUploadedAvatar() {
        AppRun.account("13800001403")
        val token = Backend.token("13800001403")
        // The birthday is stored through the backend first, since saving refuses a form without
        // one, as the next test shows.
        Backend.call("user/info/setInfo?birthday=2000-01-01", token, "POST")
        val (main, mine) = mine("13800001403")
        mine.findViewById<View>(R.id.ll_edit_profile).performClick()
        val edit = AppRun.next(main)!!
        // Waiting for the birthday means the stored profile has reached the form before the test
        // changes it.
        AppRun.waitFor { edit.findViewById<TextView>(R.id.tv_birthday).text.isNotEmpty() }
        click(edit, R.id.iv_avatar)
        // The avatar tap starts an activity for a result; the test answers it itself with the URI
        // of a file it writes.
        val pick = shadowOf(edit).nextStartedActivityForResult
        val png = File(edit.cacheDir, "avatar.png")
        // A 4x4 PNG in the cache dir gives known bytes to compare with what the backend ends up
        // holding.
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val bytes = png.readBytes()
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        edit.findViewById<EditText>(R.id.et_name).setText("Ada")
        // The save waits until the screen's avatar field has been filled by the upload.
        assertTrue(AppRun.waitFor { (edit as EditProfileActivity).avatar.isNotEmpty() })
        click(edit, R.id.tv_save)
        assertTrue(AppRun.waitFor { edit.isFinishing })
        val user = Backend.info(token)
        assertEquals("Ada", user["nickname"].asString)
        // The avatar is the object uploaded to the stand-in (the OSS client's public URL leaves out the port).
        val key = java.net.URL(user["header"].asString).path.drop(1)
        assertArrayEquals(user["header"].asString, bytes, java.net.URL(AppRun.backend().baseUrl() + key).readBytes())
    }

    @Test
    fun editProfileNeedsBirthdayAndAFreeId() {
        // Neither account has a birthday, so the first save stops at the birthday check, and its
        // toast is read right after the click, before any request.
        AppRun.account("13800001404"); AppRun.account("13800001405")
        val (main, mine) = mine("13800001404")
        mine.findViewById<View>(R.id.ll_edit_profile).performClick()
        val edit = AppRun.next(main)!!
        AppRun.waitFor { edit.findViewById<TextView>(R.id.tv_kandidate_id).text.isNotEmpty() }
        click(edit, R.id.tv_save)
        assertEquals("请选择生日", toast())
        edit.findViewById<TextView>(R.id.tv_birthday).text = "2000-01-01"
        // k13800001405 is the second account's own id, so the server refuses it and the screen
        // stays open.
        edit.findViewById<TextView>(R.id.tv_kandidate_id).text = "k13800001405"
        click(edit, R.id.tv_save)
        assertTrue(AppRun.waitFor { toast() == "This Kandidate ID is taken" })
        assertFalse(edit.isFinishing)
    }

    /** Job 66. */
    @Test
    fun blockedUserIsListedAndCanBeUnblocked() {
        AppRun.account("13800001406"); AppRun.account("13800001407")
        val token = Backend.token("13800001406")
        // Blocking takes the other account's numeric user id, read from its info, not its phone.
        val other = Backend.info(Backend.token("13800001407"))["id"].asInt
        Backend.call("post/social/blacklist?id=$other", token)
        val blocked = setting("13800001406", R.id.rl_blocked_users)
        assertTrue(AppRun.waitFor { "k13800001407" in AppRun.texts(blocked) })
        click(blocked, R.id.tv_unblock)
        // Unblocking asks first: nothing is sent until the confirm button of the latest dialog is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(AppRun.waitFor { Backend.call("user/info/getBlocks", token)["data"].asJsonArray.size() == 0 })
    }

    /** Job 67 and the rules the form checks before sending. */
    @Test
    fun feedbackChecksTheFormThenIsSent() {
        AppRun.account("13800001408")
        // The rl_faqs row opens the feedback form, whose send button is tv_send_code.
        val form = setting("13800001408", R.id.rl_faqs)
        val email = form.findViewById<EditText>(R.id.et_email)
        // Each send is tried with one more field filled, so the toasts show the checks run in this
        // order: type, email present, email format, content. They are read right after each click,
        // so these checks run before any request.
        click(form, R.id.tv_send_code)
        assertEquals("请选择类型", toast())
        click(form, R.id.rb_other)
        assertTrue(form.findViewById<android.widget.RadioButton>(R.id.rb_other).isChecked)
        click(form, R.id.tv_send_code)
        assertEquals("请输入邮箱", toast())
        email.setText("not-an-email")
        click(form, R.id.tv_send_code)
        assertEquals("邮箱格式不对", toast())
        email.setText("ada@example.com")
        click(form, R.id.tv_send_code)
        assertEquals("请输入反馈信息", toast())
        form.findViewById<EditText>(R.id.et_content).setText("The map is slow")
        click(form, R.id.tv_send_code)
        assertTrue(AppRun.waitFor { form.isFinishing })
        assertEquals("反馈成功", toast())
    }

    /** Job 68: the invite card shows the user and the share sheet saves it as an image. */
    @Test
    fun inviteShowsCardAndShareSheet() {
        AppRun.account("13800001409")
        val share = setting("13800001409", R.id.rlShare)
        assertTrue(AppRun.waitFor { share.findViewById<TextView>(R.id.kanId).text == "@k13800001409" })
        // The card is drawn into the share sheet 100 ms after it loads.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.weChat).performClick()
        // Robolectric has no other apps installed, so this share option ends in a toast.
        assertEquals("尚未安装微信", toast())
    }

    /** Job 69: terms open in the web view; an offered update downloads from the backend. */
    @Test
    fun aboutOpensTermsAndDownloadsAnOfferedUpdate() {
        AppRun.account("13800001410")
        val about = setting("13800001410", R.id.aboutUs)
        click(about, R.id.rl_terms_of_services)
        val web = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("uri")!!.endsWith("share/protocol"))
        click(about, R.id.checkUpdate)
        // With the backend's usual version entry there is no offer, and the check ends in a toast.
        assertTrue(AppRun.waitFor { toast() == "当前版本已是最新版本" })

        offering(2) {
            click(about, R.id.checkUpdate)
            assertTrue(AppRun.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick(); AppRun.idle()
            // The positive button above accepted the update, and idle let the app show its loading
            // indicator, which is now the latest dialog.
            val loading = ShadowDialog.getLatestDialog()
            // DownloadManager is a process-wide singleton, so this is the instance the app
            // started; its file stays null until the download ends, which counts as 0 here.
            assertTrue(AppRun.waitFor { DownloadManager.getInstance(about)!!.downloadedFile?.length() ?: 0 > 0 })
            assertTrue(AppRun.waitFor { !loading.isShowing }) // the download's end takes the loading indicator away
        }
    }

    /** Job 69 at start: an optional update is offered once per version, a forced one without a way out. */
    @Test
    fun startOffersOptionalUpdateOnceAndForcedUpdateWithoutCancel() {
        AppRun.account("13800001412")
        fun updates() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        val main = AppRun.signIn("13800001412")
        // Starts MainActivity again and lets it run for 2 seconds, with a condition that never
        // holds, so the start-up update check can finish.
        fun restart() = AppRun.start(Intent(main, MainActivity::class.java)).also { AppRun.waitFor(2000) { false } }
        offering(2) {
            restart()
            assertEquals(View.VISIBLE, updates().last().getButton(BUTTON_NEGATIVE).visibility)
            val shown = updates().size
            restart()
            assertEquals(shown, updates().size)
        }
        // The forced offer carries version 9.3, not the 9.2 already offered, so the
        // once-per-version rule does not hide it.
        offering(3) {
            restart()
            assertTrue(updates().last().isShowing)
            assertEquals(View.GONE, updates().last().getButton(BUTTON_NEGATIVE).visibility)
        }
    }

    /** Runs [block] while the backend offers an update of [type] (2 optional, 3 forced) to an APK it serves. */
    private fun offering(type: Int, block: () -> Unit) {
        // The backend keeps its answers in a private JsonObject field named data, reached by
        // reflection; the test swaps its "version" entry.
        val data = StubServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(AppRun.backend()) as JsonObject
        val current = data["version"]
        // For type 2 the offered version is "9.2" and for type 3 it is "9.3"; the download address
        // is the APK the backend serves under static/.
        data.add("version", JsonParser.parseString("""{"id":2,"type":$type,"version":"9.$type","content":"Faster maps",""" +
            """"android":"${AppRun.backend().baseUrl()}static/kandidate.apk"}"""))
        // finally restores the old entry even when an assertion in block fails.
        try { block() } finally { data.add("version", current) }
    }

    /** Job 70: after a refused storage request, the post tab leads to the permission guide. */
    @Test
    fun refusedStoragePermissionLeadsToTheGuide() {
        AppRun.account("13800001411")
        val main = AppRun.signIn("13800001411")
        // The first tap on the post tab asks for storage access, and cu_cancel refuses it.
        click(main, R.id.ll_favorite)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cu_cancel).performClick()
        // Going home and tapping the post tab again after the refusal is what opens the guide
        // screen.
        click(main, R.id.ll_home)
        click(main, R.id.ll_favorite)
        val guide = AppRun.next(main)!!
        assertEquals(SettingPermissionActivity::class.java, guide.javaClass)
        click(guide, R.id.openBt)
        val settings = shadowOf(guide).nextStartedActivityForResult
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.action)
    }
}
