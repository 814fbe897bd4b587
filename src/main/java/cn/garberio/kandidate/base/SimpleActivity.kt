@file:Suppress("ACCIDENTAL_OVERRIDE")

package cn.garberio.kandidate.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Non-MVP base activity: sets the content view from getLayoutById(), shows toolBarTitle as the
 * title, runs the onViewCreated chain (BaseActivity attaches its presenter there), then calls
 * initViewAndData. initResumeRequest runs when the activity is recreated from saved state.
 */
abstract class SimpleActivity : AppCompatActivity() {

    abstract fun getLayoutById(): Int

    abstract fun initViewAndData(savedInstanceState: Bundle?)

    open var toolBarTitle: String? = null

    /**
     * The JVM getter shares its signature with the framework's hidden Context.getUserId() in
     * android-all; 0 is also what that method returns for the only user.
     */
    open var userId: Int = 0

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
