/*
 * Robolectric tests that register a celebrity KOL with KolRun.kol, open its own-profile tab with
 * KolRun.mine, and check that tab and the screens its rows open. Each test uses its own phone
 * number, so it starts from a new account. To check that a value was saved, a test opens the same
 * row a second time and reads the fresh screen.
 */
package cn.garberio.kandidate

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import top.sydedor.appcore.core.GenApp
import cn.garberio.kandidate.ui.fragment.CelebritiesPriceFragment

/** Jobs 48-51: platform accounts, my KOL profile, quotes, city and contact. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NumericHostShadow::class])
class KolProfileTest {
    /**
     * KolRun.row lays out the rv_item list first if row pos has no view holder yet, so the click
     * works before the tab has been drawn.
     */
    private fun item(mine: androidx.fragment.app.Fragment, pos: Int) =
        KolRun.row(mine.requireView().findViewById(R.id.rv_item), pos).performClick()

    @Test
    fun profileShowsIdPlatformDataAndTheCelebrityPages() {
        val mine = KolRun.mine(KolRun.kol("13800120102", "https://www.douyin.com/user/dancer"))
        val v = mine.requireView()
        // The id shown is the phone number with an @k prefix: 13800120102 becomes @k13800120102.
        assertEquals("@k13800120102", v.findViewById<TextView>(R.id.tv_id).text.toString())
        // A celebrity gets four pages: platform data, prices, posts as list and as grid.
        assertEquals(4, v.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_data).adapter!!.count)
        val data = v.findViewById<RecyclerView>(R.id.rv_third_data)
        // The platform data loads asynchronously, so the count is polled before the assertion. One
        // row is expected, for the single link given to KolRun.kol.
        AppRun.waitFor { data.adapter?.itemCount == 1 }
        assertEquals(1, data.adapter!!.itemCount)
    }

    @Test
    fun aRecreatedProfileStillShowsTheCelebritysOwnPrices() {
        val kol = KolRun.kol("13800120105")
        KolRun.mine(kol)
        // After recreation, the restored CelebritiesPriceFragment must still hold GenApp.sUid and
        // show layout_kol.
        val mine = KolRun.mine(AppRun.controller(kol).recreate().get())
        val price = mine.childFragmentManager.fragments.first { it is CelebritiesPriceFragment } as CelebritiesPriceFragment
        assertEquals(GenApp.sUid, price.userId)
        assertEquals(View.VISIBLE, price.requireView().findViewById<View>(R.id.layout_kol).visibility)
    }

    @Test
    fun quotesAreSavedAndShownAgainAndALowerMaximumIsRefused() {
        val kol = KolRun.kol("13800120103")
        val mine = KolRun.mine(kol)
        item(mine, 3) // 报价
        val price = KolRun.started(kol)
        AppRun.waitFor { price.findViewById<RecyclerView>(R.id.rv_platform).adapter != null }
        price.findViewById<TextView>(R.id.et_video_min).text = "500"
        // A maximum of 100 below a minimum of 500 is refused with a toast, and the screen stays
        // open for the corrected maximum.
        price.findViewById<TextView>(R.id.et_video_max).text = "100"
        price.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast())
        price.findViewById<TextView>(R.id.et_video_max).text = "900"
        price.findViewById<View>(R.id.tv_submit).performClick()
        // A valid save closes the screen. Waiting for isFinishing makes the toast check run after
        // the save.
        AppRun.waitFor { price.isFinishing }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        item(mine, 3)
        val again = KolRun.started(kol)
        // Saved amounts come back as hints on empty fields, not as text, so the hint is polled.
        AppRun.waitFor { again.findViewById<TextView>(R.id.et_video_max).hint == "900" }
        assertEquals("500", again.findViewById<TextView>(R.id.et_video_min).hint.toString())
    }

    @Test
    fun cityPickedFromThePickerAndContactAreSaved() {
        val kol = KolRun.kol("13800120104")
        // The address text is later expected to start with Bergen, the city saved here.
        GenApp.preferencesHelper.saveConfig("CITY", "Bergen")
        GenApp.preferencesHelper.saveConfig("PROVINCE", "Vestland")
        val mine = KolRun.mine(kol)
        item(mine, 4) // 地址
        AppRun.idle()
        // The picker may belong to the profile fragment or to one of its children, so both levels
        // are searched.
        val picker = mine.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .first { it is DialogFragment } as DialogFragment
        val list = KolRun.findList(picker.dialog!!.window!!.decorView)!!
        shadowOf(list).performItemClick(0)
        AppRun.waitFor { mine.requireView().findViewById<TextView>(R.id.tv_address).text.startsWith("Bergen") }
        item(mine, 5) // 联系方式
        val contact = KolRun.started(kol)
        contact.findViewById<TextView>(R.id.et_mail).text = "me@nord.no"
        contact.findViewById<TextView>(R.id.et_wechat).text = "wx1"
        contact.findViewById<View>(R.id.tv_next).performClick()
        AppRun.waitFor { contact.isFinishing }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        item(mine, 5)
        val again = KolRun.started(kol)
        // The saved contact loads asynchronously, so the field is polled until it is filled.
        AppRun.waitFor { again.findViewById<TextView>(R.id.et_mail).text.isNotEmpty() }
        assertEquals("me@nord.no", again.findViewById<TextView>(R.id.et_mail).text.toString())
    }
}
