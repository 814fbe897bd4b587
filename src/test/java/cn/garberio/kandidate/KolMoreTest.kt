/*
 * Runs the KOL features end to end through KolRun and AppRun, checking results by toast text,
 * button labels and list rows. Accounts come from KolRun.kol or KolRun.enterKol. applied has an
 * owner publish a task and a second account apply to it. applicants signs the owner in again and
 * walks from its task records to the applicant list, and invoices opens the invoice list from the
 * price page; the invoice tests call these three in that order. pick and tapPick search the KOL
 * directory and toggle one KOL in the cart.
 */
package cn.garberio.kandidate

import android.app.Activity
import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.ui.fragment.CelebritiesPriceFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 48, 52-55, 58, 59: platform accounts, task lists, applicants, KOL directory and cart, invoices. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NumericHostShadow::class])
class KolMoreTest {
    /** Whether the task tab [tab] of [kol] lists [name] when searched for. */
    private fun shows(kol: Activity, tab: Int, name: String): Boolean {
        // True when the first row of the searched tab shows name within 4000 ms, so a false answer
        // always takes the full four seconds.
        val rv = KolRun.taskList(kol, tab, name)
        return AppRun.waitFor(4000) { KolRun.has(KolRun.row(rv, 0), name) }
    }

    /** [owner] publishes a task; [kol] registers, opens it from the task tab and applies; returns the details screen. */
    private fun applied(owner: String, kol: String, task: String = "Noodle bar"): Activity {
        // The owner publishes before the applicant registers and opens the task, so openTask has a
        // task to find.
        KolRun.publish(KolRun.kol(owner), task)
        val b = KolRun.kol(kol)
        val details = KolRun.openTask(b, task)
        // Waits for the apply label, so the tap comes after the details have loaded. The applied
        // toast is awaited but not asserted, leaving that check to callers.
        AppRun.waitFor { details.findViewById<TextView>(R.id.signBt).text == "我要报名" }
        details.findViewById<View>(R.id.signBt).performClick()
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "任务报名成功" }
        return details
    }

    /** [owner] signs in again and opens the applicants of its task from its task records. */
    private fun applicants(owner: String, task: String = "Noodle bar"): Activity {
        // new = false signs the existing owner account in instead of setting up a new one.
        val kol = KolRun.enterKol(owner, new = false)
        KolRun.row(KolRun.mine(kol).requireView().findViewById(R.id.rv_item), 0).performClick() // 任务
        val records = KolRun.started(kol)
        KolRun.tab(records.findViewById(R.id.task_type), 1) // 发布任务
        // Waits until the published-task tab lists the task; its first row is then taken to be
        // that task.
        AppRun.waitFor { AppRun.texts(records).contains(task) }
        KolRun.row(records.findViewById(R.id.rv_task), 0).performClick()
        val details = KolRun.started(records)
        // signCount must be visible before the applicant list is opened from it.
        AppRun.waitFor { details.findViewById<View>(R.id.signCount).visibility == View.VISIBLE }
        return KolRun.started(details, details.findViewById(R.id.signCount))
    }

    @Test
    fun tasksAndStoreVisitsShowOnTheirOwnTabs() {
        val kol = KolRun.kol("13800120301")
        KolRun.publish(kol, "Noodle bar")
        // Fish shop, published through rightLinear, must appear only on the ll_tandian tab, while
        // Noodle bar is found on ll_list.
        KolRun.publish(kol, "Fish shop", R.id.rightLinear)
        assertTrue(shows(kol, R.id.ll_list, "Noodle bar"))
        assertFalse(shows(kol, R.id.ll_list, "Fish shop"))
        assertTrue(shows(kol, R.id.ll_tandian, "Fish shop"))
        // a city picked on the 探店 tab applies at once: no store visit in the last city offered (成都)
        val visits = (kol as FragmentActivity).supportFragmentManager.findFragmentByTag("1")!!
        visits.requireView().findViewById<View>(R.id.addressTv).performClick(); AppRun.idle()
        val cities = KolRun.findList((visits.childFragmentManager.findFragmentByTag("CityPicker") as DialogFragment).dialog!!.window!!.decorView)!!
        // Clicks the last city, at position count - 1.
        shadowOf(cities).performItemClick(cities.count - 1)
        // With no reload asked for by the test, the tab's adapter data must become empty.
        assertTrue(AppRun.waitFor { (visits.requireView().findViewById<RecyclerView>(R.id.rv).adapter as BaseQuickAdapter<*, *>).data.isEmpty() })
    }

    @Test
    fun aKolAppliesToATaskFromTheTaskTab() {
        val details = applied("13800120302", "13800120303")
        assertEquals("已报名", details.findViewById<TextView>(R.id.signBt).text.toString())
        assertFalse(details.findViewById<View>(R.id.acceptLinear).isShown) // Accept / Refuse only for an invitation
    }

    @Test
    fun onlyKolsMayApply() {
        KolRun.publish(KolRun.kol("13800120304"), "Noodle bar")
        // This viewer only calls enterKol, not KolRun.kol, and the button must show the refusal
        // label instead of the apply one.
        val details = KolRun.openTask(KolRun.enterKol("13800120305"), "Noodle bar")
        assertTrue(AppRun.waitFor { details.findViewById<TextView>(R.id.signBt).text == "仅达人才能报名" })
    }

    @Test
    fun ownerPicksApplicantsAndCopiesTheExportLink() {
        applied("13800120306", "13800120307")
        val sign = applicants("13800120306")
        val rv = sign.findViewById<RecyclerView>(R.id.rv_list)
        // Selecting and then refusing the same applicant each confirm with a toast; in between,
        // the row's button reads the selected label.
        KolRun.row(rv, 0).findViewById<View>(R.id.tv_select).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "选用成功" })
        assertEquals("已选用", KolRun.row(rv, 0).findViewById<TextView>(R.id.tv_select).text.toString())
        KolRun.row(rv, 0).findViewById<View>(R.id.tv_refuse).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "弃用成功" })
        // Select-all flips allBt's label, then sendBt copies an export link; its toast is awaited
        // without an assertion.
        sign.findViewById<View>(R.id.allBt).performClick()
        assertTrue(AppRun.waitFor { sign.findViewById<TextView>(R.id.allBt).text == "取消全选" })
        sign.findViewById<View>(R.id.sendBt).performClick()
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "复制链接成功，请用浏览器打开进行下载！" }
        val clip = sign.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The clipboard text serves as the failure message. The link names a task_ file and,
        // fetched over HTTP, lists the applicant's id.
        assertTrue(clip, clip.contains("file_name=task_"))
        assertTrue(java.net.URL(clip).readText().contains("k13800120307")) // the link downloads the list
    }

    /** On the KOL directory tab of [kol], searches for [kandidateId] and taps "挑选TA" on its row; returns the tab's view. */
    private fun pick(kol: Activity, kandidateId: String): View {
        // ll_favorite switches to the directory tab, the fragment tagged 2.
        kol.findViewById<View>(R.id.ll_favorite).performClick(); AppRun.idle()
        val list = (kol as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("2")!!.requireView()
        // the directory's first page comes first, as a user sees it before searching; a late first page
        // would otherwise replace the search's answer
        AppRun.waitFor { (list.findViewById<RecyclerView>(R.id.rv_list).adapter?.itemCount ?: 0) > 0 }
        val search = list.findViewById<TextView>(R.id.et_search)
        // Setting the text and firing IME_ACTION_SEARCH through onEditorAction runs the search
        // without a keyboard.
        search.text = kandidateId
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        tapPick(list.findViewById(R.id.rv_list), kandidateId)
        return list
    }

    private fun tapPick(rv: RecyclerView, kandidateId: String) {
        // the search answers with this one KOL
        AppRun.waitFor { rv.adapter!!.itemCount == 1 && KolRun.has(KolRun.row(rv, 0), kandidateId) }
        // tv_select toggles: the first tap adds the KOL to the cart and a second tap takes it out.
        KolRun.row(rv, 0).findViewById<View>(R.id.tv_select).performClick()
    }

    @Test
    fun aKolIsPickedIntoTheCartAndInvitedToANewTask() {
        // The KOL to be picked is registered first so the search can find it.
        KolRun.kol("13800120308")
        val kol = KolRun.kol("13800120309")
        val list = pick(kol, "k13800120308")
        assertTrue(AppRun.waitFor { list.findViewById<TextView>(R.id.count).text == "1" })
        // Both the directory row and the cart row open a profile whose tv_id reads @ followed by
        // the id.
        KolRun.row(list.findViewById(R.id.rv_list), 0).performClick()
        profileOf(KolRun.started(kol), "k13800120308")
        list.findViewById<View>(R.id.cartFrame).performClick()
        val cart = KolRun.started(kol)
        assertTrue(AppRun.waitFor { AppRun.texts(cart).contains("k13800120308") })
        KolRun.row(cart.findViewById(R.id.swRv), 0).performClick()
        profileOf(KolRun.started(cart), "k13800120308")
        // jumpBt asks through a dialog; leftLinear opens the publish screen with where = 3 and a
        // userList holding the one picked KOL.
        cart.findViewById<View>(R.id.jumpBt).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.leftLinear).performClick()
        val pub = KolRun.started(cart)
        assertEquals(3, pub.intent.getIntExtra("where", 0))
        assertEquals(1, pub.intent.getIntegerArrayListExtra("userList")!!.size)
        // KolRun.form publishes Invite bar to that KOL, which then signs in again and opens the
        // task.
        KolRun.form(pub, "Invite bar")
        // the invited KOL answers with Accept / Refuse in place of 我要报名
        val invited = KolRun.openTask(KolRun.enterKol("13800120308", new = false), "Invite bar")
        assertTrue(AppRun.waitFor { invited.findViewById<View>(R.id.acceptLinear).isShown })
        assertFalse(invited.findViewById<View>(R.id.signBt).isShown)
        // Accepting the invitation confirms with its own toast.
        invited.findViewById<View>(R.id.acceptBt).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "已接单" })
    }

    private fun profileOf(other: Activity, kandidateId: String) =
        assertTrue(AppRun.waitFor { other.findViewById<TextView>(R.id.tv_id).text == "@$kandidateId" })

    @Test
    fun pickingAKolAgainTakesItOutOfTheCart() {
        KolRun.kol("13800120313")
        val kol = KolRun.kol("13800120314")
        val list = pick(kol, "k13800120313")
        val count = list.findViewById<TextView>(R.id.count)
        AppRun.waitFor { count.text == "1" }
        KolRun.later(1000) // the row's change animation
        // Tapping the same KOL again empties the cart: count is hidden and reads 0.
        tapPick(list.findViewById(R.id.rv_list), "k13800120313")
        assertTrue(AppRun.waitFor { count.visibility == View.GONE })
        assertEquals("0", count.text.toString())
    }

    @Test
    fun aSecondPlatformAccountIsSubmitted() {
        val kol = KolRun.kol("13800120310")
        // Row 2 of the profile's item list opens the certification screen for another platform
        // account.
        KolRun.row(KolRun.mine(kol).requireView().findViewById(R.id.rv_item), 2).performClick() // 认证
        val auth = KolRun.started(kol)
        KolRun.paste(auth, "https://weibo.com/u/second")
        // The form is filled with a pasted profile link, a gender choice and a picked screenshot.
        auth.findViewById<View>(R.id.woman).performClick()
        auth.findViewById<View>(R.id.upLoad).performClick(); KolRun.pick(auth)
        AppRun.waitFor { // the screenshot uploads in the background
            // Each try clears toasts first, so a stale toast is not read. The loop ends once a
            // press shows any other toast, or none at all.
            ShadowToast.reset(); auth.findViewById<View>(R.id.nextBt).performClick()
            ShadowToast.getTextOfLatestToast() != "请上传平台个人中心截图"
        }
        assertEquals("已提交审核，请耐心等待", KolRun.tip())
    }

    @Test
    fun aPlatformAccountIsRemovedByALongPress() {
        // An account from KolRun.kol is expected to start with one platform account, which a long
        // press and cu_sure remove.
        val mine = KolRun.mine(KolRun.kol("13800120315"))
        val plats = mine.requireView().findViewById<RecyclerView>(R.id.rc_thirdPart)
        AppRun.waitFor { plats.adapter!!.itemCount == 1 }
        KolRun.row(plats, 0).performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cu_sure).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "删除成功" })
        // The adapter must be empty once the delete toast has shown.
        assertEquals(0, plats.adapter!!.itemCount)
    }

    @Test
    fun anInvoiceIsRequestedForAContractAndListed() {
        applied("13800120311", "13800120312")
        val sign = applicants("13800120311")
        // The lambda looks up row 0 afresh at each press instead of holding on to one view.
        val button = { id: Int -> KolRun.row(sign.findViewById(R.id.rv_list), 0).findViewById<View>(id).performClick() }
        button(R.id.tv_select)
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "选用成功" }
        button(R.id.tv_refuse) // dropped and picked again: still one contract
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "弃用成功" }
        button(R.id.tv_select)
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "选用成功" }
        val inv = invoices("13800120311")
        val rv = inv.findViewById<RecyclerView>(R.id.rv_invoice)
        AppRun.waitFor { KolRun.has(KolRun.row(rv, 0), "Noodle bar") }
        // After select, refuse and select again, the invoice list must hold exactly one row for
        // the task.
        assertEquals(1, rv.adapter!!.itemCount)
        KolRun.row(rv, 0).performClick()
        inv.findViewById<View>(R.id.tv_next).performClick()
        val issue = AppRun.next(inv)!!
        // Selecting that one contract shows 300.0元 on the issue screen. Submitting with an email
        // gives a toast, and the report screen then lists 300.
        assertEquals("300.0元", issue.findViewById<TextView>(R.id.tv_price).text.toString())
        issue.findViewById<TextView>(R.id.tv_email).text = "bill@nord.no"
        issue.findViewById<View>(R.id.tv_submit).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "提交成功" })
        inv.findViewById<View>(R.id.tv_report).performClick()
        val report = AppRun.next(inv)!!
        assertTrue(AppRun.waitFor { AppRun.texts(report).any { it.contains("300") } })
    }

    /** [phone] signs in again and opens 发票 on the price page of its KOL profile. */
    private fun invoices(phone: String): Activity {
        val kol = KolRun.enterKol(phone, new = false)
        val mine = KolRun.mine(kol)
        mine.requireView().findViewById<View>(R.id.iv_third_price).performClick(); AppRun.idle()
        // first throws NoSuchElementException if no CelebritiesPriceFragment has been added; the
        // idle after the click gives the transaction time to commit.
        val price = mine.childFragmentManager.fragments.first { it is CelebritiesPriceFragment }
        price.requireView().findViewById<View>(R.id.ll_invoice).performClick()
        return KolRun.started(kol)
    }

    @Test
    fun theInvoiceAmountIsTheSumOfThePickedContracts() {
        applied("13800120316", "13800120317")
        // A second KOL applies to the same task, so the owner has two applicants.
        val c = KolRun.kol("13800120318")
        KolRun.openTask(c, "Noodle bar").let { d ->
            AppRun.waitFor { d.findViewById<TextView>(R.id.signBt).text == "我要报名" }
            d.findViewById<View>(R.id.signBt).performClick()
            AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "任务报名成功" }
        }
        val sign = applicants("13800120316")
        AppRun.waitFor { sign.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount == 2 }
        sign.findViewById<View>(R.id.allBt).performClick() // both become contracts of 300
        AppRun.waitFor { sign.findViewById<TextView>(R.id.allBt).text == "取消全选" }
        val inv = invoices("13800120316")
        val rv = inv.findViewById<RecyclerView>(R.id.rv_invoice)
        AppRun.waitFor { rv.adapter!!.itemCount == 2 && KolRun.has(KolRun.row(rv, 1), "Noodle bar") }
        KolRun.row(rv, 0).performClick(); KolRun.row(rv, 1).performClick()
        inv.findViewById<View>(R.id.tv_next).performClick()
        // Two contracts of 300, selected together, sum to 600.0元.
        assertEquals("600.0元", AppRun.next(inv)!!.findViewById<TextView>(R.id.tv_price).text.toString())
    }
}
