package cn.garberio.kandidate

import android.Manifest
import android.location.LocationManager
import cn.garberio.kandidate.ui.activity.MainActivity
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.api.BasicCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import top.sydedor.appcore.core.GenApp

/** Job 1: sign in with account and password. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun signInWithPhoneAndPasswordOpensTheMainScreen() {
        AppRun.account("13800000001")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val screen = AppRun.signIn("13800000001")
        assertEquals(MainActivity::class.java, screen.javaClass)
        assertEquals("", GenApp.preferencesHelper.getStringConfig("password", "")) // the password is not kept on the device
        // each return to the main screen renews its one location listener
        repeat(2) { AppRun.controller(screen).pause().resume() }
        val locations = shadowOf(screen.getSystemService(LocationManager::class.java))
        assertEquals(1, locations.requestLocationUpdateListeners.size)
    }

    @Test
    fun aChatServiceThatRefusesTheAccountLeavesTheSignInToTheMainScreen() {
        AppRun.account("13800000002")
        val chatUser = Backend.call("user/info/getJGInfo", Backend.token("13800000002"))["data"].asJsonObject["user"].asString
        // the chat service already knows this account with another password, so it refuses the app's
        JMessageClient.login(chatUser, "another", object : BasicCallback() { override fun gotResult(code: Int, msg: String?) {} })
        JMessageClient.logout()
        // a crash on the main thread reaches its uncaught-exception handler, as it would end the app
        val crashes = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val screen = AppRun.signIn("13800000002")
        assertEquals(MainActivity::class.java, screen.javaClass)
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
