package cn.garberio.kandidate.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelnodor.languagelib.MultiLanguageUtil

/**
 * Non-MVP base activity: sets the content view from getLayoutById(), shows toolBarTitle as the
 * title, runs the onViewCreated chain (BaseActivity attaches its presenter there), then calls
 * initViewAndData. initResumeRequest runs when the activity is recreated from saved state.
 */
abstract class SimpleActivity : AppCompatActivity() {

    abstract fun getLayoutById(): Int

    abstract fun initViewAndData(savedInstanceState: Bundle?)

    open var toolBarTitle: String? = null

    /** Each screen takes the language chosen in the app's language switch. */
    override fun attachBaseContext(base: Context) {
        val localized = MultiLanguageUtil.attachBaseContext(base)
        super.attachBaseContext(localized)
        // AppCompat 1.2 wraps the base in a context whose configuration drops that locale; the
        // activity's own override configuration puts it back.
        applyOverrideConfiguration(Configuration(localized.resources.configuration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = getLayoutById()
        if (layout != 0) setContentView(layout)
        toolBarTitle?.let { title = it }
        onViewCreated()
        initViewAndData(savedInstanceState)
        if (savedInstanceState != null) initResumeRequest()
    }

    protected open fun onViewCreated() {}

    open fun initResumeRequest() {}

    fun startActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    fun startActivity(cls: Class<*>, bundle: Bundle) {
        startActivity(Intent(this, cls).putExtras(bundle))
    }
}
