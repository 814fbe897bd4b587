package cn.garberio.kandidate

import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 53-55, 57-59: applicants, invitations through the cart, task records, invoices. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NumericHostShadow::class])
class KolFlowTest {
    private fun item(kol: android.app.Activity, pos: Int) =
        KolRun.row(KolRun.mine(kol).requireView().findViewById(R.id.rv_item), pos).performClick()

    /** [owner] publishes [task], [kol] applies; back as the owner, the applicants screen opens. */
    private fun applicants(owner: String, kol: String, task: String): android.app.Activity {
        KolRun.publish(KolRun.kol(owner), task)
        val details = KolRun.openTask(KolRun.kol(kol), task)
        AppRun.waitFor { details.findViewById<TextView>(R.id.signBt).text == "我要报名" }
        details.findViewById<View>(R.id.signBt).performClick()
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "任务报名成功" }
        val mine = KolRun.openTask(KolRun.enterKol(owner, false), task)
        AppRun.waitFor { mine.findViewById<View>(R.id.signCount).isShown }
        return KolRun.started(mine, mine.findViewById(R.id.signCount))
    }

    @Test
    fun ownerApprovesAnApplicantAndExportsTheList() {
        val sign = applicants("13800120301", "13800120302", "Bakery visit")
        val rv = sign.findViewById<RecyclerView>(R.id.rv_list)
        AppRun.waitFor { rv.adapter!!.itemCount == 1 }
        KolRun.row(rv, 0).findViewById<View>(R.id.agreeSign).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "选用成功" })
        sign.findViewById<View>(R.id.sendBt).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "复制链接成功，请用浏览器打开进行下载！" })
        val link = sign.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(link, link.contains("task_"))
    }

    @Test
    fun contractOfAnApprovedTaskIsInvoicedAndShowsInTheHistory() {
        val sign = applicants("13800120303", "13800120304", "Tea house")
        val rv = sign.findViewById<RecyclerView>(R.id.rv_list)
        AppRun.waitFor { rv.adapter!!.itemCount == 1 }
        KolRun.row(rv, 0).findViewById<View>(R.id.agreeSign).performClick()
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "选用成功" }
        val kol = KolRun.enterKol("13800120304", false)
        val mine = KolRun.mine(kol)
        mine.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_data).currentItem = 1
        AppRun.idle()
        mine.requireView().findViewById<View>(R.id.ll_invoice).performClick()
        val invoice = KolRun.started(kol)
        invoice.findViewById<View>(R.id.tv_next).performClick()
        assertEquals("请选择要开的发票", ShadowToast.getTextOfLatestToast())
        val list = invoice.findViewById<RecyclerView>(R.id.rv_invoice)
        AppRun.waitFor { list.adapter!!.itemCount == 1 }
        KolRun.row(list, 0).performClick()
        invoice.findViewById<View>(R.id.tv_next).performClick()
        val issue = AppRun.next(invoice)!!
        assertEquals("300.0元", issue.findViewById<TextView>(R.id.tv_price).text.toString())
        issue.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast())
        issue.findViewById<TextView>(R.id.tv_email).text = "tea@house.no"
        issue.findViewById<View>(R.id.tv_submit).performClick()
        assertTrue(AppRun.waitFor { issue.isFinishing })
        invoice.findViewById<View>(R.id.tv_report).performClick()
        val report = AppRun.next(invoice)!!
        assertTrue(AppRun.waitFor { AppRun.texts(report).any { it.contains("300") } })
    }

    @Test
    fun cartInvitesAKolWhoAcceptsFromTheirInvitations() {
        KolRun.kol("13800120305")
        val kol = KolRun.kol("13800120306")
        KolRun.mine(kol)
        kol.findViewById<View>(R.id.ll_favorite).performClick()
        val dir = (kol as FragmentActivity).supportFragmentManager.findFragmentByTag("2")!!.requireView()
        val rv = dir.findViewById<RecyclerView>(R.id.rv)
        AppRun.waitFor { rv.adapter!!.itemCount > 0 }
        val row = (0 until rv.adapter!!.itemCount).map { KolRun.row(rv, it) }.first { KolRun.has(it, "k13800120305") }
        row.findViewById<View>(R.id.tv_add_cart).performClick()
        AppRun.waitFor { dir.findViewById<TextView>(R.id.count).text == "1" }
        dir.findViewById<View>(R.id.cartFrame).performClick()
        val cart = KolRun.started(kol)
        cart.findViewById<View>(R.id.jumpBt).performClick()
        AppRun.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.leftLinear) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.leftLinear).performClick()
        KolRun.form(KolRun.started(cart), "Invited tasting")
        assertEquals("发布成功,审核中", ShadowToast.getTextOfLatestToast())
        // The invited KOL finds it among the invitations and accepts it.
        val invited = KolRun.enterKol("13800120305", false)
        item(invited, 1)
        val appoint = KolRun.started(invited)
        AppRun.waitFor { AppRun.texts(appoint).contains("Invited tasting") }
        KolRun.row(appoint.findViewById(R.id.rv_task), 0).performClick()
        val details = KolRun.started(appoint)
        AppRun.waitFor { details.findViewById<View>(R.id.acceptBt).isShown }
        details.findViewById<View>(R.id.acceptBt).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "已接单" })
    }
}
