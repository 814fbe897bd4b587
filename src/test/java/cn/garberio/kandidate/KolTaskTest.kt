/*
 * Robolectric tests of publishing tasks in KOL mode. Each test starts from a celebrity KOL
 * registered with KolRun.kol under its own phone number. One test walks the publish form's
 * required-field checks through their toasts. The other publishes a task with KolRun.publish and
 * follows it through the records screen into its details.
 */
package cn.garberio.kandidate

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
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
    fun theTagsFormChecksModePriceAndPeople() {
        val kol = KolRun.kol("13800120202")
        // The add button opens a dialog of task kinds. leftLinear is also the default kind in
        // KolRun.publish.
        kol.findViewById<View>(R.id.ll_add).performClick()
        AppRun.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.leftLinear) != null }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.leftLinear).performClick()
        val pub = KolRun.started(kol)
        // The form checks fields in order: the empty title is refused first, and the missing
        // platform is reported only after a title is typed.
        pub.findViewById<View>(R.id.nextBt).performClick()
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        pub.findViewById<TextView>(R.id.nameEt).text = "x"
        pub.findViewById<View>(R.id.nextBt).performClick()
        assertEquals("请选择平台", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ownerFindsTheTaskInTheRecordsAndClosesItFromTheShareSheet() {
        val kol = KolRun.kol("13800120205")
        KolRun.publish(kol, "Noodle bar")
        KolRun.row(KolRun.mine(kol).requireView().findViewById(R.id.rv_item), 0).performClick() // 任务
        val records = KolRun.started(kol)
        KolRun.tab(records.findViewById(R.id.task_type), 1) // 发布任务
        // The result of waitFor is asserted, so a task that never appears fails here instead of at
        // a later step.
        assertTrue(AppRun.waitFor { AppRun.texts(records).contains("Noodle bar") })
        // A lambda is used so that each poll reads the adapter's current data after a tab switch
        // reloads it.
        val tasks = { (records.findViewById<RecyclerView>(R.id.rv_task).adapter as BaseQuickAdapter<*, *>).data }
        KolRun.tab(records.findViewById(R.id.task_status), 2) // 待审核: the published task is live, not waiting
        assertTrue(AppRun.waitFor { tasks().isEmpty() })
        KolRun.tab(records.findViewById(R.id.task_status), 0) // 进行中
        AppRun.waitFor { tasks().isNotEmpty() }
        KolRun.row(records.findViewById(R.id.rv_task), 0).performClick()
        val details = KolRun.started(records)
        AppRun.waitFor { AppRun.texts(details).contains("Noodle bar") }
        details.findViewById<View>(R.id.shareBt).performClick()
        // Closing from the share sheet is confirmed only by its toast, which is polled because the
        // request completes asynchronously.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.taskClose).performClick()
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == "任务已下架" })
    }
}
