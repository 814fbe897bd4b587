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

/** Job 46: registering as a celebrity (the business registration, job 47, is in KolBusinessTest). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NumericHostShadow::class])
class KolRegisterTest {
    @Test
    fun celebrityRegistrationUploadsTheScreenshotAndIsSubmitted() {
        val kol = KolRun.enterKol("13800120001")
        assertEquals(KolMainActivity::class.java, kol.javaClass)
        val auth = KolRun.registration(kol, R.id.layout_cele)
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
        val landed = java.net.URL(AppRun.backend().baseUrl() + key).openConnection().getInputStream().readBytes()
        assertArrayEquals(String(landed) + " at " + key, png.readBytes(), landed)
        KolRun.tick(tags.findViewById(R.id.flex))
        tags.findViewById<View>(R.id.nextBt).performClick()
        assertEquals("已提交审核，请耐心等待", KolRun.tip())
    }

    @Test
    fun authScreenChecksLinkGenderScreenshotAndPhoneInOrder() {
        val kol = KolRun.enterKol("13800120002")
        val auth = KolRun.registration(kol, R.id.layout_cele) as CelebrityAuthActivity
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
}
