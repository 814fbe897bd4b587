package cn.garberio.kandidate

import android.view.View
import android.widget.TextView
import cn.garberio.kandidate.ui.activity.CelebrityAuthActivity
import cn.garberio.kandidate.ui.activity.KolMainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Jobs 46-48: registering as a celebrity, a business or an organization; adding and removing platform accounts. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NumericHostShadow::class])
class KolRegisterTest {
    @Test
    fun celebrityRegistrationUploadsTheScreenshotAndIsSubmitted() {
        val kol = KolRun.enterKol("13800120001")
        assertEquals(KolMainActivity::class.java, kol.javaClass)
        kol.findViewById<View>(R.id.ll_mine).performClick()
        val reg = KolRun.started(kol)
        reg.findViewById<View>(R.id.layout_cele).performClick()
        val auth = AppRun.next(reg)!!
        KolRun.paste(auth, "https://www.xiaohongshu.com/user/profile/mimi")
        assertEquals("mimi", auth.findViewById<TextView>(R.id.nameEt).text.toString())
        auth.findViewById<View>(R.id.woman).performClick()
        auth.findViewById<View>(R.id.upLoad).performClick()
        val png = KolRun.pick(auth)
        auth.findViewById<TextView>(R.id.phoneEt).text = "13800120001"
        val tags = KolRun.started(auth, auth.findViewById(R.id.nextBt))
        // The screenshot went through the OSS client to the backend stand-in, under the key of the URL the app keeps
        // (the public URL that the OSS client builds for a custom endpoint leaves out the port).
        val key = java.net.URL(tags.intent.getStringExtra("imgUrl")).path.drop(1)
        assertArrayEquals(png.readBytes(), java.net.URL(AppRun.backend().baseUrl() + key).readBytes())
        KolRun.tick(tags.findViewById(R.id.flex))
        tags.findViewById<View>(R.id.nextBt).performClick()
        assertEquals("已提交审核，请耐心等待", KolRun.tip())
    }

    @Test
    fun authScreenChecksLinkGenderScreenshotAndPhoneInOrder() {
        val kol = KolRun.enterKol("13800120002")
        kol.findViewById<View>(R.id.ll_mine).performClick()
        val reg = KolRun.started(kol)
        reg.findViewById<View>(R.id.layout_cele).performClick()
        val auth = AppRun.next(reg) as CelebrityAuthActivity
        val next = auth.findViewById<View>(R.id.nextBt)
        fun toast(): String { next.performClick(); return ShadowToast.getTextOfLatestToast() }
        assertEquals("请添加平台链接", toast())
        KolRun.paste(auth, "https://weibo.com/u/sam")
        assertEquals("请选择性别", toast())
        auth.findViewById<View>(R.id.man).performClick()
        assertEquals("请上传平台个人中心截图", toast())
        auth.onLoadImgSucceed("http://x/y.png")
        assertEquals("请输入手机号码", toast())
        // A copied text without a link is refused before any lookup.
        auth.getSystemService(android.content.ClipboardManager::class.java).setPrimaryClip(android.content.ClipData.newPlainText("l", "no link"))
        auth.findViewById<View>(R.id.edit).performClick(); KolRun.later()
        assertEquals("请复制平台链接", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun businessRegistrationUploadsTheLicenceAndIsSubmitted() {
        val kol = KolRun.enterKol("13800120003")
        kol.findViewById<View>(R.id.ll_mine).performClick()
        val reg = KolRun.started(kol)
        reg.findViewById<View>(R.id.layout_store).performClick()
        val bus = AppRun.next(reg)!!
        bus.findViewById<View>(R.id.nextBt).performClick()
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast())
        bus.findViewById<TextView>(R.id.nameEt).text = "Cafe Nord"
        bus.findViewById<TextView>(R.id.phoneEt).text = "555"
        bus.findViewById<TextView>(R.id.weChatEt).text = "nord"
        bus.findViewById<View>(R.id.nextBt).performClick()
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast())
        KolRun.tick(bus.findViewById(R.id.flexBus))
        bus.findViewById<View>(R.id.nextBt).performClick()
        val q = AppRun.next(bus)!!
        q.findViewById<View>(R.id.nextBt).performClick()
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast())
        q.findViewById<View>(R.id.upLoad).performClick()
        // Robolectric's ImageDecoder can't show a file URI; the picked path is kept before the preview fails.
        runCatching { KolRun.pick(q) }
        q.findViewById<View>(R.id.nextBt).performClick()
        assertEquals("已提交审核，请耐心等待", KolRun.tip())
        // Approved at once: the profile tab of KOL mode now opens instead of registration.
        kol.findViewById<View>(R.id.ll_mine).performClick()
        assertTrue(AppRun.waitFor { (kol as FragmentActivity).supportFragmentManager.findFragmentByTag("3") != null })
    }
}
