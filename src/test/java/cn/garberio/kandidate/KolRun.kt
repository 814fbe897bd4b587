package cn.garberio.kandidate

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Steps shared by the KOL-mode tests: entering KOL mode, registering, answering the image picker. */
object KolRun {
    /** A new account signs in and taps the KOL entry on its own-profile tab; returns KolMainActivity. */
    fun enterKol(phone: String, new: Boolean = true): Activity {
        if (new) AppRun.account(phone)
        top.sydedor.appcore.core.GenApp.preferencesHelper.clear() // signed out: the launcher opens the login screen
        // a new process: no user from an earlier test (App.kolType reads it until the profile is fetched again)
        cn.garberio.kandidate.core.App.sUser = cn.garberio.kandidate.pojo.UserVo()
        val main = AppRun.signIn(phone)
        main.findViewById<View>(R.id.ll_mine).performClick(); AppRun.idle()
        main.findViewById<View>(R.id.ivKol).performClick()
        return AppRun.next(main)!!
    }

    /** Lets delayed posts (the paste check, 100 ms) run. */
    fun later(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits until [a] starts a screen (clicking [v] again each round, if given) and brings it up. */
    fun started(a: Activity, v: View? = null): Activity {
        var i: Intent? = null
        AppRun.waitFor {
            v?.performClick(); i = shadowOf(a).nextStartedActivity
            if (i != null && i!!.component == null) i = null // a permission request or the system picker, not a screen
            i != null
        }
        return AppRun.start(i!!)
    }

    /** Answers the image picker that [a] opened with a small PNG; returns the file picked. */
    fun pick(a: Activity): File {
        val f = File(a.cacheDir, "pick${System.nanoTime()}.png")
        f.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val req = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        return f
    }

    /** Ticks the first [n] tag boxes once the tag list has arrived. */
    fun tick(flex: FlexboxLayout, n: Int = 1) {
        AppRun.waitFor { flex.childCount >= n }
        for (i in 0 until n) (flex.getChildAt(i) as CheckBox).performClick()
    }

    /** The message of the TipDialog once it shows; then the user taps OK. */
    fun tip(): String? {
        var d: Dialog? = null
        AppRun.waitFor { d = ShadowDialog.getLatestDialog(); d?.isShowing == true && d?.findViewById<View>(R.id.tip_ok) != null }
        val msg = d?.findViewById<TextView>(R.id.tip_msg)?.text?.toString()
        d?.findViewById<View>(R.id.tip_ok)?.performClick(); AppRun.idle()
        return msg
    }

    /** From KOL mode's profile tab (no KOL yet): the registration screen, then the kind picked by [entry]. */
    fun registration(kol: Activity, entry: Int): Activity {
        kol.findViewById<View>(R.id.ll_mine).performClick()
        val reg = started(kol)
        reg.findViewById<View>(entry).performClick()
        return AppRun.next(reg)!!
    }

    /** Registers this new account as a celebrity KOL (the stand-in approves at once); returns KolMainActivity. */
    fun kol(phone: String, link: String = "https://www.xiaohongshu.com/user/profile/$phone"): Activity {
        val kol = enterKol(phone)
        val auth = registration(kol, R.id.layout_cele)
        paste(auth, link)
        auth.findViewById<View>(R.id.woman).performClick()
        auth.findViewById<View>(R.id.upLoad).performClick(); pick(auth)
        auth.findViewById<TextView>(R.id.phoneEt).text = phone
        val tags = started(auth, auth.findViewById(R.id.nextBt))
        tick(tags.findViewById(R.id.flex))
        tags.findViewById<View>(R.id.nextBt).performClick()
        tip()
        return kol
    }

    /** KOL mode's own-profile tab (CelebritiesFragment) once the user has loaded. */
    fun mine(kol: Activity): androidx.fragment.app.Fragment {
        kol.findViewById<View>(R.id.ll_mine).performClick()
        val fm = (kol as androidx.fragment.app.FragmentActivity).supportFragmentManager
        AppRun.waitFor { fm.findFragmentByTag("3")?.view?.findViewById<TextView>(R.id.tv_id)?.text?.isNotEmpty() == true }
        return fm.findFragmentByTag("3")!!
    }

    /** The row view at [pos] of a list, laid out first if the screen has not laid it out yet. */
    fun row(rv: androidx.recyclerview.widget.RecyclerView, pos: Int): View {
        AppRun.waitFor {
            if (rv.findViewHolderForAdapterPosition(pos) == null) {
                rv.scrollToPosition(pos)
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                rv.layout(0, 0, 1080, 1920)
            }
            rv.findViewHolderForAdapterPosition(pos) != null
        }
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** From KolMainActivity: "+", the kind of task, the form and the tags; returns the publish screen after saving. */
    fun publish(kol: Activity, name: String, kind: Int = R.id.leftLinear): Activity {
        kol.findViewById<View>(R.id.ll_add).performClick()
        AppRun.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(kind) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(kind).performClick()
        return form(started(kol), name)
    }

    /** Fills the publish screen and the tags screen; returns the tags screen after saving. */
    fun form(pub: Activity, name: String): Activity {
        pub.findViewById<TextView>(R.id.nameEt).text = name
        pub.findViewById<TextView>(R.id.cityEt)?.text = "Bergen"
        pub.findViewById<View>(R.id.platTv).performClick()
        val plat = ShadowDialog.getLatestDialog()
        row(plat.findViewById(R.id.rvSelectPlat), 0).performClick()
        plat.findViewById<View>(R.id.sureBt).performClick()
        pub.findViewById<View>(R.id.coverIv).performClick(); pick(pub)
        val tags = started(pub, pub.findViewById(R.id.nextBt))
        tags.findViewById<View>(R.id.needLinear).performClick()
        tags.findViewById<TextView>(R.id.lowPrice).text = "100"
        tags.findViewById<TextView>(R.id.highPrice).text = "300"
        tags.findViewById<TextView>(R.id.peopleEt).text = "2"
        tags.findViewById<TextView>(R.id.lowFans).text = "0"
        tags.findViewById<TextView>(R.id.highFans).text = "100000"
        tick(tags.findViewById(R.id.flex))
        tags.findViewById<TextView>(R.id.dateEt).text = "2027-06-30"
        tags.findViewById<TextView>(R.id.contactEt).text = "555"
        tags.findViewById<View>(R.id.nextBt).performClick()
        AppRun.waitFor { tags.isFinishing }
        return tags
    }

    /** On KOL mode's task tab ([tab] ll_list) or store-visit tab (ll_tandian), searches for the task named [name] and opens it. */
    fun openTask(kol: Activity, name: String, tab: Int = R.id.ll_list): Activity {
        val rv = taskList(kol, tab, name)
        AppRun.waitFor { has(row(rv, 0), name) }
        row(rv, 0).performClick()
        return started(kol)
    }

    /** Shows the task tab ([tab] ll_list or ll_tandian), types [keyword] and presses the search key, which loads the list again. */
    fun taskList(kol: Activity, tab: Int = R.id.ll_list, keyword: String = ""): androidx.recyclerview.widget.RecyclerView {
        kol.findViewById<View>(tab).performClick(); AppRun.idle()
        val tag = if (tab == R.id.ll_list) "0" else "1"
        val frag = (kol as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag(tag)!!
        val search = frag.requireView().findViewById<TextView>(R.id.et_search)
        search.text = keyword
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        return frag.requireView().findViewById(R.id.rv)
    }

    /** Whether a view shows [text] somewhere inside. */
    fun has(v: View, text: String): Boolean = (v as? TextView)?.text?.toString() == text ||
        (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).any { has(g.getChildAt(it), text) } } == true

    /** The first ListView inside [v] (the city picker's list). */
    fun findList(v: View): android.widget.ListView? = v as? android.widget.ListView
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findList(g.getChildAt(it)) } }

    /** Clicks the tab at [i] of a flyco CommonTabLayout. */
    fun tab(tabs: android.view.ViewGroup, i: Int) = (tabs.getChildAt(0) as android.view.ViewGroup).getChildAt(i).performClick()

    /** Copies [link] and taps the paste field of CelebrityAuthActivity; waits for the account data. */
    fun paste(auth: Activity, link: String) {
        val cm = auth.getSystemService(android.content.ClipboardManager::class.java)
        cm.setPrimaryClip(android.content.ClipData.newPlainText("l", "看看 $link"))
        auth.findViewById<View>(R.id.edit).performClick(); later()
        AppRun.waitFor { auth.findViewById<TextView>(R.id.nameEt).text.isNotEmpty() }
    }
}
