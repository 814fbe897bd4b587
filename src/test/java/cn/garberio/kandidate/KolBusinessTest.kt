/*
 * Walks the business registration form from the KOL area under native graphics. Each press of
 * nextBt must stop on the first unmet requirement, in order: name, then tag, then licence, before
 * the submitted tip appears.
 */
package cn.garberio.kandidate

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Job 47: registering as a business; the licence preview (ImageView.setImageURI) needs a real image decoder. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NumericHostShadow::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KolBusinessTest {
    @Test
    fun businessRegistrationChecksItsFieldsAndIsSubmittedWithTheLicence() {
        val kol = KolRun.enterKol("13800120003")
        val bus = KolRun.registration(kol, R.id.layout_store)
        // With nothing filled in, the first check to fail is the name.
        bus.findViewById<View>(R.id.nextBt).performClick()
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast())
        bus.findViewById<TextView>(R.id.nameEt).text = "Cafe Nord"
        bus.findViewById<TextView>(R.id.phoneEt).text = "555"
        bus.findViewById<TextView>(R.id.weChatEt).text = "nord"
        bus.findViewById<View>(R.id.nextBt).performClick()
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast())
        // Ticking in flexBus clears the tag check, and the next press opens the licence screen.
        KolRun.tick(bus.findViewById(R.id.flexBus))
        bus.findViewById<View>(R.id.nextBt).performClick()
        val q = AppRun.next(bus)!!
        q.findViewById<View>(R.id.nextBt).performClick()
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast())
        q.findViewById<View>(R.id.upLoad).performClick()
        KolRun.pick(q)
        // The licence is submitted only after imgIv shows the picked image.
        AppRun.waitFor { q.findViewById<View>(R.id.imgIv).isShown }
        q.findViewById<View>(R.id.nextBt).performClick()
        assertEquals("已提交审核，请耐心等待", KolRun.tip())
    }
}
