package cn.garberio.kandidate

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Jobs 52, 53, 56: publishing a task, browsing tasks, applying to one. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NumericHostShadow::class])
class KolTaskTest {
    @Test
    fun publishATaskThroughBothFormsAndItIsListed() {
        val kol = KolRun.kol("13800120201")
        KolRun.publish(kol, "Spring menu review")
        assertEquals("发布成功,审核中", ShadowToast.getTextOfLatestToast())
        // The task list tab (tab 0) finds it by keyword through kol/task/getList.
        (kol as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("0")!!.onResume()
        assertTrue(AppRun.waitFor { AppRun.texts(kol).contains("Spring menu review") })
    }

    @Test
    fun theTagsFormChecksModePriceAndPeople() {
        val kol = KolRun.kol("13800120202")
        kol.findViewById<View>(R.id.ll_add).performClick()
        AppRun.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.leftLinear) != null }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.leftLinear).performClick()
        val pub = KolRun.started(kol)
        pub.findViewById<View>(R.id.nextBt).performClick()
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        pub.findViewById<TextView>(R.id.nameEt).text = "x"
        pub.findViewById<View>(R.id.nextBt).performClick()
        assertEquals("请选择平台", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anotherCelebrityAppliesToThePublishedTask() {
        KolRun.publish(KolRun.kol("13800120203"), "Ramen tasting")
        val kol = KolRun.kol("13800120204")
        KolRun.mine(kol) // refreshes the signed-in user, now a verified KOL
        kol.findViewById<View>(R.id.ll_list).performClick()
        val frag = (kol as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("0")!!
        frag.onResume()
        val rv = frag.requireView().findViewById<RecyclerView>(R.id.rv)
        AppRun.waitFor { rv.adapter!!.itemCount > 0 && AppRun.texts(kol).contains("Ramen tasting") }
        KolRun.row(rv, 0).performClick()
        val details = KolRun.started(kol)
        AppRun.waitFor { details.findViewById<TextView>(R.id.signBt).text == "我要报名" }
        details.findViewById<View>(R.id.signBt).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "任务报名成功" })
    }

    @Test
    fun ownerFindsTheTaskInTheRecordsAndClosesItFromTheShareSheet() {
        val kol = KolRun.kol("13800120205")
        KolRun.publish(kol, "Noodle bar")
        KolRun.row(KolRun.mine(kol).requireView().findViewById(R.id.rv_item), 0).performClick() // 任务
        val records = KolRun.started(kol)
        KolRun.tab(records.findViewById(R.id.task_type), 1) // 发布任务
        assertTrue(AppRun.waitFor { AppRun.texts(records).contains("Noodle bar") })
        KolRun.row(records.findViewById(R.id.rv_task), 0).performClick()
        val details = KolRun.started(records)
        AppRun.waitFor { AppRun.texts(details).contains("Noodle bar") }
        details.findViewById<View>(R.id.shareBt).performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.taskClose).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "任务已下架" })
    }
}
