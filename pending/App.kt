package cn.garberio.kandidate.core

import cn.garberio.kandidate.net.api.Contact
import cn.garberio.kandidate.pojo.UserVo
import top.sydedor.appcore.core.GenApp

/**
 * The application: builds the HTTP component and caches the logged-in user. The system property
 * "kandidate.host" (when set) replaces Contact.HOST, so runs and tests can use a local backend.
 */
class App : GenApp() {

    override fun onCreate() {
        super.onCreate()
        System.getProperty("kandidate.host")?.takeIf { it.isNotEmpty() }?.let { Contact.HOST = it }
        appComponent = AppComponent(this)
    }

    companion object {
        lateinit var appComponent: AppComponent

        var sUser: UserVo = UserVo()

        /** 0 = not a KOL (register first), 2 = verified KOL, any other value = under review. */
        val kolType: Int
            get() = sUser.is_kol ?: 0
    }
}
