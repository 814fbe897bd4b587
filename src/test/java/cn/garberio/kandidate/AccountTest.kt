package cn.garberio.kandidate

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import cn.garberio.kandidate.ui.activity.*
import cn.garberio.kandidate.widget.dialog.FillPasswordDialog
import cn.garberio.kandidate.widget.dialog.RetrievePasswordDialog
import cn.garberio.kandidate.widget.dialog.ThirdCodeDialog
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import top.sydedor.appcore.core.GenApp

/** Account jobs 1-12, each driven from the launcher through the app's own screens. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    private fun toastIs(text: String) = assertTrue("toast: ${toast()}", AppRun.waitFor { toast() == text })
    private fun str(id: Int) = org.robolectric.RuntimeEnvironment.getApplication().getString(id)
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<TextView>(id).setText(s)
    private fun type(d: Dialog, id: Int, s: String) = d.findViewById<TextView>(id).setText(s)
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); AppRun.idle() }
    private fun click(d: Dialog, id: Int) { d.findViewById<View>(id).performClick(); AppRun.idle() }
    private fun code(account: String): String { AppRun.waitFor { AppRun.backend().lastCode(account) != null }; return AppRun.backend().lastCode(account) }

    /** Waits until [from] starts a screen and brings it up. */
    private fun nextScreen(from: Activity): Activity {
        var intent: Intent? = null
        AppRun.waitFor {
            intent = generateSequence { shadowOf(from).nextStartedActivity ?: shadowOf(from.application).nextStartedActivity }
                .firstOrNull { it.component != null } // permission requests are not screens
            intent != null
        }
        return AppRun.start(intent!!)
    }

    /** Signs in and goes own-profile tab -> settings. */
    private fun settings(phone: String, password: String = "secret1"): Activity {
        val main = AppRun.signIn(phone, password)
        click(main, R.id.ll_mine)
        AppRun.waitFor { main.findViewById<View>(R.id.iv_setting) != null }
        click(main, R.id.iv_setting)
        return nextScreen(main)
    }

    private fun myAccount(phone: String): Activity {
        val account = nextScreen(settings(phone).also { click(it, R.id.rl_bind_third_party) })
        AppRun.waitFor { account.findViewById<TextView>(R.id.tv_phone).text == phone }
        return account
    }

    // Job 1: once signed in, the next start goes straight to the main screen.
    @Test
    fun theNextStartAfterSignInOpensTheMainScreen() {
        AppRun.account("13800000101")
        AppRun.signIn("13800000101")
        assertEquals(MainActivity::class.java, AppRun.launch().javaClass)
    }

    @Test
    fun signInChecksTheFieldsAndShowsTheServersAnswerToAWrongPassword() {
        AppRun.account("13800000102")
        val login = AppRun.launch()
        type(login, R.id.et_user_name_login, "13800000102")
        click(login, R.id.tv_login)
        toastIs(str(R.string.password_not_null_toast))
        type(login, R.id.et_pass_word, "wrong-pw")
        click(login, R.id.tv_login)
        toastIs("Wrong password")
        assertNull(shadowOf(login).nextStartedActivity)
    }

    // Job 2: register by phone (the agreement, the code sent, the Kandidate ID check), then signed in.
    @Test
    fun registerByPhoneWithCodeAndIdOpensTheMainScreen() {
        val phone = "13800000103"
        val login = createUserForm(phone)
        type(login, R.id.et_id, "newbie103")
        assertTrue(AppRun.waitFor { login.findViewById<TextView>(R.id.tv_id_server_info).text == "This Kandidate ID is available" })
        type(login, R.id.et_pass_word_create, "secret3")
        type(login, R.id.et_pass_word_confirmation, "secret3")
        click(login, R.id.tv_register_create)
        assertEquals(MainActivity::class.java, nextScreen(login).javaClass)
    }

    /** From the launcher: the register form with the agreement, [phone] and its code, up to the create-user form. */
    private fun createUserForm(phone: String): Activity {
        val login = AppRun.launch()
        click(login, R.id.tv_register_open)
        type(login, R.id.et_user_name_register, phone)
        login.findViewById<CheckBox>(R.id.check_register).isChecked = true
        click(login, R.id.tv_send_code)
        type(login, R.id.et_code, code(phone))
        click(login, R.id.tv_register)
        assertTrue(AppRun.waitFor { login.findViewById<View>(R.id.layout_create_user).isShown })
        return login
    }

    @Test
    fun registerNeedsTheAgreementAndACodeAndRejectsAWrongCode() {
        val phone = "13800000105"
        val login = AppRun.launch()
        click(login, R.id.tv_register_open)
        type(login, R.id.et_user_name_register, phone)
        click(login, R.id.tv_register)
        toastIs(str(R.string.tip_please_agree_terms_service_terms_service))
        login.findViewById<CheckBox>(R.id.check_register).isChecked = true
        click(login, R.id.tv_register)
        toastIs(str(R.string.please_enter_verification_code))
        click(login, R.id.tv_send_code)
        val right = code(phone)
        type(login, R.id.et_code, if (right == "000000") "111111" else "000000")
        click(login, R.id.tv_register)
        toastIs("Wrong verification code")
        assertFalse(login.findViewById<View>(R.id.layout_create_user).isShown)
        type(login, R.id.et_code, right)
        click(login, R.id.tv_register)
        assertTrue(AppRun.waitFor { login.findViewById<View>(R.id.layout_create_user).isShown })
    }

    // Job 2: a taken Kandidate ID shows the server's note; registering fills in the ID it suggests, which signs in.
    @Test
    fun aTakenIdShowsTheNoteAndTheSuggestedIdRegisters() {
        AppRun.account("13800000104")
        val phone = "13800000115"
        val login = createUserForm(phone)
        type(login, R.id.et_id, "k13800000104")
        val note = login.findViewById<TextView>(R.id.tv_id_server_info)
        assertTrue(AppRun.waitFor { note.isShown && note.text == "This Kandidate ID is taken" })
        type(login, R.id.et_pass_word_create, "secret3")
        type(login, R.id.et_pass_word_confirmation, "secret3")
        click(login, R.id.tv_register_create)
        assertTrue(AppRun.waitFor { login.findViewById<TextView>(R.id.et_id).text.toString() == "k138000001041" })
        assertTrue(login.findViewById<View>(R.id.layout_recommend_id).isShown)
        assertTrue(AppRun.waitFor { note.text == "This Kandidate ID is available" })
        click(login, R.id.tv_register_create)
        assertEquals(MainActivity::class.java, nextScreen(login).javaClass)
    }

    // Job 3: WeChat sign-in; the Umeng stand-in answers as a phone without WeChat.
    @Test
    fun weChatSignInSaysWeChatIsNotInstalled() {
        val login = AppRun.launch()
        click(login, R.id.iv_wechat)
        click(dialog(), R.id.tv_submit)
        toastIs("尚未安装微信")
    }

    // Job 3: with WeChat installed, a first sign-in asks for a phone and its code, then for an ID and password (the
    // WeChat avatar uploaded to the stand-in) and opens the main screen; the next sign-in on this phone opens it at once.
    @Test
    @Config(shadows = [NumericHostShadow::class])
    fun aFirstWeChatSignInCreatesTheAccountAndTheNextSignsStraightIn() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val phone = "13800000116"
        val login = AppRun.launch()
        click(login, R.id.iv_wechat)
        click(dialog(), R.id.tv_submit)
        assertTrue(AppRun.waitFor { dialog() is ThirdCodeDialog })
        val codeDialog = dialog()
        type(codeDialog, R.id.et_phone, phone)
        click(codeDialog, R.id.tv_get_code)
        type(codeDialog, R.id.et_code, code(phone))
        click(codeDialog, R.id.tv_submit)
        assertTrue(AppRun.waitFor { login.findViewById<View>(R.id.layout_create_user).isShown })
        type(login, R.id.et_id, "wechat116")
        type(login, R.id.et_pass_word_create, "secret1")
        type(login, R.id.et_pass_word_confirmation, "secret1")
        click(login, R.id.tv_register_create)
        assertEquals(MainActivity::class.java, nextScreen(login).javaClass)
        // the avatar is an object uploaded to the stand-in (the OSS client's public URL leaves out the port)
        val avatar = java.net.URL(Backend.info(Backend.token(phone))["header"].asString).path.drop(1)
        assertTrue(avatar, java.net.URL(AppRun.backend().baseUrl() + avatar).readBytes().isNotEmpty())
        GenApp.preferencesHelper.clear() // signed out
        val again = AppRun.launch()
        click(again, R.id.iv_wechat)
        click(dialog(), R.id.tv_submit)
        assertEquals(MainActivity::class.java, nextScreen(again).javaClass)
    }

    // Job 5: forgotten password, code to the phone, new password, then signing in with it.
    @Test
    fun aForgottenPasswordIsResetWithTheCodeSent() {
        val phone = "13800000106"
        AppRun.account(phone)
        val login = AppRun.launch()
        click(login, R.id.tv_forgot_password)
        val retrieve = dialog()
        click(retrieve, R.id.tv_send_code)
        toastIs(str(R.string.please_enter_phone_number))
        type(retrieve, R.id.et_phone_number, phone)
        click(retrieve, R.id.tv_send_code)
        val right = code(phone)
        type(retrieve, R.id.et_verification_code, if (right == "000000") "111111" else "000000")
        click(retrieve, R.id.tv_submit)
        AppRun.waitFor(1500) { dialog() is FillPasswordDialog }
        assertTrue(dialog() is RetrievePasswordDialog) // a wrong code opens no password form
        type(retrieve, R.id.et_verification_code, right)
        click(retrieve, R.id.tv_submit)
        assertTrue(AppRun.waitFor { dialog() is FillPasswordDialog })
        type(dialog(), R.id.et_password, "newpass6")
        click(dialog(), R.id.tv_submit)
        toastIs("Password changed")
        assertEquals(MainActivity::class.java, AppRun.signIn(phone, "newpass6").javaClass)
    }

    // Job 8: the language dialog on the login screen restarts it in the chosen language.
    @Test
    fun theLanguageDialogReopensTheLoginScreenInChinese() {
        val login = AppRun.launch()
        click(login, R.id.tv_language)
        click(dialog(), R.id.rl_zh)
        val again = nextScreen(login)
        assertEquals(LoginActivityNew::class.java, again.javaClass)
        assertTrue(AppRun.texts(again).toString(), AppRun.texts(again).contains("登录"))
    }

    // Job 8 from Settings: Japanese, and the main screen restarted in it.
    @Test
    fun settingsLanguageSwitchesToJapanese() {
        AppRun.account("13800000107")
        val language = nextScreen(settings("13800000107").also { click(it, R.id.rl_language) })
        click(language, R.id.rl_japanese)
        val main = nextScreen(language)
        assertEquals(MainActivity::class.java, main.javaClass)
        assertEquals("ログイン", main.getString(R.string.login))
    }

    // Job 9: change password in Settings; back to the login screen, and the new password works.
    @Test
    fun changingThePasswordSignsOutAndTheNewOneWorks() {
        AppRun.account("13800000108")
        val reset = nextScreen(settings("13800000108").also { click(it, R.id.rl_password) })
        type(reset, R.id.et_current_password, "secret1")
        type(reset, R.id.et_new_password, "secret9")
        click(reset, R.id.tv_save)
        toastIs("请重新输入新密码")
        type(reset, R.id.et_reenter_password, "other99")
        click(reset, R.id.tv_save)
        toastIs("两次输入新密码不一致")
        type(reset, R.id.et_current_password, "wrong-pw")
        type(reset, R.id.et_reenter_password, "secret9")
        click(reset, R.id.tv_save)
        toastIs("Wrong password")
        type(reset, R.id.et_current_password, "secret1")
        click(reset, R.id.tv_save)
        assertEquals(LoginActivityNew::class.java, nextScreen(reset).javaClass)
        val login = AppRun.launch()
        type(login, R.id.et_user_name_login, "13800000108")
        type(login, R.id.et_pass_word, "secret9")
        click(login, R.id.tv_login)
        assertEquals(MainActivity::class.java, nextScreen(login).javaClass)
    }

    // Job 10: log out from Settings; the next start shows the login screen again.
    @Test
    fun logOutReturnsToTheLoginScreenAndForgetsTheLogin() {
        AppRun.account("13800000109")
        val settings = settings("13800000109")
        click(settings, R.id.rl_log_out)
        click(dialog(), R.id.tv_confirm)
        assertEquals(LoginActivityNew::class.java, nextScreen(settings).javaClass)
        assertEquals(LoginActivityNew::class.java, AppRun.launch().javaClass)
    }

    // Job 11: delete the account (Settings -> My account -> cancel); it can no longer sign in.
    @Test
    fun aDeletedAccountCanNoLongerSignIn() {
        AppRun.account("13800000110")
        val cancel = nextScreen(myAccount("13800000110").also { click(it, R.id.rl_account_cancel) })
        click(cancel, R.id.accountCancel)
        click(dialog(), R.id.cu_sure)
        assertEquals(LoginActivityNew::class.java, nextScreen(cancel).javaClass)
        val login = AppRun.launch()
        type(login, R.id.et_user_name_login, "13800000110")
        type(login, R.id.et_pass_word, "secret1")
        click(login, R.id.tv_login)
        toastIs("No account 13800000110")
    }

    // Job 12: bind an e-mail; My account then shows it.
    @Test
    fun anEmailBoundFromMyAccountShowsThere() {
        AppRun.account("13800000111")
        val account = myAccount("13800000111")
        click(account, R.id.rl_email)
        val bind = nextScreen(account)
        type(bind, R.id.et_new_email, "no-at-sign")
        click(bind, R.id.tv_send_verification)
        toastIs(str(R.string.please_enter_valid_email))
        type(bind, R.id.et_new_email, "a111@mail.test")
        click(bind, R.id.tv_send_verification)
        type(bind, R.id.et_verification, code("a111@mail.test"))
        click(bind, R.id.tv_save)
        toastIs(str(R.string.bind_success))
        assertTrue(AppRun.waitFor { account.findViewById<TextView>(R.id.tv_email).text == "a111@mail.test" })
    }

    /** Links a WeChat openid to the account on the server, as a WeChat sign-in on a phone would. */
    private fun linkWeChat(phone: String) {
        Backend.call("user/thirdparty/bind?platform=1&openid=wx$phone", Backend.token(phone), "POST")
    }

    // Job 12: unlink WeChat after confirming; linking needs WeChat, which this phone lacks.
    @Test
    fun weChatIsUnlinkedAfterConfirmingAndLinkingNeedsWeChat() {
        AppRun.account("13800000113")
        linkWeChat("13800000113")
        val account = myAccount("13800000113")
        assertTrue(AppRun.waitFor { account.findViewById<TextView>(R.id.tv_wechat).text == "已绑定" })
        click(account, R.id.rl_wechat)
        click(dialog(), R.id.tv_confirm)
        assertTrue(AppRun.waitFor { account.findViewById<TextView>(R.id.tv_wechat).text == "未绑定" })
        click(account, R.id.rl_wechat)
        toastIs("授权失败")
    }

    // Job 12: changing the phone needs the code sent to the old number first.
    @Test
    fun changingThePhoneNeedsTheOldNumbersCode() {
        AppRun.account("13800000112")
        val account = myAccount("13800000112")
        click(account, R.id.rl_phone)
        val unbind = nextScreen(account)
        click(unbind, R.id.tv_save)
        toastIs(str(R.string.please_enter_verification_code))
        click(unbind, R.id.tv_send_verification)
        val right = code("13800000112")
        unbind.findViewById<TextView>(R.id.et_verification).text = if (right == "000000") "111111" else "000000"
        click(unbind, R.id.tv_save)
        toastIs("Wrong verification code")
        unbind.findViewById<TextView>(R.id.et_verification).text = right
        click(unbind, R.id.tv_save)
        assertEquals(BindPhoneActivity::class.java, nextScreen(unbind).javaClass)
    }
}
