package cn.garberio.kandidate

import cn.garberio.kandidate.ui.activity.LoginActivityNew
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start command (README): the launcher intent, and the screen it reaches with its texts. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherReachesTheLoginScreenWithoutASavedLogin() {
        val screen = AppRun.launch()
        println("Screen reached: ${screen.javaClass.name}")
        AppRun.texts(screen).forEach { println("  $it") }
        assertEquals(LoginActivityNew::class.java, screen.javaClass)
    }
}
