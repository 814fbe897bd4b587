package cn.garberio.kandidate

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Runs the app as a user would under Robolectric: the backend stand-in on this machine (at the
 * port that the system property kandidate.host names, set by surefire), the launcher intent,
 * and the screens that each step starts.
 */
object AppRun {
    private var server: StubServer? = null
    private val screens = HashMap<Activity, org.robolectric.android.controller.ActivityController<*>>()

    /** The backend stand-in, started once per test JVM at the address kandidate.host names. */
    fun backend(): StubServer {
        server?.let { return it }
        val port = java.net.URI(System.getProperty("kandidate.host")).port
        return StubServer(port).also { it.start(); server = it }
    }

    /** Calls the backend stand-in directly (test setup only); returns the answer's body. */
    fun call(path: String): String {
        val c = java.net.URL(backend().baseUrl() + path).openConnection() as java.net.HttpURLConnection
        return c.inputStream.bufferedReader().readText()
    }

    /** Creates an account with this phone number on the backend, through its register endpoints. */
    fun account(phone: String, password: String = "secret1", kandidateId: String = "k$phone") {
        call("user/register/sendCode?phone=$phone")
        val code = backend().lastCode(phone)
        call("user/register?account=$phone&type=phone&kandidateid=$kandidateId&password=$password&repassword=$password&code=$code")
    }

    /** From the launcher, signs in on the login screen as a user would; returns the screen reached. */
    fun signIn(account: String, password: String = "secret1"): Activity {
        val login = launch()
        login.findViewById<TextView>(R.id.et_user_name_login).text = account
        login.findViewById<TextView>(R.id.et_pass_word).text = password
        login.findViewById<View>(R.id.tv_login).performClick()
        var started: Intent? = null
        waitFor { started = shadowOf(login).nextStartedActivity; started?.component != null }
        return start(started!!)
    }

    /** Sends the manifest's launcher intent and returns the screen that the launcher opens. */
    fun launch(): Activity {
        backend()
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val launcher = start(intent)
        return next(launcher)!!
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        screens[controller.get()] = controller
        idle()
        return controller.get()
    }

    /** The controller that drives [screen] through the system's lifecycle steps. */
    fun controller(screen: Activity) = screens[screen]!!

    /** The activity that [from] started last, brought up; null when it started none. */
    fun next(from: Activity): Activity? {
        while (true) {
            val intent = shadowOf(from).nextStartedActivity ?: shadowOf(from.application).nextStartedActivity ?: return null
            // a permission request names no screen of the app
            if (intent.component != null) return start(intent)
        }
    }

    /** The back key on [screen]; a screen that finishes then ends as the system would end it. */
    fun back(screen: Activity) {
        screen.onBackPressed()
        idle()
        if (screen.isFinishing) screens.remove(screen)?.pause()?.stop()?.destroy()
        idle()
    }

    /** Runs the main looper until [done] holds, letting background requests to the backend finish. */
    fun waitFor(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        idle()
        return done()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The texts that the screen shows. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
