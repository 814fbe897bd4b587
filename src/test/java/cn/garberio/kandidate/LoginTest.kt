package cn.garberio.kandidate

import cn.garberio.kandidate.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: sign in with account and password. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun signInWithPhoneAndPasswordOpensTheMainScreen() {
        AppRun.account("13800000001")
        val screen = AppRun.signIn("13800000001")
        assertEquals(MainActivity::class.java, screen.javaClass)
    }
}
